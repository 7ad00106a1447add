/*
 * Shows and edits the user's profile text. Loading and saving go through the same memberInfo
 * request, told apart by type: "2" loads the data and fills the fields, "1" saves it and shows the
 * server message as a toast. initData reads an optional mime extra. When mime is present it is
 * sent as shareType, the save button is hidden and the text fields are disabled, which makes the
 * page read-only. The avatar comes from the user_info JSON cached by IWantToShareActivity, and
 * saving is allowed only while the check box is ticked.
 */
package com.sollevel.concertapp.activitys.home.topright;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MemberInfoData;
import com.sollevel.concertapp.info.MemberInfoResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class MemberInfoActivity extends BaseActivity {

    private CircleImageView photo;
    private EditText name, company, jg, work, sociaty, motto, school, honor, love;
    private TextView birth;
    private EditText info;
    private CheckBox check;
    private TextView save;
    /**
     * Intent extra read in initData. Any non-null value switches the page to read-only and is
     * added to each request as shareType.
     */
    private String mime;
    private TextView topRight;

    //初始化监听事件
    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Saving needs the confirmation box to be ticked. Otherwise a toast asks the
                    // user to vouch for the content's truthfulness and no request is sent.
                    if (!check.isChecked())
                        ToastUtil.showShortToast(context, "请先对内容真实性负责");
                    else {
                        showProgressDialog("正在保存中...");
                        memberInfo("1");
                    }
            }
        });
        birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a year-month-day picker with a 200-year range and writes the confirmed
                // date back in yyyy-MM-dd form.
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                // No live-change callback is set, so the text updates only when the user confirms
                // a date.
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        birth.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Builds one request for both directions. The current field texts are serialized as
     * MemberInfoData JSON under info, type selects load or save, and shareType is added only when
     * mime is set. The mapping is company box to work, work box to position, jg to address and
     * sociaty to society.
     */
    public void memberInfo(final String type) {
        HttpParams params = new HttpParams();
        MemberInfoData data = new MemberInfoData();
        data.setName(name.getText().toString());
        data.setAddress(jg.getText().toString());
        data.setBirth(birth.getText().toString());
        data.setHonor(honor.getText().toString());
        data.setInfo(info.getText().toString());
        data.setLove(love.getText().toString());
        data.setMotto(motto.getText().toString());
        data.setPosition(work.getText().toString());
        data.setSchool(school.getText().toString());
        data.setSociety(sociaty.getText().toString());
        data.setWork(company.getText().toString());
        params.put("type", type);
        params.put("info", new Gson().toJson(data));
        if (mime != null)
            params.put("shareType", mime);
        Connect.getInstance().httpPost(context, WebSite.Url_memberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String json) {
                MemberInfoResult result = new Gson().fromJson(json, MemberInfoResult.class);
                // A load reply fills each box through the same mapping used when sending. A box
                // saved as work therefore comes back into company, and the box saved as position
                // comes back into work.
                if (type.equals("2")) {
                    name.setText(result.getData().getName());
                    jg.setText(result.getData().getAddress());
                    birth.setText(result.getData().getBirth());
                    work.setText(result.getData().getPosition());
                    company.setText(result.getData().getWork());
                    school.setText(result.getData().getSchool());
                    sociaty.setText(result.getData().getSociety());
                    honor.setText(result.getData().getHonor());
                    love.setText(result.getData().getLove());
                    motto.setText(result.getData().getMotto());
                    info.setText(result.getData().getInfo());

                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
                // Dismisses the dialog that the save click showed, and is also called after the
                // initial load.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String callbackMsg) {
                ToastUtil.showShortToast(context, callbackMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {

        // Any non-null extra makes the page read-only. Hiding topRight removes the only path to
        // memberInfo("1").
        mime = getIntent().getStringExtra("mime");
        if (mime != null) {
            topRight.setVisibility(View.GONE);
            name.setEnabled(false);
            jg.setEnabled(false);
            birth.setEnabled(false);
            work.setEnabled(false);
            company.setEnabled(false);
            school.setEnabled(false);
            sociaty.setEnabled(false);
            honor.setEnabled(false);
            love.setEnabled(false);
            motto.setEnabled(false);
            info.setEnabled(false);
        }
        ((TextView) findViewById(R.id.top_title)).setText("个人简介");//标题栏

        topRight.setText("保存");
        // Reads the profile cached under user_info. The null check skips the avatar load when
        // nothing parses into an object.
        MyInfoData data = new Gson().fromJson(SharedPreferencesUtils.get(context, "user_info", "").toString(), MyInfoData.class);
        if (data != null) {
            Glide.with(context).load(data.getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
        }

        // Initial load. It also sends whatever the fields hold at this point, and the reply then
        // overwrites them.
        memberInfo("2");

    }

    @Override
    protected void initView() {
        photo = (CircleImageView) findViewById(R.id.photo);
        name = (EditText) findViewById(R.id.name);
        jg = (EditText) findViewById(R.id.jg);
        birth = (TextView) findViewById(R.id.birth);
        work = (EditText) findViewById(R.id.work);
        company = (EditText) findViewById(R.id.company);
        school = (EditText) findViewById(R.id.school);

        sociaty = (EditText) findViewById(R.id.sociaty);
        honor = (EditText) findViewById(R.id.honor);
        love = (EditText) findViewById(R.id.love);
        motto = (EditText) findViewById(R.id.motto);
        info = (EditText) findViewById(R.id.info);
        check = (CheckBox) findViewById(R.id.check);
        save = (TextView) findViewById(R.id.save);

        // topRight acts as the save button. initListener attaches its click handler to this field,
        // so the lookup must happen first.
        topRight = (TextView) findViewById(R.id.top_right_title);
        topRight.setVisibility(View.VISIBLE);
        findViewById(R.id.top).setBackgroundColor(getResources().getColor(R.color.red_E6212A));
        findViewById(R.id.topView).setBackgroundColor(getResources().getColor(R.color.red_E6212A));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_topright_memberinfo;
    }

}
