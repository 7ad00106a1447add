/*
 * Lets the user pick regions from a two-level list and hands the picks back to the caller as JSON.
 * initData reads the "id" extra, binds the top-level adapter to countryData and calls
 * getBrandTopArea, which posts that id and refills countryData in place. Tapping a row's "lin"
 * view calls getBrandChildArea with that row's id and binds the children into the row's nested
 * list. Tick boxes at both levels add or remove the same item objects in selectCountryData, the
 * shared selection that the sure button returns; listview and num must already be found by
 * initView before initData or any tick runs.
 */
package com.sollevel.concertapp.activitys.home.trademark.gjsb;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.CountrysData;
import com.sollevel.concertapp.info.TradeMarkTopAreaData;
import com.sollevel.concertapp.info.TradeMarkTopAreaResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ListNoScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {

    /**
     * Query id taken from the launching intent and sent as "id" with both the top-level and the
     * child request.
     */
    private String id;
    private List<String> countryList = new ArrayList<>();
    /**
     * Backing list of the top-level adapter; it is refilled in place, never reassigned, so the
     * adapter keeps seeing the same reference.
     */
    private List<TradeMarkTopAreaData> countryData = new ArrayList<>();
    /**
     * Selection shared by top-level and child rows; it holds the very objects from those lists, so
     * contains and remove go through the data class's equals.
     */
    private List<TradeMarkTopAreaData> selectCountryData = new ArrayList<>();
    private ListView listview;
    private TextView num;
    /**
     * adapter binds countryData; adapter1 is replaced by a new adapter on every child load, so it
     * refers only to the most recently loaded child list.
     */
    public CommonAdapter<TradeMarkTopAreaData> adapter, adapter1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_trademark_country;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Wraps the current selection in a CountrysData and returns it as JSON under "data" with
        // RESULT_OK; with nothing picked, an empty list is passed.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                CountrysData data = new CountrysData();
                data.setList(selectCountryData);
                intent.putExtra("data", new Gson().toJson(data));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        adapter = new CommonAdapter<TradeMarkTopAreaData>(context, countryData, R.layout.listview_item_home_trademark_gjsbzc_country) {
            @Override
            public void convert(final ViewHolder helper, final TradeMarkTopAreaData item) {
                // Each price column below is hidden when its string parses to zero and shown with
                // the raw string otherwise, e.g. "0.00" hides the column and "1200" shows "1200";
                // tv5 carries price1. A null or non-numeric price makes parseDouble throw.
                helper.setText(R.id.tv1, item.getName() + "");

                if (Double.parseDouble(item.getPrice2()) == 0) {
                    // Visibility is set in both branches because row views are reused; a column
                    // hidden for one item would otherwise stay hidden for the next.
                    helper.getView(R.id.tv2).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv2, item.getPrice2() + "");
                    findViewById(R.id.tv2).setVisibility(View.VISIBLE);
                }

                if (Double.parseDouble(item.getPrice3()) == 0) {
                    helper.getView(R.id.tv3).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv3, item.getPrice3() + "");
                }

                if (Double.parseDouble(item.getPrice4()) == 0) {
                    helper.getView(R.id.tv4).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv4).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv4, item.getPrice4() + "");
                }

                if (Double.parseDouble(item.getPrice1()) == 0) {
                    helper.getView(R.id.tv5).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv5).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv5, item.getPrice1() + "");
                }
                // Tick state is rebound from the item's select flag on every bind, for the same
                // reuse reason.
                helper.getView(R.id.img5).setSelected(item.isSelect());
                helper.getView(R.id.img5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag of the item at this row's position and redraws, then
                        // syncs selectCountryData: unticked removes the item, ticked adds it only
                        // if absent, so repeated taps never leave duplicates.
                        countryData.get(helper.getPosition()).setSelect(!item.isSelect());
                        adapter.notifyDataSetChanged();
                        if (!countryData.get(helper.getPosition()).isSelect()) {
                            if (selectCountryData.contains(countryData.get(helper.getPosition()))) {
                                selectCountryData.remove(countryData.get(helper.getPosition()));
                            }
                        } else {
                            if (!selectCountryData.contains(countryData.get(helper.getPosition()))) {
                                selectCountryData.add(countryData.get(helper.getPosition()));
                            }
                        }
                        // Refreshes the selected-count label from the shared selection, so it also
                        // counts child items.
                        num.setText("已选"+selectCountryData.size()+"个国家/地区");
                    }
                });
                // Captured here so the click handler below fills this row's own nested list.
                final ListNoScrollView childList = helper.getView(R.id.child_listview);

                helper.getView(R.id.lin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap requests again and builds a fresh child adapter, so tapping
                        // twice reloads the children and drops their earlier tick flags from view.
                        if (countryData.size() != 0) {
                            getBrandChildArea(countryData.get(helper.getPosition()).getId(), childList);
                        }
                    }
                });
            }

        };
        // The adapter is attached while countryData is still empty; rows appear once the request
        // fills it.
        listview.setAdapter(adapter);
        getBrandTopArea();
    }


    /**
     * Posts the query id; on success it clears and refills countryData, then uses only the first
     * item's prices to hide screen-level price columns, e.g. a first item with price3 "0" hides
     * tv3. Columns hidden here are not re-shown by this method. Both outcomes dismiss the progress
     * dialog.
     */
    public void getBrandTopArea() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getBrandTopArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkTopAreaResult result = new Gson().fromJson(data, TradeMarkTopAreaResult.class);
                // Clearing before addAll makes a reload replace the rows rather than append to
                // them.
                countryData.clear();
                countryList.clear();
                countryData.addAll(result.getData());

                for (int i = 0; i < result.getData().size(); i++) {
                    countryList.add(result.getData().get(i).getName());
                }
                // Guards get(0) against an empty response.
                if (countryData.size() != 0) {
                    if (Double.parseDouble(countryData.get(0).getPrice1()) == 0) {
                        findViewById(R.id.tv5).setVisibility(View.GONE);
                    }
                    if (Double.parseDouble(countryData.get(0).getPrice2()) == 0) {
                        findViewById(R.id.tv2).setVisibility(View.GONE);
                    }
                    if (Double.parseDouble(countryData.get(0).getPrice3()) == 0) {
                        findViewById(R.id.tv3).setVisibility(View.GONE);
                    }
                    if (Double.parseDouble(countryData.get(0).getPrice4()) == 0) {
                        findViewById(R.id.tv4).setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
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
     * Posts both the query id and the parent id, builds a new list1 and a new adapter for each
     * call, and sets it on the given nested list, so each expanded row has its own child data.
     * Child picks go into the same selectCountryData as top-level picks, so the returned list can
     * mix both levels.
     */
    public void getBrandChildArea(final String pid, final ListNoScrollView listNoScrollView) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("pid", pid);
        Connect.getInstance().httpPost(context, WebSite.Url_getBrandChildArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                TradeMarkTopAreaResult result = new Gson().fromJson(data, TradeMarkTopAreaResult.class);
                List<String> list = new ArrayList<>();
                List<TradeMarkTopAreaData> list1 = new ArrayList<>();
                list1.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    list.add(result.getData().get(i).getName());
                }

                adapter1 = new CommonAdapter<TradeMarkTopAreaData>(context, list1, R.layout.listview_item_home_trademark_gjsbzc_country_child) {
                    @Override
                    public void convert(final ViewHolder helper, final TradeMarkTopAreaData item) {
                        // Same zero-hides rule as the top-level rows; a zero child price also
                        // hides the activity-level view with the same id.
                        if (Double.parseDouble(item.getPrice2()) == 0) {
                            helper.getView(R.id.tv2).setVisibility(View.GONE);
                            findViewById(R.id.tv2).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv2, item.getPrice2() + "");
                        }

                        if (Double.parseDouble(item.getPrice3()) == 0) {
                            helper.getView(R.id.tv3).setVisibility(View.GONE);
                            findViewById(R.id.tv3).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv3).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv3, item.getPrice3() + "");
                        }

                        if (Double.parseDouble(item.getPrice4()) == 0) {
                            helper.getView(R.id.tv4).setVisibility(View.GONE);
                            findViewById(R.id.tv4).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv4).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv4, item.getPrice4() + "");
                        }

                        if (Double.parseDouble(item.getPrice1()) == 0) {
                            helper.getView(R.id.tv5).setVisibility(View.GONE);
                            findViewById(R.id.tv5).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv5).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv5, item.getPrice1() + "");
                        }

                        helper.getView(R.id.img5).setSelected(item.isSelect());
                        helper.getView(R.id.img5).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same toggle as the top-level rows, but against list1, and only
                                // this child adapter is redrawn.
                                list1.get(helper.getPosition()).setSelect(!item.isSelect());
                                notifyDataSetChanged();
                                if (!list1.get(helper.getPosition()).isSelect()) {
                                    if (selectCountryData.contains(list1.get(helper.getPosition()))) {
                                        selectCountryData.remove(list1.get(helper.getPosition()));
                                    }
                                } else {
                                    if (!selectCountryData.contains(list1.get(helper.getPosition()))) {
                                        selectCountryData.add(list1.get(helper.getPosition()));
                                    }
                                }
                                num.setText("已选"+selectCountryData.size()+"个国家/地区");
                            }
                        });
                    }
                };
                // Replaces whatever adapter the nested list had before, discarding earlier child
                // rows for this parent.
                listNoScrollView.setAdapter(adapter1);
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
     * Finds the views that initData and the tick handlers write to.
     */
    @Override
    protected void initView() {
        listview = (ListView) findViewById(R.id.listview);
        num = (TextView) findViewById(R.id.num);
    }


}
