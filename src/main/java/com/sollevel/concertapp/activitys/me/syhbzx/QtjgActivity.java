/*
 * Edits one organization profile stored on the server. On start it posts with type "1" and fills
 * every form field from the returned record. The save action posts the trimmed field values with
 * type "2". The organization type moves between a five-label list, the label shown in typeTv and a
 * server constant, so the list order in initData, the index mapping in businessPartner and the
 * reverse mapping in its success handler must stay aligned. A picked doc or docx file is uploaded
 * on its own, and the returned value, kept in zmwj, is sent with the next save.
 */
package com.sollevel.concertapp.activitys.me.syhbzx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sollevel.concertapp.info.QtjgRequest;
import com.sollevel.concertapp.info.QtjgResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on BaseActivity for context, the progress dialog and the initView, initListener and
 * initData hooks, and needs initView to bind every view before the other two touch them.
 */
public class QtjgActivity extends BaseActivity {

    private TextView typeTv;

    /**
     * Type labels in display order; index i here is position i in the wheel and in the type
     * mapping of businessPartner, so reordering changes which server constant a label sends.
     */
    private List<String> dataList = new ArrayList<>();

    private WheelPicker wheelPicker;

    private TextView creatTime;

    private EditText name;

    private EditText code;

    private EditText num;

    private EditText content;

    private EditText company;

    private EditText others;

    private EditText address;

    private EditText contact;

    private EditText tele;

    private ImageView sqr;

    private TextView sqrTv;

    private ImageView jjr;

    private TextView jjrTv;

    private ImageView dls;

    private TextView dlsTv;

    private ImageView hhr;

    private TextView hhrTv;

    /**
     * Server value for the proof file, sent as pro_url on save; it starts empty, so a save with no
     * upload and no loaded value sends an empty string, and it is replaced by an upload result or
     * by a non-null pro_url from the loaded record.
     */
    private String zmwj = "";

    @Override
    protected void initListener() {
        this.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the file picker for one doc or docx file; request code 1001 is what
        // onActivityResult checks before uploading.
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

        this.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the type panel without touching typeTv, so the previously confirmed label
                // stays in place.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        this.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the label at the wheel's current position into typeTv; save reads the
                // type back from this text rather than from the wheel directly.
                typeTv.setText(dataList.get(wheelPicker.getCurrentItemPosition()));
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        this.typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
            }
        });

        ((TextView) findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are checked in this fixed order and only the first empty one is
                // reported, so with both name and phone blank only the name toast appears. The
                // others field is never checked and may be saved empty.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构名称");
                } else if (code.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入机构代码");
                } else if (typeTv.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请选择类型");
                } else if (num.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入服务人员数量");
                } else if (creatTime.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入成立时间");
                } else if (content.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入服务内容");
                } else if (company.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入服务过的企业");
                } else if (address.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入地址");
                } else if (contact.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                } else if (tele.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系方式");
                } else {
                    // The progress dialog shown here is dismissed in both the success and failure
                    // callbacks of businessPartner.
                    showProgressDialog("保存中...");
                    businessPartner("2");
                }
            }
        });

        this.creatTime.setOnClickListener(new View.OnClickListener() {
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
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The date is kept as yyyy-MM-dd text, which is sent unchanged as
                        // setup_time and is overwritten by a loaded setup_time.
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
        // Only the single-file picker result is handled; a cancelled pick or any other request
        // code does nothing here.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder builder = new StringBuilder();
            for (EssFile essFile : essFiles) {
                builder.append(essFile.getMimeType());
                builder.append(" | ");
                builder.append(essFile.getName());
                builder.append("\n\n");
            }

            // With setMaxCount(1) only the first entry matters, and an empty selection triggers no
            // upload.
            if (essFiles.size() != 0) {
                uploadFile(essFiles.get(0).getFile());
            }
        }
    }

    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);

        // On success the response's data becomes zmwj and the upload_status marker is shown so the
        // user can see that a file is attached.
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult avatarResult = new Gson().fromJson(result, AvatarResult.class);
                zmwj = avatarResult.getData();
                findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, avatarResult.getMsg());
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
     * Posts the form as one JSON string under info together with type. Type "1" comes from
     * initData, and its response fills the form. Type "2" comes from save, and its response only
     * produces a toast with the server message. In both cases the request is built from the
     * current field values.
     */
    public void businessPartner(final String type) {
        HttpParams params = new HttpParams();

        QtjgRequest request = new QtjgRequest();
        request.setName(name.getText().toString().trim());
        request.setCode(code.getText().toString().trim());
        request.setSci_num(num.getText().toString().trim());
        request.setService_content(content.getText().toString().trim());
        request.setSetup_time(creatTime.getText().toString().trim());
        request.setService(company.getText().toString().trim());
        request.setOther(others.getText().toString().trim());
        request.setAddress(address.getText().toString().trim());
        request.setContact(contact.getText().toString().trim());
        request.setPhone(tele.getText().toString().trim());
        request.setPro_url(zmwj);

        // Maps the position of the label shown in typeTv (or the wheel position when typeTv holds
        // no label) 0 to 4 to server type constants. Any other position leaves the type unset.
        String typeLabel = typeTv.getText().toString().trim();
        int typePosition = dataList.contains(typeLabel) ? dataList.indexOf(typeLabel) : wheelPicker.getSelectedItemPosition();
        if (typePosition == 0) {
            request.setType("TREASURE_ORGAN");
        } else if (typePosition == 1) {
            request.setType("COPYRIGHT_ORGAN");
        } else if (typePosition == 2) {
            request.setType("ACADEMIC_ORGAN");
        } else if (typePosition == 3) {
            request.setType("AUTH_ORGAN");
        } else if (typePosition == 4) {
            request.setType("TRAIN_ORGAN");
        }

        // The whole request travels as one JSON string in the info parameter, next to the plain
        // type parameter that selects load or save.
        params.put("info", new Gson().toJson(request));
        params.put("type", type);


        Connect.getInstance().httpPost(context, WebSite.Url_otherOrganAdd, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                QtjgResult qtjgResult = new Gson().fromJson(result, QtjgResult.class);
                // Load branch: every form field is overwritten with the stored record's values,
                // including blank ones.
                if (type.equals("1")) {
                    name.setText(qtjgResult.getData().getName());
                    code.setText(qtjgResult.getData().getCode());
                    num.setText(qtjgResult.getData().getSci_num());
                    content.setText(qtjgResult.getData().getService_content());
                    creatTime.setText(qtjgResult.getData().getSetup_time());
                    company.setText(qtjgResult.getData().getService());
                    others.setText(qtjgResult.getData().getOther());
                    address.setText(qtjgResult.getData().getAddress());
                    contact.setText(qtjgResult.getData().getContact());
                    tele.setText(qtjgResult.getData().getPhone());
                    // Reverse of the type mapping in businessPartner; a type outside the five
                    // constants leaves typeTv as it was.
                    if (qtjgResult.getData().getType().equals("TREASURE_ORGAN")) {
                        typeTv.setText("财会机构");
                    } else if (qtjgResult.getData().getType().equals("COPYRIGHT_ORGAN")) {
                        typeTv.setText("版权机构");
                    } else if (qtjgResult.getData().getType().equals("ACADEMIC_ORGAN")) {
                        typeTv.setText("论文机构");
                    } else if (qtjgResult.getData().getType().equals("AUTH_ORGAN")) {
                        typeTv.setText("认证机构");
                    } else if (qtjgResult.getData().getType().equals("TRAIN_ORGAN")) {
                        typeTv.setText("培训机构");
                    }

                    // A null pro_url keeps the current zmwj and leaves the marker untouched; any
                    // non-null value, even an empty one, is taken and the file is shown as
                    // attached.
                    if (qtjgResult.getData().getPro_url() != null) {
                        zmwj = qtjgResult.getData().getPro_url();
                        findViewById(R.id.upload_status).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Save branch: only the server message is shown, and the form keeps what the
                    // user typed.
                    ToastUtil.showShortToast(context, qtjgResult.getMsg());
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) this.findViewById(R.id.top_title)).setText("事业伙伴中心");
        dataList.add("财会机构");
        dataList.add("版权机构");
        dataList.add("论文机构");
        dataList.add("认证机构");
        dataList.add("培训机构");
        // The wheel shows this same list, so wheel positions and dataList indexes match.
        wheelPicker.setData(dataList);

        // Runs after the list is filled, so that a label set by the load response can be found by
        // dataList.indexOf on a later save.
        businessPartner("1");
    }

    /**
     * Fetches the user's profile and caches it as JSON under user_info in SharedPreferences. For
     * each of the four linked people whose name is non-empty, it shows a row with that avatar and
     * name.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoResult myInfoResult = new Gson().fromJson(result, MyInfoResult.class);
                // With no data nothing is cached or changed, but the progress dialog is still
                // dismissed below.
                if (myInfoResult.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(myInfoResult.getData()));
                    if (!StringUtil.isEmpty(myInfoResult.getData().getApply_name())) {
                        sqrTv.setText(myInfoResult.getData().getApply_name());
                        // Glide shows the logo both while loading and when the image fails to
                        // load.
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getBroker_name())) {
                        jjrTv.setText(myInfoResult.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getAgent_name())) {
                        dlsTv.setText(myInfoResult.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(myInfoResult.getData().getPartner_name())) {
                        hhrTv.setText(myInfoResult.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }

                    // The whole lin_pic block hides only when all four names are empty, so one
                    // filled name keeps it visible.
                    if (StringUtil.isEmpty(myInfoResult.getData().getApply_name()) && StringUtil.isEmpty(myInfoResult.getData().getBroker_name())
                            && StringUtil.isEmpty(myInfoResult.getData().getAgent_name())
                            && StringUtil.isEmpty(myInfoResult.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        ((TextView) this.findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.top_right_title)).setText("保存");
        // Every view field is bound here; initListener and initData dereference these fields
        // without null checks.
        creatTime = findViewById(R.id.create_date);
        wheelPicker = findViewById(R.id.wheel);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);
        num = findViewById(R.id.num);
        company = findViewById(R.id.company);
        others = findViewById(R.id.others);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        tele = findViewById(R.id.tele);
        content = findViewById(R.id.content);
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_syhbzx_qtjg;
    }
}
