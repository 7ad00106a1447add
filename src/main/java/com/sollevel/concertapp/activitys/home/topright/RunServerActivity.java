/*
 * Loads and saves a four-field business-service form through one endpoint, using the type
 * parameter to choose between reading and saving. memberInfo always serializes the current field
 * contents into an "info" JSON string. With type "2" the response fills the fields; with any other
 * type the server's message is toasted. initData loads once with "2" and the save button sends
 * "1". A non-null "mime" extra from the intent makes the screen read-only and is forwarded as
 * shareType on every request.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.RunServerData;
import com.sollevel.concertapp.info.RunServerResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class RunServerActivity extends BaseActivity {

    private EditText name;
    private EditText address;
    private EditText server;
    private EditText project;
    /**
     * Null when the screen is launched without the extra, which keeps the form editable and leaves
     * shareType out of requests.
     */
    private String mime;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown only for saves, though both callbacks dismiss it on
                // every request.
                showProgressDialog("正在保存中...");
                memberInfo("1");
            }
        });
    }

    @Override
    protected void initData() {
        // The info JSON sent with this first load carries whatever the fields hold initially.
        memberInfo("2");
    }

    /**
     * type "2" reads and "1" saves, but the form is serialized either way. For example, a name of
     * "A" with the other fields empty sends a name of "A" and three empty strings.
     */
    public void memberInfo(final String type) {

        HttpParams params = new HttpParams();
        RunServerData data = new RunServerData();
        data.setName(name.getText().toString());
        data.setAddress(address.getText().toString());
        data.setProject(project.getText().toString());
        data.setService(server.getText().toString());
        params.put("type", type);
        params.put("info", new Gson().toJson(data));
        if (mime != null) {
            params.put("shareType", mime);
        }

        Connect.getInstance().httpPost(context, WebSite.Url_runService, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String info) {
                RunServerResult result = new Gson().fromJson(info, RunServerResult.class);
                // The final type parameter is read inside the callback to decide between filling
                // the form and toasting the server message.
                if (type.equals("2")) {
                    // Loading overwrites all four fields, including any text typed before the
                    // response arrived.
                    name.setText(result.getData().getName());
                    address.setText(result.getData().getAddress());
                    server.setText(result.getData().getService());
                    project.setText(result.getData().getProject());
                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String link) {
                ToastUtil.showShortToast(context, link);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        mime = getIntent().getStringExtra("mime");

        ((TextView) findViewById(R.id.top_title)).setText("经营服务");
        name = (EditText) findViewById(R.id.name);
        address = (EditText) findViewById(R.id.address);
        server = (EditText) findViewById(R.id.serv);
        project = (EditText) findViewById(R.id.project);
        // read-only when opened from another member's page
        if (mime != null) {
            findViewById(R.id.save).setVisibility(View.GONE);
            name.setEnabled(false);
            address.setEnabled(false);
            server.setEnabled(false);
            project.setEnabled(false);
        }
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
        findViewById(R.id.topView).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_runserver;
    }

}
