/*
 * Shows the signed-in user's profile header above a list of partner levels, each with its head
 * count, and opens a detail screen for the level the user taps. initData binds an adapter to
 * profitDetailListDataList and then starts two independent POST requests. getMyInfo fills the
 * header and caches the user data in shared preferences. partnerTable replaces the list content
 * and notifies the adapter. A tapped row sends that entry's type and name to
 * PartnerCountCharDetailActivity as the extras "type" and "name". initView sets the view fields
 * that initListener and initData use, so it must run before them.
 */
package com.sollevel.concertapp.activitys.me.shareholdercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.TstzrPartnerLevelData;
import com.sollevel.concertapp.info.TstzrPartnerResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class PartnerCountCharActivity extends BaseActivity {
    /**
     * The adapter is handed this same list object, so partnerTable changes it in place. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    private ArrayList<TstzrPartnerLevelData> profitDetailListDataList = new ArrayList<>();
    public CommonAdapter<TstzrPartnerLevelData> adapter;


    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private ListNoScrollView listNoScrollView;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the backing list directly, because each adapter row is
                // one entry of profitDetailListDataList in the same order.
                Intent intent =new Intent(context,PartnerCountCharDetailActivity.class);
                intent.putExtra("type",profitDetailListDataList.get(position).getType());
                intent.putExtra("name",profitDetailListDataList.get(position).getName());
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData() {

        ((TextView) findViewById(R.id.top_title)).setText("原始股东中心");
        adapter = new CommonAdapter<TstzrPartnerLevelData>(context, profitDetailListDataList, R.layout.listview_item_me_shareholder_partner) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerLevelData profitDetailListDataData) {
                // The count gets a "人" suffix, so a num of 12 shows as "12人".
                holder.setText(R.id.money, profitDetailListDataData.getNum() + "人");
                holder.setText(R.id.name, profitDetailListDataData.getName());

            }
        };
        listNoScrollView.setAdapter(adapter);

        getMyInfo();
        partnerTable();
    }

    //原始股东列表
    public void partnerTable() {
        HttpParams params = new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_partnerTable, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TstzrPartnerResult result = new Gson().fromJson(response, TstzrPartnerResult.class);

                // Clearing first makes a repeated call replace the rows instead of appending a
                // second copy.
                profitDetailListDataList.clear();
                profitDetailListDataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // Both requests dismiss the progress dialog on success and on failure, so the
                // first one to finish closes it.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    public void getMyInfo() {
        HttpParams params = new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response, MyInfoResult.class);

                if (result.getData() != null) {
                    // The whole data object is stored as JSON under "user_info" before any view is
                    // touched.
                    SharedPreferencesUtils.save(context, "user_info",
                            new Gson()
                                    .toJson(result.getData()));


                    // A null nick or recommender name leaves the text view with whatever text it
                    // already holds.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }

                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // The logo shows while the avatar loads and also when loading fails. The cast
                    // requires the inherited context to be an Activity.
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }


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
        // Finds every view that the listener and data hooks later rely on.
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
        listNoScrollView = (ListNoScrollView)findViewById(R.id.listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_partnercountchar;
    }
}
