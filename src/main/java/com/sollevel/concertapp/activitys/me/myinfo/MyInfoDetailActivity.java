/*
 * Shows and edits the signed-in member's profile. On start it requests the editable detail record
 * and the summary record and fills the form from both. The province, city, county and town are
 * picked one level at a time through one shared bottom wheel, each request keyed by the id
 * confirmed at the level above. The avatar flow goes through a storage-permission check, a
 * one-image gallery pick, a square crop and an upload, and the returned value is kept until the
 * form is posted back with saveMyInfo.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AreaData;
import com.sollevel.concertapp.info.AreaResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.CityData;
import com.sollevel.concertapp.info.CityResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.info.MyInfoDetailData;
import com.sollevel.concertapp.info.MyInfoDetailResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.ProvinceData;
import com.sollevel.concertapp.info.ProvinceResult;
import com.sollevel.concertapp.info.TownData;
import com.sollevel.concertapp.info.TownResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.FileUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * initListener dereferences the province, city, area and town TextViews and the wheel, so it
 * relies on initView having bound them first.
 */
public class MyInfoDetailActivity extends BaseActivity {

    /**
     * Editable form inputs. getMyInfoDetail fills them and saveMyInfo reads them back; code holds
     * the postal code that the save button requires.
     */
    private EditText name, address, code, tele, email, qq, wechat;
    /**
     * One wheel serves all four location levels. Each fetch replaces its data, so its item
     * positions only make sense against the list filled by the same response.
     */
    private WheelPicker wheelPicker;
    private TextView province, city, area, town, nick, recommend;
    /**
     * take previews a freshly uploaded avatar and photo shows the profile avatar. sqr, jjr, dls
     * and hhr are the images paired with sqrTv, jjrTv, dlsTv and hhrTv for the apply, broker,
     * agent and partner entries shown by getMyInfo.
     */
    private ImageView take, photo, sqr, jjr, dls, hhr;
    private TextView sqrTv, jjrTv, dlsTv, hhrTv;
    /**
     * Avatar value posted by saveMyInfo. It stays "" until getMyInfoDetail finds a non-empty
     * profile avatar or uploadFile stores the server's response data.
     */
    private String avatar = "";

    /**
     * Items from the most recent fetch for each level. The confirm handler indexes them by the
     * wheel position, so each list must be filled from the same response as the wheel names.
     */
    private List<ProvinceData> provinceList = new ArrayList<>();
    private List<CityData> cityList = new ArrayList<>();
    private List<AreaData> areaList = new ArrayList<>();
    private List<TownData> townList = new ArrayList<>();

    /**
     * Level the wheel currently shows: -1 before any pick, then 0 province, 1 city, 2 county, 3
     * town. A click handler sets it before its fetch so the confirm button reads the matching
     * list.
     */
    private int whichInt = -1;
    /**
     * Last confirmed wheel indexes per level; only the confirm handler writes them.
     */
    private int provincePos = -1, cityPos = -1, areaPos = -1, townPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_myinfo_info;
    }

    @Override
    protected void initListener() {
        // Cancel only hides the panel and leaves every selected id and label untouched.
        findViewById(R.id.cancle).setOnClickListener(v -> findViewById(R.id.bottom_lin).setVisibility(View.GONE));
        // Confirm copies the wheel's current item into the id and label of the level named by
        // whichInt, then hides the panel.
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (whichInt == 0) {
                provincePos = wheelPicker.getCurrentItemPosition();
                String newProvinceId = provinceList.get(provincePos).getProvince_id();
                // Lower levels are cleared only when the province id actually changes. For
                // example, going from id 11 to 12 blanks the city, county and town ids to "" along
                // with their labels, while reconfirming 11 keeps them, so the chain below stays
                // consistent with its parent.
                if (provinceStr == null || !provinceStr.equals(newProvinceId)) {
                    cityStr = "";
                    areaStr = "";
                    townStr = "";
                    city.setText("");
                    area.setText("");
                    town.setText("");
                }
                provinceStr = newProvinceId;
                province.setText(provinceList.get(provincePos).getProvince_name());
            } else if (whichInt == 1) {
                cityPos = wheelPicker.getCurrentItemPosition();
                cityStr = cityList.get(cityPos).getCity_id();
                city.setText(cityList.get(cityPos).getCity_name());
            } else if (whichInt == 2) {
                areaPos = wheelPicker.getCurrentItemPosition();
                areaStr = areaList.get(areaPos).getCounty_id();
                area.setText(areaList.get(areaPos).getCounty_name());
            } else if (whichInt == 3 && !townList.isEmpty()) {
                townPos = wheelPicker.getCurrentItemPosition();
                townStr = townList.get(townPos).getTown_id();
                town.setText(townList.get(townPos).getTown_name());
            }
            // The panel hides on every path, including whichInt -1, where nothing is copied.
            findViewById(R.id.bottom_lin).setVisibility(View.GONE);
        });
        // Province has no parent id, so its picker can always be opened.
        province.setOnClickListener(v -> {
            whichInt = 0;
            getCommonProvince();
        });
        city.setOnClickListener(v -> {
            // City is blocked only while no province id exists at all. After any province
            // confirmation provinceStr is non-null, so the city fetch is allowed.
            if (provinceStr == null) {
                ToastUtil.showShortToast(context, "请先选择省份");
            } else {
                whichInt = 1;
                getCommonCity();
            }
        });
        area.setOnClickListener(v -> {
            // Area uses isEmpty, so the "" left by a province change blocks it until a new city is
            // confirmed.
            if (StringUtil.isEmpty(cityStr)) {
                ToastUtil.showShortToast(context, "请先选择城市");
            } else {
                whichInt = 2;
                getCommonArea();
            }
        });
        town.setOnClickListener(v -> {
            if (StringUtil.isEmpty(areaStr)) {
                ToastUtil.showShortToast(context, "请先选择地区");
            } else {
                whichInt = 3;
                getCommonTown();
            }
        });
        // Opens MyRealInfoActivity; this screen does not wait for a result from it.
        findViewById(R.id.real).setOnClickListener(v -> startActivity(new Intent(context, MyRealInfoActivity.class)));
    }

    /**
     * Posts county_id = areaStr. On success it replaces townList and the wheel names with the same
     * response, in the same order, and only then shows the panel. On failure the panel stays as it
     * was and townList keeps its previous items.
     */
    public void getCommonTown() {
        HttpParams params = new HttpParams();
        params.put("county_id", areaStr);
        Connect.getInstance().httpPost(context, WebSite.Url_getCommonTown, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                TownResult result = new Gson().fromJson(response, TownResult.class);
                townList.clear();
                townList.addAll(result.getData());
                // Names are added in list order, so wheel position i names townList item i, which
                // the confirm handler relies on.
                List<String> dataStr = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataStr.add(result.getData().get(i).getTown_name());
                }
                wheelPicker.setData(dataStr);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Same pattern one level up: posts city_id = cityStr and fills areaList with county items,
     * whose county_id and county_name the confirm handler reads for whichInt 2.
     */
    public void getCommonArea() {
        HttpParams params = new HttpParams();
        params.put("city_id", cityStr);
        Connect.getInstance().httpPost(context, WebSite.Url_getCommonArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                AreaResult result = new Gson().fromJson(response, AreaResult.class);
                areaList.clear();
                areaList.addAll(result.getData());
                List<String> dataStr = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataStr.add(result.getData().get(i).getCounty_name());
                }
                wheelPicker.setData(dataStr);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Posts pro_id = provinceStr, refills cityList and the wheel from the response, then reveals
     * the panel for a city pick.
     */
    public void getCommonCity() {
        HttpParams params = new HttpParams();
        params.put("pro_id", provinceStr);
        Connect.getInstance().httpPost(context, WebSite.Url_getCommonCity, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                CityResult result = new Gson().fromJson(response, CityResult.class);
                cityList.clear();
                cityList.addAll(result.getData());
                List<String> dataStr = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataStr.add(result.getData().get(i).getCity_name());
                }
                wheelPicker.setData(dataStr);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Top of the chain: sends no parameters and refills provinceList and the wheel with every
     * province the server returns.
     */
    public void getCommonProvince() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getCommonProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ProvinceResult result = new Gson().fromJson(response, ProvinceResult.class);
                provinceList.clear();
                provinceList.addAll(result.getData());
                List<String> dataStr = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    dataStr.add(result.getData().get(i).getProvince_name());
                }
                wheelPicker.setData(dataStr);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
        ((TextView) findViewById(R.id.top_title)).setText("我的个人资料");
        // Both loads start together, and both write the location labels, so whichever response is
        // handled later sets the text.
        getMyInfoDetail();
        getMyInfo();
    }

    /**
     * Reads the editable profile by posting type "1" with an empty MyInfoData serialized as info
     * to the update endpoint. saveMyInfo sends type "2" to the same endpoint to write. The data
     * returned is stored in shared preferences under user_info_real before it fills the form.
     */
    public void getMyInfoDetail() {
        HttpParams params = new HttpParams();
        params.put("type", "1");
        params.put("info", new Gson().toJson(new MyInfoData()));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoDetailResult result = new Gson().fromJson(response, MyInfoDetailResult.class);
                // With no data the form keeps what it already shows; the progress dialog is still
                // dismissed below.
                if (result.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info_real", new Gson().toJson(result.getData()));
                    // Each field is copied only when non-empty, so a blank server value leaves
                    // whatever the view already holds.
                    if (!StringUtil.isEmpty(result.getData().getName())) {
                        name.setText(result.getData().getName());
                    }
                    if (!StringUtil.isEmpty(result.getData().getAvatar())) {
                        Glide.with(((Activity) context)).load(result.getData().getAvatar())
                                .placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAddress())) {
                        address.setText(result.getData().getAddress());
                    }
                    // Restoring the saved ids lets the city, county and town pickers open straight
                    // away. It also means saveMyInfo sends these ids unchanged if the user does
                    // not touch the location.
                    if (!StringUtil.isEmpty(result.getData().getProvince())) {
                        provinceStr = result.getData().getProvince();
                    }
                    if (!StringUtil.isEmpty(result.getData().getCity())) {
                        cityStr = result.getData().getCity();
                    }
                    if (!StringUtil.isEmpty(result.getData().getArea())) {
                        areaStr = result.getData().getArea();
                    }
                    if (!StringUtil.isEmpty(result.getData().getTown())) {
                        townStr = result.getData().getTown();
                    }
                    // The ids above feed requests and the save, while these names only set the
                    // labels; the two are filled separately from the same record.
                    if (!StringUtil.isEmpty(result.getData().getProvince_name())) {
                        province.setText(result.getData().getProvince_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getCity_name())) {
                        city.setText(result.getData().getCity_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getArea_name())) {
                        area.setText(result.getData().getArea_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getTown_name())) {
                        town.setText(result.getData().getTown_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getCode())) {
                        code.setText(result.getData().getCode());
                    }
                    if (!StringUtil.isEmpty(result.getData().getEmail())) {
                        email.setText(result.getData().getEmail());
                    }
                    if (!StringUtil.isEmpty(result.getData().getMobile())) {
                        tele.setText(result.getData().getMobile());
                    }
                    if (!StringUtil.isEmpty(result.getData().getQq())) {
                        qq.setText(result.getData().getQq());
                    }
                    if (!StringUtil.isEmpty(result.getData().getWechat())) {
                        wechat.setText(result.getData().getWechat());
                    }
                    // Keeping the stored avatar means a save without a new upload posts the
                    // existing value back.
                    if (!StringUtil.isEmpty(result.getData().getAvatar())) {
                        avatar = result.getData().getAvatar();
                        if (result.getData().getAvatar().contains("http")) {
                        }
                    }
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
     * Loads the summary record, stores it under user_info in shared preferences, and fills the
     * read-only nick, recommender, role entries, avatar and location labels. It runs at start and
     * again after each successful save.
     */
    public void getMyInfo() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoResult result = new Gson().fromJson(response, MyInfoResult.class);
                if (result.getData() != null) {
                    SharedPreferencesUtils.save(context, "user_info", new Gson().toJson(result.getData()));
                    // Nick and recommender are checked only for null, so an empty string from the
                    // server clears the text.
                    if (result.getData().getNick() != null) {
                        nick.setText(result.getData().getNick());
                    }
                    if (result.getData().getRecommend_name() != null) {
                        recommend.setText(result.getData().getRecommend_name());
                    }
                    // Each role row is shown with its name and image only when the name is
                    // non-empty, otherwise its row is hidden. The same rule repeats for the
                    // broker, agent and partner rows.
                    if (!StringUtil.isEmpty(result.getData().getApply_name())) {
                        sqrTv.setText(result.getData().getApply_name());
                        Glide.with(((Activity) context)).load(result.getData().getApply_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getBroker_name())) {
                        jjrTv.setText(result.getData().getBroker_name());
                        Glide.with(((Activity) context)).load(result.getData().getBroker_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getAgent_name())) {
                        dlsTv.setText(result.getData().getAgent_name());
                        Glide.with(((Activity) context)).load(result.getData().getAgent_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(result.getData().getPartner_name())) {
                        hhrTv.setText(result.getData().getPartner_name());
                        Glide.with(((Activity) context)).load(result.getData().getPartner_image()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // The outer lin_pic block is visible if at least one of the four names is
                    // non-empty, so it never shows as an empty frame. For example, with only a
                    // broker name it shows holding just lin_jjr.
                    if (!StringUtil.isEmpty(result.getData().getApply_name()) || !StringUtil.isEmpty(result.getData().getBroker_name()) || !StringUtil.isEmpty(result.getData().getAgent_name()) || !StringUtil.isEmpty(result.getData().getPartner_name())) {
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    }
                    // This avatar load has no emptiness check, unlike the one in getMyInfoDetail;
                    // both placeholder and error use the logo.
                    Glide.with(((Activity) context)).load(result.getData().getAvatar())
                            .placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(photo);
                    // Location labels are set again here from the summary record, so after a save
                    // they reflect what the server now returns.
                    if (!StringUtil.isEmpty(result.getData().getProvince_name())) {
                        province.setText(result.getData().getProvince_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getCity_name())) {
                        city.setText(result.getData().getCity_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getArea_name())) {
                        area.setText(result.getData().getArea_name());
                    }
                    if (!StringUtil.isEmpty(result.getData().getTown_name())) {
                        town.setText(result.getData().getTown_name());
                    }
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
     * Selected location ids per level. They stay null until picked or restored from the profile,
     * and become "" when a new province drops them; a picker opens only on a non-empty parent id.
     */
    private String areaStr, townStr, cityStr, provinceStr;

    /**
     * Builds a MyInfoDetailData from the form text, the chosen ids and avatar, and posts it as
     * JSON with type "2". On success it shows the server message and calls getMyInfo to refresh
     * the summary views.
     */
    public void saveMyInfo() {
        MyInfoDetailData params = new MyInfoDetailData();
        params.setName(name.getText().toString());
        params.setAddress(address.getText().toString());
        params.setCode(code.getText().toString());
        params.setMobile(tele.getText().toString());
        params.setEmail(email.getText().toString());
        params.setQq(qq.getText().toString());
        params.setWechat(wechat.getText().toString());
        // An id that is still null (never picked or restored) is not set on the object. An id
        // blanked to "" by a province change is set as "".
        if (provinceStr != null) {
            params.setProvince(provinceStr);
        }
        if (cityStr != null) {
            params.setCity(cityStr);
        }
        if (areaStr != null) {
            params.setArea(areaStr);
        }
        if (townStr != null) {
            params.setTown(townStr);
        }
        // avatar holds either the restored profile value, the last upload result or "".
        params.setAvatar(avatar);

        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "2");
        httpParams.put("info", new Gson().toJson(params));
        Connect.getInstance().httpPost(context, WebSite.Url_updateMemberInfo, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyInfoDetailResult result = new Gson().fromJson(response, MyInfoDetailResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                // Only the summary is reloaded after a save; the edit fields keep what the user
                // typed.
                getMyInfo();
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
        sqr = findViewById(R.id.sqr);
        sqrTv = findViewById(R.id.sqr_tv);
        jjr = findViewById(R.id.jjr);
        jjrTv = findViewById(R.id.jjr_tv);
        dls = findViewById(R.id.dls);
        dlsTv = findViewById(R.id.dls_tv);
        hhr = findViewById(R.id.hhr);
        hhrTv = findViewById(R.id.hhr_tv);
        nick = findViewById(R.id.nick);
        recommend = findViewById(R.id.recommend);

        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        code = findViewById(R.id.code);
        tele = findViewById(R.id.tele);
        email = findViewById(R.id.email);
        qq = findViewById(R.id.qq);
        wechat = findViewById(R.id.wechat);
        wheelPicker = findViewById(R.id.wheel);
        province = findViewById(R.id.province);
        city = findViewById(R.id.city);
        area = findViewById(R.id.area);
        town = findViewById(R.id.town);
        take = findViewById(R.id.take);
        photo = findViewById(R.id.photo);

        findViewById(R.id.btn_return).setOnClickListener(v -> {
            onBackPressed();
        });
        // Created once here and captured by the avatar click handler, so each tap reuses the same
        // instance.
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined merges both storage permissions into one result: granted only if
        // both are granted, and otherwise split into ask-again or denied-for-good below.
        findViewById(R.id.take).setOnClickListener(v -> rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // Opens the gallery for exactly one image under request code 1000, which
                        // onActivityResult matches to start the crop.
                        PictureSelector.create(context).openGallery(PictureMimeType.ofImage()).minSelectNum(1).maxSelectNum(1).forResult(1000);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                    } else {
                        // The permissions are refused without a further prompt, so the dialog's
                        // confirm opens the system permission page and cancel does nothing.
                        new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                            @Override
                            public void confirm() {
                                PermissionPageUtils pageUtils = new PermissionPageUtils(context);
                                pageUtils.jumpPermissionPage();
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                }));
        // Checks run in order name, address, postal code, contact, and only the first empty one is
        // reported. Email, QQ and WeChat may be blank.
        findViewById(R.id.save).setOnClickListener(v -> {
            if (StringUtil.isEmpty(name.getText().toString())) {
                ToastUtil.showShortToast(context, "请输入姓名");
            } else if (StringUtil.isEmpty(address.getText().toString())) {
                ToastUtil.showShortToast(context, "请输入地址");
            } else if (StringUtil.isEmpty(code.getText().toString())) {
                ToastUtil.showShortToast(context, "请输入邮政编码");
            } else if (StringUtil.isEmpty(tele.getText().toString())) {
                ToastUtil.showShortToast(context, "请输入联系方式");
            } else {
                saveMyInfo();
            }
        });
    }

    /**
     * Uploads the cropped file as form field file to the avatar endpoint. The response data
     * becomes the new avatar and preview; the profile itself is posted only by saveMyInfo.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_updateAvatar, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                AvatarResult result = new Gson().fromJson(response, AvatarResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                // Replacing avatar here is what makes the next saveMyInfo carry the uploaded
                // image.
                avatar = result.getData();

                // The preview goes into take, while photo keeps showing the avatar loaded from the
                // profile.
                Glide.with(((Activity) context)).load(result.getData()).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(take);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK code under 1000 and is ignored, so no crop starts.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调，裁剪所选原图
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Index 0 is the picked image, since the gallery was opened with minSelectNum and
                // maxSelectNum 1.
                String imagePath = images.get(0).getPath();

                // The crop is fixed at a 10:10 (1:1) ratio and capped at 800 by 800, writing to
                // the file from FileUtil.getSaveFile. For example, a 3000 by 2000 photo yields a
                // square crop scaled down to at most 800 by 800.
                UCrop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(FileUtil.getSaveFile(context)))
                        .withAspectRatio(10, 10)
                        .withMaxResultSize(800, 800)
                        .start(context);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {// 剪切
            Uri resultUri = UCrop.getOutput(data);
            uploadFile(new File(resultUri.getPath()));
        } else if (resultCode == UCrop.RESULT_ERROR) {// 异常
            Throwable cropError = UCrop.getError(data);
            ToastUtil.showShortToast(context, cropError.getMessage());
        }
    }
}
