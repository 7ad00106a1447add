/*
 * Shows the agent application screen: it loads the member's profile into the header views and the
 * AGENT_KNOW notice text into a WebView, then submits the application once the agreement radio
 * button is checked. initData starts both loading requests independently, so they can finish in
 * either order, and each one updates only its own views. The apply button checks the radio button,
 * opens a progress dialog and calls agentApply, whose result is shown as a toast before the screen
 * closes. All view fields are filled in initView and must be set before any listener or response
 * callback uses them.
 */
package com.sollevel.concertapp.activitys.me.agent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.PartnerApplyResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

@SuppressLint("SetTextI18n")
public class AgentNeedKnowActivity extends BaseActivity {
    private ImageView photo;
    private TextView name,idnum;
    /**
     * Agreement radio button; while it is unchecked the apply click only shows a toast and sends
     * nothing.
     */
    private RadioButton yes;
    private WebView richText;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is submitted without agreement; the progress dialog opened on the else
                // branch is closed by either callback of agentApply.
                if (!yes.isChecked()){
                    ToastUtil.showShortToast(context,"请同意合伙人须知");
                }else {
                    showProgressDialog("拼命提交中...");
                    agentApply();
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("代理商申请");
        getMyInfoDetail();
        textConfig();
    }


    /**
     * 内容维护
     */
    public void textConfig(){
        HttpParams params=new HttpParams();
        params.put("textType","AGENT_KNOW");
        // Requests the text of type AGENT_KNOW and parses the response as WebTextResult.
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                WebTextResult result=new Gson().fromJson(response,WebTextResult.class);
                // Only the first entry of the returned list is rendered; an empty list leaves the
                // WebView as it was.
                if (result.getData().size()!=0){
                    // The content is passed as-is with a UTF-8 encoding and no base URL.
                    richText.loadDataWithBaseURL(null, result.getData().get(0).getContent(), "text/html", "UTF-8", null);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context,response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the current member's details with type 1 and a freshly constructed MyInfoData
     * serialized by Gson. It caches the returned data as JSON under user_info_real, then fills the
     * name, avatar and ID number views.
     */
    public void getMyInfoDetail(){
        HttpParams params=new HttpParams();
        params.put("type","1");
        params.put("info",new Gson().toJson(new MyInfoData()));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoDetailResult result=new Gson().fromJson(response,MyInfoDetailResult.class);
                if (result.getData()!=null){
                    SharedPreferencesUtils.save(context,"user_info_real",new Gson().toJson(result.getData()));
                    // Each field is written only when it is non-empty, so a missing value leaves
                    // whatever the layout already shows; name and ID number get a fixed label
                    // prefix.
                    if (!StringUtil.isEmpty(result.getData().getName())){
                        name.setText("姓名："+result.getData().getName());
                    }
                    if (!StringUtil.isEmpty(result.getData().getAvatar())){
                        // The cast requires context to be an Activity; the logo mipmap is shown
                        // while the avatar loads and if it fails.
                        Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    }
                    if (!StringUtil.isEmpty(result.getData().getIdentify())){
                        idnum.setText("证件号码："+result.getData().getIdentify());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context,response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 代理商申请
     */
    public void agentApply(){
        // Submits the application with an empty parameter set.
        HttpParams params=new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_agentApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PartnerApplyResult result=new Gson().fromJson(response,PartnerApplyResult.class);
                // Statuses 1, 2 and 3 each map to their own toast. A null or any other status
                // shows no toast, but the dialog is still dismissed and the activity still
                // finishes.
                if (result.getData().getStatus()!=null&&result.getData().getStatus().equals("1")){
                    ToastUtil.showShortToast(context,"待审核");
                }else if (result.getData().getStatus()!=null&&result.getData().getStatus().equals("2")){
                    ToastUtil.showShortToast(context,"通过");
                }else if (result.getData().getStatus()!=null&&result.getData().getStatus().equals("3")){
                    ToastUtil.showShortToast(context,"被拒绝");
                }
                dismissProgressDialog();
                // Any successful response closes the screen, while a failure only shows a toast
                // and dismisses the dialog, so the user can submit again.
                finish();
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showShortToast(context,response);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        photo=findViewById(R.id.photo);
        name=findViewById(R.id.name);
        idnum=findViewById(R.id.idnum);
        yes=findViewById(R.id.yes);
        richText=findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_agent_needknow;
    }
}
