/*
 * Shows a list of top-level categories fetched from the server, under a header image and title
 * that come from the launching intent. Tapping a category sends a second request for that
 * category's children and uses the answer only to choose the next screen:
 * KnowledgeWxjsccChildActivity when children exist, otherwise KnowledgeWxjsccListActivity. The
 * list adapter and the click handler share wordData, so a tapped position indexes straight into
 * the entry that row shows. The views assigned in initView must exist before initData and
 * initListener use them.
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
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class KnowledgeWxjsccActivity extends BaseActivity {


    private ListView listNoScrollView;
    private ArrayList<KnowledgeWxccTypeData> wordData = new ArrayList<>();
    public CommonAdapter<KnowledgeWxccTypeData> adapter;
    private ImageView picImg;
    private String first_title, pic;
    private TextView firstTitle;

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
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position can index wordData directly because the adapter is built over this
                // same list, so row order and list order match.
                wordChildCate(position, wordData.get(position).getId());
            }
        });

    }

    /**
     * i is the tapped row and pid that row's id. The child entries in the response are only
     * checked for presence and are not passed on. The next screen gets the row's id and name, plus
     * the first_title and pic this screen received.
     */
    public void wordChildCate(final int i, String pid) {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        Connect.getInstance().httpPost(context, WebSite.Url_wordChildCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeWxccTypeResult knowledgeWxccTypeResult = new Gson().fromJson(result, KnowledgeWxccTypeResult.class);
                // The null check comes first so a response without a data field picks the list
                // screen instead of throwing on size().
                if (knowledgeWxccTypeResult.getData()==null||knowledgeWxccTypeResult.getData().size()==0){
                    Intent intent = new Intent(context, KnowledgeWxjsccListActivity.class);
                    intent.putExtra("id", wordData.get(i).getId());
                    intent.putExtra("content", wordData.get(i).getTitle_explain());
                    intent.putExtra("title", wordData.get(i).getName());
                    intent.putExtra("first_title", first_title);
                    intent.putExtra("pic", pic);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, KnowledgeWxjsccChildActivity.class);
                    intent.putExtra("id", wordData.get(i).getId());
                    // The child screen receives getReason() as "content", while the list screen
                    // gets getTitle_explain(). The child screen passes this value to DialogUtil
                    // when its yslj button is tapped.
                    intent.putExtra("content", wordData.get(i).getReason());
                    intent.putExtra("title", wordData.get(i).getName());
                    intent.putExtra("first_title", first_title);
                    intent.putExtra("pic", pic);
                    startActivity(intent);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
                // On a failed request the tap still opens the list screen with the same extras as
                // the empty-children case, so a network error does not leave the tap without
                // effect.
                Intent intent = new Intent(context, KnowledgeWxjsccListActivity.class);
                intent.putExtra("id", wordData.get(i).getId());
                intent.putExtra("content", wordData.get(i).getTitle_explain());
                intent.putExtra("title", wordData.get(i).getName());
                intent.putExtra("first_title", first_title);
                intent.putExtra("pic", pic);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Both values are only forwarded unchanged to whichever screen opens next; they are not
        // edited here.
        first_title = getIntent().getStringExtra("first_title");
        pic = getIntent().getStringExtra("pic");
        // The logo shows while the image loads and again if loading fails. dontAnimate drops the
        // fade between the placeholder and the image.
        Glide.with(context).load(pic).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(picImg);
        firstTitle.setText(first_title);
        adapter = new CommonAdapter<KnowledgeWxccTypeData>(context, wordData, R.layout.listview_item_knowledge_wxjscc_item) {
            @Override
            public void convert(ViewHolder holder, KnowledgeWxccTypeData knowledgeWxccTypeData) {
                // Joining with "" turns a null name or content into the text "null" instead of
                // passing null to setText.
                holder.setText(R.id.title, knowledgeWxccTypeData.getName() + "");
                holder.setText(R.id.content, knowledgeWxccTypeData.getContent() + "");
            }
        };
        // The adapter keeps the wordData reference, so entries that wordCate adds later appear
        // once notifyDataSetChanged runs.
        listNoScrollView.setAdapter(adapter);
        wordCate();
    }

    /**
     * Posts with an empty parameter set. The results are appended without clearing wordData, so
     * each call adds to what is already listed; initData calls it once.
     */
    public void wordCate() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_wordCate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                KnowledgeWxccTypeResult knowledgeWxccTypeResult = new Gson().fromJson(result, KnowledgeWxccTypeResult.class);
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
        firstTitle = (TextView) findViewById(R.id.firsttitle);
        picImg = (ImageView) findViewById(R.id.pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_knowledge_wxjscc;
    }


}
