/*
 * Builds the agent center screen from two POST requests that initData starts one after the other.
 * textConfig fetches the AGENT_TEXT entries and turns each into a tabbed CommonFragment page
 * inside the ContentViewPager. getMyInfo fetches the user's profile, fills the header and four
 * role sections, and caches the profile JSON under "user_info", which AgentMembersActivity reads.
 * The two callbacks write to different views, so either may finish first, and each callback
 * dismisses the progress dialog on success and on failure.
 */
package com.sollevel.concertapp.activitys.me.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.MyPartnerCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class AgentApplyActivity extends BaseActivity {

    /**
     * Hosts one page per agreement entry; textConfig builds a new adapter for it each time it
     * succeeds.
     */
    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;
    private MyPartnerCustomFragmentPagerAdapter adapter;
    /**
     * Tab labels, re-created at the size of each response; only indices 0 to 5 get a label
     * assigned.
     */
    private String[] titles;
    /**
     * Header avatar plus the four role images; each role image pairs with the TextView of the same
     * prefix on the next line.
     */
    private ImageView photo, sqr, jjr, dls, hhr;
    private TextView nick, recommend, sqrTv, jjrTv, dlsTv, hhrTv;


    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Uses viewPager, so initView must already have assigned it. resetHeight is called on
        // every scroll callback with the position of the leftmost visible page, not only when a
        // page settles.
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

        // Opens AgentNeedKnowActivity with no extras.
        findViewById(R.id.agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AgentNeedKnowActivity.class));
            }
        });
    }


    //    我的信息
    public void getMyInfo() {
        // Sends an empty parameter set.
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                MyInfoResult result = new Gson().fromJson(result1, MyInfoResult.class);

                if (result.getData() != null) {
                    // Caches the whole data object as JSON so AgentMembersActivity can fill its
                    // header without another request.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // Nick and recommend name are only written when non-null, so a null field
                    // leaves the layout's existing text in place.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // All four role blocks follow one rule. A non-empty name sets the text, loads
                    // the matching image with the logo as placeholder and error image, and shows
                    // the row. An empty name hides the row with GONE so it takes no space.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context).load(result.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context).load(result.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context).load(result.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context).load(result.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The picture container is hidden only when all four names are empty. For
                    // example, with only a broker name set, lin_pic stays visible and only lin_jjr
                    // shows inside it.
                    if (StringUtil.isEmpty(result.getData().getApply_name())&&StringUtil.isEmpty(result.getData().getBroker_name())&&StringUtil.isEmpty(result.getData().getAgent_name())&&StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    // The avatar is loaded whatever the role fields hold.
                    Glide.with((Activity) context).load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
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


    //    协议配置
    public void textConfig() {
        HttpParams httpParams = new HttpParams();
        // AGENT_TEXT selects the agreement entries, where AboutUsActivity asks for PLAT_TEXT.
        httpParams.put("textType", "AGENT_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                WebTextResult result = new Gson().fromJson(result1, WebTextResult.class);

                ArrayList<Fragment> fragments = new ArrayList<>();
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    // Each fragment gets the pager and its own index, plus the entry's content
                    // under the "data" argument key.
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", result.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    // Labels depend only on position, not on the response. With four entries the
                    // tabs read 代理制, 所有制, 激励制, 变更制.
                    if (i == 0) {
                        titles[i] = "代理制";
                    } else if (i == 1) {
                        titles[i] = "所有制";
                    } else if (i == 2) {
                        titles[i] = "激励制";
                    } else if (i == 3) {
                        titles[i] = "变更制";
                    } else if (i == 4) {
                        titles[i] = "最高制";
                    } else if (i == 5) {
                        titles[i] = "退出制";
                    }
                }

                // The adapter pairs titles and fragments by index; the loop fills both in the same
                // order and at the same length.
                adapter = new MyPartnerCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // Setting the offscreen limit to the page count keeps every page alive while
                // swiping. ViewPager raises any value below 1 to its default of 1, so an empty
                // response still gets a valid limit.
                viewPager.setOffscreenPageLimit(result.getData().size());
                // The strip is bound after setAdapter so it picks up the new pages and titles.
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

    @Override
    protected void initData() {
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("代理商中心");

        // Both requests start here without waiting for each other.
        textConfig();
        getMyInfo();


    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        photo = findViewById(R.id.photo);

        nick = findViewById(R.id.nick);
        recommend = findViewById(R.id.recommend);

        sqr = findViewById(R.id.sqr);
        sqrTv = findViewById(R.id.sqr_tv);

        jjr = findViewById(R.id.jjr);
        jjrTv = findViewById(R.id.jjr_tv);

        dls = findViewById(R.id.dls);
        dlsTv = findViewById(R.id.dls_tv);

        hhr = findViewById(R.id.hhr);
        hhrTv = findViewById(R.id.hhr_tv);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_agent;
    }

}
