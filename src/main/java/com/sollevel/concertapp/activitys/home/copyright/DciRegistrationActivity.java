package com.sollevel.concertapp.activitys.home.copyright;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.DciApplyRequest;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SoftWareSoftCodeData;
import com.sollevel.concertapp.info.SoftWareSoftCodeResult;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 版权-DCI申请
 */
public class DciRegistrationActivity extends BaseActivity {
    /**
     * Value of the "id" intent extra, read in initData and sent as the "type" parameter of the
     * apply request.
     */
    private String id;
    private WheelPicker wheelPicker;
    private TextView price;
    private EditText worksName;
    private TextView author;
    private String selectSqrId;
    /**
     * Comma-joined ids of the chosen contacts, in the same format as selectSqrId; sent as the
     * request's contact.
     */
    private String selectLxrId;
    private EditText cate;
    private EditText graden;
    private TextView contact;

    private int whichInt = -1;
    /**
     * customerData and customerList are kept index-aligned: wheel position i shows customerList
     * entry i and takes its id from customerData entry i.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();

    /**
     * Wires every button of the screen; it reads author and contact, so initView must already have
     * assigned them or these calls throw NullPointerException.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Cancel hides the picker panel without changing any selection.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // Checks run in order and stop at the first failure with a toast; graden is the only input
        // not checked and may be sent empty.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (worksName.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入DCI名称");
                    return;
                }
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择著作权人");
                    return;
                }
                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }
                if (cate.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入类别");
                    return;
                }
                if (contact.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                    return;
                }
                // The progress dialog is dismissed in both callbacks of softwareApply.
                showProgressDialog("拼命提交中...");
                softwareApply();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first pick replaces the field text and id; later picks append to both with a
                // comma.
                if (whichInt == 3) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        author.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // 按完整ID比较，避免重复添加
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            // Reached only when the id is new. For selectSqrId "12,3" and a picked
                            // id "2", the check asks whether ",12,3," contains ",2,", which is
                            // false, so the result is "12,3,2"; a bare contains("2") would have
                            // matched inside "12" and skipped it.
                            author.setText(author.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 4) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        contact.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            contact.setText(contact.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                }
                // The panel closes after confirm even when the pick was a duplicate and nothing
                // changed.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // whichInt is set before the request so that confirm knows which field to fill once the
        // list arrives; customer type "1" is requested.
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 3;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        // Same as the author field but with whichInt 4 and customer type "3".
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
    }

    /**
     * 获取联系人和著作权人数据
     *
     * @param type 客户类型
     */
    public void getMyCustomerList(String type) {
        // Fetches customers of the given type and refills the shared lists, then shows the panel;
        // the wheel gets the new names before the panel becomes visible.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String meg) {
                MyCustomerResult result = new com.google.gson.Gson().fromJson(meg, MyCustomerResult.class);
                // Both lists are cleared and rebuilt together so they stay index-aligned for the
                // confirm button.
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no customers of this type, the panel is hidden again and the user is sent
                // straight to the add-customer screen.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the lists keep what the previous request loaded, which may be the
                // other customer type; the add screen opens only when they are empty.
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }

            }
        });
    }

    /**
     * 提交申请
     */
    public void softwareApply() {
        // Packs the form into a DciApplyRequest serialised with Gson as the "json" parameter;
        // author and contact carry the comma-joined id strings, for example "12,3".
        HttpParams params = new HttpParams();
        DciApplyRequest request = new DciApplyRequest();
        request.setWorks_name(worksName.getText().toString().trim());
        request.setAuthor(selectSqrId);
        request.setCate(cate.getText().toString().trim());
        request.setGraden(graden.getText().toString().trim());
        request.setContact(selectLxrId);
        params.put("json", new Gson().toJson(request));
        params.put("type", id);
        Connect.getInstance().httpPost(context, WebSite.Url_dciApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String meg) {
                // The server message is shown whatever the outcome; only a non-null order id leads
                // on to payment, under request code 1003, which onActivityResult checks.
                PayingResult result = new com.google.gson.Gson().fromJson(meg, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                if(result.getData().getOrder_id() != null){
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the payment screen returns RESULT_OK with a "success" extra
        // of "1"; any other result leaves the form open for another try.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getStringExtra("success").equals("1")) {
                    ToastUtil.showShortToast(context, "申请成功");
                    finish();
                }
            }
        }
    }

    /**
     * 获取民族信息
     */
    public void getNation() {
        // Fills the shared wheel with the names from the nation endpoint and shows the panel; only
        // names are kept, so no ids go with these entries.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String meg) {
                SoftWareSoftCodeResult result = new com.google.gson.Gson().fromJson(meg, SoftWareSoftCodeResult.class);
                List<String> dataList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dataList);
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
     * 获取证件类型信息
     */
    public void getidentifyType() {
        // Same flow as getNation, using the identity-type endpoint.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String meg) {
                SoftWareSoftCodeResult result = new com.google.gson.Gson().fromJson(meg, SoftWareSoftCodeResult.class);
                List<String> dataList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dataList);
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
     * 获取省份信息
     */
    public void getProvince() {
        // Same flow as getNation, using the province endpoint.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String meg) {
                SoftWareSoftCodeResult result = new com.google.gson.Gson().fromJson(meg, SoftWareSoftCodeResult.class);
                List<String> dataList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dataList);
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
        // Passed unchanged as the "type" parameter of the apply request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        // Binds the views that initListener, the confirm handler and softwareApply read.
        wheelPicker = findViewById(R.id.wheel);
        price = findViewById(R.id.price);
        worksName = findViewById(R.id.works_name);
        author = findViewById(R.id.author);
        cate = findViewById(R.id.cate);
        graden = findViewById(R.id.graden);
        contact = findViewById(R.id.contact);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the form fields, the bottom picker panel and its buttons.
        return R.layout.activity_home_copyright_dci;
    }
}
