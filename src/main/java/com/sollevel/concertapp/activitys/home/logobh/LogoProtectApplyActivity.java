/*
 * Runs a form screen for applying for logo protection, from choosing the parties and options
 * through pricing and submission to payment. One bottom wheel picker is shared by five choices:
 * applicant, inventor, contact, logo type and calligrapher type. Each opener sets whichInt and
 * then loads that list from the server, and the sure button writes the picked position back
 * according to whichInt. Once enough is chosen, every change re-requests a price with the same
 * request body that submission later posts. A successful submission opens payment, and a success
 * reported back from payment closes this screen.
 */
package com.sollevel.concertapp.activitys.home.logobh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.bumptech.glide.Glide;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AppearTypeData;
import com.sollevel.concertapp.info.AppearTypeResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.LogoPriceRequest;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SoftWareOrderSoftApplyPriceResult;
import com.sollevel.concertapp.info.SoftWareSoftCodeResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen state is kept in fields rather than a model. The chosen party ids, typeInt, authorTypeInt
 * and img1 are read by both apiReckonPrice and logoApply, so a change to what is stored must reach
 * both request builders.
 */
public class LogoProtectApplyActivity extends BaseActivity {

    /**
     * Read from the launching intent's "id" extra in initData.
     */
    private String id;
    private TextView type;
    private TextView author;
    private ScrollView scrollView;
    private XRichText webView;
    private WheelPicker wheelPicker;
    /**
     * Selects what the shared wheel currently lists and where the sure button writes the pick: 0
     * applicant, 1 inventor, 2 contact, 3 logo type, 4 calligrapher type. It must be set before
     * the list loads, because the picker can be confirmed as soon as it is shown.
     */
    private int whichInt = 0;
    /**
     * Parallel to customerList: the record at a wheel position holds the id for the name shown at
     * that same position. getMyCustomerList fills both in one loop, so their order matches.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();
    private ImageView zs1;
    private ImageView pic;
    /**
     * Address of the uploaded logo image as the upload response gives it. It is sent as the logo
     * field only for type 1.
     */
    private String img1;
    private TextView price;
    private EditText name;
    private RadioButton radio1, radio2, radio3, radio4;
    private RadioGroup group1, group2;
    private TextView jdsTv, addSqr, addFmr, addLxr;
    /**
     * Comma-joined customer ids, one string per role. null means nothing chosen yet, which the
     * apply button checks. Two picks give, for example, "12,5".
     */
    private String selectSqrId, selectFmrId, selectLxrId;

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first missing choice with a toast.
                // The calligrapher type and text mark are required only for type 0.
                if (typeInt == -1) {
                    ToastUtil.showShortToast(context, "请选择类型");
                    return;
                }
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择申请人");
                    return;
                }
                if (selectFmrId == null) {
                    ToastUtil.showShortToast(context, "请选择发明人");
                    return;
                }
                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }
                if (typeInt == 0) {
                    if (authorTypeInt == -1) {
                        ToastUtil.showShortToast(context, "请选择书法家类型");
                        return;
                    }
                    if (name.getText().toString().length() == 0) {
                        ToastUtil.showShortToast(context, "请输入文字标识");
                        return;
                    }
                }
                // The progress dialog is dismissed in logoApply's success or failure callback.
                showProgressDialog("拼命提交中...");
                logoApply();
            }
        });
        // Confirms the wheel selection. whichInt decides which field receives it, and the position
        // indexes the list most recently loaded into the picker.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whichInt == 0) {
                    // The first pick replaces the label text. Later picks append ", name" and
                    // ",id" unless that id is already in the list, so picking the same person
                    // twice leaves both strings unchanged.
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        //判断是否相同
                        if (!containsId(selectSqrId, customerData.get(wheelPicker.getCurrentItemPosition()).getId())) {
                            selectSqrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!containsId(selectFmrId, customerData.get(wheelPicker.getCurrentItemPosition()).getId())) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectFmrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!containsId(selectLxrId, customerData.get(wheelPicker.getCurrentItemPosition()).getId())) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 3) {
                    // typeInt is a position in typeList. The code treats position 0 as the text
                    // mark and position 1 as the image logo, and the visibility switch below
                    // depends on that order.
                    typeInt = wheelPicker.getCurrentItemPosition();
                    type.setText(typeList.get(typeInt).getName());
                    if (typeInt == 0) {
                        findViewById(R.id.lin_zs).setVisibility(View.GONE);
                        findViewById(R.id.lin_wz).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_tx).setVisibility(View.GONE);
                        findViewById(R.id.wssm).setVisibility(View.VISIBLE);
                        findViewById(R.id.jjdj).setVisibility(View.GONE);
                    } else if (typeInt == 1) {
                        findViewById(R.id.lin_zs).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_wz).setVisibility(View.GONE);
                        findViewById(R.id.lin_tx).setVisibility(View.VISIBLE);
                        findViewById(R.id.wssm).setVisibility(View.GONE);
                        findViewById(R.id.jjdj).setVisibility(View.VISIBLE);
                    }
                } else if (whichInt == 4) {
                    authorTypeInt = wheelPicker.getCurrentItemPosition();
                    author.setText(authorList.get(authorTypeInt).getName());
                }
                // Price needs the calligrapher type when typeInt is 0, because apiReckonPrice
                // reads authorList at authorTypeInt and -1 is not a valid index. Type 1 is priced
                // at once. Any other typeInt skips pricing.
                if (typeInt == 0 && authorTypeInt != -1) {
                    apiReckonPrice();
                } else if (typeInt == 1) {
                    apiReckonPrice();
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // The three party openers differ only in whichInt and the list type sent: "1" for
        // applicant, "2" for inventor, "3" for contact. The add-customer button is shown only for
        // these.
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addFmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("2");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addLxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        // Type and calligrapher choices hide the add-customer button, since they come from server
        // lists that the user cannot extend.
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 3;
                showProgressDialog(null);
                logoType();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                authorType();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        // Created before the click handler is attached, because the handler reads this field when
        // tapped.
        rxPermissions = new RxPermissions(this);
        zs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestEachCombined emits one combined result. granted means both storage
                // permissions were granted. shouldShowRequestPermissionRationale means at least
                // one was denied but may be asked again. Otherwise the user is offered the system
                // settings page.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // Opens the gallery for exactly one image. The result returns
                                // under request code 1101, which onActivityResult turns into
                                // uploadPhoto.
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
                        });
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        findViewById(R.id.jdsUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick one doc or docx file. The result returns under request code
                // 1001, which leads to uploadFile.
                FilePicker
                        .from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });

        // Both radio groups re-price on every change, under the same rule as the sure button. The
        // RadioGroup listener runs after the new button is checked, so apiReckonPrice reads the
        // new radio1 or radio3 state. The wssm and jjdj views mirror the first button's checked
        // state as their selected state.
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (arg1 == R.id.radio1) {
                    if (typeInt == 0 && authorTypeInt != -1) {
                        apiReckonPrice();
                    } else if (typeInt == 1) {
                        apiReckonPrice();
                    }
                    findViewById(R.id.wssm).setSelected(true);
                } else {
                    if (typeInt == 0 && authorTypeInt != -1) {
                        apiReckonPrice();
                    } else if (typeInt == 1) {
                        apiReckonPrice();
                    }
                    findViewById(R.id.wssm).setSelected(false);
                }
            }
        });
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (arg1 == R.id.radio3) {
                    if (typeInt == 0 && authorTypeInt != -1) {
                        apiReckonPrice();
                    } else if (typeInt == 1) {
                        apiReckonPrice();
                    }
                    findViewById(R.id.jjdj).setSelected(true);
                } else {
                    if (typeInt == 0 && authorTypeInt != -1) {
                        apiReckonPrice();
                    } else if (typeInt == 1) {
                        apiReckonPrice();
                    }
                    findViewById(R.id.jjdj).setSelected(false);
                }
            }
        });

        // Loads the explanatory text as soon as the listeners are set up.
        textConfig();
    }

    // ids is a comma-separated list; compare whole ids, not substrings
    private boolean containsId(String ids, String id) {
        // The split gives whole tokens. For "12,5", asking about "2" returns false and asking
        // about "5" returns true.
        return Arrays.asList(ids.split(",")).contains(id);
    }

    /**
     * Requests the LOGO_PROTECT text and renders the first entry's content as rich text. An empty
     * list leaves the view unchanged.
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", "LOGO_PROTECT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                WebTextResult r = new Gson().fromJson(result, WebTextResult.class);
                if (r.getData().size() != 0) {
                    webView.text(r.getData().get(0).getContent());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Shows a progress dialog and posts the image file. The response data is kept as img1 and
     * displayed in zs1, with the app logo as placeholder and error image. The price is not
     * re-requested here, so the new logo goes out with the next price request or submission.
     */
    public void uploadPhoto(File file) {
        showProgressDialog("拼命上传中...");
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult r = new Gson().fromJson(result, AvatarResult.class);
                img1 = r.getData();
                Glide.with((Activity) context)
                        .load(img1)
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(zs1);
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
     * Filled by logoType and authorType. typeInt and authorTypeInt are positions in these lists,
     * and both request builders turn them into ids by indexing.
     */
    private List<AppearTypeData> typeList = new ArrayList<>();
    private List<AppearTypeData> authorList = new ArrayList<>();

    /**
     * Reloads the calligrapher types on every open: it clears and refills authorList, puts the
     * names on the wheel in the same order, and then shows the picker.
     */
    public void authorType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_authorType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AppearTypeResult r = new Gson().fromJson(result, AppearTypeResult.class);
                authorList.clear();
                authorList.addAll(r.getData());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < r.getData().size(); i++) {
                    list.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Works like authorType but fills typeList, so a wheel position equals an index into typeList.
     */
    public void logoType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_logoType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AppearTypeResult r = new Gson().fromJson(result, AppearTypeResult.class);
                typeList.clear();
                typeList.addAll(r.getData());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < r.getData().size(); i++) {
                    list.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Builds the price request from the current screen state. The party ids and the type id are
     * always set. Name, author and is_init ("1" when radio1 is checked, else "0") are set for type
     * 0. is_reg (from radio3) and logo are set for type 1. The request goes as JSON in one
     * "postData" field, and totalPrice is shown as returned.
     */
    public void apiReckonPrice() {
        HttpParams params = new HttpParams();
        LogoPriceRequest request = new LogoPriceRequest();
        request.setApply_member(selectSqrId);
        request.setContact(selectLxrId);
        request.setDesigner(selectFmrId);
        // typeInt must already be a valid typeList index. Every caller checks it is 0 or 1 first.
        request.setType(typeList.get(typeInt).getId());
        if (typeInt == 0) {
            request.setName(name.getText().toString());
            request.setAuthor(authorList.get(authorTypeInt).getId());
            if (radio1.isChecked()) {
                request.setIs_init("1");
            } else {
                request.setIs_init("0");
            }
        }
        if (typeInt == 1) {
            if (radio3.isChecked()) {
                request.setIs_reg("1");
            } else {
                request.setIs_reg("0");
            }
            request.setLogo(img1);
        }
        params.put("postData", new Gson().toJson(request));
        Connect.getInstance().httpPost(context, WebSite.Url_apiReckonPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SoftWareOrderSoftApplyPriceResult r = new Gson().fromJson(result, SoftWareOrderSoftApplyPriceResult.class);
                price.setText(r.getData().getTotalPrice());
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
     * Three request codes reach this method: 1001 from the document picker, 1003 from payment and
     * 1101 from the image picker. Each acts only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (Activity.RESULT_OK == resultCode) {
                // The picker returns its selection under "extra_result_selection". Only the first
                // file is uploaded, and an empty selection uploads nothing.
                ArrayList<EssFile> pickedList = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder text = new StringBuilder();
                for (EssFile f : pickedList) {
                    text.append(f.getMimeType())
                            .append(" | ")
                            .append(f.getName())
                            .append("\n\n");
                }
                if (pickedList.size() != 0) {
                    uploadFile(pickedList.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    // Payment reports success as the "success" extra equal to "1". Then the screen
                    // shows a toast and closes. Any other value keeps the form open.
                    if (data.getStringExtra("success").equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        } else if (requestCode == 1101) {
            if (Activity.RESULT_OK == resultCode) {
                // One image was requested, so the first selected item's path is the file to
                // upload.
                List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
                File file = new File(selects.get(0).getPath());
                uploadPhoto(file);
            }
        }
    }

    /**
     * Posts the chosen document. On success the label reads as uploaded in red, jjdj is marked
     * selected and the server message is shown. The response data is not kept or sent with the
     * application.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult r = new Gson().fromJson(result, AvatarResult.class);
                jdsTv.setText("已上传");
                findViewById(R.id.jjdj).setSelected(true);
                jdsTv.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, r.getMsg());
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
     * type chooses which party list the server returns. customerList is cleared and refilled in
     * place, and the wheel is given that same list object.
     */
    public void getMyCustomerList(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyCustomerResult r = new Gson().fromJson(result, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(r.getData());
                customerList.clear();
                for (int i = 0; i < r.getData().size(); i++) {
                    customerList.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no customers of that kind, the picker is hidden again and the add-customer
                // screen opens instead.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                // On failure the add screen opens only if the previously loaded list is also
                // empty. A list from an earlier load stays on the wheel otherwise.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Builds the same request as apiReckonPrice, field for field, and posts it to the apply
     * endpoint. Changes to either builder must be mirrored in the other.
     */
    public void logoApply() {
        HttpParams params = new HttpParams();
        LogoPriceRequest request = new LogoPriceRequest();
        request.setApply_member(selectSqrId);
        request.setContact(selectLxrId);
        request.setDesigner(selectFmrId);
        request.setType(typeList.get(typeInt).getId());
        if (typeInt == 0) {
            request.setName(name.getText().toString());
            request.setAuthor(authorList.get(authorTypeInt).getId());
            if (radio1.isChecked()) {
                request.setIs_init("1");
            } else {
                request.setIs_init("0");
            }
        }
        if (typeInt == 1) {
            if (radio3.isChecked()) {
                request.setIs_reg("1");
            } else {
                request.setIs_reg("0");
            }
            request.setLogo(img1);
        }
        params.put("postData", new Gson().toJson(request));
        Connect.getInstance().httpPost(context, WebSite.Url_logoApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayingResult r = new Gson().fromJson(result, PayingResult.class);
                ToastUtil.showShortToast(context, r.getMsg());
                dismissProgressDialog();
                // An order id in the response means an order was created. Payment then opens under
                // 1003 so its outcome returns to onActivityResult. With no order id, only the
                // server message is shown.
                if (r.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", r.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fills the shared wheel with names and shows the picker. The parsed records are not kept and
     * whichInt is not changed, so confirming the picker acts on whatever choice last set whichInt.
     */
    public void getNation() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SoftWareSoftCodeResult r = new Gson().fromJson(result, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < r.getData().size(); i++) {
                    list.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Works like getNation for a different list: it shows names only and keeps no ids.
     */
    public void getidentifyType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SoftWareSoftCodeResult r = new Gson().fromJson(result, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < r.getData().size(); i++) {
                    list.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Works like getNation for a province list. It keeps no ids and leaves whichInt as it was.
     */
    public void getProvince() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SoftWareSoftCodeResult r = new Gson().fromJson(result, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < r.getData().size(); i++) {
                    list.add(r.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
    }

    RxPermissions rxPermissions;

    @Override
    protected void initView() {
        wheelPicker = findViewById(R.id.wheel);
        price = findViewById(R.id.price);
        author = findViewById(R.id.author);
        pic = findViewById(R.id.pic);
        group1 = findViewById(R.id.group1);
        scrollView = findViewById(R.id.scrollView);
        name = findViewById(R.id.name);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        group2 = findViewById(R.id.group2);
        radio3 = findViewById(R.id.radio3);
        radio4 = findViewById(R.id.radio4);
        webView = findViewById(R.id.webView);
        type = findViewById(R.id.type);
        zs1 = findViewById(R.id.zs1);
        jdsTv = findViewById(R.id.jdsUpload);
        addSqr = findViewById(R.id.add_sqr);
        // setFlags replaces the whole flag set with the underline flag alone, so anti-aliasing is
        // turned back on in the next call. The same two steps repeat for each party label.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);
        addFmr = findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);
        addLxr = findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_logobh;
    }

    /**
     * -1 means not chosen yet. The apply button and the price triggers both test for it before any
     * code indexes typeList or authorList.
     */
    private int typeInt = -1, authorTypeInt = -1;

    /**
     * Keeps link navigation in the same WebView: it loads the URL itself and returns true, so the
     * system does not hand the link to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
