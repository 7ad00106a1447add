/*
 * Collects a works registration form, fills one shared bottom wheel picker from server lists, then
 * posts the application and opens payment for the returned order. The whichInt field records which
 * field last opened the picker, so the single sure button knows whether to store a category index
 * (0), author ids (1), contact ids (2) or a picnum value (4). Confirming a category calls
 * countOrderWorkApplyPrice to show a price. The apply button checks name, category, author and
 * contact before softwareApply serializes a WorksApplyRequest. PayActivity is started with request
 * code 1003, and onActivityResult closes this screen when it reports success.
 */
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
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SoftWareOrderSoftApplyPriceResult;
import com.sollevel.concertapp.info.SoftWareSoftCodeData;
import com.sollevel.concertapp.info.SoftWareSoftCodeResult;
import com.sollevel.concertapp.info.WorksApplyRequest;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品登记界面
 */

public class WorksRegistrationActivity extends BaseActivity {

    /**
     * Shared by every selection: each field replaces its data before showing it, so
     * getCurrentItemPosition only has meaning against the list most recently passed to setData.
     */
    private WheelPicker wheelPicker;
    private TextView price,zplb,picnum,author,contact;
    private EditText worksName,graden;
    /**
     * Full records returned by worksCate; zplbPos indexes into this list, and both
     * countOrderWorkApplyPrice and softwareApply read the record at that index.
     */
    private List<SoftWareSoftCodeData> zplbList = new ArrayList<>();
    private List<String> picList = new ArrayList<>();
    /**
     * Set to 0, 1, 2 or 4 by the zplb, author, contact and picnum click handlers; it stays -1
     * until one of them is tapped, and the sure handler then only hides the panel.
     */
    private int whichInt = -1;
    /**
     * -1 means no category has been confirmed yet, which the apply handler rejects.
     */
    private int zplbPos = -1;
    private int picPos = -1;
    /**
     * Read from the launching intent's "id" extra in initData and sent as the "type" parameter of
     * both the price request and the apply request.
     */
    private String id;
    /**
     * Kept parallel with customerList: the same index gives a record and its display name. Both
     * are refilled together in getMyCustomerList and shared by the author and contact picks.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();
    /**
     * Null until the first pick, then a comma-joined id string, for example "5" and then "5,8"
     * after a second distinct pick.
     */
    private String selectSqrId;//选中的作者
    private String selectLxrId;//选中的联系人

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure shows its toast and returns, so only
                // one message appears per tap; picnum and graden are not checked here.
                if (worksName.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入作品名称");
                    return;
                }
                if (zplbPos == -1) {
                    ToastUtil.showShortToast(context, "请选择作品类别");
                    return;
                }
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择著作权人");
                    return;
                }
                if (selectLxrId == null){
                    ToastUtil.showShortToast(context,"请选择联系人");
                    return;
                }
                // The dialog is dismissed in both callbacks of softwareApply.
                showProgressDialog("拼命提交中...");
                softwareApply();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichInt == 0) {
                    //选择作品类别时按“确定”
                    zplbPos = wheelPicker.getCurrentItemPosition();
                    // The picker shows the names of zplbList in the same order, so picking the
                    // third row gives zplbPos 2 and the name of zplbList.get(2).
                    zplb.setText(zplbList.get(zplbPos).getName());
                    // Must follow the zplbPos assignment, because the price request reads the
                    // category id at zplbPos.
                    countOrderWorkApplyPrice();//获取作品价格
                } else if (whichInt == 4) {
                    picPos = wheelPicker.getCurrentItemPosition();
                    picnum.setText(picList.get(picPos));
                }else if (whichInt == 1){
                    //作者可以添加多个
                    if (StringUtil.isEmpty(selectSqrId)){
                        author.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }else if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")){
                        author.setText(author.getText().toString()+","+customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }
                }else if (whichInt == 2){
                    //联系人也可以添加多个
                    if (StringUtil.isEmpty(selectLxrId)){
                        contact.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }else if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")){
                        contact.setText(contact.getText().toString()+","+customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }
                }
                // The panel is hidden after every confirm, whatever whichInt holds.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the asynchronous load, because the sure handler reads whichInt once
                // the list has arrived and the user confirms.
                whichInt = 1;
                showProgressDialog(null);
                    // Type "1" loads the author list; the contact handler asks for type "3". The
                    // add button lets the user create a new record from the open picker.
                    getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        zplb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel stays hidden until the success callback of worksCate shows it again
                // with fresh data; add is hidden because categories cannot be created here.
                whichInt = 0;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                worksCate();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
            }
        });
        picnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 4;
                // Rebuilt on each tap as the strings "1" to "99", so picker index 0 maps to "1"
                // and index 98 to "99".
                picList.clear();
                for (int i = 1; i < 100; i++) {
                    picList.add(i + "");
                }
                wheelPicker.setData(picList);
                findViewById(R.id.add).setVisibility(View.GONE);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 我的客户列表
     */
    public void getMyCustomerList(String type) {
        // Posts the given type, refills customerData and customerList in matching order, loads the
        // names into the picker and shows the panel.
        HttpParams params = new HttpParams();
        params.put("type",type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyCustomerResult result = new Gson().fromJson(response,MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With an empty result the panel is hidden again and the add screen is opened
                // instead, since there is nothing to pick.
                if (customerList.size() == 0){
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
                // customerList still holds the previous load here, so the add screen only opens on
                // failure when no earlier load returned any records.
                if (customerList.size() == 0){
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * 获取作品申请价格
     */
    public void countOrderWorkApplyPrice() {
        // Sends id as "type" and the selected category's id as "cate_id", then shows the returned
        // total price; zplbPos must already point into zplbList.
        HttpParams params = new HttpParams();
        params.put("type", id);
        params.put("cate_id", zplbList.get(zplbPos).getId());
        Connect.getInstance().httpPost(context, WebSite.Url_countOrderWorkApplyPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SoftWareOrderSoftApplyPriceResult result = new Gson().fromJson(response, SoftWareOrderSoftApplyPriceResult.class);
                price.setText(result.getData().getTotalPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 申请作品
     */
    public void softwareApply() {
        HttpParams params = new HttpParams();
        // Author and contact are sent as the comma-joined id strings built by the sure handler,
        // and picnum as whatever text that TextView currently shows.
        WorksApplyRequest request = new WorksApplyRequest();
        request.setWorks_name(worksName.getText().toString().trim());
        request.setWork_cate_id(zplbList.get(zplbPos).getId());
        request.setAuthor(selectSqrId);
        request.setContact(selectLxrId);
        request.setPicnum(picnum.getText().toString());
        request.setGraden(graden.getText().toString().trim());
        // The whole form travels as one JSON string in the "json" parameter, with id sent beside
        // it as "type".
        params.put("json", new Gson().toJson(request));
        params.put("type",id);
        Connect.getInstance().httpPost(context, WebSite.Url_worksApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PayingResult result = new Gson().fromJson(response,PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // The payment screen opens only when the response carries an order id; otherwise
                // the user sees just the message toast.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    // 1003 is the request code that onActivityResult matches to recognise the
                    // payment result.
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a "success" extra of "1" closes the screen; any other result leaves
        // the form filled in for another attempt.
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
     * 获取作品作品类别
     */
    public void worksCate() {
        // Replaces zplbList and loads its names into the picker in the same order, so a picker
        // index is also a zplbList index.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_worksCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SoftWareSoftCodeResult result = new Gson().fromJson(response, SoftWareSoftCodeResult.class);
                zplbList.clear();
                zplbList.addAll(result.getData());
                List<String>list = new ArrayList<String>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取国家
     */
    public void getNation(){
        // Loads names into the picker and shows the panel, but keeps no record list in a field and
        // does not change whichInt.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SoftWareSoftCodeResult result = new Gson().fromJson(response, SoftWareSoftCodeResult.class);
                List<String>list = new ArrayList<String>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }
    /**
     * 获取身份证类型
     */
    public void getidentifyType(){
        // Same pattern as getNation, using the Url_getidentifyType endpoint.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SoftWareSoftCodeResult result = new Gson().fromJson(response, SoftWareSoftCodeResult.class);
                List<String>list = new ArrayList<String>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }
    /**
     * 获取省份
     */
    public void getProvince() {
        // Same pattern as getNation, using the Url_getProvince endpoint.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SoftWareSoftCodeResult result = new Gson().fromJson(response, SoftWareSoftCodeResult.class);
                List<String>list = new ArrayList<String>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // This value is later sent as "type" by countOrderWorkApplyPrice and softwareApply.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        // initListener uses author, contact, zplb, picnum, worksName and wheelPicker directly, so
        // these fields must be bound before it runs.
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        price = (TextView) findViewById(R.id.price);
        zplb = (TextView) findViewById(R.id.zplb);
        picnum = (TextView) findViewById(R.id.picnum);
        worksName = (EditText)findViewById(R.id.works_name);
        author = (TextView)findViewById(R.id.author);
        graden = (EditText)findViewById(R.id.graden);
        contact = (TextView)findViewById(R.id.contact);
    }

    @Override
    protected int getLayoutId() {
        // Every findViewById id used in this class must exist in this layout.
        return R.layout.activity_home_copyright_works;
    }
}
