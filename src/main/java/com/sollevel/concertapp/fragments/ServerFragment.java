/*
 * Shows a web page inside the fragment, choosing its address from the settings JSON cached under
 * Setting_info. initView captures the container, initData picks the URL and builds the AgentWeb
 * view inside it, and the pause, resume and destroy overrides pass those events to the web view
 * once it exists. getServiceList separately posts for a service list and fills numbered image and
 * text views with its entries.
 */
package com.sollevel.concertapp.fragments;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AdResult;
import com.sollevel.concertapp.info.ServerResult;
import com.sollevel.concertapp.util.MobileException;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.SystemUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.HttpParams;

public class ServerFragment extends BaseFragment {
    private LinearLayout lin;
    /**
     * Null until initData builds it; the lifecycle overrides check for that, so an event arriving
     * earlier does nothing to the web view.
     */
    private AgentWeb mAgentWeb;
    private String url;

    /**
     * Entry i is drawn into the views whose id names are "img" plus i and "tv" plus i, resolved by
     * name through SystemUtil; for example the third entry goes to img2 and tv2. If resolving
     * either id throws MobileException, that entry is skipped and the loop moves to the next one.
     */
    public void getServiceList() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_serviceList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                ServerResult serverResult = new Gson().fromJson(data, ServerResult.class);
                for (int i = 0; i < serverResult.getData().size(); i++) {
                    try {
                        int resId = SystemUtil.getStringUnid(R.id.class, "img" + i);
                        int resId2 = SystemUtil.getStringUnid(R.id.class, "tv" + i);
                        Glide.with((Activity) context).load(serverResult.getData().get(i).getSwiper_pic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) view.findViewById(resId));
                        ((TextView) view.findViewById(resId2)).setText(serverResult.getData().get(i).getName());
                    } catch (MobileException e) {
                        continue;
                    }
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

    @Override
    protected void initData() {
        // URL choice: a cached is_game value of "0" selects the cached game URL, while any other
        // value, a missing field or no usable cache selects the fixed fallback address. The
        // literal text "null" is rejected alongside the empty string, since it would parse to no
        // object.
        String jsonadd = SharedPreferencesUtils.get(context, "Setting_info", "").toString();

        if (jsonadd != null && !jsonadd.equals("null") && !jsonadd.equals("")) {
            AdResult adResult = new Gson().fromJson(SharedPreferencesUtils.get(context, "Setting_info", "").toString(), AdResult.class);
            if (adResult != null && adResult.getData() != null && adResult.getData().getIs_game() != null) {
                if (adResult.getData().getIs_game().equals("0")) {
                    url = adResult.getData().getGame_url();
                } else {
                    url = "http://www.official-site.example";
                }
            } else {
                url = "http://www.official-site.example";
            }
        } else {
            url = "http://www.official-site.example";
        }
        ((TextView) view.findViewById(R.id.top_title)).setText("官网");
        // The web view fills lin in both directions.
        mAgentWeb = AgentWeb.with(context)
                //传入AgentWeb 的父控件。
                .setAgentWebParent(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                //使用默认进度条
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Makes the web view decode pages that declare no charset as UTF-8.
        mAgentWeb.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected void initView() {
        // lin must be set before initData builds the web view into it, otherwise AgentWeb has no
        // parent to attach to.
        lin = view.findViewById(R.id.lin);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause, and below its resume and destroy, to AgentWeb's lifecycle
        // helper so the page's state follows the fragment's.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
