/*
 * Lists the international patent application types in a grid and opens the detail screen for the
 * tapped one. initData builds the adapter over the shared dataList and then requests the type
 * list. The response refills that list and notifies the adapter. A tap reads the item at the same
 * position in dataList. The tapped item's id decides which text-config key the detail screen will
 * request.
 */
package com.sollevel.concertapp.activitys.home.patent.gjzlsq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.InternationPatentApplyTypeData;
import com.sollevel.concertapp.info.InternationPatentApplyTypeResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/*

    国际专利申请
 */
public class InternationalMonopolyPatentActivity extends BaseActivity {
    private GridView gridview;
    /**
     * Backing list for the grid; it is created once and refilled in place so the adapter keeps
     * seeing the same object.
     */
    private List<InternationPatentApplyTypeData> dataList = new ArrayList<>();
    private CommonAdapter<InternationPatentApplyTypeData> commonAdapter;

    @Override
    protected void initListener() {
        //返回
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped type's id and name as the detail screen's id and title.
                Intent intent = new Intent(context, InternationPatentDetailActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("title", dataList.get(position).getName());
                // Id "1" maps to PCT_PATENT and "2" to PARIS_PATENT; for any other id no
                // textconfig extra is set, so the detail screen reads null for it.
                if ("1".equals(dataList.get(position).getId())) {
                    intent.putExtra("textconfig", "PCT_PATENT");
                } else if ("2".equals(dataList.get(position).getId())) {
                    intent.putExtra("textconfig", "PARIS_PATENT");
                }
                startActivity(intent);
            }
        });
    }


    public void nationBrandList() {
        HttpParams params = new HttpParams();
        // The list request carries no parameters.
        Connect.getInstance().httpPost(context, WebSite.Url_nationPatentList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                InternationPatentApplyTypeResult result = new Gson().fromJson(data, InternationPatentApplyTypeResult.class);
                // Clear then addAll on the same list object that was given to the adapter,
                // followed by notifyDataSetChanged, so the grid redraws with the new items.
                dataList.clear();
                dataList.addAll(result.getData());
                commonAdapter.notifyDataSetChanged();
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
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("国际专利申请");
        // Each cell loads swiper_pic with the logo as placeholder and error image, and shows the
        // type's name.
        commonAdapter = new CommonAdapter<InternationPatentApplyTypeData>(context, dataList, R.layout.listview_item_home_patent_gjzlsq) {
            @Override
            public void convert(ViewHolder holder, InternationPatentApplyTypeData data) {
                Glide.with((Activity) context)
                        .load(data.getSwiper_pic())
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)
                        .dontAnimate()
                        .into(holder.getImageView(R.id.pic));
                holder.setText(R.id.name, data.getName());
                // The first cell gets one fixed tagline and every other cell gets the second,
                // regardless of the item's data.
                if (holder.getPosition() == 0) {
                    holder.setText(R.id.name2, "推荐进入国家较多");
                } else {
                    holder.setText(R.id.name2, "推荐更快拿到证书");
                }
            }
        };
        // The adapter is attached before the request is sent, so the grid starts empty and fills
        // when the response arrives.
        gridview.setAdapter(commonAdapter);
        //获取国际专利类型数据
        nationBrandList();
    }

    @Override
    protected void initView() {
        gridview = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_gjzlsq_gjzlsq;
    }
}
