/*
 * Collects an application form: the user picks a type from a server-supplied list in a bottom
 * wheel picker, enters a number, version, phone and name, and submits everything as one JSON
 * string. Tapping the type field calls studyType, which loads the types and shows the picker
 * panel. Confirming stores the picker index in sblxPos and asks the server for a price, and the
 * price is asked for again whenever the fee image is toggled. sblxPos stays -1 until a type is
 * confirmed, and both the submit check and the fee toggle test it before indexing sblxList.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeData;
import com.sollevel.concertapp.info.CopyrightSoftwareTypeResult;
import com.sollevel.concertapp.info.KnowledgeZcsbRequest;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeZcsbActivity extends BaseActivity {

    private TextView price;
    private TextView type;
    private WheelPicker wheelPicker;
    /**
     * Types from the last studyType response, in the same order as the picker's labels, so a
     * picker index is also an index here.
     */
    private List<CopyrightSoftwareTypeData> sblxList=new ArrayList<>();
    /**
     * -1 means no type confirmed yet; it is set only by the confirm button.
     */
    private int sblxPos=-1;
    private EditText num;
    private EditText version;
    private EditText phone;
    private EditText name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_zcsb;
    }

    @Override
    protected void initView() {
        wheelPicker=findViewById(R.id.wheel);
        type=findViewById(R.id.type);
        price=findViewById(R.id.price);
        num=findViewById(R.id.num);
        version=findViewById(R.id.version);
        phone=findViewById(R.id.phone);
        name=findViewById(R.id.name);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Closing the panel leaves the earlier selection and price unchanged.
             findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });


        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker position maps straight to sblxList: position 2 selects the third
                // type's name for display and its id for the price and submit requests.
                sblxPos=wheelPicker.getCurrentItemPosition();
                type.setText(sblxList.get(sblxPos).getName());
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                countStudyPrice();
            }
        });


        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (type, number, phone) and stop at the first failure with a
                // toast; name and version may be left empty.
                if(sblxPos==-1){
                    ToastUtil.showShortToast(context,"请选择类型");
                    return;
                }
                if(num.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入专利号");
                    return;
                }
                if(phone.getText().toString().trim().length()==0){
                    ToastUtil.showShortToast(context,"请输入联系方式");
                    return;
                }

                // The progress dialog opened here is closed in both of academicApply's callbacks.
                showProgressDialog("拼命提交中...");
                academicApply();

            }
        });


        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap fetches the type list again, and the panel appears only after a
                // successful response.
                studyType();
            }
        });


        findViewById(R.id.bqdj_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image works as a checkbox through its selected state; the price is
                // recomputed only once a type is chosen, since countStudyPrice reads sblxList at
                // sblxPos.
                findViewById(R.id.bqdj_img).setSelected(!findViewById(R.id.bqdj_img).isSelected());
                if(sblxPos!=-1){
                    countStudyPrice();
                }
            }
        });


        
    }

    /**
     * Sends the chosen type id and is_fee "1" when the fee image is selected, "2" otherwise, and
     * shows the returned price text unchanged.
     */
    public void countStudyPrice() {
        HttpParams params = new HttpParams();
        params.put("type", sblxList.get(sblxPos).getId());
        if (findViewById(R.id.bqdj_img).isSelected()) {
            params.put("is_fee", "1");
        } else {
            params.put("is_fee", "2");
        }

        Connect.getInstance().httpPost(context, WebSite.Url_countStudyPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                PriceResult result = new Gson().fromJson(response, PriceResult.class);
                price.setText(result.getData().getPrice());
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
     * Sends the whole form as one JSON string in the "info" parameter. The phone and name are
     * trimmed, but version and patent number are sent as typed.
     */
    public void academicApply() {
        HttpParams params = new HttpParams();
        KnowledgeZcsbRequest request=new KnowledgeZcsbRequest();
        request.setPhone(phone.getText().toString().trim());
        request.setName(name.getText().toString().trim());
        request.setType(sblxList.get(sblxPos).getId());
        request.setVersion(version.getText().toString());
        request.setPatent_no(num.getText().toString());
        // Uses the same is_fee mapping as countStudyPrice, so the option submitted matches the one
        // that was priced.
        if (findViewById(R.id.bqdj_img).isSelected()) {
            request.setIs_fee("1");
        } else {
            request.setIs_fee("2");
        }

        params.put("info",new Gson().toJson(request));

        Connect.getInstance().httpPost(context, WebSite.Url_studyApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SuccessResult result = new Gson().fromJson(response, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();

                // The form closes only on success; on failure it stays open with its inputs intact
                // so the user can resubmit.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Requests the type list with no parameters, then fills both sblxList and the picker from that
     * single response.
     */
    public void studyType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_studyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                CopyrightSoftwareTypeResult result = new Gson().fromJson(response, CopyrightSoftwareTypeResult.class);
                sblxList.clear();
                sblxList.addAll(result.getData());

                // Labels are added in response order, which keeps picker positions aligned with
                // sblxList.
                List<String> strS=new ArrayList<>();
                for(int i=0;i<result.getData().size();i++){
                    strS.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(strS);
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

    
}
