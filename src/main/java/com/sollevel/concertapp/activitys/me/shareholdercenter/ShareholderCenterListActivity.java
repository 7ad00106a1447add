/*
 * Shows the same profile header as ShareholderCenterActivity above a menu of five rows, each
 * opening its own statistics screen; the syhb row leads to SyhbzxCountCharActivity. initView binds
 * photo, nick and recommend, initListener wires the back button and the five rows, and initData
 * sets the title and loads the profile through getMyInfo. That request's callback writes into the
 * views bound earlier.
 */
package com.sollevel.concertapp.activitys.me.shareholdercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class ShareholderCenterListActivity extends BaseActivity {

    private ImageView photo;
    private TextView nick,recommend;

    /**
     * Every row handler starts its activity with a bare Intent and no extras, so the target
     * screens receive nothing from this one and must get their data themselves.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.investor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,InvestorStatisticsActivity.class));
            }
        });
        findViewById(R.id.partner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,PartnerCountCharActivity.class));
            }
        });
        findViewById(R.id.three_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,AgentCountCharActivity.class));
            }
        });
        findViewById(R.id.syhb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,SyhbzxCountCharActivity.class));
            }
        });
        findViewById(R.id.jyfwtj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,JyfwtjCountCharActivity.class));
            }
        });
    }
    /**
     * Posts with no parameters to Url_myInfo. The data block is saved as JSON under the
     * "user_info" key, the same key the other screens in this package write, so whichever response
     * arrives last wins. Only non-null nickname and recommend name values replace the views' text,
     * and a null data block skips all of it. The progress dialog is dismissed on both success and
     * failure, and a failure toasts the message.
     */
    public void getMyInfo(){
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyInfoResult result = new Gson().fromJson(data, MyInfoResult.class);
                if (result.getData()!=null){
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson(result.getData()));
                    if(result.getData().getNick()!=null){
                        nick.setText(result.getData().getNick());
                    }
                    if(result.getData().getRecommend_name()!=null){
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Glide shows the logo while loading and on failure. The cast needs context to
                    // be an Activity instance.
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }
    /**
     * getMyInfo's callback writes to photo, nick and recommend, so initView must already have
     * bound them when the response arrives.
     */
    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("股东中心");
        getMyInfo();
    }

    @Override
    protected void initView() {
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_list;
    }
}
