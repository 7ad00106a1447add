/*
 * Screen for entering and saving an agency profile: the user fills in text fields, two yes/no
 * radio choices and a founding date, then saves it all to the server as one JSON object. On start,
 * initData calls businessPartner("1") to fetch the stored profile and fill the widgets. The save
 * button calls businessPartner("2") with the same widgets. A doc or docx file can be picked and
 * uploaded; the string the server returns is kept in zmwj and sent as pro_url on the next save.
 * The widget fields are bound in initView and read by every listener and callback, so they must be
 * assigned before any of those run.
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
import com.sollevel.concertapp.info.ZldljgRequest;
import com.sollevel.concertapp.info.ZldljgResult;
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
 * The class works entirely through the view fields below, which are shared between the listeners,
 * the request builder and the response handlers.
 */
public class ZldljgActivity extends BaseActivity {

    /**
     * Shows the founding date as text; it is filled only by the date dialog or by a load response,
     * not by typing.
     */
    private TextView creatTime;
    private EditText name, code, num, company, others, address, contact, tele;
    private RadioGroup group1, group2;
    /**
     * radio1 and radio11 are the pair that businessPartner reads and writes for is_nation; radio2
     * and radio22 are the pair for is_law.
     */
    private RadioButton radio1, radio2, radio11, radio22;
    private EditText invent, useof, design, pct, stronglaw, typeTv;
    /**
     * These image and text views are filled only by getMyInfo, one pair per role row.
     */
    private ImageView sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv;
    /**
     * Holds the server's reply to the last file upload, or the pro_url from a load; it stays empty
     * until one of those succeeds and is sent unchanged as pro_url on save.
     */
    private String zmwj = "";

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the file picker for at most one doc or docx file; the request code 1001 is the
        // value onActivityResult checks for.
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
        ((TextView) findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first field whose trimmed text is
                // empty, so a field holding only spaces counts as empty. Only that one toast is
                // shown. The others and type fields are not checked and may be saved empty.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构名称");
                    return;
                }
                if (code.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构代码");
                    return;
                }
                if (num.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入代理人数量");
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
                if (design.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入外观设计价格");
                    return;
                }
                if (pct.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入PCT申请价格");
                    return;
                }
                if (stronglaw.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入哪些类型的专利官司是强项");
                    return;
                }
                if (creatTime.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入成立时间");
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
                if (contact.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                    return;
                }
                if (tele.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系方式");
                    return;
                }
                // The progress dialog opened here is closed in both the success and failure
                // callbacks of businessPartner.
                showProgressDialog("保存中...");
                businessPartner("2");
            }
        });
        // The date is chosen through a dialog rather than typed, so the saved value always follows
        // the yyyy-MM-dd pattern.
        creatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog allows a range of 200 years around the current year. Only the sure
                // callback writes a value; cancelling leaves the previous text.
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
                        // The pattern pads month and day to two digits, so month 3 and day 5
                        // become "03" and "05".
                        creatTime.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and cancelled picks, are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder sb = new StringBuilder();
            for (EssFile essFile : essFiles) {
                sb.append(essFile.getMimeType());
                sb.append(" | ");
                sb.append(essFile.getName());
                sb.append("\n\n");

            }
            // Only the first selected file is uploaded, and nothing is sent when the list is
            // empty.
            if (essFiles.size() != 0) {
                uploadFile(essFiles.get(0).getFile());

            }
        }
    }

    /**
     * Posts the file as the multipart parameter "file". On success the returned data string
     * replaces zmwj and the upload_status view is shown. A save started before this reply arrives
     * sends the old zmwj value.
     */
    public void uploadFile(File head) {
        HttpParams params = new HttpParams();
        params.put("file", head);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult bean = new Gson().fromJson(result, AvatarResult.class);
                zmwj = bean.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, bean.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Serves both load and save. type "1" fetches the stored profile and copies it into the
     * widgets; any other value saves and only shows the server message. The request body is built
     * from the current widgets in both cases.
     */
    public void businessPartner(String type) {
        HttpParams params = new HttpParams();
        ZldljgRequest request = new ZldljgRequest();
        request.setName(name.getText().toString().trim());
        request.setCode(code.getText().toString().trim());
        request.setAgent_num(num.getText().toString().trim());
        // Each yes/no choice is encoded as "1" when the first button is checked and "2" otherwise,
        // including when neither button is checked.
        if (radio1.isChecked()) {
            request.setIs_nation("1");
        } else {
            request.setIs_nation("2");
        }
        request.setInvent_price(invent.getText().toString().trim());
        if (radio2.isChecked()) {
            request.setIs_law("1");
        } else {
            request.setIs_law("2");
        }
        request.setSetup_time(creatTime.getText().toString().trim());
        request.setNew_price(useof.getText().toString().trim());
        request.setAppear_price(design.getText().toString().trim());
        request.setPct_price(pct.getText().toString().trim());
        request.setLaw_content(stronglaw.getText().toString().trim());
        request.setStrong(typeTv.getText().toString());
        request.setService(company.getText().toString().trim());
        request.setOther(others.getText().toString().trim());
        request.setAddress(address.getText().toString().trim());
        request.setContact(contact.getText().toString().trim());
        request.setPhone(tele.getText().toString().trim());
        request.setPro_url(zmwj);
        // All form values travel as one JSON string in the "info" parameter, and the mode travels
        // separately as "type".
        params.put("info", new Gson().toJson(request));
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_agentAdd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                ZldljgResult bean = new Gson().fromJson(result, ZldljgResult.class);
                // The response is parsed into ZldljgResult in both modes, but its data is read
                // only when loading.
                if (type.equals("1")) {
                    name.setText(bean.getData().getName());
                    code.setText(bean.getData().getCode());
                    num.setText(bean.getData().getAgent_num());
                    invent.setText(bean.getData().getInvent_price());
                    creatTime.setText(bean.getData().getSetup_time());
                    useof.setText(bean.getData().getNew_price());
                    design.setText(bean.getData().getAppear_price());
                    pct.setText(bean.getData().getPct_price());
                    stronglaw.setText(bean.getData().getLaw_content());
                    company.setText(bean.getData().getService());
                    others.setText(bean.getData().getOther());
                    address.setText(bean.getData().getAddress());
                    contact.setText(bean.getData().getContact());
                    tele.setText(bean.getData().getPhone());
                    // Any is_nation value other than "1" selects the second button, and the same
                    // rule applies to is_law below, matching the "1"/"2" encoding used when
                    // saving.
                    if (bean.getData().getIs_nation().equals("1")) {
                        radio1.setChecked(true);
                    } else {
                        radio11.setChecked(true);
                    }
                    if (bean.getData().getIs_law().equals("1")) {
                        radio2.setChecked(true);
                    } else {
                        radio22.setChecked(true);
                    }
                    typeTv.setText(bean.getData().getStrong());
                    // A null pro_url leaves zmwj and the upload status unchanged, so an earlier
                    // upload in this session is kept.
                    if (bean.getData().getPro_url() != null){
                        zmwj = bean.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, bean.getMsg());
                }

                // The dialog is closed on every successful reply, whichever mode ran.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sets the screen title and starts the load request, which fills the form when it returns.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("事业伙伴中心");
        businessPartner("1");
    }

    /**
     * Fetches the current user's info. It caches the whole data object, then shows a name and
     * picture row for each of four roles that has a name, and hides the rows that have none.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoResult bean = new Gson().fromJson(result, MyInfoResult.class);
                // A reply without data changes nothing on screen except closing the progress
                // dialog.
                if (bean.getData() != null) {
                    // The data object is stored as JSON under the "user_info" key, replacing any
                    // earlier copy.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(bean.getData()));
                    // A row is shown only when its name is non-empty. Its image falls back to the
                    // app logo while loading and on error, and dontAnimate stops the fade-in when
                    // the image appears.
                    if (!StringUtil.isEmpty(bean.getData().getApply_name())) {
                        sqrTv.setText(bean.getData().getApply_name());
                        Glide.with((Activity) context)
                                .load(bean.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(bean.getData().getBroker_name())) {
                        jjrTv.setText(bean.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(bean.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(bean.getData().getAgent_name())) {
                        dlsTv.setText(bean.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(bean.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(bean.getData().getPartner_name())) {
                        hhrTv.setText(bean.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(bean.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The whole picture area is hidden only when all four names are empty; if even
                    // one is present it stays visible.
                    if (StringUtil.isEmpty(bean.getData().getApply_name()) && StringUtil.isEmpty(bean.getData().getBroker_name()) && StringUtil.isEmpty(bean.getData().getAgent_name()) && StringUtil.isEmpty(bean.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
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


    /**
     * Turns the top-right title into the save button whose click handler is set in initListener,
     * then binds every widget field used elsewhere in the class.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_right_title)).setText("保存");
        creatTime = (TextView) findViewById(R.id.create_date);
        name = (EditText) findViewById(R.id.name);
        code = (EditText) findViewById(R.id.code);
        num = (EditText) findViewById(R.id.num);
        company = (EditText) findViewById(R.id.company);
        others = (EditText) findViewById(R.id.others);
        address = (EditText) findViewById(R.id.address);
        contact = (EditText) findViewById(R.id.contact);
        tele = (EditText) findViewById(R.id.tele);
        group1 = (RadioGroup) findViewById(R.id.group1);
        group2 = (RadioGroup) findViewById(R.id.group2);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        invent = (EditText) findViewById(R.id.invent);
        useof = (EditText) findViewById(R.id.useof);
        design = (EditText) findViewById(R.id.design);
        pct = (EditText) findViewById(R.id.pct);
        stronglaw = (EditText) findViewById(R.id.stronglaw);
        // typeTv is read and written through getStrong and setStrong, not through any type value.
        typeTv = (EditText) findViewById(R.id.type);
        radio11 = (RadioButton) findViewById(R.id.radio11);
        radio22 = (RadioButton) findViewById(R.id.radio22);
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
    }

    /**
     * The base class inflates this layout, which must contain every view id looked up in initView
     * and initListener.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_zldljg;
    }
}
