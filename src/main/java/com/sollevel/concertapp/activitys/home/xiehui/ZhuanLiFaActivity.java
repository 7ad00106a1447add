/*
 * Lists patent-law categories on the left and the laws of the selected category on the right.
 * lawCate fills the categories; pos marks the selected one, which is highlighted, named in the
 * header and passed to lawList. Picking a category clears the law list at once and requests the
 * laws for that category id. lawList drops a response whose category is no longer selected.
 * Tapping a law opens ZhuanLiFaDetailActivity with that law's id.
 */
package com.sollevel.concertapp.activitys.home.xiehui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.LawCateBean;
import com.sollevel.concertapp.info.LawCateResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/**
 * 专利法：分类及法规列表
 */
public class ZhuanLiFaActivity extends BaseActivity {
    private ListView listView1;
    private ListView listView2;
    public CommonAdapter<LawCateBean> adapter;
    public CommonAdapter<LawCateBean> adapter1;
    private ArrayList<LawCateBean> lawCateBeanArrayList = new ArrayList<>();
    private ArrayList<LawCateBean> lawCateBeanArrayList1 = new ArrayList<>();
    /**
     * Index of the selected category, starting at 0 so the first category's laws load as soon as
     * the categories arrive; the row highlight and the stale-response check both read it.
     */
    private int pos = 0;
    /**
     * Index of the last tapped law, used only to look up the law's id.
     */
    private int pos1;
    private TextView name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_xiehui_zhuanlifa;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("专利法");
        adapter = new CommonAdapter<LawCateBean>(context, lawCateBeanArrayList, R.layout.listview_item_home_xiehui_zlf) {
            @Override
            public void convert(ViewHolder holder, LawCateBean lawCateBean) {
                TextView textView = holder.getView(R.id.title);
                holder.setText(R.id.title, "" + lawCateBean.getName());

                // Each time the list redraws, the row at pos is drawn at size 14 in red and every
                // other row at size 12 in blue; this is why a click calls notifyDataSetChanged.
                if (pos == holder.getPosition()) {
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.red_c73d3b));
                } else {
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.blue_00A2EA));
                }
            }
        };

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                adapter.notifyDataSetChanged();
                name.setText(lawCateBeanArrayList.get(pos).getName());
                // Emptying the law list right away means the previous category's laws can't be
                // tapped while the new request is pending.
                lawCateBeanArrayList1.clear();
                adapter1.notifyDataSetChanged();
                lawList(lawCateBeanArrayList.get(pos).getId());
            }
        });

        listView1.setAdapter(adapter);


        adapter1 = new CommonAdapter<LawCateBean>(context, lawCateBeanArrayList1, R.layout.listview_item_home_xiehui_zlf) {
            @Override
            public void convert(ViewHolder holder, LawCateBean lawCateBean) {
                TextView textView = holder.getView(R.id.title);
                holder.setText(R.id.title, "" + lawCateBean.getName());
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.black_333));

            }
        };

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos1= position;
                adapter1.notifyDataSetChanged();
                Intent intent= new Intent(context,ZhuanLiFaDetailActivity.class);
                // Passed as "id", the extra that ZhuanLiFaDetailActivity reads for its request.
                intent.putExtra("id",lawCateBeanArrayList1.get(pos1).getId());
                startActivity(intent);
            }
        });
        listView2.setAdapter(adapter1);
        lawCate();
    }

    /**
     * 文档目录
     */
    public void lawCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_lawCate, params,
                new Connect.OnResponseListener() {

                    @Override
                    public void onSuccess(String str) {
                        LawCateResult lawCateResult = new Gson().fromJson(str, LawCateResult.class);

                        lawCateBeanArrayList.clear();
                        lawCateBeanArrayList.addAll(lawCateResult.getData());

                        adapter.notifyDataSetChanged();
                        // Guards against an empty or shorter category list; with 0 categories no
                        // law request is made and the header is left unchanged.
                        if (pos < lawCateBeanArrayList.size()) {
                            name.setText(lawCateBeanArrayList.get(pos).getName());
                            lawList(lawCateBeanArrayList.get(pos).getId());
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

    /**
     * 法规列表
     */
    public void lawList(String cateId) {
        HttpParams params = new HttpParams();
        params.put("cate_id", cateId);
        // Keeps the requested id so the callback can compare it with the category selected when
        // the response arrives.
        final String requestedCateId = cateId;
        Connect.getInstance().httpPost(context, WebSite.Url_lawList, params,
                new Connect.OnResponseListener() {

                    @Override
                    public void onSuccess(String str) {
                        LawCateResult lawListResult = new Gson().fromJson(str, LawCateResult.class);

                        // The previous category's laws are replaced by this response, unless
                        // another category has been selected since it was requested.
                        if (pos >= lawCateBeanArrayList.size()
                                || !TextUtils.equals(requestedCateId, lawCateBeanArrayList.get(pos).getId())) {
                            dismissProgressDialog();
                            return;
                        }
                        // Replacing rather than appending keeps one category's laws from piling
                        // onto another's.
                        lawCateBeanArrayList1.clear();
                        lawCateBeanArrayList1.addAll(lawListResult.getData());

                        adapter1.notifyDataSetChanged();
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
        listView1 = (ListView) findViewById(R.id.listview1);
        listView2 = (ListView) findViewById(R.id.listview2);
        name = (TextView) findViewById(R.id.name);
    }
}
