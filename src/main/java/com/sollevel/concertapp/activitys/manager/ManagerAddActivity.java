/*
 * Screen where the user fills in and submits a new record of a chosen kind (patent, trademark or
 * crowdfunding item), with applicants, dates and an optional fee reduction. A single wheel picker
 * inside the bottom_lin panel is reused for three choices (category, applicant, reduction level),
 * and whichInt records which one the panel is showing, so the confirm button knows where to write
 * the picked index. Categories are loaded from the server at start and again when the category
 * field is tapped, and applicants when the applicant field is tapped. Each load replaces the
 * picker data before the panel is shown. Submitting checks the chosen fields, then posts
 * everything as one JSON string and closes the screen on success.
 */
package com.sollevel.concertapp.activitys.manager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.info.TradeData;
import com.sollevel.concertapp.info.TradeTypeData;
import com.sollevel.concertapp.info.TradeTypeResult;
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
 * 添加我的专利
 */
public class ManagerAddActivity extends BaseActivity {
    /**
     * Shared by all three choices; its data is swapped each time a field opens the panel, so
     * getCurrentItemPosition() only means something together with whichInt.
     */
    private WheelPicker wheelPicker;
    private TextView applyDate,shouDate,cate,applyName;         //申请日   授权日     类型   申请人
    /**
     * Categories from the server, kept in the same order as the names fed to the picker, so a
     * picker index is also an index into this list.
     */
    private List<TradeTypeData> dataList = new ArrayList<>();
    /**
     * Which choice the panel is showing: 0 = applicant, 1 = category, 2 = reduction level. It
     * starts at 1 because initData opens the panel with the category list.
     */
    private int whichInt = 1;
    /**
     * Applicant names shown in the picker, parallel to customerData by index.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    private EditText name,applyNo;
    private TextView nameTv,tv,jjCate,info;
    private LinearLayout numLin,jjLin;
    /**
     * Comma-joined ids of every applicant picked so far. It is only ever appended to, never
     * cleared, for the life of the screen.
     */
    private String selectSqrId;         //选择申请人的id
    /**
     * Rebuilt with the same three labels each time the reduction field is tapped; jjPos indexes
     * into it.
     */
    private List<String> jjString = new ArrayList<>();
    /**
     * -1 means no reduction level has been confirmed; then addMyPatent sets no type.
     */
    private int jjPos = -1;
    /**
     * -1 until a category is confirmed in the picker. Showing the first category name in cate
     * after loading does not set it, so submit still asks for a choice.
     */
    private int catePos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_add;
    }

    @Override
    protected void initListener() {
        //返回
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //取消
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel without touching any selection or index.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        //确定
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category confirmed: store the index and relabel the name and number fields to
                // suit the category's name.
                if(whichInt == 1){
                    catePos = wheelPicker.getCurrentItemPosition();
                    cate.setText(dataList.get(wheelPicker.getCurrentItemPosition()).getName());

                    // An exact match on the trademark name uses registration-number labels; any
                    // name containing the crowdfunding word shows the extra info row; every other
                    // category uses patent labels.
                    if(dataList.get(wheelPicker.getCurrentItemPosition()).getName().equals("注册商标")){
                        nameTv.setText("商标名称");
                        tv.setText("注册号");
                        applyNo.setHint("请输入注册号");
                        findViewById(R.id.lin_info).setVisibility(View.GONE);
                    }else if(dataList.get(wheelPicker.getCurrentItemPosition()).getName().contains("众筹")){
                        nameTv.setText("产品/项目名称");
                        tv.setText("专有技术著作权书号/专利号");
                        applyNo.setHint("请输入注册号");
                        findViewById(R.id.lin_info).setVisibility(View.VISIBLE);
                    }else{
                        nameTv.setText("发明名称");
                        tv.setText("专利号");
                        applyNo.setHint("请输入专利号");
                        findViewById(R.id.lin_info).setVisibility(View.GONE);
                    }

                    // The reduction row appears only for the three authorized categories. A
                    // reduction picked earlier stays in jjPos even if the row is hidden.
                    if(dataList.get(wheelPicker.getCurrentItemPosition()).getName().equals("授权发明") ||
                            dataList.get(wheelPicker.getCurrentItemPosition()).getName().equals("授权新型") ||
                            dataList.get(wheelPicker.getCurrentItemPosition()).getName().equals("授权外观")){
                        jjLin.setVisibility(View.VISIBLE);
                    }else{
                        jjLin.setVisibility(View.GONE);
                    }
                }else if(whichInt == 0){
                    // The first applicant replaces the text; later ones are appended with commas,
                    // so several applicants can be chosen one picker round at a time.
                    if(StringUtil.isEmpty(selectSqrId)){
                        applyName.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }else{
                        //按整个id比较，避免部分id匹配
                        if(!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")){
                            // Reached only when the id is not already present: with selectSqrId
                            // "12,3", picking id "2" checks ",12,3," for ",2,", finds nothing, and
                            // gives "12,3,2". Picking "3" again finds ",3," and is ignored.
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            applyName.setText(applyName.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                }else if(whichInt == 2){
                    // Stored so addMyPatent can map 0, 1 and 2 to the reduction type codes.
                    jjPos = wheelPicker.getCurrentItemPosition();
                    jjCate.setText(jjString.get(wheelPicker.getCurrentItemPosition()));
                }


                // Runs for every whichInt branch, so confirming always closes the panel.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        //选择分类
        cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden first and reopened by tradeType's success callback, so it
                // never shows the old picker data while the list reloads.
                whichInt = 1;
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                tradeType();
            }
        });

        //确认添加
        ((TextView)findViewById(R.id.top_right_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure. The name and number
                // fields are not checked here.
                if(catePos == -1){
                    ToastUtil.showShortToast(context,"请选择添加类型");
                    return;
                }

                if(applyDate.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入申请日");
                    return;
                }

                if(shouDate.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入授权日");
                    return;
                }

                if(applyName.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入申请人");
                    return;
                }

                // Guards the dataList.get(catePos) calls in addMyPatent.
                if(dataList.size() == 0){
                    ToastUtil.showShortToast(context,"请选择类型");
                    return;
                }

                // The dialog is dismissed in both callbacks of addMyPatent.
                showProgressDialog("添加中...");
                addMyPatent();
            }
        });

        //申请人
        applyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the mode before the request, so that when the list arrives the confirm
                // button treats the picker as applicants.
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                // The add-customer button is shown only in applicant mode; the reduction field
                // hides it again.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        //跳转至添加我客户
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer form. The applicant list is not refreshed on return; tapping
                // the applicant field again reloads it.
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        //减缴
        jjCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reduction list is built locally, so the panel opens at once, with no
                // request.
                whichInt = 2;
                jjString.clear();
                jjString.add("不减缴");
                jjString.add("85%减缴");
                jjString.add("70%减缴");
                wheelPicker.setData(jjString);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        //申请日
        applyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date dialog allows a 200-year range and writes the pick as yyyy-MM-dd.
                // Submit only checks that the text is non-blank.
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
                        applyDate.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });


        //授权日
        shouDate.setOnClickListener(new View.OnClickListener() {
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
                        // Same dialog setup as the apply date, writing into the authorization date
                        // field instead.
                        shouDate.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        // Binds every view used by the listeners. BaseActivity must call this before initListener,
        // since the listeners are attached to these fields.
        wheelPicker = findViewById(R.id.wheel);
        applyDate = findViewById(R.id.apply_date);
        shouDate = findViewById(R.id.shou_date);
        cate = findViewById(R.id.cate);
        name = findViewById(R.id.name);
        applyNo = findViewById(R.id.apply_no);
        applyName = findViewById(R.id.applyname);
        nameTv = findViewById(R.id.name_tv);
        numLin = findViewById(R.id.lin_num);
        tv = findViewById(R.id.tv);
        jjLin = findViewById(R.id.lin_jj);
        jjCate = findViewById(R.id.jj_cate);
        info = findViewById(R.id.info);
    }


    /**
     * 获取我的客户列表
     */
    public void getMyCustomerList(String type){
        // Requests the customer list with the given type; the applicant field always passes "1".
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyCustomerResult myCustomerResult = new Gson().fromJson(result,MyCustomerResult.class);
                // Both lists are cleared and refilled in the same loop order so picker indexes
                // stay aligned with customer ids.
                customerData.clear();
                customerData.addAll(myCustomerResult.getData());
                customerList.clear();
                for(int i=0;i<myCustomerResult.getData().size();i++){
                    customerList.add(myCustomerResult.getData().get(i).getName());
                }

                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no customers, the panel just opened is closed again and the user is sent to
                // create one.
                if(customerList.size() == 0){
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
                // On failure, customerList still holds the previous load. The user is sent to the
                // add screen only if that earlier list was empty too, or if nothing has loaded
                // yet.
                if(customerList.size() == 0){
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView)findViewById(R.id.top_title)).setText("添加");
        ((TextView)findViewById(R.id.top_right_title)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_right_title)).setText("确定添加");

        ((TextView)findViewById(R.id.btn_return)).setText("我的管理");
        // Loads categories as soon as the screen opens, which also shows the picker panel in
        // category mode.
        tradeType();
    }

    public void addMyPatent(){
        // selectSqrId is sent as the applicant value, so the server receives the comma-joined ids,
        // not the names shown on screen.
        HttpParams httpParams = new HttpParams();
        TradeData tradeData = new TradeData();
        tradeData.setApply_name(selectSqrId);
        tradeData.setApply_no(applyNo.getText().toString());
        tradeData.setDate1(applyDate.getText().toString());
        tradeData.setDate2(shouDate.getText().toString());
        tradeData.setInfo(info.getText().toString());
        tradeData.setName(name.getText().toString());
        // The reduction type is set only for the three authorized categories, the same names that
        // show the reduction row. Mapping: 0 → NO_REDUCT, 1 → TWO_REDUCT, 2 → ONE_REDUCT. If jjPos
        // is -1, type stays unset.
        if(dataList.get(catePos).getName().equals("授权发明") ||
                dataList.get(catePos).getName().equals("授权新型") ||
                dataList.get(catePos).getName().equals("授权外观")){
            if(jjPos == 0){
                tradeData.setType("NO_REDUCT");
            }else if(jjPos == 1){
                tradeData.setType("TWO_REDUCT");
            }else if(jjPos == 2){
                tradeData.setType("ONE_REDUCT");
            }
        }
        // catePos is at least 0 here because the submit handler rejects -1.
        tradeData.setCate_id(dataList.get(catePos).getId());
        // The whole record goes as one form field holding Gson's JSON of TradeData.
        httpParams.put("info",new Gson().toJson(tradeData));
        Connect.getInstance().httpPost(context, WebSite.Url_addMyPatent, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessResult successResult = new Gson().fromJson(result,SuccessResult.class);
                ToastUtil.showShortToast(context,successResult.getMsg());
                dismissProgressDialog();
                // The screen closes only on success. On failure the entered values stay for
                // another attempt.
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the category list, refills dataList and the picker in matching order, then opens the
     * panel.
     */
    public void tradeType(){
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_tradeType, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                TradeTypeResult tradeTypeResult = new Gson().fromJson(result,TradeTypeResult.class);
                dataList.clear();
                dataList.addAll(tradeTypeResult.getData());
                List<String> names = new ArrayList<>();
                for(int i=0;i<tradeTypeResult.getData().size();i++){
                    names.add(tradeTypeResult.getData().get(i).getName());
                }
                wheelPicker.setData(names);

                // Only the label is prefilled with the first name. catePos stays as it was until
                // the user confirms.
                if(dataList.size() != 0){
                    cate.setText(dataList.get(0).getName());
                }

                // Opened here even when the list is empty. Confirming on an empty list would index
                // past its end.
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context,error);
                dismissProgressDialog();
            }
        });
    }
}
