/*
 * Shows the signed-in user's profile card with up to four linked contacts, plays a track whose URL
 * comes from the server, and opens a share board for a page keyed by the stored mid. initView
 * builds the ExoMediaPlayer-backed Player and finds the views, initData loads the profile through
 * getMyInfo, and initListener wires the buttons. The click handlers and response callbacks
 * dereference fields that initView assigns, so it has to run first. Each server call posts empty
 * HttpParams through Connect and parses the JSON reply with Gson. getMyInfo also caches the
 * profile as JSON under user_info, and MemberInfoActivity reads that back for its avatar.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MusicResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.ShareResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.jcodeing.kmedia.Player;
import com.jcodeing.kmedia.exo.ExoMediaPlayer;
import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

public class IWantToShareActivity extends BaseActivity {
    private CircleImageView photo;
    private TextView nick, tele, myname;
    private ImageView sqr, jjr, dls, hhr, play;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv;
    private ExoMediaPlayer exoMediaPlayer;
    /**
     * Wraps exoMediaPlayer. Its isPlaying state drives the play button's toggle, and it is shut
     * down in onDestroy.
     */
    private Player player;
    //初始化监听事件
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The share board opens only after the share text and image have been fetched from the
        // server.
        findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInfo();
            }
        });
        findViewById(R.id.member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MemberInfoActivity.class));
            }
        });
        findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PlayVideoActivity.class));
            }
        });
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing track is paused and the icon is reset to play. Otherwise a new URL is
                // requested, and the icon switches to stop only when that request succeeds, so a
                // failed request leaves it showing play.
                if(player.isPlaying()){
                    player.pause();
                    play.setImageResource(R.mipmap.icon_home_topright_play);
                }else{
                    getMusic();
                }
            }
        });
        findViewById(R.id.server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RunServerActivity.class));
            }
        });
        findViewById(R.id.platform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PlatformActivity.class));
            }
        });
    }
    /**
     * Every tap made while nothing is playing posts a new request. The data URL in the reply is
     * handed to player.play. On failure the server message is shown as a toast and the icon stays
     * unchanged.
     */
    public void getMusic() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getMusic, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MusicResult result = new Gson().fromJson(json, MusicResult.class);
                player.play(Uri.parse(result.getData().getUrl()));
                play.setImageResource(R.mipmap.icon_home_topright_stop);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String callbackMsg) {
                ToastUtil.showShortToast(context, callbackMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the share title, thumbnail and intro. It then builds a web link whose query carries
     * the mid saved in preferences, falling back to the empty default, and opens a share board
     * limited to the two WEIXIN targets.
     */
    public void shareInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_shareInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                ShareResult result = new Gson().fromJson(json, ShareResult.class);
                UMWeb web = new UMWeb("https://app.example/api/sharePage?mid=" + SharedPreferencesUtils.get(context, "mid", "").toString());
                web.setTitle(result.getData().getShare_text());//标题
                web.setThumb(new UMImage(context, result.getData().getShare_img()));  //缩略图
                web.setDescription(result.getData().getShare_intro());//描述

                // Only onError reacts: it prints the throwable message and shows it as a toast.
                // Start, result and cancel are ignored, so a completed share gives no feedback.
                new ShareAction(context).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                System.out.print("--------------" + throwable.getMessage());
                                ToastUtil.showShortToast(context, throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        }).open();


                // Runs right after open() and does not wait for the share outcome, because none of
                // the share callbacks touch the dialog.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String callbackMsg) {
                ToastUtil.showShortToast(context, callbackMsg);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void initData() {
        getMyInfo();
    }

    /**
     * Loads the profile and, when data is present, caches it and fills the card. Phone and
     * nickname are set only when non-null, so earlier text stays otherwise. The nickname goes into
     * both nick and myname.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MyInfoResult result = new Gson().fromJson(json, MyInfoResult.class);
                if (result.getData() != null) {
                    // Cached as JSON under user_info. MemberInfoActivity parses this back into
                    // MyInfoData to show the avatar.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));//用户信息
                    if (result.getData().getMobile() != null)
                        tele.setText(result.getData().getMobile());
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                        myname.setText(result.getData().getNick());
                    }

                    // All four contact rows follow the same rule: a non-empty name shows the row
                    // with its name and image, and an empty one hides it. Example: if only
                    // getBroker_name is set, lin_jjr is visible and lin_sqr, lin_dls and lin_hhr
                    // are gone.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        // The logo shows while the image loads and also if it fails. dontAnimate
                        // sets the result without a transition.
                        Glide.with(((Activity) context)).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with(((Activity) context)).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with(((Activity) context)).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with(((Activity) context)).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else findViewById(R.id.lin_hhr).setVisibility(View.GONE);

                    // lin_pic is hidden only when all four names are empty. In the broker-only
                    // example it stays visible because one row is shown.
                    if (StringUtil.isEmpty(result.getData().getApply_name()) && StringUtil.isEmpty(result.getData().getBroker_name()) && StringUtil.isEmpty(result.getData().getAgent_name())
                            && StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    Glide.with(((Activity) context)).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                // Dismissed whether or not data came back, just as on the failure path.
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String callbackMsg) {
                ToastUtil.showShortToast(context, callbackMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // The engine is configured with speed and volume 1 before Player.init wraps it. The
        // Player's own volume is then set to 1f as well.
        exoMediaPlayer = new ExoMediaPlayer(this);
        exoMediaPlayer.setPlaybackSpeed(1);
        exoMediaPlayer.setVolume(1);
        player = new Player(context).init(exoMediaPlayer);
        player.setVolume(1f);
        photo = (CircleImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        tele = (TextView) findViewById(R.id.tele);
        myname = (TextView) findViewById(R.id.myname);

        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);

        play = (ImageView) findViewById(R.id.play);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_iwanttoshare;
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class teardown. The null check covers an activity
        // destroyed before initView assigned the player.
        if (player != null) {
            player.shutdown();
        }
        super.onDestroy();
    }

}
