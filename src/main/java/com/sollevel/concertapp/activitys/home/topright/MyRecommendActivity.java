/*
 * Shows the signed-in member's profile and up to four related contacts fetched from the server,
 * and offers sharing, calling and links to two detail screens. initView binds every widget to a
 * field, and initData starts one POST through getMyInfo whose callback fills those widgets, so the
 * views must be bound before a response can arrive. The avatar URL from that response is kept in
 * photoStr, which the profile button later forwards, and until the response lands it is null. The
 * call button reads the number straight from the tele view, so it dials whatever text is shown at
 * the moment of the click.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyRecommendActivity extends BaseActivity {

    private CircleImageView photo;
    private TextView nick;
    private TextView tele;
    private TextView myname;
    /**
     * Avatar URL from the last successful getMyInfo response; it stays null before then and is
     * passed as the "photo" extra to MemberInfoActivity.
     */
    private String photoStr;
    /**
     * Each ImageView/TextView pair below shows one optional contact: sqr, jjr, dls and hhr are
     * filled from the apply, broker, agent and partner fields of the response, in that order.
     */
    private ImageView sqr;
    private TextView sqrTv;
    private ImageView jjr;
    private TextView jjrTv;
    private ImageView dls;
    private TextView dlsTv;
    private ImageView hhr;
    private TextView hhrTv;

    @Override
    protected void initListener() {

        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared text is a link carrying the stored "mid" value, falling back to the
                // default empty string when none is stored. The panel offers only the two WeChat
                // targets listed.
                new ShareAction(context).withText("https://app.example/api/sharePage?mid=" + SharedPreferencesUtils.get(context, "mid", "").toString()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();

            }
        });
        findViewById(R.id.grjj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberInfoActivity.class);
                // photoStr is still null here if the profile request has not yet succeeded.
                intent.putExtra("mime", "1");
                intent.putExtra("photo", photoStr);
                startActivity(intent);
            }
        });

        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
                // permission; if tele still holds no text the URI is just "tel:".
                Uri uri = Uri.parse("tel:" + tele.getText().toString());
                Intent it = new Intent(Intent.ACTION_CALL, uri);
                startActivity(it);
            }
        });

        findViewById(R.id.yyfw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RunServerActivity.class);
                // Any non-null "mime" makes RunServerActivity hide its save button, disable its
                // fields and forward the value as shareType.
                intent.putExtra("mime", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        getMyInfo();

    }

    public void getMyInfo() {

        HttpParams params = new HttpParams();
        // Sent as the integer 1, whereas RunServerActivity sends the same key as the string it got
        // from its intent.
        params.put("shareType", 1);

        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                // When data is missing from the parsed result, no view is touched and only the
                // dialog is dismissed.
                MyInfoResult result = new Gson().fromJson(info, MyInfoResult.class);
                if (result.getData() != null) {

                    // A null mobile or nick leaves the layout's existing text in place rather than
                    // blanking it.
                    if (result.getData().getMobile() != null) {
                        tele.setText(result.getData().getMobile());
                    }
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                        myname.setText(result.getData().getNick());
                    }

                    // Each contact row is shown only when its name is non-empty. Its image loads
                    // with the logo as both placeholder and error image, and dontAnimate shows the
                    // bitmap without a crossfade. For example, a response with only broker_name
                    // set shows lin_jjr and hides the other three rows.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with(((Activity) context)).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with(((Activity) context)).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with(((Activity) context)).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with(((Activity) context)).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The outer lin_pic container is hidden only when all four names are empty.
                    // With one name present it stays visible while the three empty rows inside it
                    // are gone.
                    if(StringUtil.isEmpty(result.getData().getApply_name())&&StringUtil.isEmpty(result.getData().getBroker_name())&&StringUtil.isEmpty(result.getData().getAgent_name())&&StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else{
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }

                    photoStr = result.getData().getAvatar();
                    // A failed load falls back to the logo set as the error image.
                    Glide.with(((Activity) context)).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String link) {

                // The failure text from Connect is shown unchanged in a toast.
                ToastUtil.showShortToast(context, link);
                dismissProgressDialog();
            }
        });

    }

    @Override
    protected void initView() {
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
        ((LinearLayout) findViewById(R.id.top)).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_myrecomend;
    }

}
