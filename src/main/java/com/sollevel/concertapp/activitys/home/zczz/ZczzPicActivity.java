/*
 * Shows an auto-turning full-screen carousel of pictures whose URLs are fetched from the server.
 * initView gives the banner the localImages list, and knowupSwiper later clears and refills that
 * same list before notifying the banner, so new pages show without setting pages again.
 * NetWorkImageHolderView renders each page by loading the URL with Glide into a PhotoView.
 */
package com.sollevel.concertapp.activitys.home.zczz;

import android.app.Activity;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.BannerData;
import com.sollevel.concertapp.info.BannerResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.photoview.PhotoView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ZczzPicActivity extends BaseActivity {
    private ConvenientBanner convenientBanner;
    /**
     * The banner pages read from this list object, so it is refilled in place rather than
     * replaced.
     */
    private ArrayList<String> localImages=new ArrayList<>();
    private List<BannerData> bannerData=new ArrayList<>();

    @Override
    protected void initData() {
       knowupSwiper();
    }
    
    /**
     * Replaces both lists from the response, copying each item's picture URL in order, then tells
     * the banner its data changed.
     */
    public void knowupSwiper() {
        HttpParams params = new HttpParams();


        Connect.getInstance().httpPost(context, WebSite.Url_knowupSwiper, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                BannerResult result=new Gson().fromJson(json,BannerResult.class);
                localImages.clear();
                bannerData.clear();
                bannerData.addAll(result.getData());
                for (int i=0;i<result.getData().size();i++){
                    localImages.add(result.getData().get(i).getPic());
                }
                convenientBanner.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.topView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        convenientBanner = findViewById(R.id.convenientBanner);
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetWorkImageHolderView createHolder(View itemView) {
                        return new NetWorkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.view_home_zczz_image;
                    }
                }, localImages);
        // Indicator images for unselected and selected pages, centred below the pages.
        convenientBanner.setPageIndicator(new int[]{R.mipmap.icon_home_nochecked, R.mipmap.icon_home_checked});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages turn automatically every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            // Tapping a page does nothing.
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_zczz_pic;
    }

    public class NetWorkImageHolderView extends Holder<String> {
        private PhotoView ivPost;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ivPost = itemView.findViewById(R.id.photo);
        }

        @Override
        public void updateUI(String data) {
            // Shows the logo while loading and if loading fails, and skips Glide's fade so pages
            // appear at once.
            Glide.with((Activity) context).load(data).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(ivPost);
        }
    }
}
