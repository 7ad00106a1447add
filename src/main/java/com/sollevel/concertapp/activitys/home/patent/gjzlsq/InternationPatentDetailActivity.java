/*
 * Shows one international patent service's detail screen: the id, title and text-config key arrive
 * as Intent extras, and two independent POST requests fill the screen. One request fills the
 * picture, name and sold count; the other builds one tabbed page per returned text block. initView
 * must have bound the views before initListener or either response touches them, since both use
 * the pager and header fields. Each response, success or failure, dismisses the progress dialog on
 * its own, and the apply button passes the same id and title on to PctPatentApplyActivity.
 */
package com.sollevel.concertapp.activitys.home.patent.gjzlsq;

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
import com.sollevel.concertapp.adapter.MyKnowledgeCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.InternationPatentResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/*
      国际专利申请详情页
 */
public class InternationPatentDetailActivity extends BaseActivity {
    /**
     * Header views filled by the detail response; sail shows the sold count.
     */
    private ImageView pic;
    private TextView name, sail;
    private ContentViewPager viewPager;
    /**
     * Tab strip that is bound to the pager only once the text-config response has built the
     * adapter.
     */
    public CustomPagerSlidingTabStrip tabs;
    private MyKnowledgeCustomFragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Copied from the Intent in initData; textconfig is sent as the textType of the text-config
     * request.
     */
    private String id, title, textconfig;

    @Override
    protected void initListener() {
        //返回
        findViewById(R.id.topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //申请
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same id and title this screen received, so the apply screen targets
                // the same service.
                Intent intent = new Intent(context, PctPatentApplyActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        //切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll callback with the index of the leftmost visible page, not
                // only once a page is selected.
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

    @Override
    protected void initData() {
        // Read before the two requests below, which send these values.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        textconfig = getIntent().getStringExtra("textconfig");
        //详情
        nationPatentDetail();
        //图文配置
        textConfig();
    }

    /*
    详情
    */
    public void nationPatentDetail() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // Posts only the id; the reply's data object supplies the picture URL, name and sale
        // count.
        Connect.getInstance().httpPost(context, WebSite.Url_nationPatentDetail, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                InternationPatentResult result = new Gson().fromJson(data, InternationPatentResult.class);
                // While the image loads, and if it fails, the logo is shown instead.
                Glide.with((Activity) context)
                        .load(result.getData().getDetail_pic())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);
                name.setText(result.getData().getName());
                // Renders as "已售" + count + "件", e.g. a sale of 12 gives "已售12件".
                sail.setText("已售" + result.getData().getSale() + "件");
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
     * 图文配置
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textconfig);
        // Posts textconfig as textType; each element of the reply's data list becomes one tab
        // whose content string is handed to its fragment.
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                WebTextResult result = new Gson().fromJson(data, WebTextResult.class);
                ArrayList<Fragment> fragments = new ArrayList<>();
                // Sized to the number of returned blocks so the titles line up with the fragments
                // by index.
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    // Each fragment gets the pager and its own index, and reads its content from
                    // the "data" argument.
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", result.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    // Tab titles are fixed by position, not taken from the response: index 0
                    // product description, 1 service process, 2 required materials, 3 common
                    // questions.
                    if (i == 0) {
                        titles[i] = "产品描述";
                    } else if (i == 1) {
                        titles[i] = "服务流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "常见问题";
                    }
                }
                adapter = new MyKnowledgeCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // The limit equals the page count, e.g. 4 blocks gives 4, so every page stays
                // created while the user switches tabs.
                viewPager.setOffscreenPageLimit(result.getData().size());
                // Done after setAdapter so the strip builds its tabs from the adapter's titles.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.showShortToast(context, s);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        pic = (ImageView) findViewById(R.id.pic);
        name = (TextView) findViewById(R.id.name);
        sail = (TextView) findViewById(R.id.sail);
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_internation_detail;
    }
}
