/*
 * Runs a welfare application screen that lets the user choose a patent type, a submission type, an
 * agent where needed, and a reduction tag, shows a price quote, and then submits an application.
 * On start it loads the tabbed text pages, the patent types (type "1") and the reduction tags
 * (type "3"). Submission types (type "2") and agents load only when tapped, into one shared bottom
 * wheel panel, and whichInt records which list is showing so the sure button knows how to read the
 * picked index. Every change that leaves both tjfsData and a reduction tag set calls countPrice
 * again. The apply button checks each choice in turn and then calls applyPatent, which opens
 * PayActivity when the server returns an order id.
 */
package com.sollevel.concertapp.activitys.home.patent.zyjsfasq;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsProfitActivity;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.MyInventionPatentCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AgentOrganData;
import com.sollevel.concertapp.info.AgentOrganResult;
import com.sollevel.concertapp.info.ApplyPatentData;
import com.sollevel.concertapp.info.PatentCategoryData;
import com.sollevel.concertapp.info.PatentCategoryResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.WebTextData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 经纪人福利
 */
public class PatentJjsflActivity extends BaseActivity {
    /**
     * Holds one CommonFragment page for each text entry that textConfig receives.
     */
    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;
    /**
     * Stays null until the textConfig response arrives, because the page count comes from the
     * server.
     */
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    /**
     * Shared by the submission-type list and the agent-name list; the sure button uses whichInt to
     * tell which list it is showing.
     */
    private WheelPicker wheelPicker;
    private TextView dljgTv;
    private TextView tjlxTv;
    /**
     * Sized to the number of text entries, but textConfig labels only indices 0 to 5, so any later
     * entry keeps a null title.
     */
    private String[] titles;
    private FlowlayoutTags flowlayout;
    private TagFlowLayout tagFlowLayout;
    /**
     * Parallel to patentCategoryData: the wheel index picks the name from here and the object from
     * there.
     */
    private List<String> tjfsList = new ArrayList<>();
    /**
     * Filled from the type "2" response; the sure button takes tjfsData from here by the wheel
     * index.
     */
    private List<PatentCategoryData> patentCategoryData = new ArrayList<>();
    /**
     * Filled from the type "1" response and read at the first checked flowlayout index in both
     * countPrice and applyPatent.
     */
    private List<PatentCategoryData> patentTypeData = new ArrayList<>();
    /**
     * The tagAdapter keeps this same list instance, so the type "3" response clears and refills it
     * instead of assigning a new list.
     */
    private List<PatentCategoryData> jjlxDataList = new ArrayList<>();//经纪类型
    private TextView price;//价格（暂时是意向费）
    /**
     * Null until the sure button is pressed in mode 4; countPrice is skipped and apply is blocked
     * while it is null.
     */
    private PatentCategoryData tjfsData;//提交方式数据
    /**
     * Index 0 is the submission type that needs an agent, which the apply button then checks for.
     */
    private int tjlxPos;//提交类型的下标
    /**
     * -1 means no agent is chosen; applyPatent then sends agent id "0".
     */
    private int dljgPos = -1;//代理机构的下标
    private TagAdapter<PatentCategoryData> tagAdapter;
    /**
     * Stays 0 until the first tap, so a sure press in that state only recalculates the price and
     * hides the panel.
     */
    private int whichInt = 0;//4:提交方式点击  5:代理机构点击
    /**
     * Built in the same order as agentOrganData, so a wheel index matches an object in
     * agentOrganData.
     */
    private List<String> agentOrganDataStringList = new ArrayList<>();//代理机构string数据源
    private List<AgentOrganData> agentOrganData = new ArrayList<>();//代理机构Object数据源

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_jjsfl;
    }

    @Override
    protected void initView() {
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        dljgTv = (TextView) findViewById(R.id.dljgTv);
        tjlxTv = (TextView) findViewById(R.id.tjlxTv);
        flowlayout = (FlowlayoutTags) findViewById(R.id.flowlayout);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagflowlayout);
        price = (TextView) findViewById(R.id.price);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("知识产权经纪师福利");
        final LayoutInflater mInflater = getLayoutInflater();
        // Each reduction tag is an underlined TextView inflated with attach set to false, so that
        // TagFlowLayout adds it as a child itself.
        tagAdapter = new TagAdapter<PatentCategoryData>(jjlxDataList) {

            @Override
            public View getView(FlowLayout parent, int position, PatentCategoryData patentCategoryData) {
                TextView tv = (TextView) mInflater.inflate(R.layout.view_home_patent_jjlx,
                        tagFlowLayout, false);
                tv.setText(patentCategoryData.getName());
                // setFlags replaces every paint flag with underline alone, so anti-aliasing has to
                // be turned on again on the next line.
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty set comes from deselecting the last tag; the method returns at once, so
                // the price keeps its last value.
                if (selectPosSet.size() == 0) {
                    return;
                }
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });

        // These three requests start together and finish in any order; each response fills only
        // its own list or pages.
        textConfig();
        getPatentCategory("WELFARE_APPLY", "1");
        getPatentCategory("WELFARE_APPLY", "3");

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the same order as the form fields, and the first one that
                // fails shows its toast and stops the submission.
                if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
                    ToastUtil.showShortToast(context, "请选择专利类型");
                    return;
                }
                if (tjfsData == null) {
                    ToastUtil.showShortToast(context, "请选择提交类型");
                    return;
                } else if (tjlxPos == 0 && dljgPos == -1) {
                    ToastUtil.showShortToast(context, "请选择代理机构");
                    return;
                } else if (tagFlowLayout.getSelectedList().size() == 0) {
                    ToastUtil.showShortToast(context, "请选择官方减缴");
                    return;
                }
                applyPatent();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback so the pager can set its height for the page at
                // the current position.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.tjfs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets mode 4 before the request starts, so the later sure press reads the wheel
                // as a submission type; the type "2" response fills the wheel and shows the panel.
                whichInt = 4;
                showProgressDialog(null);
                getPatentCategory("WELFARE_APPLY", "2");
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });


        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichInt == 4) {
                    // Reads the wheel index into tjlxPos first, then uses that index to pick both
                    // the data object and its label.
                    tjlxPos = wheelPicker.getCurrentItemPosition();
                    tjfsData = patentCategoryData.get(tjlxPos);
                    tjlxTv.setText(tjfsList.get(wheelPicker.getCurrentItemPosition()));

                    if (tjlxPos == 0) {
                        whichInt = 5;
                        myAgentOrgan();
                        dljgTv.setVisibility(View.VISIBLE);
                    } else {
                        // Clears any earlier agent choice, so that applyPatent falls back to agent
                        // id "0".
                        dljgPos = -1;
                        dljgTv.setVisibility(View.GONE);
                    }
                } else if (whichInt == 5 && !agentOrganData.isEmpty()) {
                    dljgPos = wheelPicker.getCurrentItemPosition();
                    dljgTv.setText(agentOrganData.get(dljgPos).getName());
                }
                // The same price condition is used by the tag listeners: a submission type must be
                // set and at least one reduction tag selected.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String text) {
                // Clicking a patent-type tag changes the type_id that countPrice sends, so the
                // quote is asked for again.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });

        dljgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agent picker directly, without choosing a submission type again; the
                // sure press then stores dljgPos.
                whichInt = 5;
                showProgressDialog(null);
                myAgentOrgan();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.exam).setOnClickListener(v->{
            // Reads the stored "is_broker" value with a default of "2", so only a stored "1" opens
            // JjsProfitActivity.
            if(SharedPreferencesUtils.get(context,"is_broker","2").toString().equals("1")){
                startActivity(new Intent(context, JjsProfitActivity.class));
            }else{
                startActivity(new Intent(context, JjsCenterActivity.class));
            }

        });
    }

    /**
     * 结算价格
     */
    public void countPrice() {
        // Callers check tjfsData and the reduction selection, but this method itself checks only
        // the patent type. For example, if flowlayout index 2 is checked, type_id comes from
        // patentTypeData.get(2).
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("apply_type", "WELFARE_APPLY");//申请类型
        params.put("type_id", patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        params.put("putin_id", tjfsData.getId());// 投放类型
        // getSelectedList is a Set, so the id comes from whichever element its iterator returns
        // first.
        params.put("reduct_id", jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());//优惠信息ID

        params.put("is_help", "1");//是否有发明人协助
        Connect.getInstance().httpPost(context, WebSite.Url_countPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PriceResult priceResult = new Gson().fromJson(msg, PriceResult.class);
                // Shows the price field from the response and dismisses any progress dialog left
                // open by the caller.
                price.setText(priceResult.getData().getPrice());//意向费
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
     * 用这个借口查看提交类型下的代理机构
     */
    public void myAgentOrgan() {
        // Sends no parameters. It refills agentOrganData and agentOrganDataStringList in the same
        // order, puts the names on the shared wheel, and shows the panel.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myAgentOrgan, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                AgentOrganResult agentOrganResult = new Gson().fromJson(msg, AgentOrganResult.class);
                agentOrganData.clear();
                agentOrganData.addAll(agentOrganResult.getData());
                agentOrganDataStringList.clear();
                for (int j = 0; j < agentOrganData.size(); j++) {
                    agentOrganDataStringList.add(agentOrganData.get(j).getName());
                }
                wheelPicker.setData(agentOrganDataStringList);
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
     * 提交申请
     */
    public void applyPatent() {
        // Builds the request from the same selections that countPrice uses, then adds the agent
        // id, and sends everything as one JSON string.
        showProgressDialog("拼命提交中...");
        HttpParams params = new HttpParams();
        ApplyPatentData applyPatentData = new ApplyPatentData();
        applyPatentData.setApply_type("WELFARE_APPLY");//申请类型
        applyPatentData.setPatent_type_id(patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        applyPatentData.setIs_help("1");//是否有发明人协助
        applyPatentData.setPutin_id(tjfsData.getId());//投放ID
        applyPatentData.setReduct_id(jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());//优惠信息ID
        // The name, material, applicant, inventor, contact and tech type fields are sent as empty
        // strings.
        applyPatentData.setName("");//专利名称
        applyPatentData.setMaterial_url("");//卖方材料
        applyPatentData.setApply_member("");//申请人
        applyPatentData.setInvent_member("");//发明人
        // A chosen agent sends its own id; with no agent (dljgPos of -1), "0" is sent.
        if (dljgPos != -1) {
            applyPatentData.setAgent_id(agentOrganData.get(dljgPos).getId());//代理机构的id
        } else {
            applyPatentData.setAgent_id("0");//经纪师福利的代理机构默认为0
        }
        applyPatentData.setContact("");//联系人姓名
        applyPatentData.setTech_type("");//技术对接的类型
        // Gson turns the whole ApplyPatentData object into a single "dataJson" form field.
        params.put("dataJson", new Gson().toJson(applyPatentData));

        Connect.getInstance().httpPost(context, WebSite.Url_applyPatent, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PayingResult payingGetResult = new Gson().fromJson(msg, PayingResult.class);
                // The server message is shown even when no order id comes back.
                ToastUtil.showShortToast(context, payingGetResult.getMsg());
                dismissProgressDialog();

                // Only a non-null order id opens PayActivity, which receives it as the "id" extra,
                // using request code 1003.
                if (payingGetResult.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", payingGetResult.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取专利类型
     */
    public void getPatentCategory(final String applyType, final String type) {
        // The response is handled by the type value: "2" fills the wheel and shows the panel, "1"
        // fills the flowlayout tags, "3" refills the reduction tags. Any other value only
        // dismisses the dialog.
        HttpParams params = new HttpParams();
        params.put("applyType", applyType);//申请类型
        params.put("type", type);//1专利类型  2投放类型 3优惠信息
        Connect.getInstance().httpPost(context, WebSite.Url_patentCategory, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                PatentCategoryResult patentCategoryResult = new Gson().fromJson(msg, PatentCategoryResult.class);
                if (type.equals("2")) {
                    tjfsList.clear();
                    patentCategoryData.clear();
                    patentCategoryData.addAll(patentCategoryResult.getData());
                    // tjfsList is built in response order, so a wheel index matches an index in
                    // patentCategoryData.
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        tjfsList.add(patentCategoryResult.getData().get(i).getName());
                    }
                    wheelPicker.setData(tjfsList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                    patentTypeData.clear();
                    patentTypeData.addAll(patentCategoryResult.getData());
                    //九宫格
                    List<String> newList = new ArrayList<>();
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        newList.add(patentCategoryResult.getData().get(i).getName());
                    }
                    flowlayout.setTags(newList);
                    // Checks the first patent-type tag when any tags exist, so the patent-type
                    // check on apply passes without a tap.
                    if (newList.size() != 0) {
                        flowlayout.setTagscheckedColorAnimal(0, false);
                    }
                } else if (type.equals("3")) {
                    jjlxDataList.clear();
                    jjlxDataList.addAll(patentCategoryResult.getData());
                    // Refreshes the tag views from jjlxDataList, which the adapter already holds.
                    tagAdapter.notifyDataChanged();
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
     * 文本配置
     */
    public void textConfig() {
        // Makes one CommonFragment for each text entry and passes that entry's content as the
        // "data" argument. Titles are set by index, so entry 0 becomes "类型" and entry 5 becomes
        // "提交方式".
        HttpParams params = new HttpParams();
        params.put("textType", "BROKER_FU");//BROKER_FU经纪师福利
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                WebTextResult webTextResult = new Gson().fromJson(msg, WebTextResult.class);
                ArrayList<Fragment> fragments = new ArrayList<>();
                titles = new String[webTextResult.getData().size()];
                for (int i = 0; i < webTextResult.getData().size(); i++) {
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("data", webTextResult.getData().get(i).getContent());
                    fragment.setArguments(mBundle);
                    fragments.add(fragment);
                    if (i == 0) {
                        titles[i] = "类型";
                    } else if (i == 1) {
                        titles[i] = "流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "技术对接";
                    } else if (i == 4) {
                        titles[i] = "福利";
                    } else if (i == 5) {
                        titles[i] = "提交方式";
                    }
                }
                adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // Sets the offscreen limit to the page count, so every page stays alive while the
                // user swipes.
                viewPager.setOffscreenPageLimit(webTextResult.getData().size());
                // The tab strip is bound only after the adapter is set, so it sees the final page
                // titles.
                tabs.setViewPager(viewPager);

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

}
