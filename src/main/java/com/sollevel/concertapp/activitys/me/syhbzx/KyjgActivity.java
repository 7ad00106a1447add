/*
 * Screen that loads, edits and saves a form record through the server, plus a read-only block of
 * up to four name-and-picture rows. When the data is set up, businessPartner("1") posts the
 * current form with type "1" and fills every field and radio button from the reply, while
 * getMyInfo fetches the user profile, caches it and fills the picture rows. The title-bar save
 * action checks the required fields, then calls businessPartner("2"), which posts the same JSON
 * request and only shows the reply message. A picked doc/docx file is sent by uploadFile, and the
 * returned value is kept in zmwj, which every businessPartner call sends as pro_url.
 * businessPartner reads the views bound in initView, so initView must have run before initData.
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
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.KyjgRequest;
import com.sollevel.concertapp.info.KyjgResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class KyjgActivity extends BaseActivity {

    /**
     * A TextView, not an EditText: it is filled only by the date picker or by the server reply,
     * always as yyyy-MM-dd text.
     */
    private TextView creatTime;
    private EditText name;
    private EditText code;
    private EditText num;
    private EditText projectName;
    private EditText content;
    private EditText company;
    private EditText others;
    private EditText address;
    private EditText contact;
    private EditText tele;
    private RadioGroup group1;
    private RadioGroup group2;
    private RadioGroup group3;
    private RadioGroup group4;
    /**
     * radio1 to radio4 are the choices sent as "1"; radio11 to radio44 are the buttons checked
     * instead when the loaded value is anything other than "1".
     */
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    private RadioButton radio11;
    private RadioButton radio22;
    private RadioButton radio33;
    private RadioButton radio44;
    /**
     * Each ImageView/TextView pair here is filled by getMyInfo, and its row is shown only when the
     * matching name is non-empty.
     */
    private ImageView sqr;
    private TextView sqrTv;
    private ImageView jjr;
    private TextView jjrTv;
    private ImageView dls;
    private TextView dlsTv;
    private ImageView hhr;
    private TextView hhrTv;
    /**
     * Empty until an upload succeeds or a load returns a non-null pro_url; sent as pro_url on
     * every businessPartner call, including the first load.
     */
    private String zmwj = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_kyjg;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_right_title)).setText("保存");
        creatTime = findViewById(R.id.create_date);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);
        num = findViewById(R.id.num);
        projectName = findViewById(R.id.project_name);
        content = findViewById(R.id.content);
        company = findViewById(R.id.company);
        others = findViewById(R.id.others);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        tele = findViewById(R.id.tele);
        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);
        group3 = findViewById(R.id.group3);
        group4 = findViewById(R.id.group4);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);
        radio4 = findViewById(R.id.radio4);
        radio11 = findViewById(R.id.radio11);
        radio22 = findViewById(R.id.radio22);
        radio33 = findViewById(R.id.radio33);
        radio44 = findViewById(R.id.radio44);
        sqr = findViewById(R.id.sqr);
        sqrTv = findViewById(R.id.sqr_tv);
        jjr = findViewById(R.id.jjr);
        jjrTv = findViewById(R.id.jjr_tv);
        dls = findViewById(R.id.dls);
        dlsTv = findViewById(R.id.dls_tv);
        hhr = findViewById(R.id.hhr);
        hhrTv = findViewById(R.id.hhr_tv);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("事业伙伴中心");
        // Type "1" is the load request: it still sends the full request built from the fields,
        // which at this point hold only what the layout starts with, and the reply then fills the
        // form.
        businessPartner("1");
        // Runs independently of the load above; the two replies can arrive in either order because
        // they touch different views.
        getMyInfo();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.upload_gzjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick at most one doc or docx file; request code 1001 is the value
                // onActivityResult matches.
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
        ((TextView) findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first empty field with a toast, so only
                // one message shows per tap; the "others" field is never checked and may stay
                // empty.
                if (name.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入机构名称");
                    return;
                }
                if (code.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入机构代码");
                    return;
                }
                if (num.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入科研人员数量");
                    return;
                }
                // The project name is required only while radio1 is checked, the only state in
                // which its row is visible.
                if (radio1.isChecked()) {
                    if (projectName.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(context, "请输入项目名称");
                        return;
                    }
                }
                if (creatTime.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入成立时间");
                    return;
                }
                if (content.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入服务内容");
                    return;
                }
                if (company.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入服务过的企业");
                    return;
                }
                if (address.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入地址");
                    return;
                }
                if (contact.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入联系人");
                    return;
                }
                if (tele.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入联系方式");
                    return;
                }
                // The dialog is shown only once every check has passed, and both callbacks of
                // businessPartner dismiss it.
                showProgressDialog("保存中...");
                businessPartner("2");

            }
        });
        creatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Uses the same yyyy-MM-dd pattern as the dialog message, and this text is
                        // sent unchanged as setup_time.
                        creatTime.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows the project row and its divider only for radio1. The listener also fires
                // when businessPartner checks buttons in code, so loaded data toggles the row too.
                if (checkedId == R.id.radio1) {
                    findViewById(R.id.lin_project).setVisibility(View.VISIBLE);
                    findViewById(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lin_project).setVisibility(View.GONE);
                    findViewById(R.id.line).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled picker.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The key under which the picker library returns the selected files.
            ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder sb = new StringBuilder();
            for (EssFile essFile : essFiles) {
                sb.append(essFile.getMimeType());
                sb.append(" | ");
                sb.append(essFile.getName());
                sb.append("\n\n");
            }
            // Only the first file is uploaded, which matches the picker's limit of one.
            if (essFiles.size() != 0){
                uploadFile(essFiles.get(0).getFile());
            }
        }
    }

    /**
     * Posts the file as a multipart "file" field. On success the returned data string replaces
     * zmwj and the upload status view is shown; on failure zmwj keeps its old value.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                AvatarResult result = new Gson().fromJson(json, AvatarResult.class);
                zmwj = result.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, result.getMsg());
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
     * Builds a fresh request from every field on each call and posts it as JSON with the given
     * type. Only type "1" writes the reply back into the form; any other type just shows the reply
     * message.
     */
    public void businessPartner(final String type) {
        HttpParams params = new HttpParams();
        KyjgRequest request = new KyjgRequest();
        request.setName(name.getText().toString().trim());
        request.setCode(code.getText().toString().trim());
        request.setSci_num(num.getText().toString().trim());
        // Each yes/no choice is sent as "1" when the first button is checked and "2" otherwise, so
        // a group with nothing checked also sends "2", for example is_renzhen "2" when neither
        // radio2 nor radio22 is checked.
        if (radio1.isChecked()) {
            request.setIs_big("1");
        } else {
            request.setIs_big("2");
        }
        // Sent whether or not radio1 is checked, so a hidden project name still reaches the
        // server.
        request.setProject_name(projectName.getText().toString().trim());
        if (radio2.isChecked()) {
            request.setIs_renzhen("1");
        } else {
            request.setIs_renzhen("2");
        }
        request.setSetup_time(creatTime.getText().toString().trim());
        request.setService_content(content.getText().toString().trim());
        if (radio3.isChecked()) {
            request.setIs_cha("1");
        } else {
            request.setIs_cha("2");
        }
        if (radio4.isChecked()) {
            request.setIs_shi("1");
        } else {
            request.setIs_shi("2");
        }
        request.setService(company.getText().toString().trim());
        request.setOther(others.getText().toString().trim());
        request.setAddress(address.getText().toString().trim());
        request.setContact(contact.getText().toString().trim());
        request.setPhone(tele.getText().toString().trim());
        request.setPro_url(zmwj);
        // The whole request goes as one JSON string in the "info" form field, next to the "type"
        // field.
        params.put("info", new Gson().toJson(request));
        params.put("type", type);

        Connect.getInstance().httpPost(context, WebSite.Url_scientificOrganAdd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                KyjgResult result = new Gson().fromJson(json, KyjgResult.class);
                // The final parameter lets the callback tell the load reply apart from the save
                // reply.
                if (type.equals("1")){
                    name.setText(result.getData().getName());
                    code.setText(result.getData().getCode());
                    num.setText(result.getData().getSci_num());
                    projectName.setText(result.getData().getProject_name());
                    creatTime.setText(result.getData().getSetup_time());
                    content.setText(result.getData().getService_content());
                    company.setText(result.getData().getService());
                    others.setText(result.getData().getOther());
                    address.setText(result.getData().getAddress());
                    contact.setText(result.getData().getContact());
                    tele.setText(result.getData().getPhone());
                    // Only the exact string "1" selects radio1; "2", "0" or "" all check radio11
                    // and leave the project row in its current state.
                    if (result.getData().getIs_big().equals("1")){
                        radio1.setChecked(true);
                        // Set directly as well as through the group listener, so the row is shown
                        // even when radio1 was already checked and no change event fires.
                        findViewById(R.id.lin_project).setVisibility(View.VISIBLE);
                        findViewById(R.id.line).setVisibility(View.VISIBLE);
                    }else{
                        radio11.setChecked(true);
                    }
                    if (result.getData().getIs_renzhen().equals("1")){
                        radio2.setChecked(true);
                    }else{
                        radio22.setChecked(true);
                    }
                    if (result.getData().getIs_cha().equals("1")){
                        radio3.setChecked(true);
                    }else{
                        radio33.setChecked(true);
                    }

                    if (result.getData().getIs_shi().equals("1")){
                        radio4.setChecked(true);
                    }else{
                        radio44.setChecked(true);
                    }
                    // A null pro_url keeps whatever zmwj already holds, so an upload finished
                    // before this reply is not cleared.
                    if (result.getData().getPro_url() != null){
                        zmwj = result.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }
                }else{
                    // Save path: the form is not refreshed from the reply, only its message is
                    // shown.
                    ToastUtil.showShortToast(context, result.getMsg());
                }

                // Called on both paths so the save dialog never stays open after a reply.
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
     * Posts with no parameters. When the reply has data it is cached, then the four picture rows
     * and their container are shown or hidden.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MyInfoResult result = new Gson().fromJson(json, MyInfoResult.class);
                if (result.getData() != null) {
                    // The profile JSON is stored under "user_info" before any view is updated, on
                    // every reply whose data is non-null.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // Every row follows the same pattern: a non-empty name shows the row and loads
                    // the image with the logo as both placeholder and error picture, with no
                    // animation; an empty name hides the row.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        // Glide is bound to the screen's Activity so the load follows its
                        // lifecycle.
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
                    // The container is hidden only when all four names are empty; for example,
                    // with only the broker name set it stays visible with just the lin_jjr row.
                    if (StringUtil.isEmpty(result.getData().getApply_name()) &&
                            StringUtil.isEmpty(result.getData().getBroker_name()) &&
                            StringUtil.isEmpty(result.getData().getAgent_name()) &&
                            StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the data is null, in which case no view is changed.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }
}
