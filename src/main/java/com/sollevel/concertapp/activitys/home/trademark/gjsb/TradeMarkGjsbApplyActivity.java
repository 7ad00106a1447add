/*
 * Lets the user choose a destination region and a classification for a trademark application,
 * shows the fee breakdown the server quotes for that choice, and submits the application. At
 * startup the brand's image types are loaded as selectable tags. The region comes back from a
 * separate country-selection screen as a comma-joined id string. The classification is picked in a
 * bottom sheet of two linked wheels, where scrolling the upper wheel reloads the lower one. Every
 * request posts through the shared Connect instance and parses the JSON reply with Gson into list
 * fields that both wheels reuse.
 */
package com.sollevel.concertapp.activitys.home.trademark.gjsb;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CountrysData;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.info.TradeMarkImageTypeData;
import com.sollevel.concertapp.info.TradeMarkImageTypeResult;
import com.sollevel.concertapp.info.TradeMarkNationPriceResult;
import com.sollevel.concertapp.info.TradeMarkParentCateData;
import com.sollevel.concertapp.info.TradeMarkParentCateResult;
import com.sollevel.concertapp.info.TradeMarkTopAreaData;
import com.sollevel.concertapp.info.TradeMarkTopAreaResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class TradeMarkGjsbApplyActivity extends BaseActivity {


    /**
     * Upper wheel of the bottom sheet; it shows whichever of the region list or the parent-class
     * list was loaded into it last.
     */
    private WheelPicker wheelPicker;
    private WheelPicker wheelPicker2;
    /**
     * typeList and typeData are filled together from one reply, so typeList.get(i) is the name of
     * typeData.get(i) and a wheel position indexes both.
     */
    private List<String> typeList = new ArrayList<>();
    private List<TradeMarkParentCateData> typeData = new ArrayList<>();
    /**
     * Lower-wheel pair, kept index-aligned the same way and refilled in place each time
     * getChildCate succeeds.
     */
    private List<String> typeList2 = new ArrayList<>();
    private List<TradeMarkParentCateData> typeData2 = new ArrayList<>();
    /**
     * Region lists for the two wheels, aligned like the class lists so a wheel position picks the
     * matching data object.
     */
    private List<String> countryList = new ArrayList<>();
    private List<TradeMarkTopAreaData> countryData = new ArrayList<>();
    private List<String> countryList2 = new ArrayList<>();
    private List<TradeMarkTopAreaData> countryData2 = new ArrayList<>();
    private String id;
    private String title;
    /**
     * Image types of the brand, in the same order as the tags given to flowlayout, so a checked
     * tag index selects the matching id here.
     */
    private List<TradeMarkImageTypeData> dataList = new ArrayList<>();
    /**
     * Sheet mode: 0 makes the confirm button and the upper wheel's listener treat the wheels as
     * regions, and any other value treats them as classes; the type row sets it to 1.
     */
    private int pos = 0;
    private TextView area1,area2,type1,type2,price;
    /**
     * -1 means no parent class has been confirmed yet; Apply and both price triggers test for it.
     */
    private int type1Pos = -1;
    private int type2Pos = -1;
    /**
     * Copy of the child classes taken when the class sheet is confirmed, so later scrolling that
     * refills typeData2 does not change the list that type2Pos indexes.
     */
    private List<TradeMarkParentCateData> checkedTypeData2 = new ArrayList<>();
    private int country1Pos = -1;
    private int country2Pos = -1;
    private FlowlayoutTags flowlayout;
    /**
     * Comma-joined ids of the chosen countries, for example ids 3 and 7 give "3,7"; it is sent as
     * nation_id, and empty means no region has been chosen.
     */
    private String nationId = "";

    /**
     * Attaches the click and selection handlers; it uses the views found in initView, so those
     * fields must already be set.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet without changing any confirmed selection.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.lin_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Region mode: each label takes the name at its wheel's current position, and a
                // label whose list is empty is cleared.
                if (pos == 0) {
                    if(countryList.size()!=0){
                        country1Pos = wheelPicker.getCurrentItemPosition();
                        area1.setText(countryList.get(wheelPicker.getCurrentItemPosition()));
                    }else{
                        area1.setText("");
                    }
                    if(countryList2.size()!=0){
                        country2Pos = wheelPicker2.getCurrentItemPosition();
                        area2.setText(countryList2.get(wheelPicker2.getCurrentItemPosition()));
                    }else{
                        area2.setText("");
                    }

                } else {
                    if(typeList.size()!=0){
                        // The snapshot is taken here, before type2Pos is stored, so that type2Pos
                        // indexes the child list that was on screen when the user confirmed.
                        checkedTypeData2 = new ArrayList<>(typeData2);
                        type1Pos = wheelPicker.getCurrentItemPosition();
                        type1.setText(typeList.get(wheelPicker.getCurrentItemPosition()));
                    }
                    if(typeList2.size()!=0){
                        type2Pos = wheelPicker2.getCurrentItemPosition();
                        type2.setText(typeList2.get(wheelPicker2.getCurrentItemPosition()));
                    }
                }
                // A quote needs both a region and a parent class, so changing either of them while
                // the other is already set requests a new price.
                if(!nationId.isEmpty() && type1Pos!=-1){
                    countBrandPrice();
                }

                findViewById(R.id.bottom_lin).setVisibility(View.GONE);


            }
        });
        findViewById(R.id.lin_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection screen receives the brand id, and its result is read in
                // onActivityResult under request code 1000.
                Intent intent = new Intent(context, SelectCountryActivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 1000);
            }
        });
        findViewById(R.id.lin_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the sheet to class mode before the parent classes load, so the confirm
                // and scroll handlers read the class lists.
                pos = 1;
                getParentCate();
            }
        });
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Tapping a tag changes which image type is checked, so the price is requested
                // again with the new brand_type_id.
                if(!nationId.isEmpty() && type1Pos!=-1){
                    countBrandPrice();
                }
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both required choices are checked before the progress dialog opens, so an
                // incomplete form sends no request.
                if (nationId == null || nationId.isEmpty()) {
                    ToastUtil.showShortToast(context, "\u8bf7\u9009\u62e9\u56fd\u5bb6\u5730\u533a");
                    return;
                }
                if (type1Pos == -1) {
                    ToastUtil.showShortToast(context, "\u8bf7\u9009\u62e9\u56fd\u9645\u5206\u7c7b");
                    return;
                }
                // The dialog opened here is closed by both callbacks in nationBrandApply.
                showProgressDialog("\u62fc\u547d\u63d0\u4ea4\u4e2d...");
                nationBrandApply();
            }
        });
        // Scrolling the upper wheel reloads the lower wheel with the children of the entry at that
        // position; the position is looked up in countryData or typeData according to pos.
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (pos == 0) {
                    if(countryData.size()!=0){
                        getBrandChildArea(countryData.get(position).getId());
                    }
                } else {
                    if(typeData.size()!=0){
                        getChildCate(typeData.get(position).getId());
                    }
                }
            }
        });
    }
    /**
     * Sends the application with the same parameters that countBrandPrice uses. cate_id is the
     * confirmed child class when the snapshot is non-empty; otherwise it is the parent class, for
     * example typeData.get(2).getId() when the parent at index 2 had no children.
     */
    public void nationBrandApply() {
        HttpParams params = new HttpParams();
        params.put("brand_id", id);
        if (checkedTypeData2.size() != 0) {
            params.put("cate_id", checkedTypeData2.get(type2Pos).getId());
        } else {
            params.put("cate_id", typeData.get(type1Pos).getId());
        }
        params.put("nation_id", nationId);
        // The index list is empty only when the brand has no image types; otherwise only the
        // first checked tag is sent.
        if (!flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            params.put("brand_type_id", dataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        }

        // On success the server's message is shown and the screen closes; on failure the message
        // is shown and the form stays open for another try.
        Connect.getInstance().httpPost(context, WebSite.Url_nationBrandApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                SuccessResult result = new Gson().fromJson(data, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the parent classes into the upper wheel and then loads the children of the first
     * entry, so the lower wheel matches the default position before the sheet opens.
     */
    public void getParentCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getParentCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkParentCateResult result = new Gson().fromJson(data, TradeMarkParentCateResult.class);
                // Both lists are cleared before they are refilled, which keeps names and objects
                // aligned by index after repeated opens.
                typeData.clear();
                typeList.clear();
                typeData.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    typeList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(typeList);
                if(typeData.size()!=0){
                    getChildCate(typeData.get(0).getId());
                }
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Refills the lower wheel with the children of pid; checkedTypeData2 is a separate copy and is
     * not touched by this refill.
     */
    public void getChildCate(String pid) {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        Connect.getInstance().httpPost(context, WebSite.Url_getChildCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkParentCateResult result = new Gson().fromJson(data, TradeMarkParentCateResult.class);
                typeData2.clear();
                typeList2.clear();
                typeData2.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    typeList2.add(result.getData().get(i).getName());
                }
                wheelPicker2.setData(typeList2);

                // The sheet is shown here as well, because this reply can arrive after
                // getParentCate has already shown it, or it can come from a scroll.
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests a quote for the current region, class and image type, and fills in the total and
     * each fee row that the reply contains.
     */
    public void countBrandPrice() {
        HttpParams params = new HttpParams();
        params.put("brand_id", id);
        // cate_id is chosen here by the same rule as in nationBrandApply, so the quote matches
        // what Apply will submit.
        if (checkedTypeData2.size() != 0) {
            params.put("cate_id", checkedTypeData2.get(type2Pos).getId());
        } else {
            params.put("cate_id", typeData.get(type1Pos).getId());
        }
        params.put("nation_id", nationId);
        // Uses the first checked image-type tag, which imageType() preselects as tag 0 once tags
        // arrive; with no image types none is sent.
        if (!flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            params.put("brand_type_id", dataList.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        }

        Connect.getInstance().httpPost(context, WebSite.Url_countBrandNationPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkNationPriceResult result = new Gson().fromJson(data, TradeMarkNationPriceResult.class);

                // The total is set on every reply. The fee rows below are only made visible and
                // are never hidden, so a row shown by an earlier quote stays on screen when a
                // later reply leaves its field null.
                price.setText(result.getData().getTotal_price());
                if (result.getData().getBase_price() != null) {
                    // The base-fee row also reveals hl_lin; that row's text is not set here.
                    findViewById(R.id.jczcf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.jczcf)).setText(result.getData().getBase_price() + "CHF");
                    findViewById(R.id.hl_lin).setVisibility(View.VISIBLE);
                }
                if (result.getData().getAdd_price() != null) {
                    findViewById(R.id.bczcf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.bczcf)).setText(result.getData().getAdd_price() + "CHF");
                }
                if (result.getData().getAgent_price() != null) {
                    findViewById(R.id.dlf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.dlf)).setText(result.getData().getAgent_price() + "CHF");
                }
                if (result.getData().getPrice_first() != null) {
                    findViewById(R.id.slzcf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.slzcf)).setText(result.getData().getPrice_first() + "\u5143");
                }
                if (result.getData().getPrice_add() != null) {
                    findViewById(R.id.zlzcf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.zlzcf)).setText(result.getData().getPrice_add() + "\u5143");
                }
                if (result.getData().getPrice_dan() != null) {
                    findViewById(R.id.dgjsf_lin).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.dgjsf)).setText(result.getData().getPrice_dan() + "\u5143");
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Loads the brand's image types as tags. A null data field is treated as an empty list, so an
     * empty tag set is shown and nothing is checked.
     */
    public void imageType() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_imageType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkImageTypeResult result = new Gson().fromJson(data, TradeMarkImageTypeResult.class);
                dataList.clear();
                if (result.getData() != null) {
                    dataList.addAll(result.getData());
                }
                List<String> datas = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    datas.add(dataList.get(i).getName());
                }
                // The tag names are built from dataList in order, which keeps the tag indexes
                // aligned with dataList for the later lookups of brand_type_id.
                flowlayout.setTags(datas);
                if(datas.size()!=0){
                    flowlayout.setTagscheckedColorAnimal(0, false);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the top-level regions for this brand into the upper wheel and then loads the children
     * of the first region, in the same way that getParentCate loads classes.
     */
    public void getBrandTopArea() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getBrandTopArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkTopAreaResult result = new Gson().fromJson(data, TradeMarkTopAreaResult.class);
                countryData.clear();
                countryList.clear();
                countryData.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    countryList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(countryList);
                if (countryData.size() != 0) {
                    getBrandChildArea(countryData.get(0).getId());
                }
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Child regions are requested with both the brand id and the parent region id; the reply
     * replaces the lower wheel's list.
     */
    public void getBrandChildArea(String pid) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("pid", pid);
        Connect.getInstance().httpPost(context, WebSite.Url_getBrandChildArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkTopAreaResult result = new Gson().fromJson(data, TradeMarkTopAreaResult.class);
                countryData2.clear();
                countryList2.clear();
                countryData2.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    countryList2.add(result.getData().get(i).getName());
                }
                wheelPicker2.setData(countryList2);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Joins the chosen countries in list order into the label text and into nationId, for example
     * names A and B with ids 3 and 7 give "A,B" and "3,7". An empty list leaves both unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            CountrysData responseData = new Gson().fromJson(data.getStringExtra("data"), CountrysData.class);
            for (int i = 0; i < responseData.getList().size(); i++) {
                // The first entry overwrites any earlier selection, so choosing again replaces the
                // previous countries instead of adding to them.
                if (i == 0) {
                    area1.setText(responseData.getList().get(i).getName());
                    nationId = responseData.getList().get(i).getId();
                } else {
                    area1.setText(area1.getText().toString() + "," + responseData.getList().get(i).getName());
                    nationId = nationId + "," + responseData.getList().get(i).getId();
                }
            }
        }
    }

    /**
     * Reads the brand id and title passed by the caller. The id is sent as brand_id or id in every
     * request on this screen.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.top_title)).setText(title);

        // Only the image types are fetched at startup; regions and classes load when their rows
        // are tapped.
        imageType();
    }

    /**
     * Looks up the views that the listeners and callbacks use; each field stays null until this
     * runs.
     */
    @Override
    protected void initView() {
        wheelPicker = findViewById(R.id.wheel);
        wheelPicker2 = findViewById(R.id.wheel2);
        area1 = findViewById(R.id.area1);
        area2 = findViewById(R.id.area2);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        flowlayout = findViewById(R.id.flowlayout);
        price = findViewById(R.id.price);
    }

    /**
     * Layout that must contain every view id that is looked up on this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_gjsb_apply;
    }
}
