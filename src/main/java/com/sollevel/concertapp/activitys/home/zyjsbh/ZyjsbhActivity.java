/*
 * Runs a form screen where the user enters a name, picks customers into three comma-joined id
 * lists, can upload one Word document, and submits an order that leads to payment. initListener
 * wires the clicks and then requests the price and a rich-text description; each request goes
 * through Connect, and its callbacks update views and dismiss the progress dialog. The fields
 * whichInt, customerData and customerList link the three add links to the wheel picker's confirm
 * button. An add link sets whichInt and loads customers of type "1", "2" or "3", and confirm
 * appends the wheel's current entry to the matching id string and label. Submitting serializes a
 * ZyjsbhData to JSON along with the id extra, and a PayActivity result whose success extra is "1"
 * finishes the screen.
 */
package com.sollevel.concertapp.activitys.home.zyjsbh;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.SoftWareSoftCodeResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.info.ZyjsbhData;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides BaseActivity's initView, initData, getLayoutId and initListener; initListener uses
 * views looked up in initView, such as group1, radio1 and the three add links.
 */
public class  ZyjsbhActivity extends BaseActivity {
    private ImageView pic;
    private WebView richText;

    private TextView price;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioGroup group1;
    private TextView jdsTv;
    private TextView addSqr;
    private TextView addFmr;
    private TextView addLxr;
    /**
     * Each of these three holds comma-joined customer ids and stays null until the first pick;
     * apply refuses to submit while any of them is null.
     */
    private String selectSqrId;
    private String selectFmrId;
    private String selectLxrId;
    /**
     * Holds the value returned by the upload endpoint, which is sent as upload_url; it stays null
     * if no file was uploaded.
     */
    private String jdsFile;
    /**
     * Shared by the customer loader and the nation, type and province loaders; its current
     * position is used as an index into customerData and customerList.
     */
    private WheelPicker wheelPicker;

    private EditText name;
    private int whichInt = 0;//0为申请人，1为发明人，2为联系人
    /**
     * customerData and customerList are kept index-aligned, so entry i of customerList is the name
     * of entry i of customerData; both are refilled on each customer load.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();
    /**
     * Read from the launching Intent and sent as the "type" parameter when the form is submitted.
     */
    private String id;

    @Override
    protected void initView() {
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        price = (TextView) findViewById(R.id.price);
        pic = (ImageView) findViewById(R.id.pic);
        // The image URL comes from the "pic" extra; the logo is shown while the image loads and if
        // loading fails.
        Glide.with(context)
                .load(getIntent().getStringExtra("pic"))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .dontAnimate()
                .into(pic);
        group1 = (RadioGroup) findViewById(R.id.group1);
        name = (EditText) findViewById(R.id.name);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        jdsTv = (TextView) findViewById(R.id.jdsUpload);
        addSqr = findViewById(R.id.add_sqr);
        // setFlags replaces all paint flags with the underline flag alone, which clears
        // antialiasing, so the next line turns it back on; the same pair repeats for each link.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        addSqr.getPaint().setAntiAlias(true);//抗锯齿
        addFmr = findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        addFmr.getPaint().setAntiAlias(true);//抗锯齿
        addLxr = findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        addLxr.getPaint().setAntiAlias(true);//抗锯齿
        richText = (WebView) findViewById(R.id.richText);

        // MyWebViewClient resizes images after each page load and keeps navigation inside this
        // WebView.
        richText.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = richText.getSettings();
        // A wide viewport with overview mode scales the page to the screen width, and the
        // SINGLE_COLUMN layout set below lays text out to fit it.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // JavaScript has to stay enabled for imgReset's javascript: URL to run.
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after every finished load, so images are resized again for each new page.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link targets in this WebView instead
            // of passing them to another app.
            view.loadUrl(url);//重定向在当前的webview
            return true;
        }
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_zyjsbh;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the bottom picker panel and leaves all current selections unchanged.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed only for this emptiness check; protectApply sends the
                // untrimmed text.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入名称");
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
                // The dialog is dismissed in protectApply's success and failure callbacks.
                showProgressDialog("拼命提交中...");
                protectApply();
            }
        });

        // Reads the wheel's current position and uses it as an index into both lists; for example,
        // position 2 takes customerList.get(2) as the label and customerData.get(2).getId() as the
        // id, and whichInt chooses which of the three targets to update.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichInt == 0) {
                    // The first pick replaces the link text entirely, so the link's original
                    // prompt is no longer shown.
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // An id already among the joined ids is not appended again.
                        // Otherwise label and id string grow together, e.g. ids "5" then 7 give
                        // "5,7" while the label goes from "A" to "A,B".
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    // Same duplicate rule as the whichInt 0 branch, except that here the label is
                    // updated before the id.
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectFmrId = selectFmrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                }
                // The panel is hidden whether or not anything was appended, including when the
                // chosen id was already present.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // Each add link stores its slot in whichInt before loading, because the confirm button
        // reads whichInt to choose which id string to extend; slot 0 loads type "1", slot 1 loads
        // "2" and slot 2 loads "3".
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                // Shows the add button in the panel so a new customer can be created from there.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addFmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("2");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addLxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-customer screen; the wheel's list is reloaded only when one of the
                // add links is tapped again.
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
//======================================上传文件=====================================
        findViewById(R.id.jdsUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker allows one doc or docx file, and request code 1001 routes the result
                // to onActivityResult.
                FilePicker
                        .from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
//===========================================选项切换时重新计算价格==================================
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both branches request the price again; when radio1 is checked, the wssm view is
                // also marked selected.
                if (i == radio1.getId()) {
                    countPrice();
                    findViewById(R.id.wssm).setSelected(true);
                } else {
                    countPrice();
                    findViewById(R.id.wssm).setSelected(false);
                }
            }
        });
        // The first price and description requests are sent once the listeners are set, so
        // radio1's state at that moment decides the initial is_comp.
        countPrice();
        textConfig();
    }

    public void textConfig() {
        HttpParams httpParams = new HttpParams();
        // The TECH_TEXT type selects which configured text is returned for the WebView.
        httpParams.put("textType", "TECH_TEXT");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                WebTextResult result = new Gson().fromJson(res, WebTextResult.class);
                // Only the first entry is shown; an empty list leaves the WebView blank.
                if (result.getData().size() != 0) {
                    // The content is loaded as raw HTML with a UTF-8 encoding and no base URL.
                    richText.loadDataWithBaseURL(null, result.getData().get(0).getContent(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    //计算价格
    public void countPrice() {
        HttpParams httpParams = new HttpParams();
        // is_comp is "1" when radio1 is checked and "2" otherwise; protectApply uses the same
        // mapping, so the price shown matches the option that is submitted.
        if (radio1.isChecked()) {
            httpParams.put("is_comp", "1");
        } else {
            httpParams.put("is_comp", "2");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_protectPrice, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                PriceResult result = new Gson().fromJson(res, PriceResult.class);
                // The price string is shown exactly as the server returns it, with no formatting.
                price.setText(result.getData().getPrice());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is the file picker result and 1003 is the PayActivity result.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen files under "extra_result_selection"; because the
                // picker limits the count to one, only the first entry is uploaded.
                ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder builder = new StringBuilder();
                for (EssFile picture : list) {
                    builder.append(picture.getMimeType())
                            .append(" | ")
                            .append(picture.getName())
                            .append("\n\n");
                }
                // An empty selection uploads nothing and leaves jdsFile as it was.
                if (list.size() != 0) {
                    uploadFile(list.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String isSuccess = data.getStringExtra("success");
                    // Only a success value of "1" shows the toast and closes the screen; any other
                    // value keeps the form open.
                    if (isSuccess.equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    public void uploadFile(File path1) {
        HttpParams httpParams = new HttpParams();
        // The File is added as the "file" parameter of the upload request.
        httpParams.put("file", path1);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                AvatarResult result = new Gson().fromJson(res, AvatarResult.class);
                // The data string from the server becomes jdsFile; the label then turns red and
                // reads as uploaded, and the jjdj view is marked selected.
                jdsFile = result.getData();
                jdsTv.setText("已上传");
                findViewById(R.id.jjdj).setSelected(true);
                jdsTv.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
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
     * type selects the customer slot to load; the results replace both lists, then the wheel is
     * filled and the panel opens.
     */
    public void getMyCustomerList(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                MyCustomerResult result = new Gson().fromJson(res, MyCustomerResult.class);
                // Both lists are cleared before the refill so they keep the same length and stay
                // index-aligned for the confirm button's lookups.
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                // The panel is shown first and then hidden again if the list is empty; in that
                // case the user is sent to the add-customer screen.
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
                // After a failure the lists still hold the previous load, so the user is
                // redirected only if they are empty, for example when the very first load failed.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    //申请提交
    public void protectApply() {
        HttpParams httpParams = new HttpParams();
        // Fills a ZyjsbhData from the form; the member fields receive comma-joined id strings such
        // as "5,7".
        ZyjsbhData data = new ZyjsbhData();
        data.setName(name.getText().toString());
        data.setApply_member(selectSqrId);
        data.setInvent_member(selectFmrId);
        data.setContact(selectLxrId);
        data.setUpload_url(jdsFile);
        if (radio1.isChecked()) {
            data.setIs_comp("1");
        } else {
            data.setIs_comp("2");
        }
        // The whole form goes as JSON under "info", and the launching Intent's id goes under
        // "type".
        httpParams.put("info", new Gson().toJson(data));
        httpParams.put("type", id);
        Connect.getInstance().httpPost(context, WebSite.Url_protectApply, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                PayingResult result = new Gson().fromJson(res, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // Payment opens only when the server returns an order id, and request code 1003
                // routes the payment result back to onActivityResult.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showShortToast(context, errorMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fills the wheel with names from the nation endpoint and opens the panel; customerData and
     * customerList are left unchanged.
     */
    public void getNation() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                SoftWareSoftCodeResult result = new Gson().fromJson(res, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Fills the wheel with names from the identify-type endpoint and opens the panel, without
     * changing the customer lists.
     */
    public void getidentifyType() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                SoftWareSoftCodeResult result = new Gson().fromJson(res, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Fills the wheel with province names and opens the panel, without changing the customer
     * lists.
     */
    public void getProvince() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                SoftWareSoftCodeResult result = new Gson().fromJson(res, SoftWareSoftCodeResult.class);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Runs a script through a javascript: URL that sets every img element to full width with auto
     * height, which scales images to the page while keeping their aspect ratio.
     */
    private void imgReset() {
        richText.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.width = '100%';       img.style.height = 'auto';   " +
                "}" +
                "})()");
    }
}
