package com.sollevel.concertapp.activitys.home.copyright;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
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
import com.sollevel.concertapp.info.SoftwareApplyRequest;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All form state lives in fields: the three code lists with their chosen positions, the shared
 * customer lists, and the author and contact id strings built by the sure handler.
 */
public class SoftWareRegistrationActivity extends BaseActivity {

    private TextView rjfldm;
    /**
     * The only wheel on the screen. Each successful list load replaces its data, so its positions
     * are only meaningful for the list that was loaded last.
     */
    private WheelPicker wheelPicker;
    /**
     * These back the category, industry and method pickers. A saved position indexes into them,
     * and each successful fetch clears and refills its list.
     */
    private List<SoftWareSoftCodeData> rjfldmList = new ArrayList<>();
    private List<SoftWareSoftCodeData> gmjjhyList = new ArrayList<>();
    private List<SoftWareSoftCodeData> kffsList = new ArrayList<>();
    private TextView gmjjhydm;
    /**
     * Stays at -1 until a picker is opened. Values 0 to 4 select category, industry, method,
     * author and contact; with any other value, sure only hides the sheet.
     */
    private int whichInt = -1;
    /**
     * A value of -1 means nothing has been picked. softwareApply sends "" for an unpicked category
     * or industry, but the apply handler refuses to submit while kffsPos is -1.
     */
    private int rjfldmPos = -1;
    private int gmjjhyPos = -1;
    private int kffsPos = -1;
    /**
     * Taken from the launching intent in initData and sent as "type" by both
     * countOrdersoftApplyPrice and softwareApply.
     */
    private String id;
    private RadioButton isHelp;
    private RadioButton noHelp;
    private RadioButton isFast;
    private RadioButton noFast;
    private TextView kffs;
    private TextView price;
    private RadioGroup helpGroup;
    private RadioGroup fastGroup;
    private RadioButton isPublish;
    private RadioButton myself;
    private TextView completeDate;
    private EditText softName;
    private EditText subName;
    private EditText version;
    private EditText oldRegisterNum;
    private EditText intro;
    private TextView publishTime;
    private EditText publishAddress;
    private TextView author;
    private TextView contact;
    private EditText graden;
    private RadioGroup mygroup;
    private RadioButton otherself;
    private RadioGroup publishGroup;
    private RadioButton noPublish;
    /**
     * This stays null until the first author is confirmed, then holds comma-separated customer
     * ids. The apply handler blocks submission while it, or selectLxrId, is still null.
     */
    private String selectSqrId;
    private String selectLxrId;
    /**
     * Copy count used for the quote. Text that is empty or made only of zeros skips the price
     * request.
     */
    private EditText num;
    private TextView createDate;

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hides the sheet without touching any saved position or id string.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        // Only four fields are required, checked in this order: software name, development method,
        // author and contact. The first one missing shows a toast and stops; every other field may
        // be sent blank.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(softName.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入软件名称");
                    return;
                }
                if(kffsPos == -1) {
                    ToastUtil.showShortToast(context, "请选择开发方式");
                    return;
                }
                if(selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择著作权人");
                    return;
                }
                if(selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }
                // Both callbacks in softwareApply dismiss this dialog.
                showProgressDialog("拼命提交中...");
                softwareApply();
            }
        });

        // One wheelPicker and one bottom sheet serve every picker, and whichInt says which list
        // the wheel was last loaded with. Each click handler sets whichInt before it starts its
        // request, and hides the sheet or shows a progress dialog until the list arrives, so the
        // wheel position read here indexes the list that matches that value.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(whichInt == 0) {
                    rjfldmPos = wheelPicker.getCurrentItemPosition();
                    rjfldm.setText(rjfldmList.get(rjfldmPos).getName());
                } else if(whichInt == 1) {
                    gmjjhyPos = wheelPicker.getCurrentItemPosition();
                    gmjjhydm.setText(gmjjhyList.get(gmjjhyPos).getName());
                } else if(whichInt == 2) {
                    kffsPos = wheelPicker.getCurrentItemPosition();
                    kffs.setText(kffsList.get(kffsPos).getName());
                } else if(whichInt == 3) {
                    // The first confirmed customer replaces the empty value. Later picks are
                    // appended comma-separated to both the shown names and the id string, so ids
                    // "12" then "34" give "12,34". A pick is skipped when its whole id already
                    // occurs in selectSqrId.
                    if(StringUtil.isEmpty(selectSqrId)) {
                        author.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        // Any type other than "1" shows the lin_company_date row. The most
                        // recently added author decides it, so adding a type "1" author after one
                        // of another type hides the row again. A skipped duplicate leaves the row
                        // as it was.
                        if(!customerData.get(wheelPicker.getCurrentItemPosition()).getType().equals("1")) {
                            findViewById(R.id.lin_company_date).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.lin_company_date).setVisibility(View.GONE);
                        }
                    } else if(!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                        author.setText(author.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        if(!customerData.get(wheelPicker.getCurrentItemPosition()).getType().equals("1")) {
                            findViewById(R.id.lin_company_date).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.lin_company_date).setVisibility(View.GONE);
                        }
                    }
                } else if(whichInt == 4) {
                    // Contacts build up the same way as authors: comma-separated names and ids,
                    // with a pick skipped when its whole id already occurs. Contacts have no type
                    // check.
                    if(StringUtil.isEmpty(selectLxrId)) {
                        contact.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else if(!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                        contact.setText(contact.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }
                }

                // Runs after every confirm, including one where whichInt is still -1.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        // Each change unchecks the other publish button, so at most one of the pair stays checked;
        // softwareApply reads only isPublish.
        publishGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.is_publish) {
                    noPublish.setChecked(false);
                } else if(checkedId == R.id.no_publish) {
                    isPublish.setChecked(false);
                }
            }
        });

        mygroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        // The sheet is hidden before the request so sure can't be pressed on the previous list's
        // wheel data; getSoftCode shows it again on success. The add button is hidden because
        // these code lists can't be extended from this screen.
        rjfldm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 0;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                getSoftCode();
                findViewById(R.id.add).setVisibility(View.GONE);
            }

        });

        // Same flow as the category picker, but for industry codes, which getEcemCode loads into
        // gmjjhyList.
        gmjjhydm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                getEcemCode();
                findViewById(R.id.add).setVisibility(View.GONE);
            }

        });

        // Same flow again, for development methods loaded by openMethod; confirming one is what
        // satisfies the kffsPos check in the apply handler.
        kffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 2;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                openMethod();
                findViewById(R.id.add).setVisibility(View.GONE);
            }

        });

        // Authors are fetched as customer type "1". The add button is shown so a new customer can
        // be created from the sheet.
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 3;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }

        });

        // Contacts are fetched as customer type "3" into the same customer lists that authors use,
        // so whichInt is what tells sure where the pick belongs.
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
                // Opens the customer add screen without a result code, so nothing here reacts to
                // its return.
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        // Choosing help forces urgent on and locks both urgent buttons. Choosing the other option
        // unlocks them but leaves urgent checked until the user changes it. A quote is requested
        // either way.
        helpGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.is_help) {
                    findViewById(R.id.wssm).setSelected(true);
                    // When isFast was not checked before, this also fires the fastGroup listener,
                    // which requests its own quote, so one tap can send two price requests.
                    isFast.setChecked(true);
                    fastGroup.setEnabled(false);
                    isFast.setEnabled(false);
                    noFast.setEnabled(false);
                } else {
                    findViewById(R.id.wssm).setSelected(false);
                    fastGroup.setEnabled(true);
                    isFast.setEnabled(true);
                    noFast.setEnabled(true);
                }
                countOrdersoftApplyPrice();
            }
        });

        num.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only this callback acts. Text such as "" or "000" is skipped and the price label
            // keeps its last value, while "01" passes the test and requests a quote.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() == 0) {
                } else if(s.toString().matches("0+")) {
                } else {
                    countOrdersoftApplyPrice();
                }
            }
        });

        // The jjdj view's selected state follows the urgent choice, and every change requests a
        // new quote.
        fastGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.is_fast) {
                    findViewById(R.id.jjdj).setSelected(true);
                } else {
                    findViewById(R.id.jjdj).setSelected(false);
                }
                countOrdersoftApplyPrice();
            }
        });

        // A new dialog is built on each tap. Only the confirm callback writes the field, so
        // closing the dialog any other way keeps the old date.
        createDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Stored as yyyy-MM-dd text and sent as create_date, in the same form as
                        // complate_date.
                        createDate.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });

        completeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // This text is sent unchanged as complate_date.
                        completeDate.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });

        // The publish date is sent as publish_time whether or not isPublish is checked.
        publishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        publishTime.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * customerData and customerList are parallel: the wheel shows customerList, and sure reads the
     * id and type from customerData at the same index. Authors and contacts both use them, and
     * each getMyCustomerList call refills them.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();

    /**
     * Posts the customer type and, on success, replaces both lists, loads the names into the wheel
     * and shows the sheet. If the result is empty, the sheet is hidden again and the add-customer
     * screen opens instead.
     */
    public void getMyCustomerList(String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                MyCustomerResult result = (new Gson()).fromJson(info, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                // wheelPicker is given customerList itself rather than a copy, unlike the code
                // loaders, which build a fresh list each time.
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                if(customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    Intent intent = new Intent(context, MyCustomerManagerAddActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
                // After a failure the lists keep their earlier contents, so the add screen opens
                // only when no customers were loaded before. For example, a failed first open goes
                // straight to the add screen.
                if(customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    Intent intent = new Intent(context, MyCustomerManagerAddActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request from the current view text, trimming every field except num. The whole
     * object goes out as JSON under "json", with "id" sent as "type". On success the server
     * message is shown, and PayActivity opens with request code 1003 only when an order id comes
     * back; otherwise the user stays on the form.
     */
    public void softwareApply() {
        HttpParams params = new HttpParams();
        SoftwareApplyRequest request = new SoftwareApplyRequest();
        request.setSoft_name(softName.getText().toString().trim());
        request.setSub_name(subName.getText().toString().trim());
        request.setVersion(version.getText().toString().trim());
        // The two codes are optional, so an unpicked one is sent as "".
        request.setRjfldm(rjfldmPos == -1 ? "" : rjfldmList.get(rjfldmPos).getId());
        request.setGmjjhydm(gmjjhyPos == -1 ? "" : gmjjhyList.get(gmjjhyPos).getId());
        request.setNum(num.getText().toString());
        // The otherself button and the mygroup listener play no part here; is_self depends only on
        // whether myself is checked.
        if(myself.isChecked()) {
            request.setIs_self("1");
        } else {
            request.setIs_self("0");
        }
        request.setOld_register_num(oldRegisterNum.getText().toString().trim());
        request.setComplate_date(completeDate.getText().toString().trim());
        if(isPublish.isChecked()) {
            request.setIs_publish("1");
        } else {
            request.setIs_publish("0");
        }
        request.setPublish_time(publishTime.getText().toString().trim());
        request.setPublish_address(publishAddress.getText().toString().trim());
        request.setIntro(intro.getText().toString().trim());
        request.setCreate_date(createDate.getText().toString().trim());
        request.setGraden(graden.getText().toString().trim());
        // The apply handler has already refused a kffsPos of -1, so this index always refers to a
        // chosen method.
        request.setMethod(kffsList.get(kffsPos).getId());
        // Both values are the comma-separated id strings built by the sure handler, for example
        // "12,34" for two authors.
        request.setAuthor(selectSqrId);
        request.setContact(selectLxrId);
        if(isHelp.isChecked()) {
            request.setIs_help("1");    // 协助
        } else {
            request.setIs_help("0");    // 非协助
        }
        if(isFast.isChecked()) {
            request.setIs_fast("1");    // 加急
        } else {
            request.setIs_fast("0");    // 非加急
        }
        params.put("json", (new Gson()).toJson(request));
        params.put("type", id);
        Connect.getInstance().httpPost(context, WebSite.Url_softwareApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                PayingResult result = (new Gson()).fromJson(info, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                if(result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment screen's result is handled, and only when it reports RESULT_OK with
        // data attached.
        if(requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            // A success value of "1" shows the toast and closes the form. Any other value leaves
            // the form open with its contents intact.
            if(data.getStringExtra("success").equals("1")) {
                ToastUtil.showShortToast(context, "申请成功");
                finish();
            }
        }
    }

    /**
     * Requests the total price for the current count, help and urgent choices and writes it into
     * price. It runs from initData and from every count, help or urgent change.
     * dismissProgressDialog is called in both callbacks even though no caller shows a dialog for
     * the quote.
     */
    public void countOrdersoftApplyPrice() {
        HttpParams params = new HttpParams();
        params.put("type", id);
        // The same test the num watcher uses: "00" returns here before any request, while "10"
        // goes on. Because initData also calls this, the first quote is sent only if num already
        // holds a non-zero count.
        if(num.getText().toString().length() == 0) {
            return;
        } else if(num.getText().toString().matches("0+")) {
            return;
        }
        params.put("num", num.getText().toString());
        if(isHelp.isChecked()) {
            params.put("is_help", "1");   // 协助
        } else {
            params.put("is_help", "0");   // 非协助
        }
        if(isFast.isChecked()) {
            params.put("is_fast", "1");   // 加急
        } else {
            params.put("is_fast", "0");   // 不加急
        }
        Connect.getInstance().httpPost(context, WebSite.Url_countOrdersoftApplyPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareOrderSoftApplyPriceResult result = (new Gson()).fromJson(info, SoftWareOrderSoftApplyPriceResult.class);
                // The total price is shown exactly as the server returns it, with no local
                // formatting.
                price.setText(result.getData().getTotalPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the software category codes with no parameters, keeps the full entries in rjfldmList
     * so sure and softwareApply can read ids by position, and puts only the names on the wheel.
     */
    public void getSoftCode() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getSoftCode, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                rjfldmList.clear();
                rjfldmList.addAll(result.getData());
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same pattern for development methods: entries go into kffsList and names onto the wheel,
     * then the sheet is shown.
     */
    public void openMethod() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_openMethod, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                kffsList.clear();
                kffsList.addAll(result.getData());
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same pattern for industry codes, stored in gmjjhyList.
     */
    public void getEcemCode() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getEcemCode, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                gmjjhyList.clear();
                gmjjhyList.addAll(result.getData());
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads nationality names into the shared wheel and shows the sheet. Unlike the three loaders
     * above, it keeps none of the entries, so only their names are available.
     */
    public void getNation() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads identity type names onto the wheel in the same way, also without keeping the entries.
     */
    public void getidentifyType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads province names onto the wheel, again without keeping the entries.
     */
    public void getProvince() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                SoftWareSoftCodeResult result = (new Gson()).fromJson(info, SoftWareSoftCodeResult.class);
                List<String> dzpz = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dzpz.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(dzpz);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // This must be read before the quote below, because the quote sends it as "type".
        id = getIntent().getStringExtra("id");
        countOrdersoftApplyPrice();
    }

    /**
     * Binds every view field. initListener attaches listeners to these fields, so it depends on
     * this having run first.
     */
    @Override
    protected void initView() {
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        rjfldm = (TextView) findViewById(R.id.rjfldm);
        gmjjhydm = (TextView) findViewById(R.id.gmjjhydm);
        kffs = (TextView) findViewById(R.id.kffs);
        isHelp = (RadioButton) findViewById(R.id.is_help);
        noHelp = (RadioButton) findViewById(R.id.no_help);
        isFast = (RadioButton) findViewById(R.id.is_fast);
        noFast = (RadioButton) findViewById(R.id.no_fast);
        price = (TextView) findViewById(R.id.price);
        helpGroup = (RadioGroup) findViewById(R.id.help_radio);
        fastGroup = (RadioGroup) findViewById(R.id.fast_radio);
        isPublish = (RadioButton) findViewById(R.id.is_publish);
        myself = (RadioButton) findViewById(R.id.myself);
        createDate = (TextView) findViewById(R.id.create_date);
        // With input type TYPE_NULL the date fields take no typed input; their text comes only
        // from the date dialogs.
        createDate.setInputType(InputType.TYPE_NULL);
        completeDate = (TextView) findViewById(R.id.complate_date);
        completeDate.setInputType(InputType.TYPE_NULL);
        softName = (EditText) findViewById(R.id.soft_name);
        subName = (EditText) findViewById(R.id.sub_name);
        version = (EditText) findViewById(R.id.version);
        oldRegisterNum = (EditText) findViewById(R.id.old_register_num);
        intro = (EditText) findViewById(R.id.intro);
        publishTime = (TextView) findViewById(R.id.publish_time);
        publishAddress = (EditText) findViewById(R.id.publish_address);
        author = (TextView) findViewById(R.id.author);
        contact = (TextView) findViewById(R.id.contact);
        graden = (EditText) findViewById(R.id.graden);
        mygroup = (RadioGroup) findViewById(R.id.myself_group);
        otherself = (RadioButton) findViewById(R.id.otherself);
        publishGroup = (RadioGroup) findViewById(R.id.publish_group);
        noPublish = (RadioButton) findViewById(R.id.no_publish);
        num = (EditText) findViewById(R.id.num);
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids initView and the listeners look up.
        return R.layout.activity_home_copyright_software_registration;
    }

}
