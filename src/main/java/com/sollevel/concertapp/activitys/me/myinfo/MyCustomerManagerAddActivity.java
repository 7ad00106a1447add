/*
 * Shows a form for adding or editing one customer record and posts it to the server. initView
 * binds every widget, initData reads the "id" extra (null means add, otherwise the record is
 * loaded with getMyCustomer) and always loads the user's own profile with getMyInfo, and
 * initListener wires the handlers. The company and people labels act as a two-way toggle, and
 * their selected state decides which fields are shown, which are enabled and which image is sent.
 * The region picker is a chain of requests: province, then city, then area, each filling a wheel
 * and a parallel list. Picking an image goes from a permission check to the gallery, then to
 * onActivityResult and uploadFile, which stores the returned string for the next save.
 */
package com.sollevel.concertapp.activitys.me.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AreaData;
import com.sollevel.concertapp.info.AreaResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.CityData;
import com.sollevel.concertapp.info.CityResult;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerDetailResult;
import com.sollevel.concertapp.info.MyInfoResult;
import com.sollevel.concertapp.info.ProvinceData;
import com.sollevel.concertapp.info.ProvinceResult;
import com.sollevel.concertapp.util.DialogUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Form state lives in these fields and is shared between the click handlers and the network
 * callbacks. initListener dereferences the views bound in initView, so initView's bindings must
 * exist before the listeners are set.
 */
public class MyCustomerManagerAddActivity extends BaseActivity {

    /**
     * All are filled through Glide. sqr, jjr, dls and hhr show the images returned by getMyInfo,
     * photo shows the avatar, and yyzz and sfzfyj show the uploaded pictures for company mode and
     * people mode.
     */
    private ImageView sqr,jjr,dls,hhr,photo,yyzz,sfzfyj;
    /**
     * company and people work as a toggle through setSelected and isSelected. province holds the
     * concatenated region names, and its text is what save validation checks for emptiness.
     */
    private TextView sqrTv,jjrTv,dlsTv,hhrTv,nick,recommend,company,people,province;
    private EditText name,code,address,ecode,tele,peopleName,idCard,wechat,email;
    /**
     * Each box is sent on save as "1" when checked and "0" otherwise: sqrCheck as is_apply,
     * fmrCheck as is_invite and lxrCheck as is_contact.
     */
    private CheckBox sqrCheck,fmrCheck,lxrCheck;
    private WheelPicker provinceWheel,cityWheel,areaWheel;
    /**
     * Each list is kept index-aligned with its wheel: item i of provinceList is the object behind
     * entry i of provinceWheel, and the same holds for cities and areas. That is why the handlers
     * look objects up by getCurrentItemPosition.
     */
    private List<ProvinceData> provinceList = new ArrayList<>();
    private List<CityData> cityList = new ArrayList<>();
    private List<AreaData> areaList = new ArrayList<>();
    /**
     * The region ids come either from the sure button or from a loaded record. The image strings
     * start as "" so that a save with no upload sends an empty value rather than null.
     */
    private String provinceId,cityId,areaId,yyzzStr = "",sfzfyjStr = "";
    /**
     * Null means add mode and non-null means edit mode. It decides the title, whether the record
     * is fetched, and the type and id sent by setMyCustomer.
     */
    private String id;

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hides the picker panel without touching provinceId, cityId, areaId or the province
        // label, so the previous choice stays.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the province, city and area names joined with no separator: "A",
                // "B" and "C" give "ABC". Each list must hold an item at its wheel's current
                // position, which means the lookup chain must have filled all three wheels first.
                province.setText(provinceList.get(provinceWheel.getCurrentItemPosition()).getProvince_name() + cityList.get(cityWheel.getCurrentItemPosition()).getCity_name()
                        + areaList.get(areaWheel.getCurrentItemPosition()).getCounty_name());
                // The ids are read from the same wheel positions as the names, so the label and
                // the ids sent on save describe the same choice.
                provinceId = provinceList.get(provinceWheel.getCurrentItemPosition()).getProvince_id();
                cityId = cityList.get(cityWheel.getCurrentItemPosition()).getCity_id();
                areaId = areaList.get(areaWheel.getCurrentItemPosition()).getCounty_id();
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field and show one toast. People mode requires
                // the person's name and ID card; company mode requires the work name and code.
                // Whitespace-only input counts as empty because of trim().
                if(people.isSelected()){
                    if(peopleName.getText().toString().trim().length() == 0){
                        ToastUtil.showShortToast(context,"请输入姓名");
                        return;
                    }
                    if(idCard.getText().toString().trim().length() == 0){
                        ToastUtil.showShortToast(context,"请输入身份证");
                        return;
                    }
                } else{
                    if(name.getText().toString().trim().length() == 0){
                        ToastUtil.showShortToast(context,"请输入单位名称");
                        return;
                    }
                    if(code.getText().toString().trim().length() == 0){
                        ToastUtil.showShortToast(context,"请输入机构代码");
                        return;
                    }
                }
                // Only the label is checked here, not provinceId, cityId or areaId. A label filled
                // from a loaded record therefore passes as long as the record supplied names.
                if(province.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请选择省市区");
                    return;
                }
                if(address.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入详细地址");
                    return;
                }
                if(ecode.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入邮政编码");
                    return;
                }
                if(tele.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入电话");
                    return;
                }
                // wechat is not among the required fields, so it can be saved empty.
                if(email.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(context,"请输入邮箱");
                    return;
                }

                // The progress dialog opened here is closed by both callbacks of setMyCustomer's
                // request.
                showProgressDialog("保存中...");
                setMyCustomer();
            }
        });

        province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the province → city → area request chain, which fills the wheels and
                // makes the picker panel visible.
                getCommonProvince();
            }
        });

        provinceWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new province reloads the cities, and getCommonCity in turn reloads the areas,
                // so the lower wheels always follow the upper one.
                getCommonCity();
            }
        });

        cityWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // A new city reloads only the area wheel, using the city at cityWheel's current
                // position.
                getCommonArea();
            }
        });

        // 默认是企业
        company.setSelected(true);
        people.setSelected(false);
        // This is the same company-mode setup as the company click handler, except that lin_yyzz
        // visibility is left as the layout sets it.
        name.setEnabled(true);
        peopleName.setEnabled(false);
        code.setEnabled(true);
        idCard.setEnabled(false);
        findViewById(R.id.lin_workname).setVisibility(View.VISIBLE);
        findViewById(R.id.lin_peoplename).setVisibility(View.GONE);
        findViewById(R.id.lin_code).setVisibility(View.VISIBLE);
        findViewById(R.id.lin_id_card).setVisibility(View.GONE);
        findViewById(R.id.lin_wechat).setVisibility(View.GONE);
        findViewById(R.id.lin_sfzfyj).setVisibility(View.GONE);
        // In company mode these two boxes are cleared and disabled, so a save from that mode
        // always sends is_invite and is_contact as "0".
        fmrCheck.setChecked(false);
        fmrCheck.setEnabled(false);
        lxrCheck.setChecked(false);
        lxrCheck.setEnabled(false);

        // Switches to company mode: the work-name, code and yyzz rows are shown and the person
        // rows are hidden. Text already typed into the hidden fields stays, and setMyCustomer
        // still sends it because it reads every field whatever the mode.
        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                company.setSelected(true);
                people.setSelected(false);
                name.setEnabled(true);
                peopleName.setEnabled(false);
                code.setEnabled(true);
                idCard.setEnabled(false);
                fmrCheck.setChecked(false);
                fmrCheck.setEnabled(false);
                lxrCheck.setChecked(false);
                lxrCheck.setEnabled(false);
                findViewById(R.id.lin_workname).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_peoplename).setVisibility(View.GONE);
                findViewById(R.id.lin_code).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_id_card).setVisibility(View.GONE);
                findViewById(R.id.lin_wechat).setVisibility(View.GONE);
                findViewById(R.id.lin_sfzfyj).setVisibility(View.GONE);
                findViewById(R.id.lin_yyzz).setVisibility(View.VISIBLE);
            }
        });

        // Switches to people mode and re-enables fmrCheck and lxrCheck. Their checked state is not
        // restored, so boxes cleared by company mode stay unchecked.
        people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                company.setSelected(false);
                people.setSelected(true);
                name.setEnabled(false);
                peopleName.setEnabled(true);
                code.setEnabled(false);
                idCard.setEnabled(true);
                fmrCheck.setEnabled(true);
                lxrCheck.setEnabled(true);
                findViewById(R.id.lin_workname).setVisibility(View.GONE);
                findViewById(R.id.lin_peoplename).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_code).setVisibility(View.GONE);
                findViewById(R.id.lin_id_card).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_wechat).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_sfzfyj).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_yyzz).setVisibility(View.GONE);
            }
        });

        // A single RxPermissions instance, created once while the listeners are set up, serves
        // both image listeners.
        RxPermissions rxPermissions = new RxPermissions(this);
        yyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one combined result for both storage permissions, and
                // that result picks one of the three branches below.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> { // will emit 1 Permission object
                            // When both permissions are granted, the gallery opens for exactly one
                            // image with request code 1101. sfzfyj's listener uses the same code,
                            // so onActivityResult cannot tell the two apart, and uploadFile routes
                            // the result by the current mode instead. A denial that can still be
                            // asked again gives a toast; a denial marked never-ask-again gives a
                            // dialog.
                            if (permission.granted) {
                                // All permissions are granted !
                                PictureSelector.create(MyCustomerManagerAddActivity.this)
                                        .openGallery(PictureMimeType.ofImage())// 只选图片
                                        .minSelectNum(1)// 最小选择数量
                                        .maxSelectNum(1)// 最大选择数量
                                        .forResult(1101);//结果回调onActivityResult code
                            } else if (permission.shouldShowRequestPermissionRationale){
                                // At least one denied permission without ask never again
                                ToastUtil.showShortToast(context,"使用该功能需要允许存储权限");
                            } else {
                                // At least one denied permission with ask never again
                                // Need to go to the settings
                                new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                    // Sends the user to the app's permission settings page,
                                    // because the system will not show the request dialog again.
                                    @Override
                                    public void confirm() {
                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                        permissionPageUtils.jumpPermissionPage();
                                    }

                                    // Dismissing the dialog leaves the permission denied and does
                                    // nothing else.
                                    @Override
                                    public void cancle() {

                                    }
                                });
                            }
                        });
            }
        });

        // Follows the same permission and gallery flow as the yyzz listener. Which field receives
        // the uploaded image depends only on whether company or people is selected when the upload
        // returns.
        sfzfyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> { // will emit 1 Permission object
                            if (permission.granted) {
                                // All permissions are granted !
                                PictureSelector.create(MyCustomerManagerAddActivity.this)
                                        .openGallery(PictureMimeType.ofImage())// 只选图片
                                        .minSelectNum(1)// 最小选择数量
                                        .maxSelectNum(1)// 最大选择数量
                                        .forResult(1101);//结果回调onActivityResult code
                            } else if (permission.shouldShowRequestPermissionRationale){
                                // At least one denied permission without ask never again
                                ToastUtil.showShortToast(context,"使用该功能需要允许存储权限");
                            } else {
                                // At least one denied permission with ask never again
                                // Need to go to the settings
                                new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(context);
                                        permissionPageUtils.jumpPermissionPage();
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Posts with no parameters and fills the header area from the returned profile. Four name and
     * image pairs are each shown only when their name is non-empty. When data is null, nothing
     * changes except that the progress dialog is dismissed.
     */
    public void getMyInfo(){
        HttpParams params=new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_myInfo, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyInfoResult myInfoResult = new Gson().fromJson(result , MyInfoResult.class);
                if(myInfoResult.getData() != null){
                    // Caches the profile under "user_info" by serialising the parsed data object
                    // again, not by storing the raw response.
                    SharedPreferencesUtils.save(context,"user_info",new Gson().toJson(myInfoResult.getData()));
                    // Only null is skipped here. An empty nick or recommend name still overwrites
                    // whatever text the layout had.
                    if(!(myInfoResult.getData().getNick() == null))
                        nick.setText(myInfoResult.getData().getNick());
                    if(!(myInfoResult.getData().getRecommend_name() == null))
                        recommend.setText(myInfoResult.getData().getRecommend_name());
                    // The row is shown only when the name is non-empty, and the image uses the
                    // logo both as placeholder and on load error. The same rule repeats for jjr,
                    // dls and hhr.
                    if(!StringUtil.isEmpty(myInfoResult.getData().getApply_name())){
                        sqrTv.setText(myInfoResult.getData().getApply_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getApply_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(sqr);
                        findViewById(R.id.lin_sqr).setVisibility(View.VISIBLE);
                    } else{
                        findViewById(R.id.lin_sqr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(myInfoResult.getData().getBroker_name())){
                        jjrTv.setText(myInfoResult.getData().getBroker_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getBroker_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(jjr);
                        findViewById(R.id.lin_jjr).setVisibility(View.VISIBLE);
                    } else{
                        findViewById(R.id.lin_jjr).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(myInfoResult.getData().getAgent_name())){
                        dlsTv.setText(myInfoResult.getData().getAgent_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getAgent_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(dls);
                        findViewById(R.id.lin_dls).setVisibility(View.VISIBLE);
                    } else{
                        findViewById(R.id.lin_dls).setVisibility(View.GONE);
                    }
                    if(!StringUtil.isEmpty(myInfoResult.getData().getPartner_name())){
                        hhrTv.setText(myInfoResult.getData().getPartner_name());
                        Glide.with((Activity) context)
                                .load(myInfoResult.getData().getPartner_image())
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .dontAnimate()
                                .into(hhr);
                        findViewById(R.id.lin_hhr).setVisibility(View.VISIBLE);
                    } else{
                        findViewById(R.id.lin_hhr).setVisibility(View.GONE);
                    }
                    // lin_pic is hidden only when all four names are empty. If only the broker
                    // name is set, lin_pic and lin_jjr are visible and the other three rows are
                    // gone.
                    if(StringUtil.isEmpty(myInfoResult.getData().getApply_name()) && StringUtil.isEmpty(myInfoResult.getData().getBroker_name())
                            && StringUtil.isEmpty(myInfoResult.getData().getAgent_name()) && StringUtil.isEmpty(myInfoResult.getData().getPartner_name())){
                        findViewById(R.id.lin_pic).setVisibility(View.GONE);
                    } else{
                        findViewById(R.id.lin_pic).setVisibility(View.VISIBLE);
                    }
                    // The avatar is loaded whatever the four names hold, with the logo shown while
                    // it loads and on error.
                    Glide.with((Activity) context)
                            .load(myInfoResult.getData().getAvatar())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(photo);
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the record for id by sending type "3". setMyCustomer calls the same URL with type
     * "1" or "2".
     */
    public void getMyCustomer(){
        HttpParams params=new HttpParams();
        params.put("type","3");
        params.put("id",id);

        Connect.getInstance().httpPost(context, WebSite.Url_myCustomer, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyCustomerDetailResult myCustomerDetailResult = new Gson().fromJson(result , MyCustomerDetailResult.class);
                if(myCustomerDetailResult.getData() != null){
                    // Each field is written only when the server value is non-empty, so a missing
                    // value leaves the field blank or as it was, instead of putting "null" into
                    // it.
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getWork_name())){
                        name.setText(myCustomerDetailResult.getData().getWork_name());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getName())){
                        peopleName.setText(myCustomerDetailResult.getData().getName());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getCode_cert())){
                        code.setText(myCustomerDetailResult.getData().getCode_cert());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getAddress())){
                        address.setText(myCustomerDetailResult.getData().getAddress());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getE_code())){
                        ecode.setText(myCustomerDetailResult.getData().getE_code());
                    }
                    // The label is built the same way as in the sure handler, by appending the
                    // non-empty names. Province "A", an empty city and area "C" give "AC".
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getProvince_name())){
                        province.setText(myCustomerDetailResult.getData().getProvince_name());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getCity_name())){
                        province.setText(province.getText().toString() + myCustomerDetailResult.getData().getCity_name());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getArea_name())){
                        province.setText(province.getText().toString() + myCustomerDetailResult.getData().getArea_name());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getPhone())){
                        tele.setText(myCustomerDetailResult.getData().getPhone());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getEmail())){
                        email.setText(myCustomerDetailResult.getData().getEmail());
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getIdent_cert())){
                        idCard.setText(myCustomerDetailResult.getData().getIdent_cert());
                    }
                    // The loaded ids are kept so that an edit saved without reopening the picker
                    // resends the record's original region.
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getProvince())){
                        provinceId = myCustomerDetailResult.getData().getProvince();
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getCity())){
                        cityId = myCustomerDetailResult.getData().getCity();
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getArea())){
                        areaId = myCustomerDetailResult.getData().getArea();
                    }
                    // Only "1" selects company mode, and any other value selects people mode.
                    // getType() must not be null for this comparison.
                    if(myCustomerDetailResult.getData().getType().equals("1")){
                        company.setSelected(true);
                        people.setSelected(false);
                    } else{
                        company.setSelected(false);
                        people.setSelected(true);
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getProvince())){
                        provinceId = myCustomerDetailResult.getData().getProvince();
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getCity())){
                        cityId = myCustomerDetailResult.getData().getCity();
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getArea())){
                        areaId = myCustomerDetailResult.getData().getArea();
                    }
                    // Each server flag is checked only when it equals "1"; any other value leaves
                    // the box unchecked.
                    if(myCustomerDetailResult.getData().getIs_apply().equals("1")){
                        sqrCheck.setChecked(true);
                    } else{
                        sqrCheck.setChecked(false);
                    }
                    if(myCustomerDetailResult.getData().getIs_invite().equals("1")){
                        fmrCheck.setChecked(true);
                    } else{
                        fmrCheck.setChecked(false);
                    }
                    if(myCustomerDetailResult.getData().getIs_contact().equals("1")){
                        lxrCheck.setChecked(true);
                    } else{
                        lxrCheck.setChecked(false);
                    }
                    if(!StringUtil.isEmpty(myCustomerDetailResult.getData().getWechat())){
                        wechat.setText(myCustomerDetailResult.getData().getWechat());
                    }
                    // Applies the full mode layout to match the loaded type. Because this runs
                    // after the flags above, a company record always ends with fmrCheck and
                    // lxrCheck unchecked, whatever the server sent.
                    if(myCustomerDetailResult.getData().getType().equals("1")){
                        company.setSelected(true);
                        people.setSelected(false);
                        name.setEnabled(true);
                        peopleName.setEnabled(false);
                        code.setEnabled(true);
                        idCard.setEnabled(false);
                        fmrCheck.setChecked(false);
                        fmrCheck.setEnabled(false);
                        lxrCheck.setChecked(false);
                        lxrCheck.setEnabled(false);
                        findViewById(R.id.lin_workname).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_peoplename).setVisibility(View.GONE);
                        findViewById(R.id.lin_code).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_id_card).setVisibility(View.GONE);
                        findViewById(R.id.lin_wechat).setVisibility(View.GONE);
                        findViewById(R.id.lin_sfzfyj).setVisibility(View.GONE);
                        findViewById(R.id.lin_yyzz).setVisibility(View.VISIBLE);

                        // A non-null business image becomes yyzzStr, so saving without a new
                        // upload resends the existing value.
                        if(myCustomerDetailResult.getData().getBusiness_image() != null){
                            yyzzStr = myCustomerDetailResult.getData().getBusiness_image();
                            Glide.with((Activity) context)
                                    .load(yyzzStr)
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(yyzz);

                            findViewById(R.id.lin_sfzfyj).setVisibility(View.GONE);
                            findViewById(R.id.lin_yyzz).setVisibility(View.VISIBLE);
                        }
                    } else{
                        company.setSelected(false);
                        people.setSelected(true);
                        name.setEnabled(false);
                        peopleName.setEnabled(true);
                        code.setEnabled(false);
                        idCard.setEnabled(true);
                        fmrCheck.setEnabled(true);
                        lxrCheck.setEnabled(true);
                        findViewById(R.id.lin_workname).setVisibility(View.GONE);
                        findViewById(R.id.lin_peoplename).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_code).setVisibility(View.GONE);
                        findViewById(R.id.lin_id_card).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_wechat).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_sfzfyj).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_yyzz).setVisibility(View.GONE);

                        // A non-null ident image becomes sfzfyjStr. In people mode this is the
                        // image setMyCustomer sends.
                        if(myCustomerDetailResult.getData().getIdent_image() != null){
                            sfzfyjStr = myCustomerDetailResult.getData().getIdent_image();
                            Glide.with((Activity) context)
                                    .load(sfzfyjStr)
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .dontAnimate()
                                    .into(sfzfyj);
                        }
                    }
                }

                // Both callbacks dismiss the progress dialog, so this request ends it whether it
                // succeeds or fails.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the record from every form field whatever the mode, adds the region ids and the three
     * flags, and sends it as JSON in the dataJson parameter.
     */
    public void setMyCustomer(){
        MyCustomerData myCustomerData = new MyCustomerData();
        myCustomerData.setWork_name(name.getText().toString());
        myCustomerData.setAddress(address.getText().toString());
        myCustomerData.setCode_cert(code.getText().toString());
        myCustomerData.setName(peopleName.getText().toString());
        myCustomerData.setE_code(ecode.getText().toString());
        myCustomerData.setEmail(email.getText().toString());
        myCustomerData.setPhone(tele.getText().toString());
        myCustomerData.setIdent_cert(idCard.getText().toString());
        myCustomerData.setWechat(wechat.getText().toString());
        myCustomerData.setProvince(provinceId);
        myCustomerData.setCity(cityId);
        myCustomerData.setArea(areaId);
        if(sqrCheck.isChecked()){
            myCustomerData.setIs_apply("1");
        } else{
            myCustomerData.setIs_apply("0");
        }
        if(fmrCheck.isChecked()){
            myCustomerData.setIs_invite("1");
        } else{
            myCustomerData.setIs_invite("0");
        }
        if(lxrCheck.isChecked()){
            myCustomerData.setIs_contact("1");
        } else{
            myCustomerData.setIs_contact("0");
        }
        // Company mode sends type "1" with the business image, and people mode sends type "2" with
        // the ident image. The other image field is never set, so its value stays out of the
        // payload.
        if(company.isSelected()){
            myCustomerData.setType("1");
            myCustomerData.setBusiness_image(yyzzStr);
        } else{
            myCustomerData.setType("2");
            myCustomerData.setIdent_image(sfzfyjStr);
        }

        HttpParams params=new HttpParams();
        // No id gives request type "1"; an existing id gives type "2", and the id is also sent so
        // the server can match the record.
        if(id == null){
            params.put("type","1");
        } else{
            params.put("type","2");
        }
        params.put("dataJson",new Gson().toJson(myCustomerData));
        if(id != null){
            params.put("id",id);
        }

        Connect.getInstance().httpPost(context, WebSite.Url_myCustomer, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed only for its message, which is shown as a toast. The
                // activity stays open and the form keeps its contents.
                MyCustomerDetailResult myCustomerDetailResult = new Gson().fromJson(result , MyCustomerDetailResult.class);
                ToastUtil.showShortToast(context,myCustomerDetailResult.getMsg());

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The "id" extra decides the mode. A null id shows the add title and skips loading a
        // record.
        id = getIntent().getStringExtra("id");
        if(id == null)
            ((TextView)findViewById(R.id.top_title)).setText("添加客户");
        else{
            ((TextView)findViewById(R.id.top_title)).setText("编辑客户");
            // Loads the existing record so the form starts with its values.
            getMyCustomer();
        }
        // Runs in both modes. In edit mode this request and getMyCustomer are in flight at the
        // same time, and either one's callback can dismiss the progress dialog.
        getMyInfo();
    }

    @Override
    protected void initView() {
        // Binds every widget field. The listeners, request callbacks and validation all
        // dereference these fields.
        sqr = (ImageView) findViewById(R.id.sqr);
        sqrTv = (TextView) findViewById(R.id.sqr_tv);
        jjr = (ImageView) findViewById(R.id.jjr);
        jjrTv = (TextView) findViewById(R.id.jjr_tv);
        dls = (ImageView) findViewById(R.id.dls);
        dlsTv = (TextView) findViewById(R.id.dls_tv);
        hhr = (ImageView) findViewById(R.id.hhr);
        hhrTv = (TextView) findViewById(R.id.hhr_tv);
        photo = (ImageView) findViewById(R.id.photo);
        nick = (TextView) findViewById(R.id.nick);
        recommend = (TextView) findViewById(R.id.recommend);
        name = (EditText) findViewById(R.id.name);
        code = (EditText) findViewById(R.id.code);
        address = (EditText) findViewById(R.id.address);
        ecode = (EditText) findViewById(R.id.e_code);
        tele = (EditText) findViewById(R.id.tele);
        peopleName = (EditText) findViewById(R.id.people_name);
        email = (EditText) findViewById(R.id.email);
        idCard = (EditText) findViewById(R.id.id_card);
        wechat = (EditText) findViewById(R.id.wechat);
        company = (TextView) findViewById(R.id.company);
        people = (TextView) findViewById(R.id.people);
        province = (TextView) findViewById(R.id.province);
        sqrCheck = (CheckBox) findViewById(R.id.sqrCheck);
        fmrCheck = (CheckBox) findViewById(R.id.fmrCheck);
        lxrCheck = (CheckBox) findViewById(R.id.lxrCheck);
        provinceWheel = (WheelPicker) findViewById(R.id.provinceWheel);
        cityWheel = (WheelPicker) findViewById(R.id.cityWheel);
        areaWheel = (WheelPicker) findViewById(R.id.areaWheel);
        yyzz = (ImageView) findViewById(R.id.yyzz);
        sfzfyj = (ImageView) findViewById(R.id.sfzfyj);
    }

    /**
     * Uploads the chosen file as multipart "file" to the material URL. The returned data string is
     * stored as the image value for the next save and is shown in the matching ImageView.
     */
    public void uploadFile(File file){
        HttpParams params=new HttpParams();
        params.put("file",file);

        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult avatarResult = new Gson().fromJson(result , AvatarResult.class);
                // The target is chosen by the mode when the response arrives, not when the image
                // was tapped. If the user switches to people mode before the response, the value
                // goes into sfzfyjStr and the sfzfyj view.
                if(company.isSelected()){
                    yyzzStr = avatarResult.getData();
                    Glide.with((Activity) context)
                            .load(avatarResult.getData())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(yyzz);
                } else{
                    sfzfyjStr = avatarResult.getData();
                    Glide.with((Activity) context)
                            .load(avatarResult.getData())
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo)
                            .dontAnimate()
                            .into(sfzfyj);
                }

                ToastUtil.showShortToast(context,avatarResult.getMsg());

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 1101 with RESULT_OK is handled, so a cancelled picker uploads nothing. The
        // first item is taken because both pickers allow exactly one image.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            File file = new File(list.get(0).getPath());

            uploadFile(file);
        }
    }

    /**
     * Requests the areas of the city at cityWheel's current position. On success it replaces
     * areaList and the area wheel's entries and makes the picker panel visible.
     */
    public void getCommonArea(){
        HttpParams params=new HttpParams();
        params.put("city_id",cityList.get(cityWheel.getCurrentItemPosition()).getCity_id());

        Connect.getInstance().httpPost(context, WebSite.Url_getCommonArea, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AreaResult areaResult = new Gson().fromJson(result , AreaResult.class);
                // Clearing and refilling the same list keeps areaList index-aligned with the names
                // just given to areaWheel.
                areaList.clear();
                areaList.addAll(areaResult.getData());
                List<String> dataList = new ArrayList<>();
                for(int i = 0;i < areaResult.getData().size();i ++){
                    dataList.add(areaResult.getData().get(i).getCounty_name());
                }
                areaWheel.setData(dataList);

                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests the cities of the province at provinceWheel's current position, replaces cityList
     * and the city wheel's entries, and then asks for the areas.
     */
    public void getCommonCity(){
        HttpParams params=new HttpParams();
        params.put("pro_id",provinceList.get(provinceWheel.getCurrentItemPosition()).getProvince_id());

        Connect.getInstance().httpPost(context, WebSite.Url_getCommonCity, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                CityResult cityResult = new Gson().fromJson(result , CityResult.class);
                cityList.clear();
                cityList.addAll(cityResult.getData());
                List<String> dataList = new ArrayList<>();
                for(int i = 0;i < cityResult.getData().size();i ++){
                    dataList.add(cityResult.getData().get(i).getCity_name());
                }
                cityWheel.setData(dataList);
                // getCommonArea reads cityWheel's current position, so it is called only after the
                // wheel has received the new city names.
                getCommonArea();

                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the whole province list, fills provinceList and the province wheel, then continues
     * the chain with getCommonCity. Each step is a separate request, and each shows the panel when
     * it succeeds.
     */
    public void getCommonProvince(){
        HttpParams params=new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_getCommonProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                ProvinceResult provinceResult = new Gson().fromJson(result , ProvinceResult.class);
                provinceList.clear();
                provinceList.addAll(provinceResult.getData());
                List<String> dataList = new ArrayList<>();
                for(int i = 0;i < provinceResult.getData().size();i ++){
                    dataList.add(provinceResult.getData().get(i).getProvince_name());
                }
                provinceWheel.setData(dataList);
                // getCommonCity reads provinceWheel's position, so it must come after setData. The
                // area wheel is filled last, at the end of the chain.
                getCommonCity();

                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showShortToast(context,errMsg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView and the handlers look up, such as
        // bottom_lin, the lin_ rows and the three wheels.
        return R.layout.activity_me_myinfo_mycustomermanager_add;
    }
}
