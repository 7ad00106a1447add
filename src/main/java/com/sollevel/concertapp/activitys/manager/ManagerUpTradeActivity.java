/*
 * Collects an asking price and a certificate image for the item named by the "id" intent extra,
 * then posts both for review. Tapping the upload image asks for storage permission and opens a
 * one-image gallery picker under request code 1000. onActivityResult passes the picked file to
 * uploadFile, which stores the server-returned address in url and shows it in the upload view.
 * Commit requires non-blank price text and a non-null url before onSaleTrade posts id, price and
 * url. The views looked up in initView must be assigned before initListener runs, because
 * listeners are attached to them.
 */
package com.sollevel.concertapp.activitys.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ManagerUpTradeActivity extends BaseActivity {

    /**
     * Serves as both the tap target that starts picking and the preview of the uploaded
     * certificate.
     */
    private ImageView upload;
    private EditText input;
    private ImageView commit;

    private String id;
    /**
     * Stays null until an upload succeeds, which blocks commit; each later successful upload
     * replaces it.
     */
    private String url;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Built once and reused by every tap on the upload image.
        final RxPermissions permissions = new RxPermissions(ManagerUpTradeActivity.this);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The combined request emits one Permission for both storage permissions: granted
                // only when every one is granted, and a rationale case when any was denied without
                // "don't ask again".
                permissions.requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Request code 1000 must match the check in onActivityResult; min and
                            // max of 1 mean the result list holds exactly one image.
                            PictureSelector.create(context)
                                    .openGallery(PictureMimeType.ofImage())
                                    .minSelectNum(1)
                                    .maxSelectNum(1)
                                    .forResult(1000);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                        } else {
                            // This branch means the permission was denied permanently, so only the
                            // settings page can grant it; confirm opens that page and cancel does
                            // nothing.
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
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes whitespace-only input count as empty; the text is not checked for
                // being a number.
                if (input.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入期望价格");
                    return;
                }
                if (url == null) {
                    ToastUtil.showShortToast(context, "请上传证书图片");
                    return;
                }
                // The progress dialog is dismissed in both response callbacks of onSaleTrade.
                showProgressDialog("提交审核中...");
                onSaleTrade();
            }
        });
    }

    /**
     * Sends the trimmed price text, the item id and the uploaded image address in one POST. On any
     * successful response it shows the server message and closes the screen; on failure the screen
     * stays open so the user can retry.
     */
    public void onSaleTrade() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("price", input.getText().toString().trim());

        params.put("register_img", url);
        Connect.getInstance().httpPost(context, WebSite.Url_onSaleTrade, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String t) {
                SuccessResult result = new Gson().fromJson(t, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailure(String t) {
                ToastUtil.showShortToast(context, t);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so any earlier url stays in place.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                // Index 0 is the only entry, because the picker is limited to one image.
                File avatarFile = new File(mediaList.get(0).getPath());
                uploadFile(avatarFile);
            }
        }
    }

    /**
     * Posts the file under the "file" key. On success it records the returned address for commit
     * and loads it into the upload view, with the logo as placeholder and error image.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String t) {
                AvatarResult result = new Gson().fromJson(t, AvatarResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                // Assigned before the image load, so commit can proceed even if the preview fails
                // to load.
                url = result.getData();
                Glide.with((Activity) context)
                        .load(result.getData())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(upload);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String t) {
                ToastUtil.showShortToast(context, t);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void initData() {
        // Read once here and sent unchanged by onSaleTrade.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.top_title)).setText("填写信息");
    }


    @Override
    protected void initView() {
        upload = findViewById(R.id.upload);
        input = findViewById(R.id.input);
        commit = findViewById(R.id.commit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_uptrade;
    }
}
