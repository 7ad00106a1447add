/*
 * Shows the current user's partner centre: a profile header with up to four related-person rows, a
 * list of partner levels to apply for, and a tabbed pager of text sections. initView binds the
 * views. initData sets up the level list and starts three independent POST requests: levels, text
 * sections and profile. Each request fills its own part of the screen in its callback and
 * dismisses the progress dialog. getMyInfo also caches the profile JSON under "user_info", which
 * PartnerProfitActivity reads to fill its header. initListener uses viewPager, so it needs
 * initView to have run first.
 */
package com.sollevel.concertapp.activitys.me.mypartner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.MyPartnerCustomFragmentPagerAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.PartnerLevelData;
import com.sollevel.concertapp.info.PartnerLevelResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

//我的-我的合伙人
public class MyPartnerActivity extends BaseActivity {
    /**
     * Backing list shared by reference with commonAdapter; getPartnerLevel adds to this same list
     * object and then notifies the adapter, so it must not be reassigned.
     */
    private List<PartnerLevelData> dataList = new ArrayList<>();
    private CommonAdapter<PartnerLevelData> commonAdapter;
    private ListNoScrollView listNoScrollView;

    public CustomPagerSlidingTabStrip tabs;
    private ImageView photo,sqr,jjr,dls,hhr;
    private TextView nick,recommend,sqrTv,jjrTv,dlsTv,hhrTv;

    private ContentViewPager viewPager;
    private MyPartnerCustomFragmentPagerAdapter adapter;
    /**
     * One tab label per text section, rebuilt on each successful textConfig response and handed to
     * the pager adapter.
     */
    private String[] titles;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On every scroll step the content pager is resized to the page at position, so tabs with
        // short text do not keep a taller page's height; viewPager must already be bound or this
        // line throws a NullPointerException.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                viewPager.resetHeight(position);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    //获取我的信息
    public void getMyInfo(){
        HttpParams params = new HttpParams();
        // Sends no parameters; onSuccess fills the header and onFailure shows the error text as a
        // toast.
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyInfoResult result = new Gson().fromJson(data, MyInfoResult.class);
                // When the response carries no data object, no views change, but the progress
                // dialog is still dismissed below.
                if (result.getData() != null) {
                    // 用户详情保存本地
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));

                    // 昵称
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }

                    // Each of the four role rows follows the same rule: a non-empty name sets the
                    // text, loads the matching image with the logo as placeholder and error image,
                    // and shows the row; an empty name hides only that row.
                    if(!StringUtil.isEmpty(result.getData().getApply_name())){
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);

                    }
                    if(!StringUtil.isEmpty(result.getData().getBroker_name())){
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }

                    if(!StringUtil.isEmpty(result.getData().getAgent_name())){
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getPartner_name())){
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }

                    // The container of the four rows is hidden only when all four names are empty;
                    // for example, if only the broker name is set, lin_jjr and lin_pic are visible
                    // while the other three rows are gone.
                    if(StringUtil.isEmpty(result.getData().getApply_name()) &&
                            StringUtil.isEmpty(result.getData().getBroker_name()) &&
                            StringUtil.isEmpty(result.getData().getAgent_name()) &&
                            StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }

                    // 头像
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }
                // Called on both the success and failure paths, so the dialog closes whatever the
                // response.
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }
    //获取合伙人级别
    public void getPartnerLevel(){
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_partnerLevel, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PartnerLevelResult result = new Gson().fromJson(data, PartnerLevelResult.class);

                // Appends the server's levels to the list the adapter already holds, then notifies
                // the adapter so the non-scrolling list redraws.
                dataList.addAll(result.getData());
                commonAdapter.notifyDataSetChanged();

                dismissProgressDialog();
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }
    //获取文本做合伙人制度
    public void textConfig(){
        HttpParams params = new HttpParams();
        // textType selects which group of text sections the server returns for the pager.
        params.put("textType","PARTNER_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                WebTextResult result = new Gson().fromJson(data, WebTextResult.class);
                ArrayList<Fragment> fragmentList = new ArrayList<>();

                // Builds one fragment per section, passing its content under "data" and its index
                // to CommonFragment together with the pager.
                titles = new String[result.getData().size()];
                for (int i=0;i<result.getData().size();i++){
                    CommonFragment fragment=new CommonFragment(viewPager,i);
                    Bundle bundle =new Bundle();
                    bundle.putString("data",result.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);

                    // Labels come from the index, not from the response, for indices 0 to 5; for
                    // example, a response with three sections gets the first three labels.
                    if (i==0){
                        titles[i] = "保护制";
                    }else if (i==1){
                        titles[i] = "有效制";
                    }else if (i==2){
                        titles[i] = "合伙制";
                    }else if (i==3){
                        titles[i] = "激励制";
                    }else if (i==4){
                        titles[i] = "变更制";
                    }else if (i==5){
                        titles[i] = "退出制";
                    }
                }

                // Uses the support fragment manager, so the fragments belong to this activity.
                adapter = new MyPartnerCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(),fragmentList);
                viewPager.setAdapter(adapter);
                // Keeps every section's fragment alive, so swiping back never recreates a page;
                // with six sections the limit is six.
                viewPager.setOffscreenPageLimit(result.getData().size());//设置最大缓存Fragment的个数
                // The tab strip is attached only after the adapter is set, because it reads the
                // page count and titles from the pager's adapter.
                tabs.setViewPager(viewPager);

                dismissProgressDialog();
            }
            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("合伙人中心");

        // Each level row shows only the level name from listview_item_me_mypartner.
        commonAdapter = new CommonAdapter<PartnerLevelData>(this,dataList, R.layout.listview_item_me_mypartner) {
            @Override
            public void convert(ViewHolder helper, PartnerLevelData item) {
                helper.setText(R.id.name,item.getName());
            }
        };
        listNoScrollView.setAdapter(commonAdapter);
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Only a level whose is_click equals "1" opens ApplyPartnerActivity with that
               // level's id; any other value shows a toast saying an application for another level
               // was already submitted.
               if(dataList.get(position).getIs_click().equals("1")){
                   Intent intent=new Intent(context,ApplyPartnerActivity.class);
                   intent.putExtra("id",dataList.get(position).getId());
                   startActivity(intent);
               }else{
                   ToastUtil.showShortToast(context,"您已提交其它级别的合伙人申请，不能提交多个");
               }
            }
        });

        // The three requests start back to back, and their callbacks may arrive in any order; each
        // one updates separate views, so none depends on another.
        getPartnerLevel();
        textConfig();
        getMyInfo();
    }

    @Override
    protected void initView() {
        // Cast to ContentViewPager because the scroll listener calls its resetHeight method.
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);

        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);

        // Header views filled by getMyInfo.
        photo = (ImageView) findViewById(R.id.photo);//头像
        nick = (TextView) findViewById(R.id.nick);//昵称
        recommend = (TextView) findViewById(R.id.recommend);//推荐人
        // Each role has an image and a text view, shown or hidden together through its lin_ row in
        // getMyInfo.
        sqr = (ImageView) findViewById(R.id.sqr);//申请人
        sqrTv = (TextView) findViewById(R.id.sqr_tv);//申请人
        jjr = (ImageView) findViewById(R.id.jjr);//经纪人
        jjrTv = (TextView) findViewById(R.id.jjr_tv);//经纪人
        dls = (ImageView) findViewById(R.id.dls);//代理商
        dlsTv = (TextView) findViewById(R.id.dls_tv);//代理商
        hhr = (ImageView) findViewById(R.id.hhr);//合伙人
        hhrTv = (TextView) findViewById(R.id.hhr_tv);//合伙人
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, initData and getMyInfo.
        return R.layout.activity_me_myinfo_mypartner;
    }
}
