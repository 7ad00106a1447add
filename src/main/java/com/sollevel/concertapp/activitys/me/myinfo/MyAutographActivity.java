/*
 * Lets the user draw a signature, upload it, and store it on the server together with a name and
 * password. On start, getPhotoName loads the stored name and signature image into the form and the
 * pad. getMyInfo loads the profile, caches it in shared preferences, and fills in the avatar,
 * nick, recommender and up to four related-person rows. Saving writes the pad's transparent bitmap
 * to a PNG and uploads it; only the upload's success callback sets photoUrl and then calls
 * savePhotoName, so that post carries the newly returned URL. Every request callback dismisses the
 * progress dialog.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AutographResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.util.FileUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

//我的签名
public class MyAutographActivity extends BaseActivity {
    private SignaturePad mSignaturePad;
    private EditText name;
    private EditText pwd;
    private ImageView photo;
    private TextView nick;
    private TextView recommend;

    /**
     * Four image/text pairs for the people named in the profile reply; each pair sits in its own
     * row, which getMyInfo hides when the matching name is empty.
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
     * URL from the last successful upload; starts empty and is what savePhotoName sends as
     * photoUrl.
     */
    private String photoUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_myautograph;
    }

    @Override
    protected void initView() {
        sqr = findViewById(R.id.sqr);
        sqrTv = findViewById(R.id.sqr_tv);
        jjr = findViewById(R.id.jjr);
        jjrTv = findViewById(R.id.jjr_tv);
        dls = findViewById(R.id.dls);
        dlsTv = findViewById(R.id.dls_tv);
        hhr = findViewById(R.id.hhr);
        hhrTv = findViewById(R.id.hhr_tv);

        photo = findViewById(R.id.photo);
        nick = findViewById(R.id.nick);
        recommend = findViewById(R.id.recommend);

        name = findViewById(R.id.name);
        pwd = findViewById(R.id.pwd);
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transparent variant keeps only the strokes, with no background, in the saved
                // PNG.
                Bitmap signatureBitmap = mSignaturePad.getTransparentSignatureBitmap();
                // The path is fixed, so every save targets the same file name under the default
                // picture directory.
                String path = FileUtils.defaultPicDir + "transparentsignature.png";
                // The File returned by the save helper goes straight to the upload; the network
                // request starts only after the bitmap has been written.
                uploadPhoto(FileUtils.saveBitmapToFile(signatureBitmap, path));
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("我的签名");
        // Both requests start at once and their callbacks may arrive in either order; they update
        // different views, so neither depends on the other.
        getPhotoName();
        getMyInfo();
    }

    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                MyInfoResult result = new Gson().fromJson(msg, MyInfoResult.class);
                if (result.getData() != null) {
                    // The whole data object is stored as JSON under "user_info" before any view is
                    // updated.
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // The null checks leave the layout's existing text in place when a field is
                    // missing.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Each of the four blocks follows one rule: a non-empty name shows its row and
                    // loads its image with the logo as placeholder and error image, and an empty
                    // name hides the row.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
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
                    // The picture block is hidden only when all four names are empty; for example,
                    // with just a broker name set, lin_pic is shown with only the lin_jjr row
                    // inside it.
                    if (StringUtil.isEmpty(result.getData().getApply_name()) && StringUtil.isEmpty(result.getData().getBroker_name()) &&
                            StringUtil.isEmpty(result.getData().getAgent_name()) && StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }
                // This also runs when data is null, so the dialog closes even when nothing was
                // filled in.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }


    public void uploadPhoto(File file) {
        HttpParams params = new HttpParams();
        // Putting a File into the okgo params sends it as a file upload under the key "file".
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                AvatarResult result = new Gson().fromJson(msg, AvatarResult.class);
                // The reply's data is taken as the uploaded image URL and stored before
                // savePhotoName reads it; calling savePhotoName first would send the previous
                // value.
                photoUrl = result.getData();
                savePhotoName();
                // This toast shows the upload reply's message; savePhotoName then shows a second
                // toast with its own reply.
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    public void getPhotoName() {
        HttpParams params = new HttpParams();
        // Same endpoint as savePhotoName, but this call sends only type "3", and the reply's name
        // and photo URL are used to refill the form.
        params.put("type", "3");
        Connect.getInstance().httpPost(context, WebSite.Url_myPhotoName, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                AutographResult result = new Gson().fromJson(msg, AutographResult.class);
                if (result.getData() != null) {
                    // Empty values are skipped so that any text already in the field is kept.
                    if (!StringUtil.isEmpty(result.getData().getName())) {
                        name.setText(result.getData().getName());
                    }
                    if (!StringUtil.isEmpty(result.getData().getPhoto_url())) {

                        // Loading as a bitmap into a SimpleTarget lets the downloaded image go to
                        // the pad, which is not an ImageView, so it appears as the current
                        // signature there.
                        Glide.with((Activity) context)
                                .asBitmap()
                                .load(result.getData().getPhoto_url())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        mSignaturePad.setSignatureBitmap(resource);
                                    }
                                });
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
     * Posts type "2" with the typed name, the password and the uploaded signature URL; the only
     * caller is uploadPhoto's success callback.
     */
    public void savePhotoName() {
        HttpParams params = new HttpParams();
        params.put("type", "2");
        // Name and password are read when the upload succeeds, not when save was tapped, so edits
        // made while the upload runs are included.
        params.put("name", name.getText().toString());
        params.put("pwd", pwd.getText().toString());
        // Carries the URL that uploadPhoto stored just before calling this method.
        params.put("photoUrl", photoUrl);
        Connect.getInstance().httpPost(context, WebSite.Url_myPhotoName, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                AutographResult result = new Gson().fromJson(msg, AutographResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }
}
