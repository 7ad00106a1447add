/*
 * Shows the signed-in user's profile page: avatar, nickname, referrer name, up to four role
 * badges, and rows that open other screens. On each resume it first paints the profile cached
 * under the user_info preference, then posts to the profile endpoint. A reply with data refreshes
 * the views, re-caches the profile and stores six role flags in shared preferences. The click
 * handlers read those flags at tap time, so the screen a row opens follows the last reply that
 * carried data, not the state when the listener was attached.
 */
package com.sollevel.concertapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.aboutus.AboutUsActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentApplyActivity;
import com.sollevel.concertapp.activitys.me.agent.AgentProfitActivity;
import com.sollevel.concertapp.activitys.me.angel.AngelActivity;
import com.sollevel.concertapp.activitys.me.angel.AngelProfitActivity;
import com.sollevel.concertapp.activitys.me.applyer.ApplyProfitActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsCenterActivity;
import com.sollevel.concertapp.activitys.me.jjs.JjsProfitActivity;
import com.sollevel.concertapp.activitys.me.myinfo.MyInfoActivity;
import com.sollevel.concertapp.activitys.me.mypartner.MyPartnerActivity;
import com.sollevel.concertapp.activitys.me.mypartner.PartnerProfitActivity;
import com.sollevel.concertapp.activitys.me.setting.KefuActivity;
import com.sollevel.concertapp.activitys.me.setting.SettingActivity;
import com.sollevel.concertapp.activitys.me.shareholdercenter.ShareholderCenterActivity;
import com.sollevel.concertapp.activitys.me.syhbzx.SyhbCenterActivity;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class MeFragment extends BaseFragment {
    /**
     * Avatar, nickname and referrer views, filled first from the cache in onResume and then from
     * the server reply in getMyInfo.
     */
    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private RelativeLayout myinfo;

    /**
     * Image and name views for the four role badges; each pair sits inside its own container
     * (lin_sqr, lin_jjr, lin_dls, lin_hhr), and getMyInfo sets that container's visibility.
     */
    private ImageView sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv;

    @Override
    protected void initView() {
        // These fields are read later by initListener, getMyInfo and onResume, so each id must
        // exist in fragment_me or those methods fail on a null view.
        photo = view.findViewById(R.id.photo);
        nick = view.findViewById(R.id.nick);
        recommend = view.findViewById(R.id.recommend);
        myinfo = view.findViewById(R.id.myinfo);

        sqr = view.findViewById(R.id.sqr);
        sqrTv = view.findViewById(R.id.sqr_tv);
        jjr = view.findViewById(R.id.jjr);
        jjrTv = view.findViewById(R.id.jjr_tv);
        dls = view.findViewById(R.id.dls);
        dlsTv = view.findViewById(R.id.dls_tv);
        hhr = view.findViewById(R.id.hhr);
        hhrTv = view.findViewById(R.id.hhr_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initListener() {
        // Plain rows such as this one, setting, kefu, syhbzx and rel_about always open the same
        // screen; only the role rows below branch on a stored flag.
        myinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyInfoActivity.class));
            }
        });
        // Role rows share one rule: a preference value of exactly "1" opens the role's profit
        // screen. Any other value, including the default "2" returned when the key was never
        // saved, opens the apply or intro screen. For example, after a reply with is_partner "1"
        // this row opens PartnerProfitActivity, while on a fresh install it opens
        // MyPartnerActivity.
        view.findViewById(R.id.partner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_partner", "2").toString().equals("1")) {
                    startActivity(new Intent(context, PartnerProfitActivity.class));
                } else {
                    startActivity(new Intent(context, MyPartnerActivity.class));
                }
            }
        });
        view.findViewById(R.id.shareholdercenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This role has no apply screen, so a user without the flag only gets a toast and
                // stays on this page.
                if (SharedPreferencesUtils.get(context, "is_shareholder", "2").toString().equals("1")) {
                    startActivity(new Intent(context, ShareholderCenterActivity.class));
                } else {
                    ToastUtil.showShortToast(context,"您不是原始股东，没有权限");
                }
            }
        });
        view.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SettingActivity.class));
            }
        });
        // Uses the is_broker flag, the same flag the lin_jjr badge reads, so both entry points
        // open the same screen for a given user.
        view.findViewById(R.id.rel_jjs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_broker", "2").toString().equals("1")) {
                    startActivity(new Intent(context, JjsProfitActivity.class));
                } else {
                    startActivity(new Intent(context, JjsCenterActivity.class));
                }

            }
        });
        view.findViewById(R.id.agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_agent", "2").toString().equals("1")) {
                    startActivity(new Intent(context, AgentProfitActivity.class));
                } else {
                    startActivity(new Intent(context, AgentApplyActivity.class));
                }
            }
        });
        // Same flag and targets as the lin_sqr badge handler below; the two must change together
        // or one role would behave differently depending on where it is tapped.
        view.findViewById(R.id.rel_sqrzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_apply", "2").toString().equals("1")) {
                    startActivity(new Intent(context, ApplyProfitActivity.class));
                } else {
                    ToastUtil.showShortToast(context,"您还不是申请人");
                }
            }
        });
        view.findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, KefuActivity.class));
            }
        });
        view.findViewById(R.id.syhbzx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SyhbCenterActivity.class));
            }
        });
        view.findViewById(R.id.rel_angel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is spelled is_angle, matching the key getMyInfo writes; renaming it on
                // one side alone would make this row always take the else branch.
                if (SharedPreferencesUtils.get(context, "is_angle", "2").toString().equals("1")) {
                    startActivity(new Intent(context, AngelProfitActivity.class));
                } else {
                    startActivity(new Intent(context, AngelActivity.class));
                }

            }
        });
        // Each role badge repeats the matching row's check and target; these badges are only
        // visible when getMyInfo found a non-empty name for the role.
        view.findViewById(R.id.lin_sqr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_apply", "2").toString().equals("1")) {
                    startActivity(new Intent(context, ApplyProfitActivity.class));
                } else {
                    ToastUtil.showShortToast(context,"您还不是申请人");
                }
            }
        });
        view.findViewById(R.id.lin_jjr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_broker", "2").toString().equals("1")) {
                    startActivity(new Intent(context, JjsProfitActivity.class));
                } else {
                    startActivity(new Intent(context, JjsCenterActivity.class));
                }
            }
        });
        view.findViewById(R.id.lin_dls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_agent", "2").toString().equals("1")) {
                    startActivity(new Intent(context, AgentProfitActivity.class));
                } else {
                    startActivity(new Intent(context, AgentApplyActivity.class));
                }
            }
        });
        view.findViewById(R.id.lin_hhr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPreferencesUtils.get(context, "is_partner", "2").toString().equals("1")) {
                    startActivity(new Intent(context, PartnerProfitActivity.class));
                } else {
                    startActivity(new Intent(context, MyPartnerActivity.class));
                }
            }
        });
        view.findViewById(R.id.rel_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, AboutUsActivity.class));
            }
        });

    }

    /**
     * Posts with an empty parameter set; the reply is parsed into MyInfoResult. If its data is
     * null, no view or preference is touched and only the dialog is dismissed. On failure the
     * error text is shown as a toast and the cached profile and role flags stay as they were.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyInfoResult myInfoResult = new Gson().fromJson(data, MyInfoResult.class);
                if (myInfoResult.getData() != null) {
                    // Caches the whole data object as JSON under user_info, which onResume parses
                    // back as MyInfoData for the next immediate display.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(myInfoResult.getData()));
                    // A null nick or referrer leaves the current text, often the cached value
                    // painted in onResume, in place instead of clearing it.
                    if (myInfoResult.getData().getNick() != null) {
                        nick.setText(myInfoResult.getData().getNick());
                    }
                    if (myInfoResult.getData().getRecommend_name() != null) {
                        recommend.setText(myInfoResult.getData().getRecommend_name());
                    }
                    // A badge shows only when its name passes StringUtil.isEmpty as non-empty; the
                    // image URL is not checked, so a null or failing URL leaves the logo shown by
                    // the placeholder and error settings.
                    if (!StringUtil.isEmpty(myInfoResult.getData().getApply_name())) {
                        sqrTv.setText(myInfoResult.getData().getApply_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        view.findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getBroker_name())) {
                        jjrTv.setText(myInfoResult.getData().getBroker_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        view.findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getAgent_name())) {
                        dlsTv.setText(myInfoResult.getData().getAgent_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        view.findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getPartner_name())) {
                        hhrTv.setText(myInfoResult.getData().getPartner_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        view.findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }

                    // The outer lin_pic strip is hidden only when all four names are empty; a
                    // single non-empty name, say only the agent's, keeps the strip and that one
                    // badge visible.
                    if (StringUtil.isEmpty(myInfoResult.getData().getApply_name()) && StringUtil.isEmpty(myInfoResult.getData().getBroker_name()) && StringUtil.isEmpty(myInfoResult.getData().getAgent_name()) && StringUtil.isEmpty(myInfoResult.getData().getPartner_name())) {
                        view.findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }


                    // The avatar is loaded even when the URL is null, in which case the logo stays
                    // in place.
                    Glide.with((Activity) context).load(myInfoResult.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    // Flags are stored exactly as the server returns them and only read later by
                    // the click handlers, where only the string "1" counts as holding the role.
                    SharedPreferencesUtils.save(context, "is_apply", myInfoResult.getData().getIs_apply());//申请人
                    SharedPreferencesUtils.save(context, "is_partner", myInfoResult.getData().getIs_partner());//合伙人
                    SharedPreferencesUtils.save(context, "is_agent", myInfoResult.getData().getIs_agent());//代理
                    SharedPreferencesUtils.save(context, "is_angle", myInfoResult.getData().getIs_angle());//天使
                    SharedPreferencesUtils.save(context, "is_broker", myInfoResult.getData().getIs_broker());//经纪人
                    SharedPreferencesUtils.save(context, "is_shareholder", myInfoResult.getData().getIs_shareholder());//股东
                }
                // Reached whether or not the reply carried data, so the dialog closes on any
                // parsed success.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Only the title is set here; loading the profile is left to onResume so it repeats each time
     * the fragment comes back to the foreground.
     */
    @Override
    protected void initData() {
        ((TextView) view.findViewById(R.id.top_title)).setText("我的");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads back the JSON written by getMyInfo; if it parses to null, the null check skips
        // this step and the views keep their layout defaults until the request below answers.
        MyInfoData myInfoData = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null) {
            nick.setText(myInfoData.getNick());
            recommend.setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
        }
        // Refreshes on every resume, so returning from an apply screen picks up new role flags and
        // badges without restarting the page.
        getMyInfo();
    }
}
