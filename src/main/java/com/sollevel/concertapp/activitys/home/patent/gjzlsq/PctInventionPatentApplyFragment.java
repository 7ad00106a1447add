/*
 * Runs one patent type's international application form: the user picks an area on two linked
 * wheels, toggles fee stages, gets a server-priced total and submits. Tapping the area row loads
 * top-level areas into the first wheel and the children of the first one into the second wheel,
 * then shows the bottom panel. Scrolling the first wheel reloads the children. "sure" fixes the
 * chosen positions, shows stage prices, sets nationId and asks for the total. "apply" posts the
 * patent id, stage flags, nationId and type id, then closes the host activity. Each wheel has a
 * name list and a data list kept in the same order, so one wheel position indexes both.
 */
package com.sollevel.concertapp.activitys.home.patent.gjzlsq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseFragment;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.PatentNationTopAreaData;
import com.sollevel.concertapp.info.PatentNationTopAreaResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.SuccessResult;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PctInventionPatentApplyFragment extends BaseFragment {
    /**
     * Names shown by wheelPicker, filled in the same loop and order as countryData so a wheel
     * position picks the matching id and prices.
     */
    private List<String> countryList = new ArrayList<>();
    private List<PatentNationTopAreaData> countryData = new ArrayList<>();
    private WheelPicker wheelPicker;
    private TextView area1;
    private TextView area2;
    private TextView gjjdTv;//国家阶段金额
    private TextView sqjdTv;//申请阶段金额
    private TextView shouqjdTv;//授权阶段金额
    private ImageView sqjdCheck;//申请阶段选择按钮
    private ImageView shouqjdCheck;//授权阶段选择按钮
    private ImageView gjjdCheck;//国家阶段选择按钮
    private String id;//patent_id
    /**
     * Child-level counterpart of countryList and countryData, cleared and refilled on every
     * child-area response.
     */
    private List<String> countryList2 = new ArrayList<>();
    private List<PatentNationTopAreaData> countryData2 = new ArrayList<>();
    private WheelPicker wheelPicker2;
    /**
     * -1 means not yet confirmed; these are set only in the "sure" handler, and "apply" is refused
     * while country1Pos is -1.
     */
    private int country1Pos = -1;
    private int country2Pos = -1;
    /**
     * The area id confirmed with the positions above; a browse that is cancelled keeps it.
     */
    private String nationId;
    private String gjjdPrice;
    private String patent_type_id;//patent_type_表id
    private TextView price;//总金额

    @Override
    protected void initListener() {
        // Every tap refetches the top-level list; the panel becomes visible only in the response
        // callback, not here.
        view.findViewById(R.id.lin_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNationTopArea();
            }
        });
        // The selected state is what nationCountPrice and nationBrandApply read for is_apply and
        // is_shou; toggling alone sends no request, so the total changes only on the next "sure".
        sqjdCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sqjdCheck.setSelected(!sqjdCheck.isSelected());
            }
        });
        gjjdCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gjjdCheck.setSelected(!gjjdCheck.isSelected());
            }
        });
        shouqjdCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouqjdCheck.setSelected(!shouqjdCheck.isSelected());
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the panel without touching the confirmed positions.
                PctInventionPatentApplyFragment.this.view.findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards getCurrentItemPosition-based indexing, which has nothing to index when no
                // top-level areas were loaded.
                if (countryList.size() != 0) {
                    country1Pos = wheelPicker.getCurrentItemPosition();
                    sqjdTv.setText(countryData.get(country1Pos).getApply_price() + "元");
                    shouqjdTv.setText(countryData.get(country1Pos).getShou_price() + "元");
                    area1.setText(countryList.get(wheelPicker.getCurrentItemPosition()));
                } else {
                    area1.setText("");
                }
                // When children exist, their prices overwrite the ones set just above, so the
                // stage prices shown are the child's, e.g. parent apply price 100 and child 80
                // shows "80元".
                if (countryList2.size() != 0) {
                    country2Pos = wheelPicker2.getCurrentItemPosition();
                    sqjdTv.setText(countryData2.get(country2Pos).getApply_price() + "元");
                    shouqjdTv.setText(countryData2.get(country2Pos).getShou_price() + "元");
                    area2.setText(countryList2.get(wheelPicker2.getCurrentItemPosition()));
                } else {
                    area2.setText("");
                    country2Pos = -1;
                }
                // A child pick wins over its parent: with country1Pos 2 and country2Pos -1,
                // nationId is countryData.get(2).getId(); with country2Pos 0 it is
                // countryData2.get(0).getId().
                if (country1Pos != -1 || country2Pos != -1) {
                    nationId = country2Pos != -1 ? countryData2.get(country2Pos).getId() : countryData.get(country1Pos).getId();
                    nationCountPrice();
                }
            }
        });
        // Each selection on the first wheel requests that area's children, so the second wheel
        // follows the first; country2Pos keeps its old value until "sure" is pressed again.
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {//联动
                getNationChildArea(countryData.get(picker.getCurrentItemPosition()).getId());
            }
        });
        view.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires at least one "sure" with a non-empty top-level list, since that is the
                // only place country1Pos leaves -1.
                if (country1Pos == -1) {
                    ToastUtil.showShortToast(context, "请选择国家地区");
                    return;
                }
                // The dialog is dismissed in both callbacks of nationBrandApply.
                showProgressDialog("拼命提交中...");
                nationBrandApply();
            }
        });
    }

    /**
     * Posts the application using the last confirmed nationId and the current check states as
     * "1"/"0"; on success shows the server message and finishes the host activity, on failure
     * stays on the form.
     */
    public void nationBrandApply() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("patent_id", id);
        if (sqjdCheck.isSelected()) {
            httpParams.put("is_apply", "1");
        } else {
            httpParams.put("is_apply", "0");
        }
        if (shouqjdCheck.isSelected()) {
            httpParams.put("is_shou", "1");
        } else {
            httpParams.put("is_shou", "0");
        }
        httpParams.put("nation_id", nationId);
        httpParams.put("patent_type_id", patent_type_id);//(patent_type_表id)
        Connect.getInstance().httpPost(context, WebSite.Url_nationApply, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                SuccessResult successResult = new Gson().fromJson(result, SuccessResult.class);
                ToastUtil.showShortToast(context, successResult.getMsg());
                dismissProgressDialog();
                context.finish();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Requires the arguments Bundle set by the host: "id" is the patent type id used as
        // patent_id and type_id, "price" the fixed national-stage amount.
        id = getArguments().getString("id");
        gjjdPrice = getArguments().getString("price");
        patent_type_id = getArguments().getString("patent_type_id");
        // This stage amount comes only from the arguments and does not change with the chosen
        // area.
        gjjdTv.setText(gjjdPrice + "元");
    }

    /**
     * Sends the same fields as nationBrandApply except patent_type_id, and writes the server's
     * price string unchanged into the total view.
     */
    public void nationCountPrice() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("patent_id", id);
        if (sqjdCheck.isSelected()) {
            httpParams.put("is_apply", "1");
        } else {
            httpParams.put("is_apply", "0");
        }
        if (shouqjdCheck.isSelected()) {
            httpParams.put("is_shou", "1");
        } else {
            httpParams.put("is_shou", "0");
        }
        httpParams.put("nation_id", nationId);
        Connect.getInstance().httpPost(context, WebSite.Url_nationCountPrice, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PriceResult priceResult = new Gson().fromJson(result, PriceResult.class);
                price.setText(priceResult.getData().getPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Top-level areas are filtered by type_id, the patent type id from the arguments.
     */
    public void getNationTopArea() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id", id);
        Connect.getInstance().httpPost(context, WebSite.Url_getNationTopArea, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PatentNationTopAreaResult patentNationTopAreaResult = new Gson().fromJson(result, PatentNationTopAreaResult.class);
                countryData.clear();
                countryList.clear();
                countryData.addAll(patentNationTopAreaResult.getData());
                for (int i = 0; i < patentNationTopAreaResult.getData().size(); i++) {
                    countryList.add(patentNationTopAreaResult.getData().get(i).getName());
                }
                wheelPicker.setData(countryList);
                // Loads children for the first area so the second wheel matches the first wheel's
                // starting position; with no top-level areas no child request is made.
                if (countryData.size() != 0) {
                    getNationChildArea(countryData.get(0).getId());
                }
                view.findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the children of pid for the same patent type and replaces the second wheel's data.
     */
    public void getNationChildArea(String pid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id", id);
        httpParams.put("pid", pid);
        Connect.getInstance().httpPost(context, WebSite.Url_getNationChildArea, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PatentNationTopAreaResult patentNationTopAreaResult = new Gson().fromJson(result, PatentNationTopAreaResult.class);
                countryData2.clear();
                countryList2.clear();
                countryData2.addAll(patentNationTopAreaResult.getData());
                for (int i = 0; i < patentNationTopAreaResult.getData().size(); i++) {
                    countryList2.add(patentNationTopAreaResult.getData().get(i).getName());
                }
                wheelPicker2.setData(countryList2);
                // Also shows the panel, so a child response alone makes it visible.
                view.findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        wheelPicker = (WheelPicker) view.findViewById(R.id.wheel);
        wheelPicker2 = (WheelPicker) view.findViewById(R.id.wheel2);
        area1 = (TextView) view.findViewById(R.id.area1);
        area2 = (TextView) view.findViewById(R.id.area2);
        gjjdTv = (TextView) view.findViewById(R.id.gjjd);
        sqjdTv = (TextView) view.findViewById(R.id.sqjd);
        shouqjdTv = (TextView) view.findViewById(R.id.shouqjd);
        sqjdCheck = (ImageView) view.findViewById(R.id.gjiajd_check);
        shouqjdCheck = (ImageView) view.findViewById(R.id.shouqjd_check);
        price = (TextView) view.findViewById(R.id.price);
        gjjdCheck = (ImageView) view.findViewById(R.id.gjjd_check);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_patent_gjzlsq_pctinvention;
    }
}
