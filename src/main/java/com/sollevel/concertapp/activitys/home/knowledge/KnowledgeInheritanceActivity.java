/*
 * Builds a screen from two server requests: a tabbed pager of text pages, and a row of category
 * tiles whose taps open detail screens. The text request's response creates one fragment and one
 * tab per entry. The type request's response fills zcList and the matching image and label slots
 * in the layout. The tile click handlers read zcList by fixed position, so a tile does nothing
 * until the type response has added enough entries. Each response dismisses the progress dialog,
 * whether it succeeds or fails.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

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
import com.sollevel.concertapp.adapter.MyRedBlackCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeData;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.MobileException;
import com.sollevel.concertapp.util.SystemUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：非遗知识
 */
public class KnowledgeInheritanceActivity extends BaseActivity {

    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;

    private MyRedBlackCustomFragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Category entries kept in server order; positions 0, 1 and 2 feed the three tile handlers
     * below, so the response order decides which entry each tile opens.
     */
    private List<CopyrightSoftwareTypeData> zcList = new ArrayList<>();
    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.wxjscc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap that comes before the type response arrives, or after it
                // returned no entries; such a tap does nothing.
                if(zcList.size()!=0){
                    Intent intent = new Intent(context, KnowledgeWxjsccActivity.class);
                    intent.putExtra("id", zcList.get(0).getId());
                    intent.putExtra("first_title", zcList.get(0).getName());
                    intent.putExtra("pic", zcList.get(0).getImage());
                    startActivity(intent);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame with the index of the page at the left edge, so the
                // pager height is recomputed during a swipe and not only after it settles.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        findViewById(R.id.spjscc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least two entries; for example, with a two-entry response this tile
                // opens entry 1 while the tile guarded by size>2 stays inert.
                if(zcList.size()>1){
                    Intent intent = new Intent(context, KnowledgeSpjsccActivity.class);
                    intent.putExtra("id", zcList.get(1).getId());
                    intent.putExtra("first_title", zcList.get(1).getName());
                    intent.putExtra("pic", zcList.get(1).getImage());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.gjjscc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(zcList.size()>2){
                    Intent intent = new Intent(context, KnowledgeToolActivity.class);
                    intent.putExtra("id", zcList.get(2).getId());
                    intent.putExtra("first_title", zcList.get(2).getName());
                    intent.putExtra("pic", zcList.get(2).getImage());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.zcsb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tiles, this one needs no server data and opens its screen on
                // every tap.
                Intent intent = new Intent(context, KnowledgeZcsbActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        // Neither request uses the other's result, and each callback dismisses the shared progress
        // dialog.
        textConfig();
        studyType();
    }

    //非遗类型
    public void studyType() {

        HttpParams params = new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_studyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                CopyrightSoftwareTypeResult result = new Gson().fromJson(response, CopyrightSoftwareTypeResult.class);

                // Entries are appended, and the tile handlers index this list from position 0.
                zcList.addAll(result.getData());
                for(int i=0;i<result.getData().size();i++){
                    try {
                        // Slot views are looked up by id name, so entry i fills the views named
                        // zcimg<i> and zctv<i>; for example, the third entry targets zcimg2 and
                        // zctv2.
                        final int img = SystemUtil.getStringUnid(R.id.class, "zcimg"+ i);
                        final int tv = SystemUtil.getStringUnid(R.id.class, "zctv"+ i);
                        // The logo mipmap shows while the image loads and also when loading fails.
                        Glide.with(((Activity) context))
                                .load(result.getData().get(i).getImage())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into((ImageView)findViewById(img));



                        ((TextView)findViewById(tv)).setText(result.getData().get(i).getName());
                    } catch (MobileException e) {
                        // no slot in the layout for this index, skip it
                    }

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


    //详情文字
    public void textConfig() {

        HttpParams params = new HttpParams();
        params.put("textType", "STUDY_INTRO");

        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult result = new Gson().fromJson(response, WebTextResult.class);

                ArrayList<Fragment> myFragments = new ArrayList<>();
                // One title slot per server entry, so the titles array has the same length as the
                // fragment list handed to the adapter.
                titles = new String[result.getData().size()];
                for (int i=0;i<result.getData().size();i++){
                    // Each fragment receives the pager and its own index, and gets its text
                    // through the "data" argument.
                    CommonFragment comPartnerFragment = new CommonFragment(viewPager,i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", result.getData().get(i).getContent());
                    comPartnerFragment.setArguments(bundle);
                    myFragments.add(comPartnerFragment);
                    // Indices 0 to 6 get fixed labels; an eighth or later entry keeps a null
                    // title.
                    if(i==0){
                        titles[i] = "知传";
                    }else if(i==1){
                        titles[i] = "概述";
                    }else if(i==2){
                        titles[i] ="特点";
                    }else if(i==3){
                        titles[i] ="发展";
                    }else if(i==4){
                        titles[i] ="申报";
                    }else if(i==5){
                        titles[i] ="保护";
                    }else if(i==6){
                        titles[i] ="意义";
                    }
                }
                adapter = new MyRedBlackCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), myFragments);
                viewPager.setAdapter(adapter);
                // The offscreen limit equals the page count, so every page stays created on both
                // sides of the current one; with 5 entries, all 5 fragments are retained.
                viewPager.setOffscreenPageLimit(result.getData().size());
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
    protected void initView() {
        // The pager is also used by the scroll listener and passed to each fragment, so this
        // lookup must run before those use it.
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge;
    }

}
