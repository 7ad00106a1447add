/*
 * Shows one tab per patent type that the server returns for the category id in the launching
 * intent. initData reads that id and the title, then calls getPatentType. Its success callback
 * builds a PctInventionPatentApplyFragment for each type with that type's id and national-stage
 * price, then attaches the adapter and tab strip. Titles and fragments are filled in the same
 * loop, so tab i always shows fragment i.
 */
package com.sollevel.concertapp.activitys.home.patent.gjzlsq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CustomFragmentPagerItemAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PatentTypeData;
import com.sollevel.concertapp.info.PatentTypeResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.mytab.AdvancedPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class PctPatentApplyActivity extends BaseActivity {

    /**
     * Appended to on each successful getPatentType response and handed to the adapter.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private CustomFragmentPagerItemAdapter adapter;
    private ViewPager viewPager;
    private AdvancedPagerSlidingTabStrip tabs;
    private String[] titles;
    private String id;
    private String title;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //国际专利申请获取专利类型
    public void getPatentType() {
        // The intent's id is posted as "id"; the response lists the patent types shown as tabs.
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getPatentType, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PatentTypeResult patentTypeResult = new Gson().fromJson(result, PatentTypeResult.class);
                // Sized to the response so titles and fragments stay index-aligned.
                titles = new String[patentTypeResult.getData().size()];
                for (int i = 0; i < patentTypeResult.getData().size(); i++) {
                    titles[i] = patentTypeResult.getData().get(i).getName();
                    PctInventionPatentApplyFragment fragment = new PctInventionPatentApplyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", patentTypeResult.getData().get(i).getId());
                    bundle.putString("price", patentTypeResult.getData().get(i).getPrice());
                    // Carries the same type id as "id"; the fragment sends this key only in its
                    // apply request.
                    bundle.putString("patent_type_id", patentTypeResult.getData().get(i).getId());
                    fragment.setArguments(bundle);
                    list.add(fragment);
                }
                // The adapter is set only after every fragment exists; on failure the pager gets
                // no adapter and stays empty.
                adapter = new CustomFragmentPagerItemAdapter(getSupportFragmentManager(), list, titles);
                viewPager.setAdapter(adapter);
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.top_title)).setText(title);
        // The callback uses viewPager and tabs, so initView must have bound them by the time the
        // response arrives.
        getPatentType();
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_gjzlsq_pctapply;
    }
}
