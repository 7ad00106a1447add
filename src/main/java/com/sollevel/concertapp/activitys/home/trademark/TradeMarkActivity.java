/*
 * Trademark home screen. Buttons open search, registration and an international entry, a bottom
 * popup lists services, and a tabbed pager shows intro texts. initData starts two separate
 * requests. brandService fills dataList, which the services grid reads whenever the popup opens.
 * textConfig builds one CommonFragment per returned text and binds the pager and tab strip to
 * them. In the grid, service ids "1" to "16" map to named text-config keys that are passed to
 * TradeMarkServerActivity. The pager's height is reset from the scroll position as pages move.
 */
package com.sollevel.concertapp.activitys.home.trademark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.home.trademark.gjsb.TradeMarkGjMarkActivity;
import com.sollevel.concertapp.activitys.home.trademark.register.TradeMarkRegisterActivity;
import com.sollevel.concertapp.activitys.home.trademark.search.TradeMarkSearchActivity;
import com.sollevel.concertapp.activitys.home.trademark.server.TradeMarkServerActivity;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.MyPartnerCustomFragmentPagerAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.TradeMarkServerData;
import com.sollevel.concertapp.info.TradeMarkServerResult;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.ShareBottomPopupDialog;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

//商标注册
public class TradeMarkActivity extends BaseActivity {
    private ContentViewPager viewPager;
    private MyPartnerCustomFragmentPagerAdapter adapter;
    public CustomPagerSlidingTabStrip tabs;
    /**
     * Tab titles, built in textConfig with one slot per returned text, so its length always equals
     * the fragment count.
     */
    private String[] titles;
    private CommonAdapter<TradeMarkServerData> gridAdapter;
    /**
     * Filled by brandService. A popup grid adapter is created over this same list each time the
     * popup opens, so the grid shows whatever has been added by then.
     */
    private List<TradeMarkServerData> dataList = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TradeMarkSearchActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TradeMarkRegisterActivity.class);
                startActivity(intent);
            }
        });

        // Needs initView to have run first, since viewPager is assigned there. Only scrolling is
        // handled: on every scroll frame, the position of the page on the left is passed to
        // resetHeight.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                viewPager.resetHeight(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click inflates a fresh popup view and builds a new grid adapter, so nothing
                // carries over from an earlier popup. Inflating with a null parent leaves layout
                // parameters to the dialog.
                View view1 = LayoutInflater.from(context).inflate(R.layout.view_home_trademark_server, null);
                // Declared final so the close listener below can capture it.
                final ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(context, view1);
                shareBottomPopupDialog.showPopup(findViewById(R.id.rootview));

                view1.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareBottomPopupDialog.dismiss();
                    }
                });

                GridView gridView = (GridView) view1.findViewById(R.id.gridview);
                // Replaces gridAdapter on every popup opening. Casting context to Activity for
                // Glide requires this screen's context to be an Activity.
                gridAdapter = new CommonAdapter<TradeMarkServerData>(context, dataList, R.layout.gridview_item_trademark_server) {
                    @Override
                    public void convert(ViewHolder holder, TradeMarkServerData obj) {
                        Glide.with((Activity) context).load(obj.getPic()).
                                placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().
                                into(holder.getImageView(R.id.icon));
                        holder.setText(R.id.name, obj.getName());
                    }
                };
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, TradeMarkServerActivity.class);
                        // The id is passed on as it stands. Ids "1" through "16" also get a
                        // textconfig key, for example id "11" sends "BS_ELEVETH". Any other id
                        // sends no textconfig extra at all.
                        intent.putExtra("id", dataList.get(i).getId());
                        if ("1".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_ONE");
                        } else if ("2".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_TWO");
                        } else if ("3".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_THREE");
                        } else if ("4".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_FOUR");
                        } else if ("5".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_FIVE");
                        } else if ("6".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_SIX");
                        } else if ("7".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_SEVEN");
                        } else if ("8".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_EIGHT");
                        } else if ("9".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_NINE");
                        } else if ("10".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_TEN");
                        } else if ("11".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_ELEVETH");
                        } else if ("12".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_TEWFTH");
                        } else if ("13".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_THIRTEENTH");
                        } else if ("14".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_FOURTEENTH");
                        } else if ("15".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_FIFTEENTH");
                        } else if ("16".equals(dataList.get(i).getId())) {
                            intent.putExtra("textconfig", "BS_SIXTEENTH");
                        }


                        // The popup stays open behind the started screen; only the close button
                        // dismisses it here.
                        startActivity(intent);
                    }
                });
            }
        });

        findViewById(R.id.gjsb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TradeMarkGjMarkActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests run independently and neither waits for the other. Each hides the
        // progress dialog when it finishes, success or failure.
        brandService();

        textConfig();
    }

    public void brandService() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_brandService, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String resultStr) {
                TradeMarkServerResult result = new Gson().fromJson(resultStr, TradeMarkServerResult.class);

                // Appends without clearing. initData is the only caller shown, so the list is
                // filled once.
                dataList.addAll(result.getData());

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    public void textConfig() {
        HttpParams httpParams = new HttpParams();
        // "BRAND_INTRO" selects which group of texts the server returns.
        httpParams.put("textType", "BRAND_INTRO");
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String resultStr) {
                WebTextResult result = new Gson().fromJson(resultStr, WebTextResult.class);
                ArrayList<Fragment> fragments = new ArrayList<>();

                // titles and fragments share index i, so tab i labels fragment i.
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    // Each fragment gets the pager and its own index, and its text content under
                    // the "data" argument key.
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", result.getData().get(i).getContent());
                    fragment.setArguments(bundle);

                    fragments.add(fragment);

                    // Names are fixed by position for indexes 0 to 5. A seventh or later entry
                    // keeps a null title.
                    if (i == 0) {
                        titles[i] = "树立品牌";
                    } else if (i == 1) {
                        titles[i] = "商品保护";
                    } else if (i == 2) {
                        titles[i] = "阻止侵权";
                    } else if (i == 3) {
                        titles[i] = "商标投资";
                    } else if (i == 4) {
                        titles[i] = "入驻电商";
                    } else if (i == 5) {
                        titles[i] = "无形资产";
                    }
                }

                // The adapter is built only after the loop, once the titles and fragments lists
                // are complete.
                adapter = new MyPartnerCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // Sets the offscreen limit to the page count so every page stays attached instead
                // of being destroyed when out of view. With three texts, for example, the limit is
                // 3, which covers every other page from any position.
                viewPager.setOffscreenPageLimit(result.getData().size());
                // The tab strip is bound only after the pager has its adapter.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                // On failure no adapter is set, so the pager and tabs stay empty.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // Both views are used by the page listener in initListener and by the textConfig callback,
        // so they must be assigned before either runs.
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark;
    }

}
