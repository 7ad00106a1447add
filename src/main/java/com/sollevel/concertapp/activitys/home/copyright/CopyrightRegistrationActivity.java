package com.sollevel.concertapp.activitys.home.copyright;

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
import com.sollevel.concertapp.adapter.MyCopyrightCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeData;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeResult;
import com.sollevel.concertapp.info.WebTextData;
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

public class CopyrightRegistrationActivity extends BaseActivity {
    private ContentViewPager viewPager;
    public CustomPagerSlidingTabStrip tabs;
    private MyCopyrightCustomFragmentPagerAdapter adapter;
    /**
     * Rebuilt in each textConfig response with one label per page, then handed to the pager
     * adapter as tab titles.
     */
    private String[] titles;
    /**
     * Sent as textType to the text-config endpoint, where it selects which set of intro texts
     * becomes the tab pages.
     */
    private String textType = "CR_INTRO";
    /**
     * Filled by softwareType. Position 0 opens software registration, 1 opens works registration
     * and 2 opens DCI registration.
     */
    private List<CopyrightSoftwareTypeData> djList = new ArrayList<>();
    /**
     * Filled by softguide. Position i opens guide i, with a fixed title when the server's name is
     * null.
     */
    private List<CopyrightSoftwareTypeData> znList = new ArrayList<>();

    @Override
    protected void initView() {
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rjdj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check makes a tap before softwareType's response, while the list is
                // still empty, do nothing instead of throwing IndexOutOfBoundsException.
                if (djList.size() != 0) {
                    Intent intent = new Intent(context, SoftWareRegistrationActivity.class);
                    intent.putExtra("id", djList.get(0).getId());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.rjzn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (znList.size() != 0) {
                    Intent intent = new Intent(context, CopyrightGuideDetailActivity.class);
                    intent.putExtra("id", znList.get(0).getId());
                    intent.putExtra("img", znList.get(0).getImage());
                    // The detail screen shows this extra as its title, so a null server name is
                    // replaced with a fixed label.
                    if (znList.get(0).getName() != null)
                        intent.putExtra("title", znList.get(0).getName());
                    else intent.putExtra("title", "软件著作权登记指南");
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.zpzn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is read, so at least two guides must have loaded; with only one, this
                // tile ignores taps.
                if (znList.size() > 1) {
                    Intent intent = new Intent(context, CopyrightGuideDetailActivity.class);
                    intent.putExtra("id", znList.get(1).getId());
                    intent.putExtra("img", znList.get(1).getImage());
                    if (znList.get(1).getName() != null)
                        intent.putExtra("title", znList.get(1).getName());
                    else intent.putExtra("title", "作品著作权登记指南");
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.dcizn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads index 2, so three guides are required.
                if (znList.size() > 2) {
                    Intent intent = new Intent(context, CopyrightGuideDetailActivity.class);
                    intent.putExtra("id", znList.get(2).getId());
                    intent.putExtra("img", znList.get(2).getImage());
                    if (znList.get(2).getName() != null)
                        intent.putExtra("title", znList.get(2).getName());
                    else intent.putExtra("title", "DCI著作权登记指南");
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.zpdj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works registration is the second type in the server list, so at least two types
                // must have loaded.
                if (djList.size() > 1) {
                    Intent intent = new Intent(context, WorksRegistrationActivity.class);
                    intent.putExtra("id", djList.get(1).getId());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.dcidj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DCI is the third type, so three must have loaded.
                if (djList.size() > 2) {
                    Intent intent = new Intent(context, DciRegistrationActivity.class);
                    intent.putExtra("id", djList.get(2).getId());
                    startActivity(intent);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //重置ViewPager高度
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
    protected int getLayoutId() {
        return R.layout.activity_home_copyright;
    }


    @Override
    protected void initData() {
        // The three requests do not depend on one another, and their responses may arrive in any
        // order. Each outcome, success or failure, closes the progress dialog.
        textConfig();
        softwareType();//软件登记
        softguide();//软件指南
    }

    //登记指南（软件 / 作品 / DCI）
    public void softguide() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_softguide, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String responseInfo) {
                CopyrightSoftwareTypeResult result = new Gson().fromJson(responseInfo, CopyrightSoftwareTypeResult.class);
                // Items are appended before any widget binding, so the click handlers can reach
                // items that have no matching slot in the layout.
                znList.addAll(result.getData());
                // The loop runs over this response and not over znList. Index i is both the list
                // position the click handlers use and the widget suffix: item 1 fills znimg1 and
                // zntv1.
                for (int i = 0; i < result.getData().size(); i++) {
                    int imgId;
                    int titleId;
                    try {
                        // The catch shows that a MobileException means no id of that name exists,
                        // so items beyond the layout's slots are skipped here but still stay in
                        // znList.
                        imgId = SystemUtil.getStringUnid(R.id.class, "znimg" + i);
                        titleId = SystemUtil.getStringUnid(R.id.class, "zntv" + i);
                    } catch (MobileException e) {
                        //布局中没有对应控件时跳过
                        continue;
                    }
                    //加载图片
                    Glide.with((Activity) context)
                            .load(result.getData().get(i).getImage())
                            .placeholder(R.mipmap.logo)//占位图
                            .error(R.mipmap.logo)//错误时显示的图片
                            .dontAnimate()
                            .into((ImageView) findViewById(imgId));
                    //设置标题
                    ((TextView) findViewById(titleId))
                            .setText(result.getData().get(i).getName());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    //软件，作品，dci
    public void softwareType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_softwareType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String responseInfo) {
                CopyrightSoftwareTypeResult result = new Gson().fromJson(responseInfo, CopyrightSoftwareTypeResult.class);
                djList.addAll(result.getData());
                // Same scheme as softguide: item i fills djimg i and djtv i, so the server's order
                // decides which tile shows software, works or DCI.
                for (int i = 0; i < result.getData().size(); i++) {
                    int imgId;
                    int titleId;
                    try {
                        imgId = SystemUtil.getStringUnid(R.id.class, "djimg" + i);
                        titleId = SystemUtil.getStringUnid(R.id.class, "djtv" + i);
                    } catch (MobileException e) {
                        //布局中没有对应控件时跳过
                        continue;
                    }
                    //加载图片
                    Glide.with((Activity) context)
                            .load(result.getData().get(i).getImage())
                            .placeholder(R.mipmap.logo)//占位图
                            .error(R.mipmap.logo)//错误时显示的图片
                            .dontAnimate()
                            .into((ImageView) findViewById(imgId));
                    //设置标题
                    ((TextView) findViewById(titleId))
                            .setText(result.getData().get(i).getName());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String responseInfo) {
                WebTextResult result = new Gson().fromJson(responseInfo, WebTextResult.class);
                ArrayList<Fragment> fragmentList = new ArrayList<>();
                // Tab labels are fixed by position and not taken from the server, so the pages
                // must come back in this order. Only indices 0 to 5 have a label.
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    // Each page gets the pager and its own index, the same index that resetHeight
                    // later receives.
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    // The page body goes into the fragment arguments under the key "data".
                    bundle.putString("data", result.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                    //设置标题
                    if (i == 0)
                        titles[i] = "著作权";
                    else if (i == 1)
                        titles[i] = "好处";
                    else if (i == 2)
                        titles[i] = "双软区别";
                    else if (i == 3)
                        titles[i] = "作用";
                    else if (i == 4)
                        titles[i] = "权利";
                    else if (i == 5)
                        titles[i] = "侵权";
                }
                adapter = new MyCopyrightCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);
                //保留全部页面，不随滑动销毁
                viewPager.setOffscreenPageLimit(result.getData().size());
                //给标签栏绑定ViewPager
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                // On failure no adapter is set, so the pager stays empty and the tab strip stays
                // unbound.
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

}
