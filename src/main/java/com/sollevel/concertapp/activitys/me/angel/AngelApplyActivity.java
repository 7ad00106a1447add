/*
 * Collects a partner application form. initData prefills name and ID number from the "user_info"
 * JSON cached by AngelActivity, puts four amount labels into the picker, loads a notice as HTML,
 * and calls angleApply("1"), whose success with data refills the form. The apply button validates
 * the form and sends the same request with type "2". One bottom sheet (bottom_lin) holding a
 * single WheelPicker serves both amount and customer selection; whichInt records which list the
 * sure button should read. Amounts travel as codes 1 to 4 and are mapped to and from their labels
 * by position.
 */
package com.sollevel.concertapp.activitys.me.angel;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AngelRequest;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.PartnerApplyResult;
import com.sollevel.concertapp.info.WebTextData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class AngelApplyActivity extends BaseActivity {


    /**
     * Filled once in initData; its order must match both the code mapping in angleApply and the
     * label mapping in its response handler.
     */
    private List<String>            dataList     = new ArrayList<>();
    /**
     * customerList and customerData are parallel lists: entry i of the names belongs to record i,
     * so sure can use one picker position to read both the name and the ID certificate.
     */
    private List<String>            customerList = new ArrayList<>();
    private List<MyCustomerData>    customerData = new ArrayList<>();
    // 1: the picker selects an amount, 0: it selects a customer
    private int                     whichInt     = 0;
    /**
     * A single picker is shared, and setData replaces its items, so whichInt must match the list
     * most recently passed to setData for sure to index the right list.
     */
    private WheelPicker             wheelPicker;
    private TextView                name;
    private TextView                code;
    private EditText                recomendName;
    private WebView                 richText;
    private TextView                money;
    private RadioButton             radio1;
    private RadioButton             radio2;
    private RadioButton             yes;
    private RadioGroup group1;


    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and stops; the
                // recommender name is required only when radio1 is checked, and the name field is
                // not checked at all.
                if (code.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入身份证号码");
                    return;
                }
                if (radio1.isChecked() && recomendName.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入推荐人姓名");
                    return;
                }
                if (money.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请选择投资金额");
                    return;
                }
                if (!yes.isChecked()) {
                    ToastUtil.showShortToast(context, "请同意投资须知");
                    return;
                }
                // The dialog opened here is closed by angleApply's success or failure callback.
                showProgressDialog("保存中...");
                angleApply("2");
            }
        });
        // Hides the sheet without changing any field.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker position indexes the list chosen by whichInt; a customer pick also
                // overwrites the ID number with that customer's ident_cert.
                if (whichInt == 1) {
                    money.setText(dataList.get(wheelPicker.getCurrentItemPosition()));
                } else if (whichInt == 0) {
                    name.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                    code.setText(customerData.get(wheelPicker.getCurrentItemPosition()).getIdent_cert());
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // whichInt is set before the sheet appears so that a later sure writes into the amount
        // field.
        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces both parallel customer lists from the response, feeds the names to the picker and
     * shows the sheet. When there are no customers, it hides the sheet and opens
     * MyCustomerManagerAddActivity; for example, a reply with zero customers shows the sheet and
     * then hides it at once.
     */
    public void getMyCustomerList(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyCustomerResult   result      = new Gson().fromJson(response, MyCustomerResult.class);
                // Clearing first stops repeated calls from appending duplicates and keeps the two
                // lists the same length.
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
            public void onFailure(String errorData) {
                ToastUtil.showShortToast(context, errorData);
                dismissProgressDialog();
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Builds an AngelRequest from the form, sends it as JSON under "info" together with type, and,
     * for type "1", copies a returned application back into the form.
     */
    public void angleApply(final String type) {
        HttpParams   httpParams = new HttpParams();
        AngelRequest request    = new AngelRequest();
        request.setName(name.getText().toString());
        request.setId_card(code.getText().toString().trim());
        request.setReco_name(recomendName.getText().toString().trim());
        // Money is sent as a code from the position of the displayed amount label in dataList.
        // For example, the third label, "15万", sends 3. Positions outside 0 to 3 leave money unset.
        int moneyPosition = dataList.indexOf(money.getText().toString().trim());
        if (moneyPosition == 0) request.setMoney(1);
        else if (moneyPosition == 1) request.setMoney(2);
        else if (moneyPosition == 2) request.setMoney(3);
        else if (moneyPosition == 3) request.setMoney(4);
        // Any state other than radio1 checked, including neither radio button checked, sends "2".
        if (radio1.isChecked()) request.setIs_recommend("1");
        else request.setIs_recommend("2");
        httpParams.put("info", new Gson().toJson(request));
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_angleApply, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PartnerApplyResult result = new Gson().fromJson(response, PartnerApplyResult.class);
                // The money codes map back to the labels in dataList order; a code outside 1 to 4
                // leaves the amount text unchanged, and any is_recommend other than 1 checks
                // radio2.
                if (type.equals("1") && result.getData() != null) {
                    name.setText(result.getData().getName());
                    code.setText(result.getData().getId_card());
                    recomendName.setText(result.getData().getReco_name());
                    if (result.getData().getMoney() == 1) money.setText("3万");
                    else if (result.getData().getMoney() == 2) money.setText("6万");
                    else if (result.getData().getMoney() == 3) money.setText("15万");
                    else if (result.getData().getMoney() == 4) money.setText("30万");
                    if (result.getData().getIs_recommend() == 1) radio1.setChecked(true);
                    else radio2.setChecked(true);
                } else ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorData) {
                ToastUtil.showShortToast(context, errorData);
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void initData() {
        // With nothing cached the default "" is parsed; Gson returns null for empty input, so the
        // null check skips the prefill.
        MyInfoData data = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (data != null) {
            name.setText(data.getNick());
            code.setText(data.getIdentify());
        }
        dataList.add("3万");
        dataList.add("6万");
        dataList.add("15万");
        dataList.add("30万");
        // The picker starts with the amount labels, so it shows amounts until getMyCustomerList
        // replaces them.
        wheelPicker.setData(dataList);
        // textConfig and angleApply run as independent requests; each dismisses the progress
        // dialog when it completes.
        textConfig();
        angleApply("1");
    }


    /**
     * Requests the text stored under "ANGLE_KNOW" and renders only the first entry's content as
     * HTML with a null base URL; an empty list leaves the WebView blank.
     */
    public void textConfig() {
        HttpParams        httpParams = new HttpParams();
        httpParams.put("textType", "ANGLE_KNOW");
        Connect.getInstance()
                .httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        WebTextResult webTextResult = new Gson().fromJson(response, WebTextResult.class);
                        if (webTextResult.getData().size() != 0)
                            richText.loadDataWithBaseURL(null, webTextResult.getData().get(0).getContent(), "text/html", "UTF-8", null);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorData) {
                        ToastUtil.showShortToast(context, errorData);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The id lookups here must match the layout returned by getLayoutId, since every listener
        // and callback uses these fields.
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        name = (TextView) findViewById(R.id.name);
        code = (TextView) findViewById(R.id.code);
        recomendName = (EditText) findViewById(R.id.recommend_name);
        richText = (WebView) findViewById(R.id.richText);
        money = (TextView) findViewById(R.id.money);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        yes = (RadioButton) findViewById(R.id.yes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_angel_apply;
    }
}
