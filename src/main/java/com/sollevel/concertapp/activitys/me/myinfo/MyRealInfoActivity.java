/*
 * Shows and edits the signed-in member's real-name identity details, and uploads the avatar and
 * identity images the form refers to. initData sets the title and sends two requests one after the
 * other without waiting: an updateMemberInfo request with type "1" that returns the stored
 * details, and a myInfo request that fills the nickname, the recommender and up to four
 * name-and-image rows. The take tile asks for storage permission, opens the gallery, crops the
 * pick and uploads it as the avatar; the identityImg tile picks an image and uploads it directly.
 * Each upload keeps the returned URL in avatar or identityImgStr, so the save handler can check
 * five required inputs and post everything back with type "2". Both server responses are also
 * cached as JSON in SharedPreferences.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.sollevel.concertapp.info.IdentifyResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.FileUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

//我的信息的实名认证
public class MyRealInfoActivity extends BaseActivity {
    /**
     * sqr, jjr, dls and hhr each pair with the TextView after them; getMyInfo fills each pair and
     * shows its row only when the matching name from the server is non-empty.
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
     * Form inputs read by saveMyInfo; the save handler refuses to send while name, identity,
     * address, code or tele is empty, and email, qq and wechat may stay blank.
     */
    private EditText name;
    private EditText address;
    private EditText code;
    private EditText tele;
    private EditText email;
    private EditText qq;
    private EditText wechat;
    /**
     * take shows the image whose URL is held in avatar, while photo shows the account avatar from
     * whichever of the two initial responses arrives last.
     */
    private ImageView take;
    private ImageView photo;
    private EditText identity;
    private ImageView identityImg;

    /**
     * Value sent as the avatar on save; it stays "" until the stored details supply a non-empty
     * one or an upload replaces it, whichever happens last.
     */
    private String avatar = "";
    /**
     * Value sent as the identity image on save; set from the stored details when non-empty and
     * replaced by the URL returned from uploadIdentity.
     */
    private String identityImgStr = "";
    private TextView nick;
    private TextView recommend;

    /**
     * Region parts that no input on this screen edits: they are copied from the stored details and
     * sent back unchanged, and stay null when the server gives an empty value.
     */
    private String provinceStr;
    private String cityStr;
    private String areaStr;
    private String townStr;


    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Created once and reused by every tap; requestEachCombined folds both storage permissions
        // into a single Permission result per request.
        RxPermissions rxPermissions = new RxPermissions(MyRealInfoActivity.this);
        findViewById(R.id.take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxPermissions
                        .requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .subscribe(permission -> { // will emit 1 Permission object
                            // granted opens a one-image gallery pick with request code 1000, which
                            // onActivityResult sends on to cropping; the rationale case only shows
                            // a toast so the user can tap again; the last case is a permanent
                            // denial, where a dialog offers the app's permission settings page.
                            if (permission.granted) {
                                // All permissions are granted !
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1000);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // At least one denied permission without ask never again
                                // Denied permission without ask never again
                                ToastUtil.showShortToast(
                                        context,
                                        "使用该功能需要允许存储权限"
                                );
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                    // Cancelling does nothing, so the permission state is
                                    // unchanged and a later tap runs the same check again.
                                    @Override
                                    public void cancle() {

                                    }

                                    @Override
                                    public void confirm() {
                                        new PermissionPageUtils(context).jumpPermissionPage();
                                    }

                                });
                            }
                        });
            }
        });
        // Goes straight to a one-image gallery pick with request code 1001; onActivityResult
        // uploads that pick as is, without cropping.
        findViewById(R.id.identityImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())
                        .minSelectNum(1).maxSelectNum(1)
                        .forResult(1001);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first empty input with its own
                // toast; for example a filled name with an empty identity shows the identity
                // prompt and nothing is sent.
                if (StringUtil.isEmpty(name.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(identity.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入身份证号码");
                    return;
                }
                if (StringUtil.isEmpty(address.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入地址");
                    return;
                }
                if (StringUtil.isEmpty(code.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入邮政编码");
                    return;
                }
                if (StringUtil.isEmpty(tele.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入联系方式");
                    return;
                }
                saveMyInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // The title is set before either request starts, so it shows even if both fail.
        TextView topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("我的实名认证");
        // Both requests load an avatar into photo, so the one whose response lands later decides
        // which image stays visible.
        updateIdentifyInfo();
        getMyInfo();
    }

    /**
     * Posts empty params; the response carries the nickname, the recommender and the four optional
     * name and image pairs, and is cached under "user_info" before any view is touched.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // When data is null nothing on screen changes, but the progress dialog is still
                // dismissed below.
                MyInfoResult myInfoResult = new Gson().fromJson(result, MyInfoResult.class);
                if (myInfoResult.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(myInfoResult.getData()));
                    // Nick and recommend are only checked for null, so an empty string from the
                    // server still clears their text, unlike the isEmpty checks used for the four
                    // rows.
                    if (myInfoResult.getData().getNick() != null) {
                        nick.setText(myInfoResult.getData().getNick());
                    }
                    if (myInfoResult.getData().getRecommend_name() != null) {
                        recommend.setText(myInfoResult.getData().getRecommend_name());
                    }
                    // For each of the four rows, a non-empty name sets the label, loads the image
                    // URL exactly as given with the logo as placeholder and error image, and shows
                    // the row; otherwise the row is hidden.
                    if (!StringUtil.isEmpty(myInfoResult.getData().getApply_name())) {
                        sqrTv.setText(myInfoResult.getData().getApply_name());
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
                    // The outer container hides only when all four names are empty; for example a
                    // response with only a broker name keeps lin_pic visible with just lin_jjr
                    // inside it.
                    if (StringUtil.isEmpty(myInfoResult.getData().getApply_name()) && StringUtil.isEmpty(myInfoResult.getData().getBroker_name())
                            && StringUtil.isEmpty(myInfoResult.getData().getAgent_name()) && StringUtil.isEmpty(myInfoResult.getData().getPartner_name())
                    ) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }


                    // A value that does not contain "http" anywhere is taken as server-relative
                    // and prefixed with WebSite.IP_PORT; for example "/upload/a.png" loads from
                    // IP_PORT followed by that path.
                    if (!myInfoResult.getData().getAvatar().contains("http")) {
                        Glide.with((Activity) context)
                                .load(WebSite.IP_PORT + myInfoResult.getData().getAvatar())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(photo);
                    } else {
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getAvatar())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(photo);
                    }
                }

                // Success and failure both end by dismissing the progress dialog, so it closes
                // whether or not data came back.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Type "1" with the JSON of a fresh MyInfoData asks for the stored details instead of changing
     * them; the reply is cached under "user_info_real" and fills the form.
     */
    public void updateIdentifyInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "1");
        MyInfoData myInfoData = new MyInfoData();
        httpParams.put("info", new Gson().toJson(myInfoData));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoDetailResult myInfoDetailResult = new Gson().fromJson(result, MyInfoDetailResult.class);
                if (myInfoDetailResult.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info_real", new Gson().toJson(myInfoDetailResult.getData()));
                    // Each input is overwritten only when the stored value is non-empty, so an
                    // empty stored field leaves whatever is already in the input.
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getName())) {
                        name.setText(myInfoDetailResult.getData().getName());
                    }

                    // Same prefix rule as in getMyInfo, loading the stored avatar into photo.
                    if (!myInfoDetailResult.getData().getAvatar().contains("http")) {
                        Glide.with((Activity) context)
                                .load(WebSite.IP_PORT + myInfoDetailResult.getData().getAvatar())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(photo);
                    } else {
                        Glide.with((Activity) context)
                                .load(myInfoDetailResult.getData().getAvatar())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(photo);
                    }

                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getAddress())) {
                        address.setText(myInfoDetailResult.getData().getAddress());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getCode())) {
                        code.setText(myInfoDetailResult.getData().getCode());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getEmail())) {
                        email.setText(myInfoDetailResult.getData().getEmail());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getMobile())) {
                        tele.setText(myInfoDetailResult.getData().getMobile());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getQq())) {
                        qq.setText(myInfoDetailResult.getData().getQq());
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getIdentify())) {
                        identity.setText(myInfoDetailResult.getData().getIdentify());
                    }

                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getWechat())) {
                        wechat.setText(myInfoDetailResult.getData().getWechat());
                    }
                    // The same avatar also goes into take and into the avatar field, so a later
                    // save resends it unless the user uploads a new one.
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getAvatar())) {
                        avatar = myInfoDetailResult.getData().getAvatar();
                        if (!myInfoDetailResult.getData().getAvatar().contains("http")) {
                            Glide.with((Activity) context)
                                    .load(WebSite.IP_PORT + myInfoDetailResult.getData().getAvatar())
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(take);
                        } else {
                            Glide.with((Activity) context)
                                    .load(myInfoDetailResult.getData().getAvatar())
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(take);
                        }
                    }
                    // Same URL rule as the avatar, here feeding identityImg and identityImgStr.
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getIdentify_img())) {
                        // As with the avatar, a save without a new upload resends the stored image.
                        identityImgStr = myInfoDetailResult.getData().getIdentify_img();
                        if (!myInfoDetailResult.getData().getIdentify_img().contains("http")) {
                            Glide.with((Activity) context)
                                    .load(WebSite.IP_PORT + myInfoDetailResult.getData().getIdentify_img())
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(identityImg);
                        } else {
                            Glide.with((Activity) context)
                                    .load(myInfoDetailResult.getData().getIdentify_img())
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(identityImg);
                        }
                    }
                    // Region parts are copied only when non-empty, so a previous value or null
                    // stays in place otherwise.
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getProvince())) {
                        provinceStr = myInfoDetailResult.getData().getProvince();
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getCity())) {
                        cityStr = myInfoDetailResult.getData().getCity();
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getArea())) {
                        areaStr = myInfoDetailResult.getData().getArea();
                    }
                    if (!StringUtil.isEmpty(myInfoDetailResult.getData().getTown())) {
                        townStr = myInfoDetailResult.getData().getTown();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the full record from the current text of every input plus the four held strings, and
     * posts it with type "2" to the same endpoint updateIdentifyInfo reads from.
     */
    public void saveMyInfo() {
        MyInfoDetailData myInfoData = new MyInfoDetailData();
        myInfoData.setName(name.getText().toString());
        myInfoData.setAddress(address.getText().toString());
        myInfoData.setCode(code.getText().toString());
        myInfoData.setMobile(tele.getText().toString());
        myInfoData.setEmail(email.getText().toString());
        myInfoData.setQq(qq.getText().toString());
        myInfoData.setWechat(wechat.getText().toString());
        myInfoData.setIdentify(identity.getText().toString());
        // avatar and identityImgStr hold "" when neither the stored details nor an upload ever
        // supplied a value.
        myInfoData.setAvatar(avatar);
        myInfoData.setIdentify_img(identityImgStr);
        myInfoData.setProvince(provinceStr);
        myInfoData.setCity(cityStr);
        myInfoData.setArea(areaStr);
        myInfoData.setTown(townStr);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "2");
        httpParams.put("info", new Gson().toJson(myInfoData));
        // On success only the server's msg is shown; the form is not reloaded and the cached
        // "user_info_real" entry keeps its older content.
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoDetailResult myInfoDetailResult = new Gson().fromJson(result, MyInfoDetailResult.class);
                ToastUtil.showShortToast(context, myInfoDetailResult.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
        name = (EditText) findViewById(R.id.name);
        address = (EditText) findViewById(R.id.address);
        code = (EditText) findViewById(R.id.code);
        tele = (EditText) findViewById(R.id.tele);
        email = (EditText) findViewById(R.id.email);
        qq = (EditText) findViewById(R.id.qq);
        wechat = (EditText) findViewById(R.id.wechat);
        take = (ImageView) findViewById(R.id.take);
        photo = (ImageView) findViewById(R.id.photo);
        identity = (EditText) findViewById(R.id.identity);
        identityImg = (ImageView) findViewById(R.id.identityImg);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_realinfo;
    }

    /**
     * Sends the picked file under the key "file"; the returned URL is only written to the profile
     * when the user later presses save.
     */
    public void uploadIdentity(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadIdentity, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                IdentifyResult identifyResult = new Gson().fromJson(result, IdentifyResult.class);
                ToastUtil.showShortToast(context, identifyResult.getMsg());
                // Kept so the next saveMyInfo sends this image; the URL loads as returned, without
                // the IP_PORT prefix used for stored paths.
                identityImgStr = identifyResult.getData().getUrl();
                Glide.with((Activity) context)
                        .load(identifyResult.getData().getUrl())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(identityImg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uploads the cropped avatar under the key "file"; here getData is the image URL string
     * itself, not an object.
     */
    public void uploadFile(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_updateAvatar, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult avatarResult = new Gson().fromJson(result, AvatarResult.class);
                ToastUtil.showShortToast(context, avatarResult.getMsg());
                // Kept so the next saveMyInfo sends the new avatar, replacing any value taken from
                // the stored details.
                avatar = avatarResult.getData();
                Glide.with((Activity) context)
                        .load(avatarResult.getData())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(take);
                dismissProgressDialog();

            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Routes three kinds of result: the identity pick (1001), the avatar pick (1000) and the crop;
     * a cancelled pick or crop does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // maxSelectNum(1) means at most one item comes back, so the first one is the
                // user's choice.
                uploadIdentity(new File(result.get(0).getPath()));
            }
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Crops the pick to a square (10 by 10 is a 1:1 ratio) of at most 800 by 800
                // pixels into the file FileUtil.getSaveFile gives, and UCrop then returns with
                // UCrop.REQUEST_CROP.
                UCrop.of(Uri.fromFile(new File(result.get(0).getPath())), Uri.fromFile(FileUtil.getSaveFile(context)))
                        .withAspectRatio(10, 10)
                        .withMaxResultSize(800, 800)
                        .start(context);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped image is read back from the output Uri's path and uploaded as the
            // avatar.
            Uri resultUri = UCrop.getOutput(data);
            uploadFile(new File(resultUri.getPath()));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reached when a result code equals UCrop.RESULT_ERROR and the request code is not
            // 1000 or 1001; the crop error's message is shown as a toast.
            final Throwable cropError = UCrop.getError(data);
            ToastUtil.showShortToast(context, cropError.getMessage());
        }
    }
}
