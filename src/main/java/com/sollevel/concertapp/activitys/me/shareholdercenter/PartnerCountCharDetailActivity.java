/*
 * Shows the members of one partner level, split into five sub-lists with a count for each, and can
 * narrow them to a start and end date. The level's type and name arrive as intent extras from the
 * list screen. The type is posted together with the two date strings, and the response's listdata
 * entries at positions 0 to 4 fill the five count views and the five member lists in order.
 * Confirming a date in either picker stores it and repeats the request straight away. getMyInfo
 * fills the profile header the same way the list screen does.
 */
package com.sollevel.concertapp.activitys.me.shareholdercenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.TstzrPartnerLevelData;
import com.sollevel.concertapp.info.TstzrPartnerMemberData;
import com.sollevel.concertapp.info.TstzrPartnerTotalResult;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PartnerCountCharDetailActivity extends BaseActivity {
    public CommonAdapter<TstzrPartnerMemberData> adapter1;
    public CommonAdapter<TstzrPartnerMemberData> adapter2;
    public CommonAdapter<TstzrPartnerMemberData> adapter3;
    public CommonAdapter<TstzrPartnerMemberData> adapter4;
    public CommonAdapter<TstzrPartnerMemberData> adapter5;

    /**
     * Holds the level entries from the last response. Entry i supplies the count for the i-th
     * count view and the members for list i+1.
     */
    private List<TstzrPartnerLevelData> numlist = new ArrayList<>();
    private List<TstzrPartnerMemberData> list1 = new ArrayList<>();
    private List<TstzrPartnerMemberData> list2 = new ArrayList<>();
    private List<TstzrPartnerMemberData> list3 = new ArrayList<>();
    private List<TstzrPartnerMemberData> list4 = new ArrayList<>();
    private List<TstzrPartnerMemberData> list5 = new ArrayList<>();

    private ImageView photo;
    private TextView nick;
    private TextView recommend;
    private ListNoScrollView listNoScrollView1;
    private ListNoScrollView listNoScrollView2;
    private ListNoScrollView listNoScrollView3;
    private ListNoScrollView listNoScrollView4;
    private ListNoScrollView listNoScrollView5;
    private TextView time1;
    private TextView time2;
    /**
     * Both start out empty and are posted as they are until the user confirms a date in the
     * matching picker.
     */
    private String timeStr1 = "";
    private String timeStr2 = "";
    /**
     * Read from the intent in initData. type is posted with every detail request, and name becomes
     * the section title.
     */
    private String type;
    private String name;
    private TextView partnerTitle;
    /**
     * These count views map to listdata positions 0, 1, 2, 3 and 4, in the order they are
     * declared.
     */
    private TextView tong,yin,jin,zuan,huang;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new dialog, so nothing from an earlier pick is kept except
                // the stored string.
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
                        // The date is stored for the request and shown as the label, and then the
                        // query is rerun. Its end bound is timeStr2 as it stands, even if that has
                        // not been picked yet.
                        timeStr1 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time1.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        partnerDetailTable();
                    }
                });
                dialog.show();
            }
        });
        time2.setOnClickListener(new View.OnClickListener() {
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
                        // Same as the start picker, but it sets the end bound and reruns with the
                        // current start value.
                        timeStr2 = TimeExchange.DateToString(date, "yyyy-MM-dd");
                        time2.setText(TimeExchange.DateToString(date, "yyyy-MM-dd"));
                        partnerDetailTable();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {

        // These are the extras PartnerCountCharActivity puts for the tapped level.
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        partnerTitle.setText(name);
        ((TextView) findViewById(R.id.top_title)).setText("原始股东中心");
        // The five adapters have the same shape. Each is bound to its own backing list and shows
        // only the member's nick.
        adapter1 = new CommonAdapter<TstzrPartnerMemberData>(context, list1, R.layout.listview_item_me_shareholder_partner_item) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerMemberData profitDetailListDataData) {
                holder.setText(R.id.content1, profitDetailListDataData.getNick());

            }
        };
        listNoScrollView1.setAdapter(adapter1);
        adapter2 = new CommonAdapter<TstzrPartnerMemberData>(context, list2, R.layout.listview_item_me_shareholder_partner_item) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerMemberData profitDetailListDataData) {
                holder.setText(R.id.content1, profitDetailListDataData.getNick());

            }
        };
        listNoScrollView2.setAdapter(adapter2);
        adapter3 = new CommonAdapter<TstzrPartnerMemberData>(context, list3, R.layout.listview_item_me_shareholder_partner_item) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerMemberData profitDetailListDataData) {
                holder.setText(R.id.content1, profitDetailListDataData.getNick());

            }
        };
        listNoScrollView3.setAdapter(adapter3);
        adapter4 = new CommonAdapter<TstzrPartnerMemberData>(context, list4, R.layout.listview_item_me_shareholder_partner_item) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerMemberData profitDetailListDataData) {
                holder.setText(R.id.content1, profitDetailListDataData.getNick());

            }
        };
        listNoScrollView4.setAdapter(adapter4);
        adapter5 = new CommonAdapter<TstzrPartnerMemberData>(context, list5, R.layout.listview_item_me_shareholder_partner_item) {
            @Override
            public void convert(ViewHolder holder, TstzrPartnerMemberData profitDetailListDataData) {
                holder.setText(R.id.content1, profitDetailListDataData.getNick());

            }
        };
        listNoScrollView5.setAdapter(adapter5);

        // Loads the header and the first detail page, which goes out with both date strings still
        // empty.
        getMyInfo();
        partnerDetailTable();
    }

    //原始股东列表
    public void partnerDetailTable() {
        HttpParams params = new HttpParams();
        // The keys "type", "s_time" and "e_time" carry the level type and the two chosen dates.
        params.put("type", type);
        params.put("s_time", timeStr1);
        params.put("e_time", timeStr2);

        Connect.getInstance().httpPost(context, WebSite.Url_partnerDetailTable, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TstzrPartnerTotalResult result = new Gson().fromJson(response, TstzrPartnerTotalResult.class);

                // All six lists are cleared before refilling, so a query after a date change
                // replaces the earlier members and counts.
                numlist.clear();
                list1.clear();
                list2.clear();
                list3.clear();
                list4.clear();
                list5.clear();
                numlist.addAll(result.getData().getListdata());
                // Each count view changes only when the response reaches its position. With 3
                // entries, tong, yin and jin are updated, while zuan and huang keep their previous
                // text.
                if (numlist.size() > 0) {
                tong.setText(numlist.get(0).getNum() + "");}
                if (numlist.size() > 1) {
                    yin.setText(numlist.get(1).getNum() + "");}
                if (numlist.size() > 2) {
                    jin.setText(numlist.get(2).getNum() + "");}
                if (numlist.size() > 3) {
                    zuan.setText(numlist.get(3).getNum() + "");}
                if (numlist.size() > 4) {
                    huang.setText(numlist.get(4).getNum() + "");}

                // Entries 0 to 4 are read here only when the response holds them, and each entry
                // that is read must carry a list.
                for (int i = 0; numlist.size() > 0 && i < result.getData().getListdata().get(0).getList().size(); i++) {
                    // Copies only the nick into a fresh object, since the row layout shows nothing
                    // else.
                    TstzrPartnerMemberData partnerMemberData = new TstzrPartnerMemberData();
                    partnerMemberData.setNick(result.getData().getListdata().get(0).getList().get(i).getNick());
                    list1.add(partnerMemberData);
                }
                // The second level's members go into list2, behind the same size guard as its
                // count.
                for (int i = 0; numlist.size() > 1 && i < result.getData().getListdata().get(1).getList().size(); i++) {
                    TstzrPartnerMemberData partnerMemberData = new TstzrPartnerMemberData();
                    partnerMemberData.setNick(result.getData().getListdata().get(1).getList().get(i).getNick());
                    list2.add(partnerMemberData);
                }
                // The third level fills list3.
                for (int i = 0; numlist.size() > 2 && i < result.getData().getListdata().get(2).getList().size(); i++) {
                    TstzrPartnerMemberData partnerMemberData = new TstzrPartnerMemberData();
                    partnerMemberData.setNick(result.getData().getListdata().get(2).getList().get(i).getNick());
                    list3.add(partnerMemberData);
                }
                // The fourth level fills list4.
                for (int i = 0; numlist.size() > 3 && i < result.getData().getListdata().get(3).getList().size(); i++) {
                    TstzrPartnerMemberData partnerMemberData = new TstzrPartnerMemberData();
                    partnerMemberData.setNick(result.getData().getListdata().get(3).getList().get(i).getNick());
                    list4.add(partnerMemberData);
                }
                // The fifth level fills list5. Entries beyond position 4 are never read.
                for (int i = 0; numlist.size() > 4 && i < result.getData().getListdata().get(4).getList().size(); i++) {
                    TstzrPartnerMemberData partnerMemberData = new TstzrPartnerMemberData();
                    partnerMemberData.setNick(result.getData().getListdata().get(4).getList().get(i).getNick());
                    list5.add(partnerMemberData);
                }
                // All five adapters are notified, including those whose lists stayed empty, so
                // rows from an earlier query disappear.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
                adapter5.notifyDataSetChanged();
                // Both requests close the shared progress dialog on either outcome, so the first
                // one to finish dismisses it.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    public void getMyInfo() {
        HttpParams params = new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response, MyInfoResult.class);

                // The whole data object is cached as JSON under "user_info" before the header
                // views change.
                if (result.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info",
                            new Gson()
                                    .toJson(result.getData()));


                    // A null nick or recommender name leaves that text view unchanged.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }

                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // The logo stands in while the avatar loads and when it fails. The cast
                    // requires the inherited context to be an Activity.
                    Glide.with((Activity) context)
                            .load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }


                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context, msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // Finds every view that initListener and initData use, so this must run before either of
        // them.
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
        listNoScrollView1 = (ListNoScrollView) findViewById(R.id.listview1);
        listNoScrollView2 = (ListNoScrollView) findViewById(R.id.listview2);
        listNoScrollView3 = (ListNoScrollView) findViewById(R.id.listview3);
        listNoScrollView4 = (ListNoScrollView) findViewById(R.id.listview4);
        listNoScrollView5 = (ListNoScrollView) findViewById(R.id.listview5);
        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        partnerTitle = (TextView)findViewById(R.id.partner_title);
        tong = (TextView)findViewById(R.id.tong);
        yin = (TextView)findViewById(R.id.yin);
        jin = (TextView)findViewById(R.id.jin);
        zuan = (TextView)findViewById(R.id.zuan);
        huang = (TextView)findViewById(R.id.huang);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_shareholdercenter_partnercountchar_detail;
    }
}
