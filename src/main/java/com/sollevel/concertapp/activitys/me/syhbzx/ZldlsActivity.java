/*
 * Shows and saves one agent profile form. On start it posts with type "1" to fetch the saved
 * record and fills the form from the reply. The top-right button checks ten fields, then posts the
 * same form with type "2" to save it. The form is sent as ZldlsRequest JSON in the "info"
 * parameter. A separate upload sends one doc or docx file, chosen in a picker under request code
 * 1001, and keeps the server's reply in zmwj, which the next save sends as pro_url. getMyInfo
 * fetches the user info, caches it in shared preferences and shows up to four name and image rows.
 */
package com.sollevel.concertapp.activitys.me.syhbzx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.ZldlsRequest;
import com.sollevel.concertapp.info.ZldlsResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Form state lives in the views themselves. The only extra state is zmwj, which is shared by
 * uploadFile, the load branch of businessPartner and the save request.
 */
public class ZldlsActivity extends BaseActivity {

    /**
     * Each of these inputs is trimmed before it is checked and before it is sent.
     */
    private EditText name, caseNum, idCard, invent, useof, pct, company, address, tele;
    private TextView birth;
    /**
     * When saving, a checked radio1 or radio2 gives "1" and anything else gives "2". When loading,
     * "1" checks radio1 or radio2, and any other value checks radio11 or radio22.
     */
    private RadioButton radio1, radio2, radio11, radio22;
    /**
     * typeTv is never checked and is sent untrimmed, so it may be empty or padded with spaces.
     */
    private EditText typeTv;

    /**
     * These four image views and their labels are filled only by getMyInfo.
     */
    private ImageView sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv;

    /**
     * zmwj starts empty, so a save made before any upload or load sends an empty pro_url.
     */
    private String zmwj = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_zldls;
    }

    @Override
    protected void initListener() {
        // The back button gives the same result as the system back key.
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first empty field, so only one
                // toast shows. A field holding only spaces counts as empty. typeTv and the file
                // upload are not checked.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构名称");
                    return;
                }
                if (caseNum.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入代理人证书号");
                    return;
                }
                if (idCard.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入身份证号码");
                    return;
                }
                if (invent.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入发明价格");
                    return;
                }
                if (useof.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入实用新型价格");
                    return;
                }
                if (birth.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入出生年月");
                    return;
                }
                if (pct.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入PCT申请价格");
                    return;
                }
                if (company.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入服务过的企业");
                    return;
                }
                if (address.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入地址");
                    return;
                }
                if (tele.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系方式");
                    return;
                }
                // Either callback in businessPartner closes this dialog, whether the request
                // succeeds or fails.
                showProgressDialog("保存中...");
                // Any type other than "1" takes the save branch, which only shows the server's
                // message.
                businessPartner("2");
            }
        });
        birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker offers a span of years around the current one and shows year, month
                // and day. On confirm it writes the date into birth as yyyy-MM-dd, the same text
                // the save request sends.
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //不设置选择变化回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        birth.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
        // Only one doc or docx file can be picked. The request code 1001 must match the check in
        // onActivityResult, or the file is never uploaded.
        findViewById(R.id.upload_gzjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePicker
                        .from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<EssFile> essFileList = data.getParcelableArrayListExtra("extra_result_selection");

            StringBuilder buffer = new StringBuilder();
            for (EssFile essFile : essFileList) {
                buffer.append(essFile.getMimeType()).append(" | ").append(essFile.getName()).append("\n\n");
            }
            // Only the first picked file is uploaded. An empty list does nothing.
            if (essFileList.size() != 0) {
                uploadFile(essFileList.get(0).getFile());
            }
        }
    }

    /**
     * Posts the file under the "file" key. On success, the server's data string goes into zmwj and
     * the upload status marker is shown. The saved record changes only when a later save sends
     * zmwj as pro_url.
     */
    public void uploadFile(File picFile) {
        HttpParams params = new HttpParams();
        params.put("file", picFile);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                AvatarResult result = new Gson().fromJson(response, AvatarResult.class);
                zmwj = result.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, result.getMsg());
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
     * Builds one request from the current form either way and posts "info" as JSON together with
     * "type". With type "1" the reply fills the form, and with any other type its message is shown
     * as a toast.
     */
    public void businessPartner(final String type) {
        HttpParams params = new HttpParams();
        ZldlsRequest request = new ZldlsRequest();
        request.setName(name.getText().toString().trim());
        request.setCase_num(caseNum.getText().toString().trim());
        request.setId_card(idCard.getText().toString().trim());
        // The form's two gender choices become "1" or "2". A form with neither button checked
        // still sends "2".
        if (radio1.isChecked()) {
            request.setSex("1");
        } else {
            request.setSex("2");
        }
        request.setInvent_price(invent.getText().toString().trim());
        if (radio2.isChecked()) {
            request.setCreate_want("1");
        } else {
            request.setCreate_want("2");
        }
        request.setBirth(birth.getText().toString().trim());
        request.setNew_price(useof.getText().toString().trim());
        request.setPct_price(pct.getText().toString().trim());
        // The order of the setters does not matter, because Gson writes the whole object at once
        // below.
        request.setStrong(typeTv.getText().toString());
        request.setService(company.getText().toString().trim());
        request.setAddress(address.getText().toString().trim());
        request.setPhone(tele.getText().toString().trim());
        // pro_url sends whatever zmwj holds: the last upload, the loaded value, or empty.
        request.setPro_url(zmwj);
        params.put("info", new Gson().toJson(request));
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_agentPersonAdd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ZldlsResult result = new Gson().fromJson(response, ZldlsResult.class);
                // The load branch overwrites every field with the server's values, including any
                // text the user has already typed.
                if (type.equals("1")) {
                    name.setText(result.getData().getName());
                    caseNum.setText(result.getData().getCase_num());
                    idCard.setText(result.getData().getId_card());
                    invent.setText(result.getData().getInvent_price());
                    birth.setText(result.getData().getBirth());
                    useof.setText(result.getData().getNew_price());
                    pct.setText(result.getData().getPct_price());
                    company.setText(result.getData().getService());
                    address.setText(result.getData().getAddress());
                    tele.setText(result.getData().getPhone());
                    // Any sex value other than "1", such as "2", checks radio11 instead of radio1.
                    if (result.getData().getSex().equals("1")) {
                        radio1.setChecked(true);
                    } else {
                        radio11.setChecked(true);
                    }
                    if (result.getData().getCreate_want().equals("1")) {
                        radio2.setChecked(true);
                    } else {
                        radio22.setChecked(true);
                    }
                    typeTv.setText(result.getData().getStrong());
                    address.setText(result.getData().getAddress());
                    // Only a non-null pro_url replaces zmwj and shows the upload marker. Otherwise
                    // zmwj keeps its value and the marker stays as it was.
                    if (result.getData().getPro_url() != null) {
                        zmwj = result.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
                // Runs on both branches, so a dialog opened by a save always closes after a reply.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("事业伙伴中心");
        // Fetching with type "1" when the screen opens means the form starts with the saved
        // record.
        businessPartner("1");
    }


    /**
     * Posts with no parameters. The reply's data is cached as JSON under "user_info", and then
     * four roles are handled the same way: a non-empty name shows its row, its text and its image
     * through Glide, which falls back to the logo while loading and on error.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult data = new Gson().fromJson(response, MyInfoResult.class);
                // If the reply has no data, no view or cache is touched and only the dialog is
                // closed.
                if (data.getData() != null) {
                    //保存用户信息
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(data.getData()));
                    if (!StringUtil.isEmpty(data.getData().getApply_name())) {
                        sqrTv.setText(data.getData().getApply_name());
                        Glide.with((Activity) context).load(data.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(data.getData().getBroker_name())) {
                        jjrTv.setText(data.getData().getBroker_name());
                        Glide.with((Activity) context).load(data.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(data.getData().getAgent_name())) {
                        dlsTv.setText(data.getData().getAgent_name());
                        Glide.with((Activity) context).load(data.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(data.getData().getPartner_name())) {
                        hhrTv.setText(data.getData().getPartner_name());
                        Glide.with((Activity) context).load(data.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The lin_pic container is hidden only when all four names are empty. For
                    // example, if only the broker name is set, lin_jjr and lin_pic are shown and
                    // the other three rows are hidden.
                    if (StringUtil.isEmpty(data.getData().getApply_name())
                            && StringUtil.isEmpty(data.getData().getBroker_name())
                            && StringUtil.isEmpty(data.getData().getAgent_name())
                            && StringUtil.isEmpty(data.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                }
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
     * Turns the top-right title into the save button and binds every view field. The listeners and
     * callbacks use these fields, so this binding must happen before any click or reply arrives.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_right_title)).setText("保存");
        birth = findViewById(R.id.birth);
        name = findViewById(R.id.name);
        caseNum = findViewById(R.id.case_num);
        idCard = findViewById(R.id.id_card);
        company = findViewById(R.id.company);
        address = findViewById(R.id.address);
        tele = findViewById(R.id.tele);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        invent = findViewById(R.id.invent);
        useof = findViewById(R.id.useof);
        pct = findViewById(R.id.pct);
        radio11 = findViewById(R.id.radio11);
        radio22 = findViewById(R.id.radio22);
        typeTv = findViewById(R.id.type);
        sqr = findViewById(R.id.sqr);
        sqrTv = findViewById(R.id.sqr_tv);
        jjr = findViewById(R.id.jjr);
        jjrTv = findViewById(R.id.jjr_tv);
        dls = findViewById(R.id.dls);
        dlsTv = findViewById(R.id.dls_tv);
        hhr = findViewById(R.id.hhr);
        hhrTv = findViewById(R.id.hhr_tv);
    }
}
