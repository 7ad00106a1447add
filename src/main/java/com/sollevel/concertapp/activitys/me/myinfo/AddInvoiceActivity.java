/*
 * Shows a form for one invoice record and submits it to the server. initData adds the two type
 * tags. When the launching intent carries an InvoiceData as JSON under "data", initData also
 * pre-fills the fields and keeps its id. addInvoice reads the fields back into a new InvoiceData
 * and posts it as JSON. The kept id decides between the add and the update URL, and only a
 * successful reply closes the screen.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.InvoiceData;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class AddInvoiceActivity extends BaseActivity {
    private FlowlayoutTags flowlayout;
    private EditText fptt;
    private EditText sh;
    private EditText spr;
    private EditText lxdh;
    private EditText lxdz;
    /**
     * Tag labels whose order fixes the index-to-type mapping shared by initData and addInvoice:
     * index 0 pairs with type "1", index 1 with type "2".
     */
    private List<String> typeList = new ArrayList<>();
    private InvoiceData invoiceData;
    /**
     * Set only when an existing record was passed in; stays null for a new one, which makes
     * addInvoice post to the add URL.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_addinvoice;
    }

    @Override
    protected void initView() {
        flowlayout = findViewById(R.id.flowlayout);
        fptt = findViewById(R.id.fptt);
        sh = findViewById(R.id.sh);
        spr = findViewById(R.id.spr);
        lxdh = findViewById(R.id.lxdh);
        lxdz = findViewById(R.id.lxdz);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until one of the callbacks in addInvoice dismisses it.
                showProgressDialog("提交中...");
                addInvoice();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("添加发票信息");
        // Clearing first keeps the list at exactly two tags if initData runs more than once.
        typeList.clear();
        typeList.add("单位");
        typeList.add("个人");
        flowlayout.setTags(typeList);
        // When the "data" extra is absent, Gson returns null for the null string, and the else
        // branch below sets up a new entry.
        invoiceData = new Gson().fromJson(getIntent().getStringExtra("data"), InvoiceData.class);
        if (invoiceData != null) {
            id = invoiceData.getId();
            lxdh.setText(invoiceData.getPhone());
            lxdz.setText(invoiceData.getAddress());
            fptt.setText(invoiceData.getHead());
            sh.setText(invoiceData.getNumber());
            spr.setText(invoiceData.getReceive());
            // Example: a stored type "1" checks tag 0; any other value, such as "2", checks tag 1.
            if (invoiceData.getType().equals("1")) {
                flowlayout.setTagscheckedColorAnimal(0, false);
            } else {
                flowlayout.setTagscheckedColorAnimal(1, false);
            }
        } else {
            // A new record defaults to the first tag.
            flowlayout.setTagscheckedColorAnimal(0, false);
        }
    }

    public void addInvoice() {
        HttpParams params = new HttpParams();
        // A fresh object is built here, so the id is not inside the "info" JSON; it is sent as its
        // own parameter further down.
        InvoiceData d = new InvoiceData();
        d.setAddress(lxdz.getText().toString());
        d.setHead(fptt.getText().toString());
        d.setNumber(sh.getText().toString());
        d.setPhone(lxdh.getText().toString());
        d.setReceive(spr.getText().toString());
        // Only the first checked index is read; index 0 becomes "1" and anything else becomes "2",
        // the reverse of the mapping in initData.
        if (flowlayout.getCheckedTagsIndexArrayList().get(0) == 0) {
            d.setType("1");
        } else {
            d.setType("2");
        }
        params.put("info", new Gson().toJson(d));
        String url_str = WebSite.Url_addInvoice;
        // A null id means a new record; otherwise the update URL is used and the id is added to
        // the same params.
        if (id == null) {
            url_str = WebSite.Url_addInvoice;
        } else {
            url_str = WebSite.Url_updateInvoice;
            params.put("id", id);
        }
        Connect.getInstance().httpPost(context, url_str, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String msg) {
                SuccessResult result = new Gson().fromJson(msg, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // The screen closes only on success; on failure the form stays open with the
                // entered values so the user can submit again.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }
}
