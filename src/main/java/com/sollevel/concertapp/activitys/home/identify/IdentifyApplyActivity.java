/*
 * Collects an application form: a unit name, a phone, one type picked from a server list, and one
 * or more contacts picked from the user's customer list. A single wheel picker in the bottom panel
 * serves both picks. whichInt records which list the wheel currently shows, and the sure button
 * reads the wheel position into the matching state. A type pick stores an index into rzlxList. A
 * contact pick grows a comma-joined id string in selectLxrId alongside the comma-joined names
 * shown in publishName. Apply checks name, type and contact in that order, then Url_authApply
 * posts the form.
 */
package com.sollevel.concertapp.activitys.home.identify;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PaperTopAcadCateData;
import com.sollevel.concertapp.info.PaperTopAcadCateResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentifyApplyActivity extends BaseActivity {

    private WheelPicker wheelPicker;
    /**
     * Filled by authCate; rzlxPos is an index into this list as it was last loaded.
     */
    private List<PaperTopAcadCateData> rzlxList = new ArrayList<>();
    /**
     * -1 means no type has been picked yet, and apply refuses to submit until sure sets it.
     */
    private int rzlxPos = -1;
    private TextView type, publishName;
    /**
     * Kept index-aligned with customerData: position i holds the name of the customer at position
     * i there.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    /**
     * Comma-joined ids of the picked contacts. It stays null until the first pick, which is how
     * apply knows that no contact was chosen.
     */
    private String selectLxrId;
    private int whichInt = 0;//0选择认证类型  1选择联系人
    private EditText name, phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_identify_apply;
    }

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
                // Cancel only hides the panel, so earlier picks stay in place.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichInt == 0) {
                    // The wheel shows the names of the list last loaded by authCate, so its
                    // position indexes rzlxList directly.
                    rzlxPos = wheelPicker.getCurrentItemPosition();
                    type.setText(rzlxList.get(rzlxPos).getName());
                } else if (whichInt == 1) {
                    // The first pick sets the name and id directly, and later picks append them
                    // after a comma. Example: selectLxrId 5 plus a pick with id 9 gives 5,9 and
                    // appends the name. Picking id 9 again matches an entry after the split, so
                    // nothing changes.
                    if (StringUtil.isEmpty(selectLxrId)) {
                        publishName.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!Arrays.asList(selectLxrId.split(",")).contains(customerData.get(wheelPicker.getCurrentItemPosition()).getId())) {
                            publishName.setText(publishName.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failed check is shown. The phone field is not checked.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入单位名称");
                } else if (rzlxPos == -1) {
                    ToastUtil.showShortToast(context, "请选择认证类型");
                } else if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                } else {
                    showProgressDialog("拼命提交中...");
                    Url_authApply();
                }
            }
        });
        publishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is set before the request, so sure treats the wheel as the contact list
                // once the panel opens.
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("3");
                // The add button is shown only in contact mode; the type click hides it again.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichInt = 0;
                // The panel is hidden first and reopened only when authCate's reply arrives, so it
                // isn't visible while the wheel still holds contact names.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                authCate();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the type key as given. On success it replaces both parallel lists from the reply, so
     * customerData and customerList stay index-aligned for the sure button, then gives the names
     * to the wheel and opens the panel.
     */
    public void getMyCustomerList(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MyCustomerResult result = new Gson().fromJson(json, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no contacts, the panel that was just opened is closed again and the
                // add-contact screen opens instead.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
                // On failure the previous lists are kept. Only if they are empty does the user go
                // to the add-contact screen.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Sends the joined contact ids, the trimmed unit name and phone, and the id of the chosen type.
     * The screen closes only on success; on failure the form stays filled for a retry.
     */
    public void Url_authApply() {
        HttpParams params = new HttpParams();
        // selectLxrId is sent as the comma-joined string built by the sure button, for example
        // 5,9.
        params.put("contact", selectLxrId);
        params.put("work_name", name.getText().toString().trim());
        params.put("phone", phone.getText().toString().trim());
        // Looks up the type id through the stored index, so the list must still be the one the
        // pick was made from.
        params.put("type", rzlxList.get(rzlxPos).getId());
        Connect.getInstance().httpPost(context, WebSite.Url_authApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                SuccessResult result = new Gson().fromJson(json, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts with no parameters. On success it replaces rzlxList and shows the type names on the
     * wheel, then opens the panel; on failure the panel stays hidden and the message is shown.
     */
    public void authCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_authCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                PaperTopAcadCateResult result = new Gson().fromJson(json, PaperTopAcadCateResult.class);
                rzlxList.clear();
                rzlxList.addAll(result.getData());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(list);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String data) {
                ToastUtil.showShortToast(context, data);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // initListener reads these fields, so it relies on initView having run first.
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        type = (TextView) findViewById(R.id.type);
        name = (EditText) findViewById(R.id.name);
        publishName = (TextView) findViewById(R.id.apply_name);
        phone = (EditText) findViewById(R.id.phone);
    }
}
