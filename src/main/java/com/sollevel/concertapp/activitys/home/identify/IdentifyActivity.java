/*
 * Shows a video player above a tab strip of text pages, and fills both from server requests.
 * initData builds the player and binds it to the player view, then requests the text pages and the
 * first video. Each video button swaps its selected state and requests its own video. The text
 * request builds one fragment per returned entry, then wires the adapter, pager and tabs in that
 * order. Rotating to landscape hides everything but the player, and back or the notFull button
 * asks for portrait again. onDestroy releases the player view and the player.
 */
package com.sollevel.concertapp.activitys.home.identify;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.MyRedBlackCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeData;
import com.sollevel.concertapp.info.IdentifyVideoResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.jcodeing.kmedia.AndroidMediaPlayer;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.video.PlayerView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class IdentifyActivity extends BaseActivity {

    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private List<CopyrightSoftwareTypeData> zcList = new ArrayList<>();
    /**
     * Filled by textConfig with one label per returned text entry, chosen by index; only indices 0
     * to 6 have a label, so any later entry leaves its slot null.
     */
    private String[] titles;
    private MyRedBlackCustomFragmentPagerAdapter adapter;
    private TextView video1, video2;
    private RelativeLayout toprel;
    private LinearLayout other;
    private ImageView notFull;
    private PlayerView playerView;
    private Player player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_identify;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.rzsq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, IdentifyApplyActivity.class));
            }
        });
        // Only scroll frames are handled; selection and scroll-state changes do nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame with the position of the page being scrolled from,
                // so the pager's resetHeight runs repeatedly during a swipe.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first button starts selected to match the AUTH_VIDEO1 request that initData makes.
        video1.setSelected(true);
        video2.setSelected(false);
        video1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight is switched before the request is sent, so it changes even if the
                // request later fails.
                video1.setSelected(true);
                video2.setSelected(false);
                getVideo("AUTH_VIDEO1");
            }
        });
        video2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video1.setSelected(false);
                video2.setSelected(true);
                getVideo("AUTH_VIDEO2");
            }
        });
    }

    @Override
    protected void initData() {
        // The player must exist and be bound to its view before getVideo runs, because the success
        // callback plays straight into this field.
        player = new Player(context).init(new AndroidMediaPlayer());
        playerView = (PlayerView) findViewById(R.id.k_player_view);
        playerView.setPlayer(player);
        // Passes portrait as the starting orientation to the view's orientation helper.
        playerView.setOrientationHelper(this, Configuration.ORIENTATION_PORTRAIT);
        textConfig();
        getVideo("AUTH_VIDEO1");
    }

    /**
     * Posts the type key to the video endpoint; on success it parses the reply and plays its URL
     * on the shared player, and on failure it shows the returned message as a toast.
     */
    public void getVideo(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_getVideo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                IdentifyVideoResult result = new Gson().fromJson(json, IdentifyVideoResult.class);
                player.play(Uri.parse(result.getData().getUrl()));
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only asks for portrait and the screen stays open; in portrait it
        // closes the screen. Returning true in both cases stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the other content, the top bar and the player's switch control layer,
        // and shows notFull, whose click asks for portrait. Each rotation sets a fresh listener,
        // which replaces the previous one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            other.setVisibility(View.GONE);
            toprel.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.GONE);
            notFull.setVisibility(View.VISIBLE);
            notFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the views hidden in landscape and hides notFull again.
            other.setVisibility(View.VISIBLE);
            toprel.setVisibility(View.VISIBLE);
            notFull.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts textType AUTH_TEXT. On success it makes one CommonFragment per data entry, passing the
     * pager and the entry's index, and puts the entry's content in its arguments under the key
     * data. For example, three entries give three fragments and three titles, for indices 0 to 2.
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", "AUTH_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                WebTextResult result = new Gson().fromJson(json, WebTextResult.class);
                ArrayList<Fragment> list = new ArrayList<>();
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle b = new Bundle();
                    b.putString("data", result.getData().get(i).getContent());
                    fragment.setArguments(b);
                    list.add(fragment);
                    // Labels depend only on position, not on the content of the reply.
                    if (i == 0) {
                        titles[i] = "中心概述";
                    } else if (i == 1) {
                        titles[i] = "组织机构";
                    } else if (i == 2) {
                        titles[i] = "技术委员";
                    } else if (i == 3) {
                        titles[i] = "中心资质";
                    } else if (i == 4) {
                        titles[i] = "认证范围";
                    } else if (i == 5) {
                        titles[i] = "行业新闻";
                    } else if (i == 6) {
                        titles[i] = "认证企业";
                    }
                }
                // Titles and fragments are built in the same loop, so index i of each refers to
                // the same page.
                adapter = new MyRedBlackCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), list);
                viewPager.setAdapter(adapter);
                // The offscreen limit equals the page count, so every page stays alive once it is
                // created instead of being destroyed when swiped away.
                viewPager.setOffscreenPageLimit(result.getData().size());
                // The tab strip is bound only after the pager has its adapter.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The player view and player are released when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the view is finished before the player is shut down.
        playerView.finish();
        player.shutdown();
    }

    @Override
    protected void initView() {
        // initListener and initData read these fields, so they rely on initView having run first.
        notFull = (ImageView) findViewById(R.id.notFull);
        toprel = (RelativeLayout) findViewById(R.id.topView);
        other = (LinearLayout) findViewById(R.id.other);
        playerView = (PlayerView) findViewById(R.id.k_player_view);
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        video1 = (TextView) findViewById(R.id.video1);
        video2 = (TextView) findViewById(R.id.video2);
    }
}
