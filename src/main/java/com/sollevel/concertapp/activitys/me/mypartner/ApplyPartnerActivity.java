/*
 * Runs a partner application form: four text answers, an uploaded résumé document, an optional
 * proof image and an agreement box, all posted to the server. The views bound in initView must
 * exist before initData and the listeners use them. initData starts three independent requests:
 * member details fill the name, avatar and ID labels, textConfig loads the notice HTML, and
 * partnerApply("1") fetches any saved application to prefill the form. The two pickers return
 * through onActivityResult, whose uploads store the server's values in gzjl and zmwj. The apply
 * button validates the form and calls partnerApply("2"), which sends the same fields and reports
 * the review status.
 */
package com.sollevel.concertapp.activitys.me.mypartner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.PartnerApplyResult;
import com.sollevel.concertapp.info.PartnerDataRequest;
import com.sollevel.concertapp.info.PartnerResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ApplyPartnerActivity extends BaseActivity {

    private ImageView photo;
    private TextView name, idnum;
    private EditText zxfxrs, jjrksrs, xddlr, friends;
    private RadioButton yes;
    /**
     * Apply-level value from the launching intent's "id" extra, sent as apply_level on every
     * partnerApply call; null if the extra is absent.
     */
    private String id;
    private WebView richText;
    /**
     * Server-side values for the résumé (gzjl) and the proof image (zmwj), set by a successful
     * upload or by loading a saved application; both stay null until then, and a null gzjl blocks
     * submission.
     */
    private String gzjl, zmwj;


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
                // Allows one .doc or .docx file only; the choice comes back to onActivityResult
                // under request code 1001.
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        findViewById(R.id.upload_zmwj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits a single Permission for both storage permissions
                // together, so granted is true only when both are granted.
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Exactly one image is picked, and it comes back under request
                                    // code 1000.
                                    PictureSelector.create(context)
                                            .openGallery(PictureMimeType.ofImage())
                                            .minSelectNum(1)
                                            .maxSelectNum(1)
                                            .forResult(1000);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                                } else {
                                    // Reached when the permission is denied and no rationale may
                                    // be shown; confirm opens the app's permission settings page,
                                    // and cancel does nothing.
                                    new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            new PermissionPageUtils(context).jumpPermissionPage();
                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    });
                                }
                            }
                        });
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with its own toast; trim makes
                // a whitespace-only answer count as empty. The proof image (zmwj) is not required
                // here, while the résumé is.
                if (zxfxrs.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入预计直系分享人数");
                    return;
                } else if (jjrksrs.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入预计可通过经纪人考试人数");
                    return;
                } else if (xddlr.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入预计成为新的代理人人数");
                    return;
                } else if (friends.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入身边朋友主要从事的工作");
                    return;
                } else if (gzjl == null) {
                    ToastUtil.showShortToast(context, "请上传工作简历");
                    return;
                } else if (!yes.isChecked()) {
                    ToastUtil.showShortToast(context, "请同意合伙人须知");
                    return;
                }
                // The progress dialog is dismissed by partnerApply's success or failure callback.
                showProgressDialog("拼命提交中...");
                partnerApply("2");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the image selector and 1001 the document picker; a result other than RESULT_OK,
        // such as a cancel, is ignored.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The selector was limited to one image, so only the first entry is uploaded.
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                uploadPhoto(new File(mList.get(0).getPath()));
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The picker returns its chosen files as a parcelable list under this extra key.
                ArrayList<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder stringBuilder = new StringBuilder();
                for (EssFile file : files) {
                    stringBuilder.append(file.getMimeType() + " | " + file.getName() + "\n\n");
                }
                // Only the first chosen file is uploaded; an empty list uploads nothing.
                if (files.size() != 0)
                    uploadFile(files.get(0).getFile());
            }
        }
    }

    /**
     * Posts the image as a multipart "file" field; on success the returned data string becomes
     * zmwj and the status1 marker is shown, so partnerApply sends it as the photo.
     */
    public void uploadPhoto(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult info = new Gson().fromJson(result, AvatarResult.class);
                zmwj = info.getData();
                findViewById(R.id.status1).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, info.getMsg());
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
     * Posts the résumé the same way; on success the returned data string becomes gzjl, which
     * clears the apply button's résumé check, and the status marker is shown.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult info = new Gson().fromJson(result, AvatarResult.class);
                gzjl = info.getData();
                findViewById(R.id.status).setVisibility(View.VISIBLE);
                ToastUtil.showShortToast(context, info.getMsg());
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
     * type "1" loads the saved application and "2" submits it. Both build the request from the
     * current field values, so the load call in initData sends mostly empty strings and null file
     * values.
     */
    public void partnerApply(final String type) {
        HttpParams params = new HttpParams();
        PartnerDataRequest request = new PartnerDataRequest();
        request.setShare_num(zxfxrs.getText().toString());
        request.setBecome_broker_num(jjrksrs.getText().toString());
        request.setBecome_agent_num(xddlr.getText().toString());
        request.setWork(friends.getText().toString());
        request.setInfo(gzjl);
        request.setPhoto(zmwj);
        request.setApply_level(id);
        // The whole request goes as one JSON string in the "info" parameter, with "type" sent
        // beside it.
        params.put("info", new Gson().toJson(request));
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_partnerApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The response shape depends on type: submissions parse as PartnerApplyResult,
                // loads as PartnerResult.
                if (type.equals("2")) {
                    PartnerApplyResult info = new Gson().fromJson(result, PartnerApplyResult.class);
                    // Status "1", "2" and "3" each get their own fixed toast; missing data, a
                    // missing status or any other value shows the server's msg instead.
                    if (info.getData() != null && info.getData().getStatus() != null && info.getData().getStatus().equals("1")) {
                        ToastUtil.showShortToast(context, "待审核");
                    } else if (info.getData() != null && info.getData().getStatus() != null && info.getData().getStatus().equals("2")) {
                        ToastUtil.showShortToast(context, "通过");
                    } else if (info.getData() != null && info.getData().getStatus() != null && info.getData().getStatus().equals("3")) {
                        ToastUtil.showShortToast(context, "被拒绝");
                    } else {
                        ToastUtil.showShortToast(context, info.getMsg());
                    }
                    dismissProgressDialog();
                } else {
                    // Load branch: each non-null saved field overwrites the form, and restoring
                    // gzjl lets a saved résumé pass validation without a new upload.
                    PartnerResult info = new Gson().fromJson(result, PartnerResult.class);
                    if (info.getData().getBecome_agent_num() != null) {
                        xddlr.setText(info.getData().getBecome_agent_num());
                    }
                    if (info.getData().getShare_num() != null) {
                        zxfxrs.setText(info.getData().getShare_num());
                    }
                    if (info.getData().getBecome_broker_num() != null) {
                        jjrksrs.setText(info.getData().getBecome_broker_num());
                    }
                    if (info.getData().getWork() != null) {
                        friends.setText(info.getData().getWork());
                    }
                    if (info.getData().getInfo() != null) {
                        gzjl = info.getData().getInfo();
                        findViewById(R.id.status).setVisibility(View.VISIBLE);
                    }
                    if (info.getData().getPhoto() != null) {
                        zmwj = info.getData().getPhoto();
                        findViewById(R.id.status1).setVisibility(View.VISIBLE);
                    }
                }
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
        // The bare braces below only group the setup steps with labels; each step is an
        // independent call.
        id = getIntent().getStringExtra("id");
        { // 标题改变
            ((TextView) findViewById(R.id.top_title)).setText("合伙人申请");
        }
        { // 个人信息

            getMyInfoDetail();
        }

        { // 富文本展示

            textConfig();
        }

        { // 获取审核结果

            // "1" loads the saved application rather than submitting.
            partnerApply("1");
        }
    }

    public void textConfig() {
        HttpParams params = new HttpParams();
        // The "PARTNER_KNOW" text type selects the notice shown above the agreement box.
        params.put("textType", "PARTNER_KNOW");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                WebTextResult info = new Gson().fromJson(result, WebTextResult.class);
                // Only the first text item is shown. The content is loaded as UTF-8 HTML so
                // non-ASCII text renders and characters such as '#' or '%' are kept as written.
                richText.loadDataWithBaseURL(null, info.getData().get(0).getContent(), "text/html", "UTF-8", null);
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
     * Posts type "1" with an empty MyInfoData as JSON and treats the response as the member's
     * details. Those details are cached in SharedPreferences under "user_info_real", then fill the
     * name, avatar and ID labels, with each empty value skipped.
     */
    public void getMyInfoDetail() {
        HttpParams params = new HttpParams();
        params.put("type", "1");
        MyInfoData data = new MyInfoData();
        params.put("info", new Gson().toJson(data));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoDetailResult info = new Gson().fromJson(result, MyInfoDetailResult.class);
                if (info.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info_real", new Gson().toJson(info.getData()));
                    if (!StringUtil.isEmpty(info.getData().getName())) {
                        name.setText("姓名：" + info.getData().getName());
                    }
                    if (!StringUtil.isEmpty(info.getData().getAvatar())) {
                        // The app logo shows while loading and on error; dontAnimate swaps in the
                        // image without a fade.
                        Glide.with((Activity) context).load(info.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    }
                    if (!StringUtil.isEmpty(info.getData().getIdentify())) {
                        idnum.setText("证件号码：" + info.getData().getIdentify());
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
        photo = (ImageView) findViewById(R.id.photo);
        name = (TextView) findViewById(R.id.name);
        idnum = (TextView) findViewById(R.id.idnum);
        zxfxrs = (EditText) findViewById(R.id.zxfxrs);
        jjrksrs = (EditText) findViewById(R.id.jjrksrs);
        xddlr = (EditText) findViewById(R.id.xddlr);
        friends = (EditText) findViewById(R.id.friends);
        yes = (RadioButton) findViewById(R.id.yes);
        richText = (WebView) findViewById(R.id.richText);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view ID looked up in initView and the listeners.
        return R.layout.activity_me_mypartnne_apply;
    }
}
