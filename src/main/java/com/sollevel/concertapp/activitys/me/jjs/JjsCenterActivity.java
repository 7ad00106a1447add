/*
 * Shows the broker centre screen: a back button, an exam button, and a tab strip over a pager of
 * text pages. initData sets the title and calls textConfig. textConfig fetches the BROKER_TEXT
 * entries, builds one CommonFragment per entry, and then binds the adapter and the tabs. The exam
 * button shows a progress dialog and calls canExam, whose server answer picks which exam screen
 * opens next. Both requests dismiss the dialog on success and on failure, and both use views that
 * initView must already have found.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.MyPartnerCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CanExamResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/**
 * 经纪师中心
 *
 */
public class JjsCenterActivity extends BaseActivity {

    /**
     * Assigned in initView and then used by the scroll listener and by textConfig, so both depend
     * on initView having run first.
     */
    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;
    private MyPartnerCustomFragmentPagerAdapter adapter;
    /**
     * Tab labels, rebuilt on each textConfig success with one slot per returned entry.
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
        findViewById(R.id.exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("请求中...");
                canExam();
            }
        });

        // viewPager must already be set by initView when this runs; otherwise
        // addOnPageChangeListener is called on null.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Runs on every scroll frame and passes resetHeight the position of the leftmost
                // visible page while a swipe is in progress.
                viewPager.resetHeight(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
    }

    public void canExam() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_canExam, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String str) {
                CanExamResult data = new Gson().fromJson(str, CanExamResult.class);
                // The type code decides the route: "1" and "2" both open JjsNeedKnowActivity,
                // while "3" checks is_send, opening ExamInfoSendActivity for "0" and
                // ExamInfoActivity for "1". Any other type or is_send value opens nothing, and the
                // dialog is still dismissed below.
                String type = data.getData().getType();
                if (type.equals("1")) {
                    startActivity(new Intent(context, JjsNeedKnowActivity.class));
                } else if (type.equals("2")) {
                    startActivity(new Intent(context, JjsNeedKnowActivity.class));
                } else if (type.equals("3")) {
                    if (data.getData().getIs_send().equals("0")) {
                        startActivity(new Intent(context, ExamInfoSendActivity.class));
                    } else if (data.getData().getIs_send().equals("1")) {
                        startActivity(new Intent(context, ExamInfoActivity.class));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                // The failure message is shown as a toast, and no screen is opened.
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        // Selects which configured text set the server returns; JjsNeedKnowActivity calls the same
        // endpoint with BROKER_KNOW.
        params.put("textType", "BROKER_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String str) {
                WebTextResult data = new Gson().fromJson(str, WebTextResult.class);
                ArrayList<Fragment> views = new ArrayList<Fragment>();
                // Sized to the entry count, so three entries give three tabs; zero entries give an
                // empty adapter and no tabs.
                titles = new String[data.getData().size()];
                for (int i = 0; i < data.getData().size(); i++) {
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", data.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    views.add(fragment);
                    // Labels are fixed by position, so the server's order decides which content
                    // sits under which tab; with more than five entries, the slots from index 5
                    // onward stay null.
                    if (i == 0) {
                        titles[i] = "经纪制";
                    } else if (i == 1) {
                        titles[i] = "福到家";
                    } else if (i == 2) {
                        titles[i] = "激励制";
                    } else if (i == 3) {
                        titles[i] = "持续制";
                    } else if (i == 4) {
                        titles[i] = "最高制";
                    }
                }
                adapter = new MyPartnerCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), views);
                viewPager.setAdapter(adapter);
                // Setting the limit to the page count keeps every page retained on both sides of
                // the current one, so swiping never destroys and recreates a fragment.
                viewPager.setOffscreenPageLimit(data.getData().size());
                // The strip is attached only after setAdapter, so it is given a pager that already
                // has its final adapter and titles.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("经纪师中心");
        textConfig();
    }

    @Override
    protected void initView() {
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_jjs_center;
    }
}
