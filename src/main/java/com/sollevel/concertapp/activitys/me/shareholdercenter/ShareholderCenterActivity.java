/*
 * Shows the signed-in user's avatar, nickname and recommend name, with a back button and a link to
 * ShareholderCenterListActivity. initView finds the three views, initListener attaches the click
 * handlers, and initData sets the title and starts one POST to Url_myInfo. That request's callback
 * fills the views and caches the returned data.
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

public class ShareholderCenterActivity extends BaseActivity {

    private ImageView photo;
    private TextView nick,recommend;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tolist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ShareholderCenterListActivity.class));
            }
        });
    }
    /**
     * Posts with no parameters to Url_myInfo. On success the data block is saved as JSON under
     * "user_info" in shared preferences, and each non-null field is written to its view, so a null
     * nickname or recommend name leaves that view's text unchanged. When data is null nothing is
     * saved or shown. Success and failure both end by dismissing the progress dialog, and a
     * failure also toasts the message.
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
                    // The logo is shown while the avatar loads and stays if loading fails. The
                    // cast requires context to be an Activity.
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
        return R.layout.activity_me_shareholdercenter;
    }
}
