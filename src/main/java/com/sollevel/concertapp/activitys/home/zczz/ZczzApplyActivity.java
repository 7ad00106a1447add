/*
 * Runs an application form in which the user picks a type and an evaluation purpose from server
 * lists, and picks one or more evaluators and contacts from customer lists. The user also enters a
 * project name and an expected price, and answers two yes/no radio groups. One bottom wheel-picker
 * panel (bottom_lin) serves all four choices: each field's click handler sets whichInt and fetches
 * a list, the success callback loads that list into the wheel and shows the panel, and the sure
 * button writes the wheel position back into the field named by whichInt. Choosing a type or
 * changing either radio group requests a price quote. Apply checks the fields and posts them, and
 * when the response carries an order id it opens PayActivity with request code 1003; an OK result
 * carrying success "1" closes this screen.
 */
package com.sollevel.concertapp.activitys.home.zczz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PaperTopAcadCateData;
import com.sollevel.concertapp.info.PaperTopAcadCateResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZczzApplyActivity extends BaseActivity {
    private WheelPicker wheelPicker;
    private EditText future_price;
    private TextView type;
    private TextView pgyt;
    private EditText name;
    private TextView publishName;
    private TextView contact;
    private RadioButton rsNo;
    private RadioButton fyNo;
    private RadioGroup rsGroup;
    private RadioGroup fyGroup;
    private TextView price;

    /**
     * Server items for the type and evaluation-purpose pickers; the wheel is loaded with their
     * names in the same order, so a wheel position is also an index into the matching list.
     */
    private List<PaperTopAcadCateData> typeList = new ArrayList<>();
    private List<PaperTopAcadCateData> pgytList = new ArrayList<>();
    // Which field the wheel picker is filling: 0 type, 1 evaluation purpose, 3 evaluators, 4 contacts
    private int whichInt = -1;
    /**
     * Index into typeList, or -1 until sure confirms a type; the price request and apply both
     * index typeList with it, so every path that reaches them checks it first.
     */
    private int typePos = -1;
    private int pgytPos = -1;
    /**
     * Names and full records of the customers fetched last, kept parallel by index so one wheel
     * position gives both the shown name and the id.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    /**
     * Comma-joined ids of the chosen evaluators and contacts, null until the first pick; for
     * example picking id 7 and then id 9 gives "7,9" while the label reads "NameA,NameB".
     */
    private String selectSqrId, selectLxrId;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Closes the picker without touching any selection.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which list the wheel currently holds depends on the last field tapped, so
                // whichInt decides where the chosen position is written.
                if (whichInt == 0) {
                    typePos = wheelPicker.getCurrentItemPosition();
                    type.setText(typeList.get(typePos).getName());
                    // A new type changes the quote, so the price is requested again at once.
                    countOutsidePrice();
                } else if (whichInt == 1) {
                    pgytPos = wheelPicker.getCurrentItemPosition();
                    pgyt.setText(pgytList.get(pgytPos).getName());
                } else if (whichInt == 3) {
                    // The first pick sets both the label and the id string; later picks are
                    // appended only when the id is not already present, so repeats are ignored.
                    if (StringUtil.isEmpty(selectSqrId)) {
                        publishName.setText(customerList.get(wheelPicker
                                .getCurrentItemPosition()));
                        selectSqrId = customerData.get(
                                wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // Splitting into whole ids makes the check exact: with "17" already
                        // chosen, picking id 7 still appends, since "7" is not one of the tokens.
                        if (!Arrays.asList(selectSqrId.split(",")).contains(customerData.get(
                                wheelPicker.getCurrentItemPosition()).getId())) {
                            selectSqrId += ","
                                    + customerData.get(
                                    wheelPicker.getCurrentItemPosition()).getId();
                            publishName.setText(publishName.getText()
                                    .toString()
                                    + ","
                                    + customerList.get(wheelPicker
                                    .getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 4) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        contact.setText(customerList.get(wheelPicker
                                .getCurrentItemPosition()));
                        selectLxrId = customerData.get(
                                wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!Arrays.asList(selectLxrId.split(",")).contains(customerData.get(
                                wheelPicker.getCurrentItemPosition()).getId())) {
                            contact.setText(contact.getText().toString()
                                    + ","
                                    + customerList.get(wheelPicker
                                    .getCurrentItemPosition()));
                            selectLxrId += ","
                                    + customerData.get(
                                    wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                }
                // The panel is hidden after every confirm, whichever branch ran.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first missing field with a toast; only
                // when all pass does the progress dialog open and the request go out.
                if (typePos == -1) {
                    ToastUtil.showShortToast(context, "请选择类型");
                    return;
                }
                if (pgytPos == -1) {
                    ToastUtil.showShortToast(context, "请选择评估用途");
                    return;
                }
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入项目名称");
                    return;
                }
                // Selections are only ever appended, so once an id string is set it stays non-null
                // for the life of this screen.
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择评估人");
                    return;
                }
                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }
                showProgressDialog("拼命提交中...");
                knowApply();
            }
        });
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 0;
                // The panel is hidden first and only reappears from knowupType's success callback,
                // after the wheel holds the type names; the add button is hidden because it only
                // applies to customer lists.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                knowupType();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        publishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Evaluators come from customer list type "1" and contacts from type "3"; the add
                // button is shown so the user can open the customer-add screen.
                whichInt = 3;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        pgyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                evaluate();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        rsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The image beside each group mirrors the yes choice through its selected state;
                // the quote is refreshed only when a type is already chosen, since
                // countOutsidePrice indexes typeList with typePos.
                if (checkedId == R.id.rs_yes) {
                    findViewById(R.id.rs_img).setSelected(true);
                } else {
                    findViewById(R.id.rs_img).setSelected(false);
                }
                if (typePos!=-1){
                    countOutsidePrice();
                }
            }
        });
        fyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.fy_yes) {
                    findViewById(R.id.fy_img).setSelected(true);
                } else {
                    findViewById(R.id.fy_img).setSelected(false);
                }
                if (typePos!=-1){
                    countOutsidePrice();
                }
            }
        });
        findViewById(R.id.js).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZczzPicActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches customers of the given type, rebuilds both customer lists in the same order, loads
     * the names into the wheel and shows the panel. An empty result hides the panel and opens the
     * customer-add screen instead. On failure the old lists stay, and the add screen opens only if
     * they were empty as well.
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
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Requires a valid typePos. Each flag is sent as "0" when its no button is checked and "1"
     * otherwise, so a group with neither button checked counts as yes. The returned price text is
     * put straight into the price view.
     */
    public void countOutsidePrice() {
        HttpParams params = new HttpParams();
        params.put("type", typeList.get(typePos).getId());
        if (rsNo.isChecked()) {
            params.put("is_perfect", "0");
        } else {
            params.put("is_perfect", "1");
        }
        if (fyNo.isChecked()) {
            params.put("is_exec", "0");
        } else {
            params.put("is_exec", "1");
        }

        Connect.getInstance().httpPost(context, WebSite.Url_countOutsidePrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                PriceResult result = new Gson().fromJson(json, PriceResult.class);
                price.setText(result.getData().getPrice());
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
     * Sends the same two flags, the type and purpose ids, the name and the expected price as
     * typed, and the comma-joined evaluator and contact ids. The server message is always toasted,
     * and payment opens only when the response holds a non-null order id.
     */
    public void knowApply() {
        HttpParams params = new HttpParams();
        if (rsNo.isChecked()) {
            params.put("is_perfect", "0");
        } else {
            params.put("is_perfect", "1");
        }
        if (fyNo.isChecked()) {
            params.put("is_exec", "0");
        } else {
            params.put("is_exec", "1");
        }
        params.put("type", typeList.get(typePos).getId());
        params.put("name", name.getText().toString());
        params.put("future_price", future_price.getText().toString());
        params.put("evaluate", pgytList.get(pgytPos).getId());
        params.put("eval_member", selectSqrId);
        params.put("contact", selectLxrId);

        Connect.getInstance().httpPost(context, WebSite.Url_knowApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                PayingResult result = new Gson().fromJson(json, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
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
        // Only a payment that returns OK with success "1" ends this screen; any other result
        // leaves the form filled in for another try.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }

    /**
     * Loads the evaluation purposes, replaces pgytList, and fills the wheel with their names in
     * the same order before showing the panel.
     */
    public void evaluate() {
        HttpParams params = new HttpParams();


        Connect.getInstance().httpPost(context, WebSite.Url_evaluate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                PaperTopAcadCateResult result = new Gson().fromJson(json, PaperTopAcadCateResult.class);
                pgytList.clear();
                pgytList.addAll(result.getData());
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    strings.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(strings);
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
     * Same flow as evaluate, but for the type list, which the type click handler and the sure
     * button rely on.
     */
    public void knowupType() {
        HttpParams params = new HttpParams();


        Connect.getInstance().httpPost(context, WebSite.Url_knowupType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                PaperTopAcadCateResult result = new Gson().fromJson(json, PaperTopAcadCateResult.class);
                typeList.clear();
                typeList.addAll(result.getData());
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    strings.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(strings);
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
    protected void initView() {
        wheelPicker = findViewById(R.id.wheel);
        future_price = findViewById(R.id.future_price);
        type = findViewById(R.id.type);
        // The evaluation-purpose field is held in pgyt.
        pgyt = findViewById(R.id.evaluate);
        name = findViewById(R.id.name);
        publishName = findViewById(R.id.publish_name);
        contact = findViewById(R.id.contact);
        rsNo = findViewById(R.id.rs_no);
        fyNo = findViewById(R.id.fy_no);
        rsGroup = findViewById(R.id.rs_group);
        fyGroup = findViewById(R.id.fy_group);
        price = findViewById(R.id.price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_zczz_apply;
    }

}
