/*
 * Plays a video chosen by the "id" extra and shows its intro as rich text. The player is created
 * only when the detail request succeeds and is shut down in onStop. The stopped flag and the
 * player null check tie the lifecycle to the asynchronous request. onSuccess ignores a response
 * that arrives while the activity is stopped or after a player exists. onRestart requests again
 * when no player exists. Back in landscape returns to portrait instead of closing the activity.
 * Orientation changes swap the top bar and switch layer for the notFull button.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.VideoResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.jcodeing.kmedia.AndroidMediaPlayer;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.video.PlayerView;
import com.lzy.okgo.model.HttpParams;

public class KnowledgeVideoDetailActivity extends BaseActivity {
    private String id;
    private Player player;
    private PlayerView playerView;
    private ImageView notFull;
    private LinearLayout toprel;
    private XRichText richText;
    /**
     * True between onStop and onRestart. It lets a response that arrives late be dropped instead
     * of starting playback in the background.
     */
    private boolean stopped;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_video_detail;
    }

    @Override
    protected void initView() {
        notFull = findViewById(R.id.notFull);
        toprel = findViewById(R.id.top);
        playerView = this.findViewById(R.id.k_player_view);
        richText = findViewById(R.id.richText);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        videoDetail();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 实现Back被截拦功能；直接返回竖屏播放，非直接finish回上个页面。
     * 当前的屏幕方向(HORIZONTAL 横屏, PORTRAIT竖屏)；
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the requested orientation is checked. Back switches to portrait when landscape
            // was requested and finishes otherwise. Returning true keeps the default back handling
            // from also running.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the top bar and switch layer and shows notFull, which requests portrait.
        // Portrait restores the bar and layer and hides notFull.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toprel.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.GONE);
            notFull.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on each change to landscape.
            notFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            toprel.setVisibility(View.VISIBLE);
            notFull.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;
        // onStop always leaves player null, so returning to this activity always fetches the
        // detail again and builds a new player.
        if (player == null) {
            videoDetail();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        playerView.finish();
        // the player only exists once the detail request has succeeded
        if (player != null) {
            player.shutdown();
            player = null;
        }
    }

    /**
     * 获取视频详情
     */
    public void videoDetail() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_videoDetail, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Dismisses the dialog even when the response is ignored, so it does not stay on
                // screen.
                if (stopped || player != null) {
                    dismissProgressDialog();
                    return;
                }
                VideoResult responses = new Gson().fromJson(response, VideoResult.class);
                player = new Player(context).init(new AndroidMediaPlayer());
                // The view is looked up again before the new player is attached.
                playerView = findViewById(R.id.k_player_view);
                playerView.setPlayer(player);
                playerView.setOrientationHelper(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((TextView) findViewById(R.id.top_title)).setText(responses.getData().getName());
                // Playback starts at once from the URL in the response. The intro is set after it.
                player.play(Uri.parse(responses.getData().getUrl()));
                richText.text(responses.getData().getIntro());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }
}
