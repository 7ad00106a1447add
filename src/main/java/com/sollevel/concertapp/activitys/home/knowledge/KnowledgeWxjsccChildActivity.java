/*
 * Lists the child categories of one parent, whose id arrives in the intent, and opens
 * KnowledgeWxjsccListActivity for the tapped child. The header repeats the title, first_title and
 * image passed in from the parent screen. The "content" extra is kept for the yslj button, which
 * hands it to DialogUtil. wordData backs the adapter and is also read by the click handler, so a
 * row position indexes its own entry.
 */
package com.sollevel.concertapp.activitys.home.knowledge;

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
import com.sollevel.concertapp.info.KnowledgeWxccTypeData;
import com.sollevel.concertapp.info.KnowledgeWxccTypeResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class KnowledgeWxjsccChildActivity extends BaseActivity {


    private ListView listNoScrollView;
    private ArrayList<KnowledgeWxccTypeData> wordData = new ArrayList<>();
    public CommonAdapter<KnowledgeWxccTypeData> adapter;
    private String id;
    private String content;
    private String pic;
    private ImageView picImg;
    private TextView titletv;
    private TextView firstTitle;
    private String first_title;
    private String title;

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, KnowledgeWxjsccListActivity.class);
                intent.putExtra("id", wordData.get(position).getId());
                intent.putExtra("content", wordData.get(position).getTitle_explain());
                // The list screen gets two levels of naming: title is the parent name this screen
                // received, and littletitle is the tapped child's name.
                intent.putExtra("title", title);
                intent.putExtra("littletitle", wordData.get(position).getName());
                intent.putExtra("first_title", first_title);
                intent.putExtra("pic", pic);
                startActivity(intent);
            }
        });
        findViewById(R.id.yslj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content holds the parent's reason text that KnowledgeWxjsccActivity put under
                // "content".
                new DialogUtil(context, content);
            }
        });

    }

    @Override
    protected void initData() {
        // id is the parent category id; wordChildCate sends it as pid to fetch this screen's rows.
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        // titletv must already be assigned by initView, or this line throws.
        titletv.setText(title);
        first_title = getIntent().getStringExtra("first_title");
        pic = getIntent().getStringExtra("pic");
        Glide.with(context).load(pic).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(picImg);
        firstTitle.setText(first_title);
        adapter = new CommonAdapter<KnowledgeWxccTypeData>(context, wordData, R.layout.listview_item_knowledge_wxjscc_child_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeWxccTypeData knowledgeWxccTypeData) {
                holder.setText(R.id.title, knowledgeWxccTypeData.getName() + "");
                // sign shows the first character of the name, so each name must have at least one
                // character; an empty name makes substring(0, 1) throw and a null name throws
                // before that.
                holder.setText(R.id.sign, knowledgeWxccTypeData.getName().substring(0, 1));
            }
        };
        listNoScrollView.setAdapter(adapter);
        // The request starts only after the adapter is attached, so the rows it appends render on
        // notifyDataSetChanged.
        wordChildCate();
    }

    public void wordChildCate() {
        HttpParams params = new HttpParams();
        // Same endpoint and pid parameter that the parent screen used to decide navigation; here
        // the returned entries become the list rows.
        params.put("pid", id);
        Connect.getInstance().httpPost(context, WebSite.Url_wordChildCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeWxccTypeResult knowledgeWxccTypeResult = new Gson().fromJson(result, KnowledgeWxccTypeResult.class);
                // Entries are appended without clearing; the request runs once per initData.
                wordData.addAll(knowledgeWxccTypeResult.getData());
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        listNoScrollView = (ListView) findViewById(R.id.listview);
        titletv = (TextView) findViewById(R.id.titletv);
        firstTitle = (TextView) findViewById(R.id.firsttitle);
        picImg = (ImageView) findViewById(R.id.pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_wxjscc_child;
    }


}
