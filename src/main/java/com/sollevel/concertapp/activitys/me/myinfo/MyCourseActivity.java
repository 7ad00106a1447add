/*
 * Shows a list of entries, each with a remark and a creation time, as a two-column zigzag under
 * the same profile header as the bank-card screen. initData builds an adapter over dataList,
 * attaches it to the ListView, then fires two independent POSTs. getMyInfo fills and caches the
 * profile. myExperience appends the returned entries to dataList and refreshes the list. The add
 * button opens MyCustomerManagerAddActivity.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.ExperienceData;
import com.sollevel.concertapp.info.ExperienceResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class MyCourseActivity extends BaseActivity {

    /**
     * Image and label pairs filled by getMyInfo from the apply, broker, agent and partner fields,
     * in that order.
     */
    private ImageView sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv,recommend,nick;
    private ListView listview;
    private ImageView photo;
    /**
     * Backing list shared with the adapter. In this class only myExperience fills it, and the
     * ListView reflects changes only after notifyDataSetChanged.
     */
    private ArrayList<ExperienceData> dataList = new ArrayList<>();
    private CommonAdapter<ExperienceData> adapter;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the add screen without waiting for a result, so this list is not reloaded when the
        // user comes back.
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("我的历程");
        // The adapter must be created and set before myExperience is called, because its success
        // callback calls adapter.notifyDataSetChanged.
        adapter = new CommonAdapter<ExperienceData>(context, dataList, R.layout.listview_item_me_myinfo_mycourse) {
            @Override
            public void convert(ViewHolder holder, ExperienceData data) {
                // Even positions put the remark and time on the left, odd ones on the right:
                // positions 0, 1, 2 go left, right, left. The opposite side is set to "" so that a
                // row view last filled for the other parity shows no leftover text.
                if (holder.getPosition() % 2 == 0) {
                    holder.setText(R.id.lefttitle, data.getRemark());
                    holder.setText(R.id.lefttime, data.getCreate_time());
                    holder.setText(R.id.righttitle, "");
                    holder.setText(R.id.righttime, "");
                } else {
                    holder.setText(R.id.lefttitle, "");
                    holder.setText(R.id.lefttime, "");
                    holder.setText(R.id.righttitle, data.getRemark());
                    holder.setText(R.id.righttime, data.getCreate_time());
                }
            }
        };
        listview.setAdapter(adapter);
        getMyInfo();
        myExperience();
    }

    /**
     * Posts with no parameters and appends the returned entries to dataList in reply order. addAll
     * adds to what the list already holds rather than replacing it.
     */
    public void myExperience() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myExperience, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                ExperienceResult result = new Gson().fromJson(json, ExperienceResult.class);
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // Both callbacks close the progress dialog, whichever way the request ends.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Handles the profile the same way as MyBankActivity.getMyInfo. The data is cached under
     * "user_info" before any view changes, and nick and recommend are set when non-null. Each
     * image row is shown or hidden by whether its name is empty, and the avatar falls back to the
     * logo.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MyInfoResult result = new Gson().fromJson(json, MyInfoResult.class);
                if (result.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    if(result.getData().getNick() != null){
                        nick.setText(result.getData().getNick());
                    }
                    if(result.getData().getRecommend_name() != null){
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Example: apply name "X" with the other three empty shows lin_sqr, hides
                    // lin_jjr, lin_dls and lin_hhr, and leaves lin_pic visible.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(result.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The outer lin_pic container disappears only when all four names are empty.
                    if (StringUtil.isEmpty(result.getData().getApply_name())
                            && StringUtil.isEmpty(result.getData().getBroker_name())
                            && StringUtil.isEmpty(result.getData().getAgent_name())
                            && StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }
                // Runs even when data is null, so a reply with no data still closes the dialog.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The adapter setup, the listeners and both callbacks dereference these fields, so they must
     * be bound first.
     */
    @Override
    protected void initView() {
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
        listview = (ListView) findViewById(R.id.listview);
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide listview, add, btn_return, top_title and the lin_sqr, lin_jjr,
        // lin_dls, lin_hhr and lin_pic containers used above.
        return R.layout.activity_me_myinfo_mycourse;
    }
}
