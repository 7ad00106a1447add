/*
 * Collects a search request made of the user's contact fields, optional free text and an optional
 * uploaded image. The contact fields are prefilled from the member-info request. Each text edit
 * and each finished upload asks the server for a new price, sending only the is_text and is_img
 * flags, which come from whether the input is blank and whether fileStr is set. Submitting posts
 * everything. When the response carries an order id, PayActivity opens with request code 1003, and
 * a returned "success" of "1" closes this screen. An explanatory HTML text is loaded into an
 * AgentWeb view, and the activity forwards its resume, pause and destroy events to that view once
 * it exists.
 */
package com.sollevel.concertapp.activitys.home.trademark.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

public class TradeMarkSearchActivity extends BaseActivity {
    private TextView name, tele, email;
    private AgentWeb mAgentWeb;
    private LinearLayout lin;
    /**
     * Holds the HTML content of the first text section, not an address.
     */
    private String url;
    private ImageView pic;
    private EditText input;
    /**
     * The value returned by the upload endpoint. It stays null until an upload succeeds, and null
     * is what makes both the price and the apply requests send is_img as "0".
     */
    private String fileStr;
    /**
     * Shows the price string returned by searchBrandPrice, as is.
     */
    private TextView price;


    @Override
    protected void initListener() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit requests the price again. Clearing the text also unselects the
                // indicator.
                if (editable.toString().trim().length() != 0) {
                    findViewById(R.id.search_text).setSelected(true);
                    searchBrandPrice();
                } else {
                    findViewById(R.id.search_text).setSelected(false);
                    searchBrandPrice();
                }
            }
        });
        // Created once when the listeners are set up and reused on every tap of the add button.
        RxPermissions rxPermissions = new RxPermissions(this);
        this.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestEachCombined reports one combined result for both storage permissions, so
                // granted is true only when both are allowed.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(permission -> {
                    if (permission.granted) {//  已经同意权限
                        // Exactly one image can be picked. Request code 1000 is handled in
                        // onActivityResult, which uploads the image.
                        PictureSelector.create(context)
                                .openGallery(PictureMimeType.ofImage())
                                .minSelectNum(1)
                                .maxSelectNum(1)
                                .forResult(1000);
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {//  拒绝了权限
                            ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                        } else {//  拒绝了权限，并勾选不再提示
                            // Reached when the user denied the permission and asked not to be
                            // prompted again. Confirming opens the app's permission settings page,
                            // and cancelling does nothing.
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

        this.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opened here is closed by either callback of searchBrandApply.
                showProgressDialog("拼命提交中...");
                searchBrandApply();
            }
        });
    }

    public void searchBrandApply() {
        HttpParams params = new HttpParams();
        // The contact fields are sent as displayed. They may be empty when the profile had no
        // value and the user typed none.
        params.put("name", name.getText().toString());
        params.put("mobile", tele.getText().toString());
        params.put("email", email.getText().toString());
        params.put("text", input.getText().toString());
        // Sent even when null, which happens when no image was uploaded. is_img below signals that
        // case.
        params.put("image", fileStr);
        // The flag tests the trimmed text while the raw text is sent above. An input of "  " sends
        // text "  " with is_text "0".
        if (input.getText().toString().trim().length() == 0) {
            params.put("is_text", "0");
        } else {
            params.put("is_text", "1");
        }
        if (fileStr == null) {
            params.put("is_img", "0");
        } else {
            params.put("is_img", "1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_searchBrandApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayingResult res = new Gson().fromJson(result, PayingResult.class);
                ToastUtil.showShortToast(context, res.getMsg());
                dismissProgressDialog();
                // The payment screen opens only when the server returns an order id. Otherwise the
                // user sees only the message toast.
                if (res.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", res.getData().getOrder_id());
                    // Request code 1003 is the branch in onActivityResult that closes this screen
                    // after a successful payment.
                    startActivityForResult(intent, 1003);
                }

            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A cancelled pick uploads nothing.
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Index 0 is the only item, since the picker was limited to one selection.
                uploadPhoto(new File(selectList.get(0).getPath()));
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Only a "success" extra equal to "1" reports success and closes the screen.
                    // Any other OK result keeps the form open.
                    if (data.getStringExtra("success").equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    public void uploadPhoto(File file) {
        showProgressDialog("拼命上传中...");
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult res = new Gson().fromJson(result, AvatarResult.class);
                // Stores the server's value for the uploaded image. The indicator and preview
                // switch to it, and this value is what the apply request sends as image.
                fileStr = res.getData();
                findViewById(R.id.search_img).setSelected(true);
                Glide.with((Activity) context)
                        .load(fileStr)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(pic);
                ToastUtil.showShortToast(context, res.getMsg());
                // The price is requested again because fileStr is now set, so is_img becomes "1".
                searchBrandPrice();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Sends only the two flags, with no text or image. With empty input and no upload, the request
     * carries is_text "0" and is_img "0".
     */
    public void searchBrandPrice() {
        HttpParams params = new HttpParams();
        if (input.getText().toString().trim().length() == 0) {
            params.put("is_text", "0");
        } else {
            params.put("is_text", "1");
        }
        if (fileStr == null) {
            params.put("is_img", "0");
        } else {
            params.put("is_img", "1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_searchBrandPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PriceResult res = new Gson().fromJson(result, PriceResult.class);
                price.setText(res.getData().getPrice());
                // Also called from the text watcher when no dialog was opened, so dismissing here
                // must not depend on one being shown.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        getMyInfoDetail();
        textConfig();
    }


    public void getMyInfoDetail() {
        HttpParams params = new HttpParams();
        // Posts type "1" and a default MyInfoData serialized to JSON, then uses the returned
        // member data to fill the form.
        params.put("type", "1");
        params.put("info", new Gson().toJson(new MyInfoData()));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoDetailResult res = new Gson().fromJson(result, MyInfoDetailResult.class);
                if (res.getData() != null) {
                    // Caches the returned member data as JSON under "user_info_real" before
                    // filling the fields.
                    SharedPreferencesUtils.save(context, "user_info_real", new Gson().toJson(res.getData()));
                    // Each field is overwritten only when the server value is non-empty, so blank
                    // values keep what the layout already shows.
                    if (!StringUtil.isEmpty(res.getData().getName())) {
                        name.setText(res.getData().getName());
                    }
                    if (!StringUtil.isEmpty(res.getData().getEmail())) {
                        email.setText(res.getData().getEmail());
                    }
                    if (!StringUtil.isEmpty(res.getData().getMobile())) {
                        tele.setText(res.getData().getMobile());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }


    public void textConfig() {
        HttpParams params = new HttpParams();
        // This screen always asks for one fixed text type, unlike the detail page, which takes its
        // type from the Intent.
        params.put("textType", "SEARCH_BRAND_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                WebTextResult res = new Gson().fromJson(result, WebTextResult.class);
                // Only the first section is used. Its content is loaded as HTML through
                // loadDataWithBaseURL below.
                url = res.getData().get(0).getContent();
                // go("") starts from an empty page that loadDataWithBaseURL then replaces.
                mAgentWeb = AgentWeb.with((Activity) context)
                        .setAgentWebParent(lin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .createAgentWeb()
                        .ready()
                        .go("");
                // The encoding is set before loadDataWithBaseURL so that non-ASCII text renders correctly.
                mAgentWeb.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
                mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAgentWeb exists only after textConfig succeeds. Lifecycle events that arrive before
        // then, or after a failed load, are skipped.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        tele = (TextView) findViewById(R.id.tele);
        email = (TextView) findViewById(R.id.email);
        lin = (LinearLayout) findViewById(R.id.weblin);
        input = (EditText) findViewById(R.id.input);
        pic = (ImageView) findViewById(R.id.pic);
        price = (TextView) findViewById(R.id.price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_search;
    }
}
