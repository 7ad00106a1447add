/*
 * Runs a form screen whose saved values are loaded from and saved back to one server endpoint
 * through businessPartner. The type argument is "1" when initData loads the saved data and "2"
 * when the save button submits. Before saving, the save button checks the required fields in a
 * fixed order. The upload button opens a file picker; onActivityResult hands the first picked file
 * to uploadFile, which keeps the returned string in zmwj so the next submission sends it as
 * pro_url. getMyInfo separately fetches the user profile, caches it in shared preferences and
 * shows or hides four name/image rows. The views bound in initView must exist before initData
 * runs, because businessPartner reads them.
 */
package com.sollevel.concertapp.activitys.me.syhbzx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.OtherSomeRequest;
import com.sollevel.concertapp.info.OtherSomeResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;

public class OtherSomeActivity extends BaseActivity {

    /**
     * The form inputs bound in initView. businessPartner reads all eight into the request, and a
     * type "1" response writes them back.
     */
    private EditText name,other,address,company,tele,code,contact,content;
    private RadioGroup group1;
    /**
     * Submitting sends sex "1" when radio1 is checked and "2" otherwise. Loading checks radio1
     * only for "1" and radio11 for any other value.
     */
    private RadioButton radio1,radio11;
    /**
     * Image and text pairs for the four profile rows that getMyInfo fills.
     */
    private ImageView sqr,jjr,hhr,dls;
    private TextView sqrTv,jjrTv,hhrTv,dlsTv;
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The picker asks for one file with a doc or docx extension. Request code 1001 is the
        // value onActivityResult matches.
        findViewById(R.id.upload_gzjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
        ((TextView)findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check trims the field, shows a toast for the first empty one and stops, so
                // only that field is reported. For example, if name is filled but code holds only
                // spaces, the code toast appears and nothing is sent. The other field and the
                // uploaded file are not required.
                if(name.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入单位名称或个人姓名");
                    return;
                }
                if(code.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入机构代码或身份证号码");
                    return;
                }


                if(content.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入服务内容");
                    return;
                }
                if(company.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入服务过的企业");
                    return;
                }
                if(address.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入地址");
                    return;
                }
                if(contact.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入联系人");
                    return;
                }
                if(tele.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入联系方式");
                    return;
                }

                // Both response callbacks of businessPartner dismiss this dialog, whether the save
                // succeeds or fails.
                showProgressDialog("保存中...");
                businessPartner("2");

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1001 with RESULT_OK is handled. A cancelled pick leaves zmwj
        // as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picker returns its selection as a parcelable list under this extra key.
            ArrayList<EssFile> essFileList = data.getParcelableArrayListExtra("extra_result_selection");

            StringBuilder sb = new StringBuilder();
            for (EssFile file: essFileList) {
                sb.append(file.getMimeType())
                        .append(" | ")
                        .append(file.getName())
                        .append("\n\n");
            }
            // Only the first entry is uploaded, and an empty list uploads nothing.
            if(essFileList.size() != 0){
                uploadFile(essFileList.get(0).getFile());
            }

        }
    }
    /**
     * Holds the server string for the uploaded file, or a pro_url loaded by businessPartner. It
     * starts empty, so a submit made without an upload sends an empty pro_url.
     */
    private String zmwj = "";
    /**
     * Posts the file as the "file" field. On success it stores the response data in zmwj, shows
     * the upload_status marker and toasts the server message. On failure it only toasts, and zmwj
     * keeps its earlier value.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file",file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                AvatarResult avatarResult = new Gson().fromJson(response,AvatarResult.class);
                zmwj = avatarResult.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context,avatarResult.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String failureMsg) {
                ToastUtil.showShortToast(context,failureMsg);
                dismissProgressDialog();
            }
        });
    }
    // type "1" loads the saved data into the form, "2" submits the form
    public void businessPartner(String type){
        // The request is built from the current field values for both types, so the load made from
        // initData also sends them.
        HttpParams params =new HttpParams();
        OtherSomeRequest someRequest =new OtherSomeRequest();

        someRequest.setName(name.getText().toString().trim());
        someRequest.setCode(code.getText().toString().trim());
        someRequest.setService_content(content.getText().toString().trim());

        // For example, with radio11 checked, radio1 is unchecked and the request carries sex "2".
        if(radio1.isChecked()){
            someRequest.setSex("1");
        }else {
            someRequest.setSex("2");
        }
        someRequest.setOther(other.getText().toString().trim());
        someRequest.setContact(contact.getText().toString().trim());
        someRequest.setService(company.getText().toString().trim());
        someRequest.setAddress(address.getText().toString().trim());
        someRequest.setPhone(tele.getText().toString().trim());
        someRequest.setPro_url(zmwj);



        // The whole request goes as one JSON string under "info", with the mode passed next to it
        // as "type".
        params.put("info",new Gson().toJson(someRequest));
        params.put("type",type);
        Connect.getInstance().httpPost(context, WebSite.Url_otherSome, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                OtherSomeResult someResult = new Gson().fromJson(response,OtherSomeResult.class);
                // For type "1" the response data is copied into the form. For any other type only
                // the server message is shown.
                if(type.equals("1")){
                    name.setText(someResult.getData().getName());
                    code.setText(someResult.getData().getCode());
                    content.setText(someResult.getData().getService_content());
                    company.setText(someResult.getData().getService());
                    other.setText(someResult.getData().getOther());
                    address.setText(someResult.getData().getAddress());
                    contact.setText(someResult.getData().getContact());
                    tele.setText(someResult.getData().getPhone());
                    if(someResult.getData().getSex().equals("1")){
                        radio1.setChecked(true);
                    }else {
                        radio11.setChecked(true);
                    }
                    // zmwj and the upload marker are updated only when pro_url is non-null, so a
                    // null leaves both as they were.
                    if(someResult.getData().getPro_url() !=null){
                        zmwj =someResult.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }

                }else {
                    ToastUtil.showShortToast(context,someResult.getMsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String failureMsg) {
                ToastUtil.showShortToast(context,failureMsg);
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("事业伙伴中心");
        // Loads the saved data when the screen starts. This relies on initView having already
        // bound the fields that businessPartner reads.
        businessPartner("1");
    }
    /**
     * Posts with no parameters and caches the returned data as JSON under "user_info". Each of the
     * four rows is shown only when its name is non-empty, with its image loaded into the matching
     * ImageView.
     */
    public void getMyInfo(){
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response,MyInfoResult.class);
                // When the data is null, caching and every view change are skipped, but the dialog
                // is still dismissed.
                if(result.getData() !=null){
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson(result.getData()));
                    if(!StringUtil.isEmpty(result.getData().getApply_name()) ){

                        sqrTv.setText(result.getData().getApply_name());
                        // The logo is the placeholder while loading and the fallback on error.
                        // dontAnimate shows the image without a transition.
                        Glide.with(((Activity)context)).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getBroker_name()) ){
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with(((Activity)context)).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getAgent_name()) ){

                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with(((Activity)context)).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getPartner_name())){

                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with(((Activity)context)).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }

                    // lin_pic is hidden only when all four names are empty. For example, an apply
                    // name with the other three empty shows lin_sqr and lin_pic and hides the
                    // other three rows.
                    if(StringUtil.isEmpty(result.getData().getApply_name()) && StringUtil.isEmpty(result.getData().getBroker_name()) && StringUtil.isEmpty(result.getData().getAgent_name()) && StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String failureMsg) {
                ToastUtil.showShortToast(context,failureMsg);
                dismissProgressDialog();
            }
        });
    }
    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_right_title)).setText("保存");
        // View ids do not always match the field names; for example, other is bound to
        // R.id.others.
        code =(EditText)findViewById(R.id.code);
        name =(EditText)findViewById(R.id.name);
        contact =(EditText)findViewById(R.id.contact);
        other =(EditText)findViewById(R.id.others);
        company =(EditText)findViewById(R.id.company);
        address =(EditText)findViewById(R.id.address);
        tele =(EditText)findViewById(R.id.tele);
        content =(EditText)findViewById(R.id.content);
        group1 =(RadioGroup)findViewById(R.id.group1);
        radio1 =(RadioButton)findViewById(R.id.radio1);
        radio11 =(RadioButton)findViewById(R.id.radio11);

        sqr =(ImageView)findViewById(R.id.sqr);
        sqrTv =(TextView)findViewById(R.id.sqr_tv);
        jjr =(ImageView)findViewById(R.id.jjr);
        jjrTv =(TextView)findViewById(R.id.jjr_tv);
        dls =(ImageView)findViewById(R.id.dls);
        dlsTv =(TextView)findViewById(R.id.dls_tv);
        hhr =(ImageView)findViewById(R.id.hhr);
        hhrTv =(TextView)findViewById(R.id.hhr_tv);
    }

    @Override
    protected int getLayoutId() {
        // The layout that holds every view id looked up in this activity.
        return R.layout.activity_me_syhbzx_qt;
    }
}
