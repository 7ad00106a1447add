/*
 * Shows a form for an organisation record and sends it to the server. On start it requests the
 * saved record and fills the form with it. The top-right button checks the required fields and
 * then submits the form. A doc or docx file can be picked and uploaded, and the value the server
 * returns is kept in zmwj and sent as pro_url on the next submit. The view fields are assigned in
 * initView, and the listeners, initData and every network callback read them, so initView must run
 * before any of these.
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
import com.sollevel.concertapp.info.SbjgRequest;
import com.sollevel.concertapp.info.SbjgResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class SbjgActivity extends BaseActivity {
    /**
     * Filled only by the date picker in yyyy-MM-dd form, never typed; its text is sent as
     * setup_time and also checked for emptiness before saving.
     */
    private TextView creatTime;
    private EditText name;
    private EditText num;
    private EditText company;
    private EditText others;
    private EditText address;
    private EditText contact;
    private EditText tele;

    private RadioGroup group1;
    private RadioGroup group2;
    /**
     * radio1, radio2 and radio3 are the options whose checked state sends "1" for is_book,
     * is_search and is_nation; when any of them is unchecked the field sends "2".
     */
    private RadioButton radio1;
    private RadioButton radio2;

    private RadioGroup group3;
    private RadioButton radio3;

    /**
     * These are the counterparts checked when loaded data holds anything other than "1" for
     * is_book, is_search or is_nation, so the form always reflects the server value.
     */
    private RadioButton radio11;
    private RadioButton radio22;
    private RadioButton radio33;
    private EditText price;

    /**
     * These four image and label pairs are written only by getMyInfo, and each pair is shown only
     * when its name is present.
     */
    private ImageView sqr;
    private TextView sqrTv;
    private ImageView hhr;
    private TextView hhrTv;
    private ImageView dls;
    private TextView dlsTv;
    private ImageView jjr;
    private TextView jjrTv;
    /**
     * Holds the upload result or the loaded pro_url; it stays empty until one of those arrives and
     * is sent as pro_url with every request from businessPartner.
     */
    private String zmwj = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_sbjg;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the file picker with one file at most, filtered to doc and docx; request code 1001
        // must match the check in onActivityResult or the pick is ignored.
        findViewById(R.id.upload_gzjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择文件
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")//在选择文件的时候会过滤掉传入的类型之外的所有文件，需要参数为文件类型后缀名字符串
                        .requestCode(1001)
                        .start();
            }
        });

        ((TextView) findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first empty field stops with its own toast, so only
                // one message shows at a time; trim makes a field of only spaces count as empty,
                // and others has no check, so it may be blank.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构名称");
                } else if (num.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入代理人数量");
                } else if (price.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入商标注册代理价格");
                } else if (creatTime.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入成立时间");
                } else if (company.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入服务过的企业");
                } else if (address.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入地址");
                } else if (contact.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                } else if (tele.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系方式");
                } else {
                    // The dialog shown here is dismissed in both callbacks of businessPartner.
                    showProgressDialog("保存中...");
                    businessPartner("2");
                }
            }
        });

        creatTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows year, month and day, and the year limit of 200 is passed
                // straight to the dialog; only the confirm callback changes creatTime.
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置点击确定按钮回调
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        creatTime.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing; the picked files are read from
        // the extra_result_selection list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder stringBuilder = new StringBuilder();
            for (EssFile singleFile : list) {
                stringBuilder.append(singleFile.getMimeType())
                        .append(" | ")
                        .append(singleFile.getName())
                        .append("\n\n");
            }
            // Only the first entry is uploaded, and the picker was limited to one file; an empty
            // list skips the upload.
            if (list.size() != 0) {
                uploadFile(list.get(0).getFile());
            }
        }
    }

    /**
     * Posts the file as the multipart field file; on success zmwj takes the server's data value
     * and the upload_status view becomes visible, while a failure leaves zmwj unchanged.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {

            @Override
            public void onSuccess(String response) {
                // The upload reply is parsed with the AvatarResult shape, and its data string
                // becomes the file reference.
                AvatarResult result = new Gson().fromJson(response, AvatarResult.class);
                zmwj = result.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showShortToast(context, err);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the request from the current form contents whatever the type, so the first load in
     * initData sends empty text and "2" for every unchecked radio. Type "1" fills the form from
     * the reply, and any other type only shows the reply message.
     */
    public void businessPartner(final String type) {
        // type 1 详情  2 提交
        HttpParams params = new HttpParams();
        SbjgRequest sbjgRequest = new SbjgRequest();
        sbjgRequest.setName(name.getText().toString().trim());
        sbjgRequest.setAgent_num(num.getText().toString().trim());
        // For example, with radio1 unchecked, is_book is sent as "2".
        if (radio1.isChecked()) {
            sbjgRequest.setIs_book("1");
        } else {
            sbjgRequest.setIs_book("2");
        }

        sbjgRequest.setPrice(price.getText().toString().trim());

        if (radio2.isChecked()) {
            sbjgRequest.setIs_search("1");
        } else {
            sbjgRequest.setIs_search("2");
        }

        sbjgRequest.setSetup_time(creatTime.getText().toString().trim());

        if (radio3.isChecked()) {
            sbjgRequest.setIs_nation("1");
        } else {
            sbjgRequest.setIs_nation("2");
        }

        sbjgRequest.setService(company.getText().toString().trim());
        sbjgRequest.setOther(others.getText().toString().trim());
        sbjgRequest.setAddress(address.getText().toString().trim());
        sbjgRequest.setContact(contact.getText().toString().trim());
        sbjgRequest.setPhone(tele.getText().toString().trim());
        sbjgRequest.setPro_url(zmwj);

        // The whole request object goes as one JSON string under info, next to the separate type
        // parameter.
        params.put("info", new Gson().toJson(sbjgRequest));
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_brandOrganAdd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SbjgResult sbjgResult = new Gson().fromJson(response, SbjgResult.class);
                // The type is captured as final so this callback can pick the branch after the
                // reply arrives.
                if (type.equals("1")) {
                    name.setText(sbjgResult.getData().getName());
                    num.setText(sbjgResult.getData().getAgent_num());
                    price.setText(sbjgResult.getData().getPrice());
                    creatTime.setText(sbjgResult.getData().getSetup_time());
                    company.setText(sbjgResult.getData().getService());
                    others.setText(sbjgResult.getData().getOther());
                    address.setText(sbjgResult.getData().getAddress());
                    contact.setText(sbjgResult.getData().getContact());
                    tele.setText(sbjgResult.getData().getPhone());

                    // Loading must check a button in each pair, because submitting reads only
                    // radio1, radio2 and radio3, so the pair has to match the stored value.
                    if (sbjgResult.getData().getIs_book().equals("1")) {
                        radio1.setChecked(true);
                    } else {
                        radio11.setChecked(true);
                    }

                    if (sbjgResult.getData().getIs_search().equals("1")) {
                        radio2.setChecked(true);
                    } else {
                        radio22.setChecked(true);
                    }

                    if (sbjgResult.getData().getIs_nation().equals("1")) {
                        radio3.setChecked(true);
                    } else {
                        radio33.setChecked(true);
                    }
                    // A null pro_url keeps the current zmwj and leaves the upload status hidden,
                    // while a present one marks the file as already uploaded.
                    if(sbjgResult.getData().getPro_url() != null){
                        zmwj = sbjgResult.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, sbjgResult.getMsg());
                }

                // The dialog is dismissed in both branches and on failure, matching
                // showProgressDialog before a submit.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showShortToast(context, err);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("事业伙伴中心");

        // Loads the saved record with type "1" so the form starts filled; this runs against views
        // bound in initView.
        businessPartner("1");
    }

    /**
     * Requests the user profile, caches the returned data as JSON under user_info, and shows one
     * name and image row for each role whose name is present. A reply with null data changes
     * nothing on screen but still dismisses the dialog.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {

            @Override
            public void onSuccess(String response) {
                MyInfoResult myInfoResult = new Gson().fromJson(response, MyInfoResult.class);
                if (myInfoResult.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(myInfoResult.getData()));
                    if (!StringUtil.isEmpty(myInfoResult.getData().getApply_name())) {
                        sqrTv.setText(myInfoResult.getData().getApply_name());
                        // The logo is shown both while loading and when the image fails, so the
                        // row never shows an empty image.
                        Glide.with((Activity) context).load(myInfoResult.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(myInfoResult.getData().getBroker_name())) {
                        jjrTv.setText(myInfoResult.getData().getBroker_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(myInfoResult.getData().getAgent_name())) {
                        dlsTv.setText(myInfoResult.getData().getAgent_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(myInfoResult.getData().getPartner_name())) {
                        hhrTv.setText(myInfoResult.getData().getPartner_name());
                        Glide.with((Activity) context).load(myInfoResult.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }

                    // lin_pic is hidden only when all four names are empty. For example, if only
                    // broker_name is set, lin_jjr and lin_pic are shown and the other three rows
                    // are hidden.
                    if (!(StringUtil.isEmpty(myInfoResult.getData().getApply_name()) && StringUtil.isEmpty(myInfoResult.getData().getBroker_name()) && StringUtil.isEmpty(myInfoResult.getData().getAgent_name()) && StringUtil.isEmpty(myInfoResult.getData().getPartner_name()))) {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showShortToast(context, err);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Makes the top-right title visible and labels it Save, which initListener turns into the
     * submit button, then binds every field the rest of the class reads.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_right_title)).setText("保存");

        creatTime = findViewById(R.id.create_date);
        name = findViewById(R.id.name);
        num = findViewById(R.id.num);
        company = findViewById(R.id.company);
        others = findViewById(R.id.others);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        tele = findViewById(R.id.tele);

        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);

        price = findViewById(R.id.price);

        group3 = findViewById(R.id.group3);
        radio3 = findViewById(R.id.radio3);

        radio11 = findViewById(R.id.radio11);
        radio22 = findViewById(R.id.radio22);
        radio33 = findViewById(R.id.radio33);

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
