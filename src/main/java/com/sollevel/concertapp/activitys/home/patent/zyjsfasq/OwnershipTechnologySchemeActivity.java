/*
 * Shows the own technology scheme application page: a server-fed image carousel, a block of
 * server-supplied HTML text, three buttons that open patent application activities, and a back
 * button. initView builds the ConvenientBanner over the still empty localImages list and starts
 * auto-turning. initData then sets the title and fires two independent POST requests. The text
 * response becomes an AgentWeb view inside lin, and the banner response refills localImages in
 * place before notifying the banner. The lifecycle overrides forward to AgentWeb only after it has
 * been created.
 */
package com.sollevel.concertapp.activitys.home.patent.zyjsfasq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.patent.gjzlsq.InternationalMonopolyPatentActivity;
import com.sollevel.concertapp.activitys.home.patent.wgsjzlsq.AppearanceDesignPatentActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.BannerData;
import com.sollevel.concertapp.info.BannerResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自有技术方案申请
 */

public class OwnershipTechnologySchemeActivity extends BaseActivity {

    private LinearLayout lin;
    /**
     * Holds the HTML body from the first text entry, which is passed to loadDataWithBaseURL as
     * data rather than loaded as an address.
     */
    private String url;
    private AgentWeb mAgentWeb;

    private ConvenientBanner convenientBanner;
    /**
     * The banner has held this list since setPages in initView, so it must be changed in place;
     * assigning a new list to the field would not reach the banner.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    /**
     * Receives the full BannerData entries from each banner response, in the same order as the
     * URLs in localImages.
     */
    private List<BannerData> bannerData = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.fmsyzlsq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, InventionUtilityPatentActivity.class));
            }
        });

        findViewById(R.id.wgsjzlsq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AppearanceDesignPatentActivity.class));
            }
        });

        findViewById(R.id.gjzlsq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, InternationalMonopolyPatentActivity.class));
            }
        });

        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves as the system back key would, by calling onBackPressed.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("自有技术方案申请");

        // The two requests are started one after the other without waiting. Their callbacks may
        // arrive in either order, and they write to separate fields.
        textConfig();

        selfSwiperImage();
    }

    /**
     * 自有技术方案申请
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        // SELF_TECHNOLOGY selects this screen's text from the same textConfig endpoint that
        // WtjskfPatentActivity calls with ENTRUST_TEXT.
        params.put("textType", "SELF_TECHNOLOGY");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult result = new Gson().fromJson(response, WebTextResult.class);
                // Only the first data entry is shown; any further entries are ignored.
                url = result.getData().get(0).getContent();
                // lin is set in initView. The view opens on an empty page that
                // loadDataWithBaseURL below replaces.
                mAgentWeb = AgentWeb.with(context)//传入Activity or Fragment
                        .setAgentWebParent(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                        .useDefaultIndicator()// 使用默认进度条
                        .createAgentWeb()
                        .ready()
                        .go("");
                mAgentWeb.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
                mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);//这种写法可以防止中文乱码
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
    public void onResume() {
        super.onResume();
        // mAgentWeb is null until textConfig succeeds, so after a failed or still pending request
        // the forwarding is skipped.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    protected void initView() {
        lin = findViewById(R.id.lin);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Each page is built by NetWorkImageHolderView from the view_home_banner_image layout, and
        // the pages follow localImages, which stays empty until the banner request returns.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetWorkImageHolderView createHolder(View itemView) {
                return new NetWorkImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_home_banner_image;
            }
        }, localImages)
                //设置两个点图片作为翻页指示器，不设置则没有指示器
                .setPageIndicator(new int[]{R.mipmap.icon_home_nochecked, R.mipmap.icon_home_checked})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //自动翻页，间隔5秒
        convenientBanner.startTurning(5000);
        //点击轮播图暂不做处理
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * 自有技术方案申请轮播图
     */
    public void selfSwiperImage() {
        HttpParams params = new HttpParams();
        // Sends no parameters, so the endpoint alone determines which banner images come back.
        Connect.getInstance().httpPost(context, WebSite.Url_selfSwiperImage, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                BannerResult result = new Gson().fromJson(response, BannerResult.class);
                // Clearing first keeps a repeated response from appending duplicates; for example,
                // two items received twice give two pages, not four.
                localImages.clear();
                bannerData.clear();

                bannerData.addAll(result.getData());

                // Copies each item's URL in response order, so three items yield three URLs and
                // three banner pages.
                for (int i = 0; i < result.getData().size(); i++) {
                    localImages.add(result.getData().get(i).getUrl());
                }
                // Without this call, the banner keeps showing the page count it had before the
                // list changed.
                convenientBanner.notifyDataSetChanged();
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
     * A non-static inner class, so it can use the activity's context field for Glide; one instance
     * binds each banner page.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView ivPost;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ivPost = (ImageView) itemView.findViewById(R.id.banner);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            ivPost.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(String data) {
            // data is one entry of localImages, an image URL that Glide loads asynchronously into
            // ivPost, with context cast to the activity.
            Glide.with((Activity) context)
                    .load(data)
                    .placeholder(R.mipmap.logo) //加载时显示
                    .error(R.mipmap.logo) //失败时显示
                    .dontAnimate() //让加载出来的图直接显示，不做动画特效
                    .into(ivPost);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide lin, convenientBanner, top_title and the button ids looked up
        // above.
        return R.layout.activity_home_patent_zyjsfasq;
    }

}
