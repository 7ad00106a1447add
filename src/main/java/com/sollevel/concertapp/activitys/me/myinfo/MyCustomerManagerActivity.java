/*
 * Shows the signed-in user's profile header and a list of their customers, split across three tabs
 * that each send a type code to the server. initView binds the views, initListener wires the tabs
 * and buttons, initData builds the list adapter over the shared dataList and fetches the profile,
 * and onResume refetches the list for whichever tab is selected. All three network methods post
 * through Connect, update dataList and the adapter in their success callbacks, and dismiss the
 * progress dialog on both success and failure. The selected state of the three tab views is the
 * only record of which type is shown.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class MyCustomerManagerActivity extends BaseActivity {
    private TextView recommend, sqrTv, jjrTv, dlsTv, hhrTv,nick, sqrTab, fmrTab, lxrTab;
    private ListView listview;
    /**
     * Backing list shared by the adapter, the tab listeners and the network callbacks; it is
     * changed in place and never reassigned, because the adapter is built over this same instance.
     */
    private ArrayList<MyCustomerData> dataList = new ArrayList<>();
    /**
     * Created in initData; the tab listeners and the network callbacks call notifyDataSetChanged
     * on it, so none of them may run before initData has built it.
     */
    private CommonAdapter<MyCustomerData> adapter;
    private ImageView photo, sqr, jjr, dls, hhr;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
            }
        });
        // Needs sqrTab, fmrTab and lxrTab already bound by initView. Selecting the first tab here
        // makes onResume's expression fall through to type "1" on the first visit.
        sqrTab.setSelected(true);
        fmrTab.setSelected(false);
        lxrTab.setSelected(false);
        sqrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqrTab.setSelected(true);
                fmrTab.setSelected(false);
                lxrTab.setSelected(false);
                // Clearing before the request empties the list at once, so the previous tab's rows
                // are not shown under the new tab while the fetch is pending; onSuccess clears
                // again before adding.
                dataList.clear();
                adapter.notifyDataSetChanged();
                getMyCustomerList("1");
            }
        });
        fmrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqrTab.setSelected(false);
                fmrTab.setSelected(true);
                lxrTab.setSelected(false);
                dataList.clear();
                adapter.notifyDataSetChanged();
                getMyCustomerList("2");
            }
        });
        lxrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqrTab.setSelected(false);
                fmrTab.setSelected(false);
                lxrTab.setSelected(true);
                dataList.clear();
                adapter.notifyDataSetChanged();
                getMyCustomerList("3");
            }
        });
    }

    /**
     * Posts to Url_myInfo with no parameters and fills the header views with the same steps as
     * MyInfoActivity.getMyInfo, including the "user_info" cache write.
     */
    public void getMyInfo() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context,WebSite.Url_myInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response, MyInfoResult.class);
                // A null data object skips every view update and the cache write, leaving the
                // views as they were, but the dialog is still dismissed below.
                if(result.getData() != null){
                    //用户信息本地缓存
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson( result.getData()));
                    // A null nick or recommend name leaves the current text in place rather than
                    // clearing it.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Each of the four rows (apply, broker, agent, partner) is shown only when its
                    // name is non-empty, and its image falls back to the logo through placeholder
                    // and error.
                    if(!StringUtil.isEmpty(result.getData().getApply_name())){
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with((Activity) context).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getBroker_name())){
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with((Activity) context).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getAgent_name())){
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with((Activity) context).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(result.getData().getPartner_name())){
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with((Activity) context).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The container is hidden only when all four names are empty; for example,
                    // with only a broker name set, lin_jjr and lin_pic are visible while lin_sqr,
                    // lin_dls and lin_hhr are gone.
                    if(StringUtil.isEmpty(result.getData().getApply_name()) &&
                    StringUtil.isEmpty(result.getData().getBroker_name()) &&
                    StringUtil.isEmpty(result.getData().getAgent_name()) &&
                    StringUtil.isEmpty(result.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    Glide.with((Activity) context).load(result.getData().getAvatar()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context, errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * type is "1", "2" or "3" as chosen by the tab listeners and onResume; the response data
     * replaces dataList entirely rather than being appended.
     */
    public void getMyCustomerList(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context,WebSite.Url_myCustomerList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyCustomerResult result = new Gson().fromJson(response, MyCustomerResult.class);
                dataList.clear();
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context, errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * id goes to the server; pos is the holder's position at the moment delete was confirmed, and
     * on success that entry is removed locally instead of refetching the list.
     */
    public void delCustomer(String id,int pos) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        Connect.getInstance().httpPost(context,WebSite.Url_delCustomer, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                SuccessResult result = new Gson().fromJson(response, SuccessResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dataList.remove(pos);
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context, errMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("我的客户管理");
        // Each row shows the customer's name and a delete control; the click handler captures the
        // row's item and ViewHolder, so confirm uses that item's id and the holder's position at
        // the time of the tap.
        adapter= new CommonAdapter<MyCustomerData>(context, dataList, R.layout.listview_item_me_myinfo_mycustomermanager) {
            @Override
            public void convert(final ViewHolder helper, final MyCustomerData item) {
                helper.setText(R.id.content, item.getName());
                helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogUtil(context, "提示", "确定删除？", new DialogUtil.OnCancleAndConfirmListener() {
                            @Override
                            public void confirm() {
                                // The dialog shown here is dismissed by delCustomer in both its
                                // success and failure callbacks.
                                showProgressDialog("删除中...");
                                delCustomer(item.getId(),helper.getPosition());
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        // Opens the same screen as the add button, but passes the tapped customer's id as the "id"
        // extra.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,MyCustomerManagerAddActivity.class);
                intent.putExtra("id",dataList.get(position).getId());
                startActivity(intent);
            }
        });
        // Only the profile is fetched here; the customer list is loaded by onResume.
        getMyInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the screen becomes visible, including on return from the add
        // screen, so the list of the selected tab is refetched.
        getMyCustomerList(fmrTab.isSelected() ? "2" : lxrTab.isSelected() ? "3" : "1");
    }

    @Override
    protected void initView() {
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
        sqrTab=(TextView)findViewById(R.id.sqrTab);
        fmrTab=(TextView)findViewById(R.id.fmrTab);
        lxrTab=(TextView)findViewById(R.id.lxrTab);
        listview = (ListView) findViewById(R.id.listview);
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_mycustomermanager;
    }
}
