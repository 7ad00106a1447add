/*
 * Runs a trademark registration screen: it loads service packages, a sold count with a header
 * image, and tabbed rich-text pages, then lets the user pick a two-level class, a package tag and
 * the people for three roles before submitting an order. initData starts three independent
 * requests whose callbacks fill views found in initView. Picking a class goes through the
 * bottom_lin panel: getParentCate fills the first wheel, getChildCate refills the second, and sure
 * stores checkedCateId and asks countBrandPrice for a price. The three role buttons share one
 * customer list, wheelPicker1 and the bottom_lin1 panel, with whichInt recording which role sure1
 * updates. applyBrand sends everything as one JSON string and, when an order id comes back, opens
 * PayActivity, whose result can close this screen.
 */
package com.sollevel.concertapp.activitys.home.trademark.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.MyInventionPatentCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.TradeMarkApplyRequest;
import com.sollevel.concertapp.info.TradeMarkMealData;
import com.sollevel.concertapp.info.TradeMarkMealResult;
import com.sollevel.concertapp.info.TradeMarkParentCateData;
import com.sollevel.concertapp.info.TradeMarkParentCateResult;
import com.sollevel.concertapp.info.TradeMarkSaleNumResult;
import com.sollevel.concertapp.info.WebTextData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The request callbacks write to fields such as sail, pic, flowlayout and viewPager, so those
 * fields must be set by initView before any of these requests finishes.
 */
public class TradeMarkRegisterActivity extends BaseActivity {

    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;
    /**
     * Created in textConfig's success callback; it stays null until the rich-text request returns.
     */
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    /**
     * Sized and filled in textConfig, one entry for each page returned by the server.
     */
    private String[] titles;

    private ImageView pic;//图片
    private FlowlayoutTags flowlayout;
    private TextView name;//品牌名称
    private TextView sail;//已售
    private TextView price;//价格

    /**
     * Kept in the same order as the flowlayout tags, so a checked tag index is also an index into
     * this list in countBrandPrice and applyBrand.
     */
    private List<TradeMarkMealData> mealDataList = new ArrayList<>();


    /**
     * Its text is sent unchanged as the request's name in applyBrand.
     */
    private EditText markName;
    //商标类型
    private TextView type;
    /**
     * Shows typeList; its current position also indexes typeData, because both lists are filled in
     * the same order.
     */
    private WheelPicker wheelPicker;
    private TextView type2;
    /**
     * Shows typeList2; its position indexes typeData2, which supplies the id for checkedCateId.
     */
    private WheelPicker wheelPicker2;

    //申请人
    private TextView addSqr;
    //发明人

    private TextView addFmr;
    private TextView addLxr;

    /**
     * Null until the first pick for that role; later picks append ids, so each field holds a
     * comma-joined list, for example "5,7".
     */
    private String selectSqrId;
    private String selectLxrId;
    private String selectFmrId;

    @Override
    protected void initData() {
        // The three requests run independently and can return in any order; each callback calls
        // dismissProgressDialog whether it succeeds or fails.
        mealList();
        brandSoldNum();
        textConfig();
    }

    /**
     * Sent as the textType parameter and selects which rich-text set the server returns.
     */
    private String textType = "BRAND_REG_TEXT";

    //富文本配置
    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult webTextResult = new Gson().fromJson(response, WebTextResult.class);
                ArrayList<Fragment> list = new ArrayList<>();
                // The array length equals the number of returned entries, so the number of tabs
                // follows the server.
                titles = new String[webTextResult.getData().size()];
                for (int i = 0; i < webTextResult.getData().size(); i++) {//设置标题和内容
                    // Each page gets the shared viewPager and its own index, along with its
                    // content under the "data" argument key.
                    CommonFragment commonFragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", webTextResult.getData().get(i).getContent());
                    commonFragment.setArguments(bundle);
                    list.add(commonFragment);
                    // Only indexes 0 to 3 get a fixed title; any further page keeps a null title.
                    if (i == 0) {
                        titles[i] = "高标价值";
                    } else if (i == 1) {
                        titles[i] = "服务流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "常见问题";
                    }

                }
                adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), list);
                viewPager.setAdapter(adapter);
                // Setting the limit to the page count keeps every page alive once created, so
                // switching tabs does not rebuild the fragments.
                viewPager.setOffscreenPageLimit(webTextResult.getData().size());//页数
                // The strip is bound only after the adapter is set, so it reads the titles that
                // were just built.
                tabs.setViewPager(viewPager);//绑定viewPager
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    //品牌已售数
    public void brandSoldNum() {

        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_brandSoldNum, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TradeMarkSaleNumResult tradeMarkSaleNumResult = new Gson().fromJson(response, TradeMarkSaleNumResult.class);
                // The count is wrapped in fixed text, so a count of 12 shows as 已售12件.
                sail.setText("已售" + tradeMarkSaleNumResult.getData().getNum() + "件");
                // The logo appears while the header image loads and also when it fails;
                // dontAnimate makes the loaded image replace it without a transition.
                Glide.
                        with((Activity) context).
                        load(tradeMarkSaleNumResult.getData().getTop_img()).
                        placeholder(R.mipmap.logo) //设置占位图
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    //套餐列表
    public void mealList() {

        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_mealList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TradeMarkMealResult tradeMarkMealResult = new Gson().fromJson(response, TradeMarkMealResult.class);
                // Clearing first means a repeated call replaces the packages rather than adding
                // duplicates; a null data field leaves the list and the tags empty.
                mealDataList.clear();
                if (tradeMarkMealResult.getData() != null) {
                    mealDataList.addAll(tradeMarkMealResult.getData());
                }
                List<String> data = new ArrayList<String>();
                for (int i = 0; i < mealDataList.size(); i++) {
                    data.add(mealDataList.get(i).getName());
                }

                flowlayout.setTags(data);
                // The first tag is checked when there is at least one, so the checked-index list
                // that countBrandPrice and applyBrand read at position 0 starts with an entry.
                if (data.size() != 0) {//默认选中第一个
                    flowlayout.setTagscheckedColorAnimal(0, false);
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * customerData and customerList are parallel lists shared by all three roles; each role
     * reloads them, so only the latest role's customers are present.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();

    /**
     * The type argument is sent as-is; the three role buttons pass 1, 2 and 3.
     */
    public void getMyCustomerList(String type) {//1-申请人 2-发明人 3-联系人
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyCustomerResult customerResult = new Gson().fromJson(response, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(customerResult.getData());
                customerList.clear();
                for (int i = 0; i < customerResult.getData().size(); i++) {
                    customerList.add(customerResult.getData().get(i).getName());
                }
                // wheelPicker1 shows names, and sure1 later uses the same position to read the
                // matching id from customerData.
                wheelPicker1.setData(customerList);
                findViewById(R.id.bottom_lin1).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no customers of that type the panel is hidden again and the add-customer
                // screen opens instead.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin1).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
                // On failure customerList still holds the previous load, so the add screen opens
                // only if that earlier list was empty.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin1).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }


    /**
     * typeList and typeData are filled together in getParentCate; typeList2 and typeData2 are
     * filled together in getChildCate.
     */
    private List<String> typeList = new ArrayList<>();
    private List<TradeMarkParentCateData> typeData = new ArrayList<>();
    private List<String> typeList2 = new ArrayList<>();
    private List<TradeMarkParentCateData> typeData2 = new ArrayList<>();

    /**
     * Opens the class panel: the first wheel gets the parent names, and the children of the first
     * parent are requested so the second wheel matches the first wheel's starting position.
     */
    public void getParentCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getParentCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TradeMarkParentCateResult parentCateResult = new Gson().fromJson(response, TradeMarkParentCateResult.class);
                typeData.clear();
                typeList.clear();
                typeData.addAll(parentCateResult.getData());
                for (int i = 0; i < parentCateResult.getData().size(); i++) {
                    typeList.add(parentCateResult.getData().get(i).getName());
                }
                wheelPicker.setData(typeList);
                // With no parents no child request is sent, and the second wheel keeps whatever it
                // showed before.
                if (typeData.size() != 0) {
                    getChildCate(typeData.get(0).getId());
                }
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Incremented on each getChildCate call; only the response to the latest call may update the
     * child lists.
     */
    private int childCateRequest;
    /**
     * The child class id confirmed with sure; null until then. Cancel keeps it.
     */
    private String checkedCateId;

    public void getChildCate(String id) {
        // Each request captures its own number, so later calls can tell older responses apart.
        final int request = ++childCateRequest;
        HttpParams params = new HttpParams();
        params.put("pid", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getChildCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Example: scrolling the parent wheel quickly sends requests 1, 2 and 3; if the
                // answer to 2 arrives after 3 was sent, 2 != 3 and it is dropped, so the children
                // always match the last parent chosen.
                if (request != childCateRequest) {
                    return;
                }
                TradeMarkParentCateResult parentCateResult = new Gson().fromJson(response, TradeMarkParentCateResult.class);
                typeData2.clear();
                typeList2.clear();
                typeData2.addAll(parentCateResult.getData());
                for (int i = 0; i < parentCateResult.getData().size(); i++) {
                    typeList2.add(parentCateResult.getData().get(i).getName());
                }
                wheelPicker2.setData(typeList2);
                // The panel is shown here too, because this request can run after the parent
                // request has already finished.
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Needs a confirmed child class and a meal tag checked; the price is for that class and the
     * first checked meal.
     */
    public void countBrandPrice() {
        // Without a confirmed class no request is sent and the price text stays unchanged.
        if (checkedCateId == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("cate_id", checkedCateId);
        // Only the first checked tag is used, even if more are checked.
        params.put("meal_id", mealDataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        Connect.getInstance().httpPost(context, WebSite.Url_countBrandPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PriceResult priceResult = new Gson().fromJson(response, PriceResult.class);
                // The server's price value is shown exactly as returned.
                price.setText(priceResult.getData().getPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code applyBrand passes when it opens PayActivity; other results,
        // cancellations and a null intent are ignored.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            // Only a success extra equal to "1" shows the toast and closes the screen; any other
            // value keeps the user here.
            if (data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }

    /**
     * Called only from the apply button after its checks; the role fields are sent as comma-joined
     * id strings and the class is the one last confirmed with sure.
     */
    public void applyBrand() {
        HttpParams params = new HttpParams();
        TradeMarkApplyRequest applyRequest = new TradeMarkApplyRequest();
        applyRequest.setMeal_id(mealDataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        applyRequest.setApply_name(selectSqrId);
        applyRequest.setName(markName.getText().toString());
        applyRequest.setContact(selectLxrId);
        applyRequest.setDesigner(selectFmrId);
        applyRequest.setCate_id(checkedCateId);
        // The request object goes to the server as a single JSON string under the dataJson key,
        // not as separate form fields.
        params.put("dataJson", new Gson().toJson(applyRequest));
        Connect.getInstance().httpPost(context, WebSite.Url_applyBrand, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PayingResult payingResult = new Gson().fromJson(response, PayingResult.class);
                ToastUtil.showShortToast(context, payingResult.getMsg());
                dismissProgressDialog();
                // The server's message is always shown; the payment screen opens only when the
                // response carries an order id.
                if (payingResult.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", payingResult.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);

        pic = (ImageView) findViewById(R.id.pic);
        flowlayout = (FlowlayoutTags) findViewById(R.id.flowlayout);
        name = (TextView) findViewById(R.id.name);
        sail = (TextView) findViewById(R.id.sail);
        price = (TextView) findViewById(R.id.price);

        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        wheelPicker2 = (WheelPicker) findViewById(R.id.wheel2);

        type = (TextView) findViewById(R.id.type);
        type2 = (TextView) findViewById(R.id.type2);

        markName = (EditText) findViewById(R.id.markname);

        addSqr = (TextView) findViewById(R.id.add_sqr);
        addFmr = (TextView) findViewById(R.id.add_fmr);
        addLxr = (TextView) findViewById(R.id.add_lxr);

        // Found here together with the other views, although the field is declared further down in
        // the class.
        wheelPicker1 = (WheelPicker) findViewById(R.id.wheel1);
    }

    /**
     * Set to 0, 1 or 2 by the three role buttons before their list loads; while it is still -1,
     * sure1 only hides the panel.
     */
    private int whichInt = -1;//0-1-2

    @Override
    protected void initListener() {
        findViewById(R.id.topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first missing item: first the role
                // fields, then the class.
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择申请人");
                    return;
                }
                if (selectFmrId == null) {
                    ToastUtil.showShortToast(context, "请选择发明人");
                    return;
                }
                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }

                // type2 gets text only in the sure handler, so empty text means no class has been
                // confirmed yet.
                if (type2.getText().length() == 0) {
                    ToastUtil.showShortToast(context, "请选择国际分类");
                    return;
                }
                showProgressDialog("拼命提交中...");
                applyBrand();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called with the current position on every scroll callback, not only when a page
                // is selected.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel; type, type2 and the earlier selection stay as they were.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards the get calls below, which would fail on an empty list when either level
                // has not loaded.
                if (typeList.size() == 0 || typeList2.size() == 0) {
                    return;
                }
                type.setText(typeList.get(wheelPicker.getCurrentItemPosition()));
                type2.setText(typeList2.get(wheelPicker2.getCurrentItemPosition()));
                // The id comes from typeData2 at the second wheel's position, the same position
                // that produced type2's text.
                checkedCateId = typeData2.get(wheelPicker2.getCurrentItemPosition()).getId();
                countBrandPrice();
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Repricing happens only after a class is confirmed; before that, changing the
                // package just changes the tag.
                if (type2.getText().length() != 0) {
                    countBrandPrice();
                }
            }
        });
        findViewById(R.id.rel_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel opens only after the parent request succeeds; a failure leaves it
                // hidden.
                getParentCate();
            }
        });
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (typeData.size() != 0) {
                    // Every scroll of the parent wheel loads that parent's children;
                    // childCateRequest makes sure only the last of these responses is applied.
                    getChildCate(typeData.get(position).getId());
                }
            }
        });
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // whichInt is set before the request so that sure1 knows which field to update,
                // even though the list loads later.
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-customer screen from the picker panel; this screen's lists are not
                // reloaded when it returns.
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        addFmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("2");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addLxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.cancle1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin1).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the chosen role, the first pick replaces the text and id; later picks append
                // a name and an id unless that id is already there, so picking a person twice adds
                // nothing.
                if (whichInt == 0) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker1.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                    } else {
                        // Commas are added around both sides so only whole ids match: with "15,7",
                        // picking id 5 checks ",15,7," for ",5," and finds no match, so 5 is
                        // appended as "15,7,5".
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker1.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker1.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId() + ",")) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker1.getCurrentItemPosition()));
                            selectFmrId = selectFmrId + "," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker1.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId() + ",")) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker1.getCurrentItemPosition()));
                            selectLxrId = selectLxrId + "," + customerData.get(wheelPicker1.getCurrentItemPosition()).getId();
                        }
                    }
                }
                // The panel is hidden whether or not anything was added.
                findViewById(R.id.bottom_lin1).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared by all three roles; its items always come from the latest getMyCustomerList call.
     */
    private WheelPicker wheelPicker1;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and initListener, including the
        // bottom_lin and bottom_lin1 panels.
        return R.layout.activity_home_trademark_register;
    }
}
