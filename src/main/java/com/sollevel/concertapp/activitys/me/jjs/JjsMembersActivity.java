/*
 * Shows the user's team screen. The header holds the user's level, nickname, referrer and avatar,
 * taken from the cached "user_info" JSON. Below it come three level counts with a total, and a
 * member list. initView finds the list view; initData fills the header, attaches a CommonAdapter
 * backed by the list field, and then calls peopleStruct. peopleStruct's response fills the counts
 * and appends members to that same list. The three level rows only toggle the selected state of
 * their label and count views.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MemberData;
import com.sollevel.concertapp.info.MemberResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */
public class JjsMembersActivity extends BaseActivity {

    /**
     * Backing store for adapter, which is given this same list object, so rows appear only after
     * the list changes and notifyDataSetChanged is called.
     */
    private List<MemberData> list = new ArrayList<>();
    private CommonAdapter<MemberData> adapter;
    private ListNoScrollView listNoScrollView;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each of the three level rows selects its own label and count and clears the other two,
        // giving single selection across levels. The member list is not touched by these clicks.
        findViewById(R.id.lin_level1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.level1).setSelected(true);
                findViewById(R.id.num1).setSelected(true);
                findViewById(R.id.level2).setSelected(false);
                findViewById(R.id.num2).setSelected(false);
                findViewById(R.id.level3).setSelected(false);
                findViewById(R.id.num3).setSelected(false);
            }
        });
        findViewById(R.id.lin_level2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.level1).setSelected(false);
                findViewById(R.id.num1).setSelected(false);
                findViewById(R.id.level2).setSelected(true);
                findViewById(R.id.num2).setSelected(true);
                findViewById(R.id.level3).setSelected(false);
                findViewById(R.id.num3).setSelected(false);
            }
        });
        findViewById(R.id.lin_level3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.level1).setSelected(false);
                findViewById(R.id.num1).setSelected(false);
                findViewById(R.id.level2).setSelected(false);
                findViewById(R.id.num2).setSelected(false);
                findViewById(R.id.level3).setSelected(true);
                findViewById(R.id.num3).setSelected(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Parsed from the JSON cached under "user_info". The null check leaves the header as laid
        // out whenever parsing yields no object.
        MyInfoData myInfoData = new Gson()
                .fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (myInfoData != null) {
            ((TextView) findViewById(R.id.partner_level)).setText(myInfoData.getAgent_name());
            ((TextView) findViewById(R.id.nick)).setText(myInfoData.getNick());
            ((TextView) findViewById(R.id.recommend)).setText(myInfoData.getRecommend_name());
            Glide.with(context).load(myInfoData.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into((ImageView) findViewById(R.id.photo));
        }
        // Each row shows the member's name, level and time. listNoScrollView comes from initView,
        // so initView must run before initData.
        adapter = new CommonAdapter<MemberData>(this, list, R.layout.listview_item_me_agent_member) {
            @Override
            public void convert(ViewHolder holder, MemberData item) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.type, item.getLevel());
                holder.setText(R.id.time, item.getTime());
            }
        };
        listNoScrollView.setAdapter(adapter);
        // Requested only after the adapter is attached, so the response has an adapter to notify.
        peopleStruct();
    }

    public void peopleStruct() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_peopleStruct, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String myResult) {
                // The three counts arrive as strings and are shown as they are. The total parses
                // each one with Integer.parseInt and adds them, so "3", "5" and "2" give "10".
                // Each count must therefore be a decimal integer string, or parsing throws.
                MemberResult memberResult = new Gson().fromJson(myResult, MemberResult.class);
                ((TextView) findViewById(R.id.num1)).setText(memberResult.getData().getLevelOneNum());
                ((TextView) findViewById(R.id.num2)).setText(memberResult.getData().getLevelTwoNum());
                ((TextView) findViewById(R.id.num3)).setText(memberResult.getData().getLevelThreeNum());

                ((TextView) findViewById(R.id.total_num)).setText("" + (Integer.parseInt(memberResult.getData().getLevelOneNum()) + Integer.parseInt(memberResult.getData().getLevelTwoNum()) + Integer.parseInt(memberResult.getData().getLevelThreeNum())));

                // Appends rather than replaces, so calling peopleStruct a second time adds the
                // same members again.
                list.addAll(memberResult.getData().getList());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String myFailure) {
                ToastUtil.showShortToast(context, myFailure);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("经纪师中心");
        // Kept in a field because initData attaches the adapter to it.
        listNoScrollView = (ListNoScrollView) findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_agent_members;
    }
}
