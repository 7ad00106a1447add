/*
 * Builds the home screen: a banner carousel, category tiles split between two containers, a
 * headline marquee, a QR-scan button, a news link and a popup grid of links. initView looks up and
 * configures the views, and initListener attaches click handlers. initData sends network requests
 * whose callbacks parse JSON with Gson and fill shared lists (localImages, bannerData,
 * gridDataList, data, dataList) that views or later clicks read. The callbacks and initListener
 * use views assigned in initView, so initView must run first. onResume shows a one-time permission
 * prompt, and onActivityResult opens a scanned code as a page.
 */
package com.sollevel.concertapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.copyright.CopyrightRegistrationActivity;
import com.sollevel.concertapp.activitys.home.identify.IdentifyActivity;
import com.sollevel.concertapp.activitys.home.knowledge.KnowledgeInheritanceActivity;
import com.sollevel.concertapp.activitys.home.logobh.LogoProtectApplyActivity;
import com.sollevel.concertapp.activitys.home.news.NewsActivity;
import com.sollevel.concertapp.activitys.home.papers.PublishPapersActivity;
import com.sollevel.concertapp.activitys.home.patent.PatentApplyActivity;
import com.sollevel.concertapp.activitys.home.trademark.TradeMarkActivity;
import com.sollevel.concertapp.activitys.home.wgsjbh.WgsjbhApplyActivity;
import com.sollevel.concertapp.activitys.home.xiehui.ZhuanLiFaActivity;
import com.sollevel.concertapp.activitys.home.zczz.ZczzApplyActivity;
import com.sollevel.concertapp.activitys.home.zyjsbh.ZyjsbhActivity;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.MarqueeViewAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.BannerData;
import com.sollevel.concertapp.info.BannerResult;
import com.sollevel.concertapp.info.CategoryData;
import com.sollevel.concertapp.info.CategoryResult;
import com.sollevel.concertapp.info.ContactData;
import com.sollevel.concertapp.info.HomeLinkData;
import com.sollevel.concertapp.info.HomeLinkResult;
import com.sollevel.concertapp.info.LateHeadLineResult;
import com.sollevel.concertapp.info.ShowRecommendResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.web.CommonActivity;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.nanchen.compresshelper.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends BaseFragment {

    // Entries indexed "#" sort last; equal indexes fall back to the name, null names first
    public static Comparator<ContactData> COMPARE_LIKE_PHONE_CONTACTS = new Comparator<ContactData>() {
        // Two null names tie. Non-null names use String.compareTo, which compares UTF-16 code
        // units, so "B" sorts before "a".
        private int compareUserName(ContactData data, ContactData data1) {
            if (data.getName() == null && data1.getName() == null) {
                return 0;
            }
            if (data.getName() == null) {
                return -1;
            }
            if (data1.getName() == null) {
                return 1;
            }
            return data.getName().compareTo(data1.getName());
        }

        @Override
        public int compare(ContactData data, ContactData data1) {
            // Both entries must have a non-null index, because equals is called on it directly.
            // Example: "#" against "K" returns 1, so the "#" entry goes after "K". "#" against "#"
            // falls through to the names.
            if (data.getIndex().equals("#")) {
                if (!data1.getIndex().equals("#")) {
                    return 1;
                }
                return compareUserName(data, data1);
            }
            if (data1.getIndex().equals("#")) {
                return -1;
            }
            // Other indexes compare as plain strings. "A" against "C" is negative, so "A" comes
            // first. Two "M" indexes go on to the name comparison.
            int compareTo = data.getIndex().compareTo(data1.getIndex());
            if (compareTo == 0) {
                return compareUserName(data, data1);
            }
            return compareTo;
        }
    };

    private ConvenientBanner convenientBanner;
    /**
     * The same list instance is handed to convenientBanner.setPages in initView, and getSwiperList
     * refills it in place before notifying the banner. It must be mutated, not reassigned, or the
     * banner keeps showing the old list.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    private XMarqueeView xMarqueeView, xmarqueeview1;
    /**
     * Holds the headline texts for xMarqueeView; latestHeadline adds to it and builds a new
     * adapter over it.
     */
    private List<String> data = new ArrayList<String>();
    private MarqueeViewAdapter marqueeViewAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Containers that getCategoryList splits the category tiles between.
     */
    private LinearLayout gridLin1, gridLin2;

    /**
     * Sets a listener on xMarqueeView, which only initView assigns, so calling this before
     * initView throws a NullPointerException.
     */
    @Override
    protected void initListener() {
        view.findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later, each listed runtime permission is checked and all missing
                // ones are requested together with request code 1. The scanner opens only when
                // none is missing, so after granting, the user has to tap again. Below API 23 the
                // scanner opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> permissionList = new ArrayList<>();
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    //摄像头权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.CAMERA);
                    }
                    //存储权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                    //电话权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    //定位权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                    //录音权限
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (!permissionList.isEmpty()) {
                        String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    } else {
                        Intent openCameraIntent = new Intent(getActivity(),
                                CaptureActivity.class);
                        // Request code 1000 is the code onActivityResult checks for the scan
                        // result.
                        startActivityForResult(openCameraIntent, 1000);
                    }

                } else {
                    Intent openCameraIntent = new Intent(getActivity(),
                            CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 1000);
                }
            }
        });
        view.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new popup and builds a new gridAdapter over dataList, which
                // linkList fills. If that request has not succeeded yet, the grid is empty.
                View popview = null;
                popview = LayoutInflater.from(context)
                        .inflate(R.layout.view_home_trademark_server, null);

                ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, popview);
                shareBottomPopupDialog.showPopup(view.findViewById(R.id.rootview));
                popview.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareBottomPopupDialog.dismiss();
                    }
                });
                TextView title = (TextView) popview.findViewById(R.id.title);
                title.setText("IPR");
                GridView gridView = (GridView) popview.findViewById(R.id.gridview);
                gridAdapter = new CommonAdapter<HomeLinkData>(context, dataList, R.layout.gridview_item_trademark_server) {

                    @Override
                    public void convert(ViewHolder holder, final HomeLinkData homeGirdData) {
                        Glide.with((Activity) context).load(homeGirdData.getPic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(holder.getImageView(R.id.icon));
                        holder.setText(R.id.name, homeGirdData.getName());
                    }
                };
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                        // The position indexes dataList directly, which lines up with the grid
                        // because the adapter is backed by that same list.
                        startActivity(new Intent(context, CommonActivity.class).putExtra("url_key", dataList.get(position).getLink()).putExtra("title", dataList.get(position).getName()).putExtra("type_key", 2));
                    }
                });

            }
        });
        view.findViewById(R.id.news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewsActivity.class));
            }
        });
        // Tapping the headline marquee opens the same news screen as the news button.
        xMarqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewsActivity.class));
            }
        });
        view.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ZhuanLiFaActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //处理扫描结果（在界面上显示）
                    String code = data.getStringExtra("codedContent");
                    // The "codedContent" text is toasted, then opened as the page URL in
                    // CommonActivity with type_key 2, as the link grid and banner do.
                    ToastUtil.showShortToast(context, code);
                    startActivity(new Intent(context, CommonActivity.class).putExtra("url_key", code).putExtra("title", "扫一扫").putExtra("type_key", 2));
                }
            }
        }
    }

    ShowRecommendResult showRecommendResult;

    /**
     * Parses the recommendation response into showRecommendResult and updates no view.
     */
    public void showRecommend() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_showRecommend, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String information) {
                showRecommendResult = new Gson().fromJson(information, ShowRecommendResult.class);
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
     * Rebuilt on every tap of btn_return and always backed by dataList.
     */
    private CommonAdapter<HomeLinkData> gridAdapter;
    /**
     * Filled by linkList and read by the popup grid and its item click handler.
     */
    private List<HomeLinkData> dataList = new ArrayList<>();

    /**
     * Replaces dataList's contents in place with clear and addAll, so an adapter already built
     * over that list sees the new entries. getData must return a non-null list, or addAll throws.
     */
    public void linkList() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_linkList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String information) {
                HomeLinkResult homeLinkResult = new Gson().fromJson(information, HomeLinkResult.class);
                dataList.clear();
                dataList.addAll(homeLinkResult.getData());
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
     * Kept index-aligned with localImages by getSwiperList, so a banner position selects the
     * matching entry.
     */
    private List<BannerData> bannerData = new ArrayList<>();

    /**
     * RecyclerView holder that finds R.id.name and R.id.pic once per item view, so binding does
     * not call findViewById again.
     */
    public static class MyVH extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView pic;


        public MyVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            pic = itemView.findViewById(R.id.pic);

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The "first_show" preference defaults to "1", so the prompt appears on the first resume
        // only. It is saved as "0" right after the dialog is built, before and regardless of the
        // user's answer.
        if (SharedPreferencesUtils.get(context, "first_show", "1").toString().equals("1")) {
            DialogUtil d = new DialogUtil(context, "1", "授权提示", "为了您的正常使用，需要您允许存储、相机、通讯录等权限", new DialogUtil.OnCancleAndConfirmListener() {
                @Override
                public void confirm() {
                    // Confirm opens the permission settings page through PermissionPageUtils;
                    // cancel does nothing.
                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                    permissionPageUtils.jumpPermissionPage();
                }

                @Override
                public void cancle() {

                }
            });
            SharedPreferencesUtils.save(context, "first_show", "0");
        }
    }


    /**
     * rxPermissions is created here. The five requests are independent and each callback fills
     * only its own list or view, so no call order among them is required.
     */
    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(getActivity());
        getCategoryList();
        getSwiperList();
        latestHeadline();
        linkList();
        showRecommend();

    }

    private List<CategoryData> gridDataList = new ArrayList<>();

    public void getCategoryList() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_categoryList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String information) {
                CategoryResult categoryResult = new Gson().fromJson(information, CategoryResult.class);
                gridDataList.clear();
                gridDataList.addAll(categoryResult.getData());

                // The first container gets the first half of the tiles, plus the middle tile when
                // the count is odd. Example: 6 categories put indexes 0 to 2 in gridLin1 and 3 to
                // 5 in gridLin2. With 5 categories, 5/2 is 2 and the test is i <= 2, so 0 to 2 go
                // to gridLin1 and 3 to 4 to gridLin2.
                for (int i = 0; i < gridDataList.size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.gridview_item_home_homegrid, null);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    ImageView pic = (ImageView) view.findViewById(R.id.pic);
                    name.setText(gridDataList.get(i).getName());
                    // Glide.with receives context cast to Activity, so the fragment's context must
                    // be an Activity. The logo shows while loading and on error.
                    Glide.with((Activity) context).load(gridDataList.get(i).getPic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(pic);
                    if (gridDataList.size() % 2 == 0) {
                        if (i < gridDataList.size() / 2) {
                            gridLin1.addView(view);
                        } else {
                            gridLin2.addView(view);
                        }
                    } else {
                        if (i <= gridDataList.size() / 2) {
                            gridLin1.addView(view);
                        } else {
                            gridLin2.addView(view);
                        }
                    }
                    // Copies the loop index into a final local so each tile's listener keeps its
                    // own position.
                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The category's module string picks the target screen. A module with
                            // no match does nothing, and a null module throws on equals. PROTECT
                            // passes the tile picture and id. PROJECT_DECLARE, NETWORK and FEI_YI
                            // pass only the picture, and the other modules pass no extras.
                            if (gridDataList.get(position).getModule().equals("PATENT_APPLY")) {
                                startActivity(new Intent(context, PatentApplyActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("BRAND_REGISTER")) {
                                startActivity(new Intent(context, TradeMarkActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("COPYRIGHT_REGISTER")) {
                                startActivity(new Intent(context, CopyrightRegistrationActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("STUDY_SPREAD")) {
                                startActivity(new Intent(context, KnowledgeInheritanceActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("PAPER_PUBLISH")) {
                                startActivity(new Intent(context, PublishPapersActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("PRODUCT_AUTH")) {
                                startActivity(new Intent(context, IdentifyActivity.class));
                            } else if (gridDataList.get(position).getModule().equals("PROTECT")) {
                                startActivity(new Intent(context, ZyjsbhActivity.class).putExtra("pic", gridDataList.get(position).getPic()).putExtra("id", gridDataList.get(position).getId()));
                            } else if (gridDataList.get(position).getModule().equals("PROJECT_DECLARE")) {
                                startActivity(new Intent(context, WgsjbhApplyActivity.class).putExtra("pic", gridDataList.get(position).getPic()));
                            } else if (gridDataList.get(position).getModule().equals("NETWORK")) {
                                startActivity(new Intent(context, LogoProtectApplyActivity.class).putExtra("pic", gridDataList.get(position).getPic()));
                            } else if (gridDataList.get(position).getModule().equals("FEI_YI")) {
                                startActivity(new Intent(context, ZczzApplyActivity.class).putExtra("pic", gridDataList.get(position).getPic()));
                            }
                        }
                    });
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

    public void latestHeadline() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_latestHeadline, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String information) {
                LateHeadLineResult lateHeadLineResult = new Gson().fromJson(information, LateHeadLineResult.class);

                // Each headline's remark becomes one marquee line, then a fresh adapter is set
                // over data and notified.
                for (int i = 0; i < lateHeadLineResult.getData().size(); i++) {
                    data.add(lateHeadLineResult.getData().get(i).getRemark());
                }
                marqueeViewAdapter = new MarqueeViewAdapter(data, context);
                xMarqueeView.setAdapter(marqueeViewAdapter);
                marqueeViewAdapter.notifyDataChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                // On failure, three copies of a fixed text are added so the marquee still has
                // lines to scroll.
                data.add("暂无数据");
                data.add("暂无数据");
                data.add("暂无数据");
                marqueeViewAdapter = new MarqueeViewAdapter(data, context);
                xMarqueeView.setAdapter(marqueeViewAdapter);
                marqueeViewAdapter.notifyDataChanged();
                dismissProgressDialog();
            }
        });
    }

    public void getSwiperList() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_swiperList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String information) {
                BannerResult bannerResult = new Gson().fromJson(information, BannerResult.class);
                // Both lists are cleared and refilled in response order, so localImages.get(i) and
                // bannerData.get(i) describe the same slide. Example: tapping the third slide
                // gives position 2, which reads bannerData.get(2).
                localImages.clear();
                bannerData.clear();
                bannerData.addAll(bannerResult.getData());
                for (int i = 0; i < bannerResult.getData().size(); i++) {
                    localImages.add(bannerResult.getData().get(i).getPic());
                }
                // Makes the banner reread localImages, the list instance it received in initView.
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
     * Created in initData when the fragment loads its data.
     */
    RxPermissions rxPermissions;
    EasyPopup mCirclePop;


    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.top_title)).setText("云帆服务平台");
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        convenientBanner.setVisibility(View.VISIBLE);
        gridLin1 = (LinearLayout) view.findViewById(R.id.gridlin1);
        gridLin2 = (LinearLayout) view.findViewById(R.id.gridlin2);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // Pages come from localImages, which stays empty until getSwiperList fills it. Each page
        // inflates view_home_banner_image and is bound by NetWorkImageHolderView.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetWorkImageHolderView createHolder(View itemView) {
                        return new NetWorkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.view_home_banner_image;
                    }
                }, localImages)
                .setPageIndicator(new int[]{R.mipmap.icon_home_nochecked, R.mipmap.icon_home_checked})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages advance automatically every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A slide whose URL is empty is ignored. Any other slide opens CommonActivity with
                // the slide's URL and name.
                if (!StringUtil.isEmpty(bannerData.get(position).getUrl())) {
                    startActivity(new Intent(context, CommonActivity.class).putExtra("url_key", bannerData.get(position).getUrl()).putExtra("title", bannerData.get(position).getName()).putExtra("type_key", 2));
                }

            }
        });
        xMarqueeView = (XMarqueeView) view.findViewById(R.id.xmarqueeview);
        xmarqueeview1 = (XMarqueeView) view.findViewById(R.id.xmarqueeview1);
        // This local list shadows the data field, so the second marquee keeps these two fixed
        // lines and the headline request never changes them.
        List<String> data = new ArrayList<String>();
        data.add("代理商品牌宣传的重要窗口");
        data.add("代理商品牌销售的经营收入");
        MarqueeViewAdapter marqueeViewAdapter = new MarqueeViewAdapter(data, context);
        xmarqueeview1.setAdapter(marqueeViewAdapter);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * An inner class, so it can use the fragment's context for Glide. The banner calls updateUI
     * with one image URL from localImages per slide.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView ivPost;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // FIT_XY stretches the image to fill the slide without keeping its aspect ratio.
            ivPost = itemView.findViewById(R.id.banner);
            ivPost.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(String data) {
            Glide.with((Activity) context).load(data).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(ivPost);
        }
    }

}
