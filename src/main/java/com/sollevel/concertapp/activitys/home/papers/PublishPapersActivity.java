/*
 * Android screen for applying to publish a paper. Three category pickers (paper type, sub type,
 * journal type) and two person pickers (publisher, contact) share one WheelPicker inside the
 * bottom panel. Tapping a field sets whichInt, fetches that field's list from the server, loads it
 * into the wheel and shows the panel. The sure button then uses whichInt to decide which list and
 * index to store. Picking a journal type, or changing the rs or fy radio group once one is picked,
 * requests a price. Apply checks every selection, posts the request as JSON and opens the payment
 * screen with the returned order id.
 */
package com.sollevel.concertapp.activitys.home.papers;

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
import com.sollevel.concertapp.info.PapersPublishRequest;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SoftWareOrderSoftApplyPriceResult;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PublishPapersActivity extends BaseActivity {

    private TextView paperType;
    /**
     * Top-level categories from the last getTopAcadCate call; lwlxPos indexes into this list.
     */
    private List<PaperTopAcadCateData> lwlxList = new ArrayList<>();
    /**
     * Sub categories fetched for the entry at lwlxPos; lxxfPos indexes into this list.
     */
    private List<PaperTopAcadCateData> lxxfList = new ArrayList<>();
    /**
     * Journal types from acadPublishType; qklxPos indexes into this list and countOrderAcadPrice
     * reads it.
     */
    private List<PaperTopAcadCateData> qklxList = new ArrayList<>();
    /**
     * Shared by all five pickers, and each fetch replaces its items. The index read on confirm is
     * only meaningful for the list that matches whichInt.
     */
    private WheelPicker wheelPicker;
    // which picker the wheel is showing: 0 paper type, 1 sub type, 2 journal type, 3 publisher, 4 contact
    private int whichInt = -1;
    private TextView lxxf, qklx;
    private EditText name;
    /**
     * -1 means nothing is chosen yet, and apply refuses to submit while any of these is -1.
     * lxxfPos goes back to -1 whenever a different paper type is confirmed.
     */
    private int lwlxPos = -1, lxxfPos = -1, qklxPos = -1;
    private TextView publishName, contact;
    private RadioButton rsNo, fyNo;
    private RadioGroup rsGroup, fyGroup;
    /**
     * Names shown in the wheel, kept index-aligned with customerData so one wheel position names
     * and identifies the same person. Publisher and contact fetches both refill these two lists.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    private TextView price;
    /**
     * Comma-joined ids of the chosen publishers and contacts, null until the first pick. They are
     * sent as publish_name and contact.
     */
    private String selectSqrId, selectLxrId;


    @Override
    protected void initData() {

    }

    /**
     * Wires every control and dereferences the views found in initView, so those fields must
     * already be assigned when this runs.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Closes the panel without storing anything, so every earlier selection stays as it was.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sub type list belongs to one parent, so changing the paper type clears the
                // stored sub type. For example, with lwlxPos 2 and the wheel now at 0, lxxfPos
                // becomes -1, the sub type text is emptied, and then lwlxPos becomes 0.
                if (whichInt == 0) {
                    if (lwlxPos != wheelPicker.getCurrentItemPosition()) {
                        lxxfPos = -1;
                        lxxf.setText("");
                    }
                    lwlxPos = wheelPicker.getCurrentItemPosition();
                    paperType.setText(lwlxList.get(lwlxPos).getName());
                } else if (whichInt == 1 && !lxxfList.isEmpty()) {
                    lxxfPos = wheelPicker.getCurrentItemPosition();
                    lxxf.setText(lxxfList.get(lxxfPos).getName());
                } else if (whichInt == 2) {
                    qklxPos = wheelPicker.getCurrentItemPosition();
                    qklx.setText(qklxList.get(qklxPos).getName());
                    // The journal type is one of the price inputs, so the quote is refreshed as
                    // soon as it is confirmed.
                    countOrderAcadPrice();
                } else if (whichInt == 3) {
                    // The first pick sets both the label and the id. Later picks go through the
                    // duplicate check below and extend both with a comma.
                    if (StringUtil.isEmpty(selectSqrId)) {
                        publishName.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // The id is appended only when it is not already a whole id in the
                        // comma-joined string, so choosing the same person twice leaves both the
                        // ids and the label unchanged.
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            // Worked case: with "12" stored, picking id 2 tests ",12," for ",2,".
                            // It is not found, so the ids become "12,2". The surrounding commas
                            // stop 2 from matching inside 12.
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            publishName.setText(publishName.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 4) {
                    // Same accumulate-without-duplicates rule as the publisher branch, applied to
                    // contacts.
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
                // Runs after every branch, including when whichInt matches none, so confirm always
                // closes the panel.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // Checks run in screen order and stop at the first gap with a toast. The person ids are
        // only tested for null, and they become non-null on the first confirmed pick. The progress
        // dialog opened here is dismissed in academicApply's callbacks.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lwlxPos == -1) {
                    ToastUtil.showShortToast(context, "请选择论文类型");
                    return;
                }

                if (lxxfPos == -1) {
                    ToastUtil.showShortToast(context, "请选择类型细分");
                    return;
                }

                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入论文名称");
                    return;
                }

                if (qklxPos == -1) {
                    ToastUtil.showShortToast(context, "请选择期刊类型");
                    return;
                }

                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请输入发表人");
                    return;
                }

                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请输入联系人");
                    return;
                }

                showProgressDialog("拼命提交中...");
                academicApply();
            }
        });
        // The panel is hidden first and reappears only when the fetch succeeds and refills the
        // wheel. This stops the previous picker's items from being confirmed as paper types. The
        // add button is hidden because only the person pickers offer it.
        paperType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 0;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                getTopAcadCate();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        // Asks for the customer list with type "1" for publishers. The add button is shown so a
        // missing person can be created.
        publishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 3;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        // The add screen does not refresh this screen's list. A newly added person appears only
        // after the publisher or contact field is tapped again, which re-runs getMyCustomerList.
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        // Contacts use type "3", and confirming goes through the whichInt 4 branch.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        // Sub types are fetched by the chosen paper type's id, so a paper type must be stored
        // first. Otherwise lwlxList.get(-1) would be reached.
        lxxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lwlxPos == -1) {
                    ToastUtil.showShortToast(context, "请选择论文类型");
                    return;
                }
                whichInt = 1;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                getChildAcadcate(lwlxList.get(lwlxPos).getId());
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        // Journal types do not depend on any other selection, so this field can be opened at any
        // time.
        qklx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 2;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                acadPublishType();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        // rs_img's selected state mirrors the yes button. The price is recomputed only once a
        // journal type exists, because countOrderAcadPrice reads qklxList at qklxPos and an index
        // of -1 would throw.
        rsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rs_yes)
                    findViewById(R.id.rs_img).setSelected(true);
                else
                    findViewById(R.id.rs_img).setSelected(false);
                if (qklxPos != -1)
                    countOrderAcadPrice();
            }
        });
        // Same pattern as the rs group, for fy_img and the fy flag of the price.
        fyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.fy_yes)
                    findViewById(R.id.fy_img).setSelected(true);
                else
                    findViewById(R.id.fy_img).setSelected(false);

                if (qklxPos != -1)
                    countOrderAcadPrice();
            }
        });
    }

    /**
     * On success both customer lists are replaced together and the panel is shown. If the list is
     * empty, the panel is hidden again and the add screen opens.
     */
    public void getMyCustomerList(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);

        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyCustomerResult fromJson = new Gson().fromJson(result, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(fromJson.getData());
                customerList.clear();
                for (int i = 0; i < fromJson.getData().size(); i++) {
                    customerList.add(fromJson.getData().get(i).getName());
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
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
                // On failure nothing is cleared, so this tests whatever the previous successful
                // fetch left. If that was empty, or there was no earlier success, the add screen
                // opens.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Requires a valid qklxPos. A flag is sent as "0" only when its no button is checked; any
     * other state sends "1". The returned total price replaces the price text.
     */
    public void countOrderAcadPrice() {
        HttpParams params = new HttpParams();
        params.put("qi_id", qklxList.get(qklxPos).getId());
        if (rsNo.isChecked()) {
            params.put("is_run", "0");
        } else {
            params.put("is_run", "1");
        }

        if (fyNo.isChecked()) {
            params.put("is_fan", "0");
        } else {
            params.put("is_fan", "1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_countOrderAcadPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SoftWareOrderSoftApplyPriceResult fromJson = new Gson().fromJson(result, SoftWareOrderSoftApplyPriceResult.class);
                price.setText(fromJson.getData().getTotalPrice());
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
     * Called only after apply's checks pass, so every index and id used here is set. The flags
     * follow the same rule as the price request, and the whole request goes as one JSON string
     * under the "json" key.
     */
    public void academicApply() {
        HttpParams params = new HttpParams();
        PapersPublishRequest request = new PapersPublishRequest();
        request.setCate_father_id(lwlxList.get(lwlxPos).getId());
        request.setCate_child_id(lxxfList.get(lxxfPos).getId());
        request.setName(name.getText().toString().trim());
        request.setType(qklxList.get(qklxPos).getId());
        request.setPublish_name(selectSqrId);
        request.setContact(selectLxrId);
        if (rsNo.isChecked()) {
            request.setIs_run("0");
        } else {
            request.setIs_run("1");
        }
        if (fyNo.isChecked()) {
            request.setIs_fan("0");
        } else {
            request.setIs_fan("1");
        }
        params.put("json", new Gson().toJson(request));
        Connect.getInstance().httpPost(context, WebSite.Url_academicApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The server message is always shown, but the payment screen opens only when an
                // order id comes back. It opens with request code 1003, which onActivityResult
                // matches.
                PayingResult payingResult = new Gson().fromJson(result, PayingResult.class);
                ToastUtil.showShortToast(context, payingResult.getMsg());
                dismissProgressDialog();
                if (payingResult.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", payingResult.getData().getOrder_id());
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
     * Closes this screen only for request 1003 with RESULT_OK, data present and a "success" extra
     * equal to "1". Any other outcome leaves the form as filled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            if (data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }

    /**
     * Refills qklxList and the wheel with journal types, then shows the panel for the whichInt 2
     * confirm.
     */
    public void acadPublishType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_acadPublishType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PaperTopAcadCateResult paperTopAcadCateResult = new Gson().fromJson(result, PaperTopAcadCateResult.class);
                qklxList.clear();
                qklxList.addAll(paperTopAcadCateResult.getData());
                List<String> lxList = new ArrayList<>();
                for (int i = 0; i < paperTopAcadCateResult.getData().size(); i++) {
                    lxList.add(paperTopAcadCateResult.getData().get(i).getName());
                }
                wheelPicker.setData(lxList);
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
     * Fetches the children of the given paper type id and replaces lxxfList. The wheel then shows
     * only those names for the whichInt 1 confirm.
     */
    public void getChildAcadcate(String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getChildAcadcate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PaperTopAcadCateResult paperTopAcadCateResult = new Gson().fromJson(result, PaperTopAcadCateResult.class);
                lxxfList.clear();
                lxxfList.addAll(paperTopAcadCateResult.getData());
                List<String> lxList = new ArrayList<>();
                for (int i = 0; i < paperTopAcadCateResult.getData().size(); i++) {
                    lxList.add(paperTopAcadCateResult.getData().get(i).getName());
                }
                wheelPicker.setData(lxList);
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
     * Refills lwlxList with top-level categories. The stored lwlxPos is not checked against the
     * new list.
     */
    public void getTopAcadCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getTopAcadCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PaperTopAcadCateResult paperTopAcadCateResult = new Gson().fromJson(result, PaperTopAcadCateResult.class);
                lwlxList.clear();
                lwlxList.addAll(paperTopAcadCateResult.getData());
                List<String> lxList = new ArrayList<>();
                for (int i = 0; i < paperTopAcadCateResult.getData().size(); i++) {
                    lxList.add(paperTopAcadCateResult.getData().get(i).getName());
                }
                wheelPicker.setData(lxList);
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
     * Looks up every view used by the listeners and request builders; all ids come from the layout
     * returned by getLayoutId.
     */
    @Override
    protected void initView() {
        paperType = (TextView) findViewById(R.id.paper_type);
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        lxxf = (TextView) findViewById(R.id.lxxf);
        qklx = (TextView) findViewById(R.id.qklx);
        name = (EditText) findViewById(R.id.name);
        publishName = (TextView) findViewById(R.id.publish_name);
        contact = (TextView) findViewById(R.id.contact);
        rsNo = (RadioButton) findViewById(R.id.rs_no);
        fyNo = (RadioButton) findViewById(R.id.fy_no);
        rsGroup = (RadioGroup) findViewById(R.id.rs_group);
        fyGroup = (RadioGroup) findViewById(R.id.fy_group);
        price = (TextView) findViewById(R.id.price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_papers_publish;
    }
}
