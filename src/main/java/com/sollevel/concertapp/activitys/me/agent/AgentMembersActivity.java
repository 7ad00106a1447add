/*
 * Shows the user's team, split into three levels. initData fills the header from the "user_info"
 * JSON cached by AgentApplyActivity, attaches an adapter over the shared list and requests level
 * 1. Tapping a level row updates the selected states and calls peopleStruct with "1", "2" or "3".
 * peopleStruct refreshes all three counts, the total and the member list, and uses currentLevel to
 * apply only the reply for the level chosen last.
 */
package com.sollevel.concertapp.activitys.me.agent;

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

public class AgentMembersActivity extends BaseActivity {
    private ListNoScrollView listNoScrollView;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    private List<MemberData> list = new ArrayList<>();
    private CommonAdapter<MemberData> adapter;
    /**
     * The most recently requested level, checked in the reply callback.
     */
    private String currentLevel;


    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The starting selection matches the level 1 tap handler because initData requests level
        // 1.
        findViewById(R.id.level1).setSelected(true);
        findViewById(R.id.num1).setSelected(true);
        findViewById(R.id.level2).setSelected(false);
        findViewById(R.id.num2).setSelected(false);
        findViewById(R.id.level3).setSelected(false);
        findViewById(R.id.num3).setSelected(false);

        findViewById(R.id.star1).setSelected(true);
        findViewById(R.id.star2).setSelected(false);
        findViewById(R.id.star21).setSelected(false);
        findViewById(R.id.star3).setSelected(false);
        findViewById(R.id.star31).setSelected(false);
        findViewById(R.id.star32).setSelected(false);
        // Each handler selects its own label and count and clears the other two. It also selects a
        // growing set of star icons: star1 for level 1, star2 and star21 for level 2, and star3,
        // star31 and star32 for level 3.
        findViewById(R.id.lin_level1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.level1).setSelected(true);
                findViewById(R.id.num1).setSelected(true);
                findViewById(R.id.level2).setSelected(false);
                findViewById(R.id.num2).setSelected(false);
                findViewById(R.id.level3).setSelected(false);
                findViewById(R.id.num3).setSelected(false);

                findViewById(R.id.star1).setSelected(true);
                findViewById(R.id.star2).setSelected(false);
                findViewById(R.id.star21).setSelected(false);
                findViewById(R.id.star3).setSelected(false);
                findViewById(R.id.star31).setSelected(false);
                findViewById(R.id.star32).setSelected(false);
                peopleStruct("1");
            }
        });

        findViewById(R.id.lin_level2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.level1).setSelected(false);
                findViewById(R.id.num1).setSelected(false);
                findViewById(R.id.level2).setSelected(true);
                findViewById(R.id.num2).setSelected(true);
                findViewById(R.id.level3).setSelected(false);
                findViewById(R.id.num3).setSelected(false);

                findViewById(R.id.star1).setSelected(false);
                findViewById(R.id.star2).setSelected(true);
                findViewById(R.id.star21).setSelected(true);
                findViewById(R.id.star3).setSelected(false);
                findViewById(R.id.star31).setSelected(false);
                findViewById(R.id.star32).setSelected(false);
                peopleStruct("2");
            }
        });

        findViewById(R.id.lin_level3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.level1).setSelected(false);
                findViewById(R.id.num1).setSelected(false);
                findViewById(R.id.level2).setSelected(false);
                findViewById(R.id.num2).setSelected(false);
                findViewById(R.id.level3).setSelected(true);
                findViewById(R.id.num3).setSelected(true);

                findViewById(R.id.star1).setSelected(false);
                findViewById(R.id.star2).setSelected(false);
                findViewById(R.id.star21).setSelected(false);
                findViewById(R.id.star3).setSelected(true);
                findViewById(R.id.star31).setSelected(true);
                findViewById(R.id.star32).setSelected(true);
                peopleStruct("3");
            }
        });
    }

    @Override
    protected void initData() {
        // If the cached JSON parses to null (Gson gives null for empty input), the header keeps
        // its layout defaults.
        MyInfoData data = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (data != null) {
            ((TextView) findViewById(R.id.nick)).setText(data.getNick());
            ((TextView) findViewById(R.id.recommend)).setText(data.getRecommend_name());
            Glide.with(context).load(data.getAvatar())
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .dontAnimate()
                    .into(((ImageView) findViewById(R.id.photo)));
        }

        // Each row shows the member's name, level and time.
        adapter = new CommonAdapter<MemberData>(this, list, R.layout.listview_item_me_agent_member) {
            @Override
            public void convert(ViewHolder holder, MemberData item) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.type, item.getLevel());
                holder.setText(R.id.time, item.getTime());
            }
        };
        listNoScrollView.setAdapter(adapter);

        peopleStruct("1");
    }


    /**
     * currentLevel is set before the request goes out, so any earlier reply still in flight will
     * see the new value.
     */
    public void peopleStruct(final String level) {
        currentLevel = level;
        HttpParams httpParams = new HttpParams();
        httpParams.put("level", level);
        Connect.getInstance().httpPost(context, WebSite.Url_peopleStruct, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                // Example: tap level 2, then level 3. If the level 2 reply arrives second, "2"
                // differs from currentLevel "3", so the reply is ignored and the level 3 list
                // stays shown.
                if (!level.equals(currentLevel)) {
                    return;
                }
                MemberResult result = new Gson().fromJson(result1, MemberResult.class);

                // Every reply carries the counts for all three levels, but the list holds only the
                // chosen level. The total is the three counts parsed as int and summed, then
                // turned back into text: "3", "5" and "2" give "10". A count that is not a plain
                // integer makes parseInt throw NumberFormatException.
                list.clear();
                ((TextView) findViewById(R.id.num1)).setText(result.getData().getLevelOneNum());
                ((TextView) findViewById(R.id.num2)).setText(result.getData().getLevelTwoNum());
                ((TextView) findViewById(R.id.num3)).setText(result.getData().getLevelThreeNum());
                ((TextView) findViewById(R.id.total_num)).setText(Integer.parseInt(result.getData().getLevelOneNum()) + Integer.parseInt(result.getData().getLevelTwoNum()) + Integer.parseInt(result.getData().getLevelThreeNum()) + "");
                list.addAll(result.getData().getList());
                // The adapter shares this list, so it only needs notifying after the refill.
                adapter.notifyDataSetChanged();

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // The title is set here in initView, not in initData.
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("团员框架");
        listNoScrollView = findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_agent_members;
    }

}
