/*
 * Plays one video whose URL the server returns, and swaps the screen's chrome between portrait and
 * landscape. initData builds the player, attaches it to the PlayerView with portrait as the
 * starting orientation, then fetches the URL, and the success callback starts playback. In
 * landscape, onConfigurationChanged hides the title bar and switch layer and shows a small exit
 * button. The back key first leaves a requested landscape orientation before it finishes the
 * screen. The player and view are shared fields that onDestroy tears down.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.IdentifyVideoResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.jcodeing.kmedia.AndroidMediaPlayer;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.video.PlayerView;
import com.lzy.okgo.model.HttpParams;

public class PlayVideoActivity extends BaseActivity {
    /**
     * Created in initData, so it is null until then; getVideo's callback and onDestroy both rely
     * on it.
     */
    private Player player;
    private PlayerView playerView;
    private ImageView notFull;
    private LinearLayout toprel;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getVideo() {
        HttpParams params = new HttpParams();
        params.put("type", "SHARE_VIDEO");
        Connect.getInstance()
                .httpPost(context, WebSite.Url_getVideo, params, new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String info) {
                        IdentifyVideoResult result = new Gson().fromJson(info, IdentifyVideoResult.class);
                        player.play(Uri.parse(result.getData().getUrl()));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String link) {
                        ToastUtil.showShortToast(context, link);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("动漫视频");
        // init attaches Android's built-in MediaPlayer as the playback backend, and the returned
        // Player is kept so every later call uses the same instance.
        player = new Player(context).init(new AndroidMediaPlayer());
        playerView = (PlayerView) findViewById(R.id.k_player_view);//设置播放窗口
        playerView.setPlayer(player);
        // Tells the view that the screen starts in portrait, so its orientation handling begins
        // from that state.
        playerView.setOrientationHelper(this, Configuration.ORIENTATION_PORTRAIT);
        // Fetching last means the player is already attached to the view when the URL arrives.
        getVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while landscape is requested only turns the screen upright, and a second press then
        // finishes. Any other requested value, such as unspecified, finishes at once. Returning
        // true in both branches stops the default back handling.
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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            toprel.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.GONE);
            notFull.setVisibility(View.VISIBLE);
            // The exit listener is set again on each landscape change; each call replaces the
            // previous listener.
            notFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });//退出全屏
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Portrait restores the title bar and switch layer and hides the exit button, undoing
            // the landscape branch.
            toprel.setVisibility(View.VISIBLE);
            notFull.setVisibility(View.GONE);
            findViewById(R.id.k_switch_control_layer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only when the screen is destroyed, so returning to the screen
        // finds it still usable.
        playerView.finish();
        player.shutdown();//停止播放
    }

    @Override
    protected void initView() {
        notFull = (ImageView) findViewById(R.id.notFull);
        // Must be bound here because onConfigurationChanged toggles its visibility.
        toprel = (LinearLayout) findViewById(R.id.top);
        playerView = (PlayerView) findViewById(R.id.k_player_view);
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
        findViewById(R.id.topView).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_playvideo;
    }
}
