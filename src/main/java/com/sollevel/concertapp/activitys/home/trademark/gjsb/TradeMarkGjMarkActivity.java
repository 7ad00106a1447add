/*
 * Shows the international trademark registration options fetched from the server and opens a
 * detail screen for the tapped one. initView finds the list, and initListener and initData both
 * use it, so it must be assigned before either runs. initData sets the title, binds the adapter to
 * dataList and calls nationBrandList, which posts an empty parameter set and refills dataList in
 * place. A row click passes the item's id and name, plus a textconfig key for ids "1" and "2".
 */
package com.sollevel.concertapp.activitys.home.trademark.gjsb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.TradeMarkNationData;
import com.sollevel.concertapp.info.TradeMarkNationResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：国际商标注册
 */
public class TradeMarkGjMarkActivity extends BaseActivity {

    private ListNoScrollView listNoScrollView;
    /**
     * Backing list of the adapter; refilled in place so that click positions and adapter rows
     * always index the same list.
     */
    private List<TradeMarkNationData> dataList = new ArrayList<>();
    private CommonAdapter<TradeMarkNationData> commonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_gjsb;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, TradeMarkGjsbDetailActivity.class);
                intent.putExtra("id",dataList.get(position).getId());
                intent.putExtra("title",dataList.get(position).getName());
                // Ids other than "1" and "2" get no textconfig extra at all.
                if("1".equals(dataList.get(position).getId())){
                    intent.putExtra("textconfig", "MADRID_BRAND_TEXT");
                }else if("2".equals(dataList.get(position).getId())){
                    intent.putExtra("textconfig", "ONE_PIECE_BRAND");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        listNoScrollView = findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("国际商标注册");

        commonAdapter = new CommonAdapter<TradeMarkNationData>(context,dataList,R.layout.listview_item_home_trademark_gjsbzc) {
            @Override
            public void convert(ViewHolder helper,final TradeMarkNationData item) {
                // Loads the item's swiper picture into img, showing the logo while loading and on
                // error, with no fade-in.
                Glide.with((Activity) context).load(item.getSwiper_pic()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(helper.getImageView(R.id.img));
                helper.setText(R.id.name,item.getName());
                // The subtitle depends on the row's position, not on the data: the first row says
                // it has a domestic registration basis and every later row says none is needed, so
                // the server's ordering decides which text each item gets.
                if(helper.getPosition() == 0){
                    helper.setText(R.id.name2,"有国内注册基础");
                }else{
                    helper.setText(R.id.name2,"无需国内注册基础");
                }
            }
        };
        listNoScrollView.setAdapter(commonAdapter);

        nationBrandList();
    }

    /**
     * Sends no parameters; on success clears and refills dataList before notifying the adapter,
     * and both outcomes dismiss the progress dialog.
     */
    public void nationBrandList() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_nationBrandList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkNationResult result = new Gson().fromJson(data, TradeMarkNationResult.class);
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

}
