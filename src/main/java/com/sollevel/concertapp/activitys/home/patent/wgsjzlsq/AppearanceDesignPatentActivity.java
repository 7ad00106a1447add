/*
 * Android screen that collects an appearance-design patent application, prices it live, submits it
 * and passes the resulting order to a payment screen. initView binds the widgets. initData wires
 * the reduction-tag adapter and starts independent requests for patent types, reduction types, the
 * introduction tabs and association membership. One shared wheel picker in a bottom panel serves
 * six different choices: each opener sets whichInt, loads its list over the network and shows the
 * panel, and the confirm handler writes the wheel position back into the matching field. Price is
 * re-requested whenever a submission type and a reduction tag are both set and a related input
 * changes; picker and payment results come back through onActivityResult.
 */
package com.sollevel.concertapp.activitys.home.patent.wgsjzlsq;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.me.mypartner.CommonFragment;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.adapter.MyInventionPatentCustomFragmentPagerAdapter;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AgentOrganData;
import com.sollevel.concertapp.info.AgentOrganResult;
import com.sollevel.concertapp.info.ApplyPatentData;
import com.sollevel.concertapp.info.AssociationUserResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.HelpTypeData;
import com.sollevel.concertapp.info.HelpTypeResult;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PatentCategoryData;
import com.sollevel.concertapp.info.PatentCategoryResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.PriceResult;
import com.sollevel.concertapp.info.WebTextData;
import com.sollevel.concertapp.info.WebTextResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.StringUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.sollevel.concertapp.widget.ContentViewPager;
import com.sollevel.concertapp.widget.FlowlayoutTags;
import com.sollevel.concertapp.widget.mytab.CustomPagerSlidingTabStrip;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.itheima.wheelpicker.WheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every network call goes through Connect with a success and a failure callback, and each path
 * ends by dismissing the progress dialog whether or not one was shown.
 */
public class AppearanceDesignPatentActivity extends BaseActivity {

    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    private String[] titles;
    private WheelPicker wheelPicker;
    private TextView addSqr, addFmr, addLxr, sqfcTv, tjlxTv, dljgTv,price,jdsUpload,fclxUpload;
    /**
     * The three member ids hold comma-joined customer ids and stay null until the first confirm
     * for that role. The two file fields hold the paths the server returns from the proof-image
     * and disclosure-document uploads.
     */
    private String selectSqrId, selectFmrId, selectLxrId,sqfcFile,jdsFile;
    /**
     * Kept index-aligned with customerData, so wheel position i gives both the shown name and the
     * id to send.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    // Which field the wheel picker fills: 0 applicant, 1 inventor, 2 contact, 3 help type, 4 submission type, 5 agent
    private int whichInt = 0;
    /**
     * Display values for helpTypeData, at the same indexes, so a wheel position picks from both
     * lists.
     */
    private List<String> sqfcList = new ArrayList<>();
    /**
     * Names of patentCategoryData (category type "2", submission types), at the same indexes.
     */
    private List<String> tjfsList = new ArrayList<>();
    private List<HelpTypeData> helpTypeData = new ArrayList<>();
    private List<PatentCategoryData> patentCategoryData = new ArrayList<>();
    /**
     * Category type "1" results, shown as the single-choice tags in flowlayout; the checked tag
     * index selects the id sent.
     */
    private List<PatentCategoryData> patentTypeData = new ArrayList<>();
    /**
     * Category type "3" results backing tagAdapter. The adapter keeps this list, so it is refilled
     * in place, never replaced.
     */
    private List<PatentCategoryData> jjlxDataList = new ArrayList<>();
    private FlowlayoutTags flowlayout;
    private ImageView sqfcImg;
    private TagFlowLayout tagFlowLayout;
    /**
     * Wheel positions last confirmed for help type and submission type; tjlxPos 0 is the
     * submission type that requires an agent.
     */
    private int sqfcPos,tjlxPos;
    private HelpTypeData sqfcData;
    private PatentCategoryData tjfsData;
    private EditText name;
    /**
     * -1 means no agent chosen; applyPatent sends agent_id only when this is a real index.
     */
    private int dljgPos = -1;
    /**
     * Sent to the category, price and apply endpoints; textType selects the introduction texts.
     */
    private String applyType = "APPEARANCE_APPLY";
    private String textType = "APPEARANCE_TEXT";
    private List<String> agentOrganDataStringList = new ArrayList<>();
    private List<AgentOrganData> agentOrganData = new ArrayList<>();
    /**
     * Set by isAssociationUser; it stays false until that response arrives, so an early tap is
     * handled as a non-member.
     */
    private boolean isXhcy = false;
    /**
     * Built in initData before any type "3" response can call notifyDataChanged on it.
     */
    private TagAdapter<PatentCategoryData> tagAdapter;

    @Override
    protected void initListener() {

        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order and stop at the first gap with a toast, so
                // applyPatent only runs once every value it reads is present.
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择申请人");
                    return;
                }
                if (selectFmrId == null) {
                    ToastUtil.showShortToast(context, "请选择发明人");
                    return;
                }
                if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                    return;
                }
                // Help type and proof are required only while the help toggle is on.
                if (sqfcImg.isSelected()){
                    if (sqfcData == null){
                        ToastUtil.showShortToast(context, "请选择扶持类型");
                        return;
                    }
                    // A proof file is required only when the chosen help type's is_upload flag is
                    // "1".
                    if (helpTypeData.get(sqfcPos).getIs_upload().equals("1")){
                        if (sqfcFile == null) {
                            ToastUtil.showShortToast(context, "请上传证明文件");
                            return;
                        }
                    }
                }
                if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()){
                    ToastUtil.showShortToast(context, "请选择专利类型");
                    return;
                }
                if (tjfsData == null){
                    ToastUtil.showShortToast(context, "请选择提交类型");
                    return;
                }
                // Only the first submission type needs an agent; for the others dljgPos is reset
                // to -1 on confirm.
                if (tjlxPos == 0 && dljgPos == -1){
                    ToastUtil.showShortToast(context, "请选择代理机构");
                    return;
                }
                // applyPatent takes the first element of this set, which would throw on an empty
                // set.
                if (tagFlowLayout.getSelectedList().size() == 0){
                    ToastUtil.showShortToast(context, "请选择官方减缴");
                    return;
                }
                if (jdsFile == null){
                    ToastUtil.showShortToast(context, "请上传交底书");
                    return;
                }
                applyPatent();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll step with the page currently on the left.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        sqfcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state serves as the help checkbox. It changes is_help in the price
                // request, so the price is re-requested once the other inputs exist.
                sqfcImg.setSelected(!sqfcImg.isSelected());
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0){
                    countPrice();
                }
            }
        });

        findViewById(R.id.sqfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help list opens only while help is on. Membership picks the request type:
                // "1" for members, "0" otherwise.
                if (sqfcImg.isSelected()){
                    whichInt = 3;
                    showProgressDialog(null);
                    if (isXhcy){
                        getHelpType("1");
                    }else {
                        getHelpType("0");
                    }
                    // The add-customer button only makes sense for the three people lists, so it
                    // is hidden here.
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,MyCustomerManagerAddActivity.class));
            }
        });

        findViewById(R.id.tjfs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                // Category type "2" loads the submission types into the wheel.
                getPatentCategory(applyType,"2");
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer list type "1" fills the applicant field; the button is shown so a new
                // customer can be added from the panel.
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        addFmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer list type "2" fills the inventor field.
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("2");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        addLxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer list type "3" fills the contact field.
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel this way keeps every stored selection as it was.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the three people fields a confirm appends rather than replaces. With
                // selectSqrId "12,7", picking id 7 tests ",12,7," for ",7," and is skipped, while
                // picking id 1 gives "12,7,1". The outer commas stop "1" from matching inside
                // "12".
                if (whichInt == 0) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                        selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                    }
                } else if (whichInt == 1) {
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                        addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = selectFmrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                        addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    }
                } else if (whichInt == 3){
                    // Position 0 of the help list is limited to association members. A non-member
                    // gets a notice and the return leaves the panel open with nothing stored.
                    if (wheelPicker.getCurrentItemPosition() == 0){
                        if (!isXhcy){
                            new DialogUtil(context, "1", "提示", "您还不是协会成员，请先加入协会才能获得协会扶持！", new DialogUtil.OnCancleAndConfirmListener() {
                                @Override
                                public void cancle() {

                                }

                                @Override
                                public void confirm() {

                                }
                            });
                            return;
                        }
                    }
                    // sqfcPos is stored together with the data, because the apply check looks the
                    // upload flag up by this index.
                    sqfcPos = wheelPicker.getCurrentItemPosition();
                    sqfcData = helpTypeData.get(sqfcPos);
                    sqfcTv.setText(sqfcList.get(wheelPicker.getCurrentItemPosition()));
                    // is_upload "0" hides the proof upload and "1" shows it; any other value
                    // leaves its visibility unchanged.
                    if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("0")){
                        findViewById(R.id.fclxUpload).setVisibility(View.GONE);
                    }else if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("1")){
                        findViewById(R.id.fclxUpload).setVisibility(View.VISIBLE);
                    }
                }else if (whichInt == 4){
                    tjlxPos = wheelPicker.getCurrentItemPosition();
                    tjfsData = patentCategoryData.get(tjlxPos);
                    tjlxTv.setText(tjfsList.get(wheelPicker.getCurrentItemPosition()));
                    // Choosing the first submission type chains straight into the agent list.
                    // whichInt becomes 5 so the next confirm stores an agent. The panel is hidden
                    // below and shown again when myAgentOrgan's response arrives.
                    if (tjlxPos == 0){
                        whichInt = 5;
                        myAgentOrgan();
                        dljgTv.setVisibility(View.VISIBLE);
                    }else {
                        // Other submission types clear any earlier agent, so none is sent.
                        dljgPos = -1;
                        dljgTv.setVisibility(View.GONE);
                    }
                }else if (whichInt == 5 && !agentOrganData.isEmpty()){
                    dljgPos = wheelPicker.getCurrentItemPosition();
                    dljgTv.setText(agentOrganData.get(dljgPos).getName());
                }
                // Runs after every confirm, so a change to any wheel-picked value refreshes the
                // price.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0){
                    countPrice();
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        // Changing the patent type tag refreshes the price only once a submission type and a
        // reduction tag are both set.
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String str) {
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0){
                    countPrice();
                }
            }
        });

        dljgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 5;
                showProgressDialog(null);
                myAgentOrgan();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        // Created once here and captured by the upload click listener below.
        RxPermissions rxPermissions = new RxPermissions(this);
        findViewById(R.id.fclxUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one combined result. It is granted only when both
                // permissions are granted; the rationale branch covers a plain denial; the last
                // branch, a permanent denial, offers a jump to the system permission page.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(permission -> {
                    if (permission.granted) {
                        // One image only, returned under request code 1000 and uploaded as the
                        // help proof.
                        PictureSelector.create(context)
                                .openGallery(PictureMimeType.ofImage())
                                .minSelectNum(1)
                                .maxSelectNum(1)
                                .forResult(1000);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                    } else {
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

        findViewById(R.id.jdsUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One .doc or .docx file, returned under request code 1001 and uploaded as the
                // disclosure document.
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });

        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String str) {
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0){
                    countPrice();
                }
            }
        });

    }

    /**
     * Loads the user's agent organisations into the wheel and shows the panel. It relies on the
     * caller having set whichInt to 5 so the confirm handler stores the pick as dljgPos.
     */
    public void myAgentOrgan() {
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myAgentOrgan, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AgentOrganResult result = new Gson().fromJson(data, AgentOrganResult.class);
                // Both lists are cleared and refilled together so wheel positions stay aligned
                // with agentOrganData.
                agentOrganData.clear();
                agentOrganData.addAll(result.getData());

                agentOrganDataStringList.clear();
                for (int i = 0; i < agentOrganData.size(); i++) {
                    agentOrganDataStringList.add(agentOrganData.get(i).getName());
                }
                wheelPicker.setData(agentOrganDataStringList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Queries association membership. Only is_asso "1" makes isXhcy true; any other value makes it
     * false.
     */
    public void isAssociationUser(){
        HttpParams httpParams = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_isAssociationUser, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AssociationUserResult associationUserResult = new Gson().fromJson(data, AssociationUserResult.class);
                if (associationUserResult.getData().getIs_asso().equals("1")){
                    isXhcy = true;
                }else {
                    isXhcy = false;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The type parameter chooses the target: "2" fills the submission-type wheel and opens the
     * panel, "1" fills the patent-type tags, "3" refills the reduction-tag list. A type outside
     * these parses the response but only dismisses the dialog.
     */
    public void getPatentCategory(String applyType, String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("applyType", applyType);
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_patentCategory, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PatentCategoryResult result = new Gson().fromJson(data, PatentCategoryResult.class);
                if (type.equals("2")) {
                    patentCategoryData.clear();
                    tjfsList.clear();
                    patentCategoryData.addAll(result.getData());
                    for (int j = 0; j < result.getData().size(); j++) {
                        tjfsList.add(result.getData().get(j).getName());
                    }
                    wheelPicker.setData(tjfsList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                }else if (type.equals("1")){
                    patentTypeData.clear();
                    patentTypeData.addAll(result.getData());
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        stringList.add(result.getData().get(i).getName());
                    }
                    flowlayout.setTags(stringList);
                    if (stringList.size() != 0){
                        // The first patent type is checked up front, so the checked-index list is
                        // not empty for countPrice and applyPatent.
                        flowlayout.setTagscheckedColorAnimal(0,false);
                    }
                }else if (type.equals("3")){
                    jjlxDataList.clear();
                    jjlxDataList.addAll(result.getData());
                    // tagAdapter was built on this same list, so a notify after the in-place
                    // refill shows the new tags.
                    tagAdapter.notifyDataChanged();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the application from the validated form and posts it as one JSON string under
     * "dataJson". is_help is "2" with help and "1" without. Only the first checked patent tag and
     * the first selected reduction tag are sent. A returned order id opens PayActivity for result
     * 1003.
     */
    public void applyPatent(){
        showProgressDialog("拼命提交中...");
        HttpParams httpParams = new HttpParams();
        ApplyPatentData applyPatentData = new ApplyPatentData();
        applyPatentData.setApply_type(applyType);
        // The first checked index in flowlayout maps into patentTypeData for the patent type id.
        applyPatentData.setPatent_type_id(patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        if (sqfcImg.isSelected()){
            applyPatentData.setIs_help("2");
        }else {
            applyPatentData.setIs_help("1");
        }
        applyPatentData.setPutin_id(tjfsData.getId());
        applyPatentData.setReduct_id(jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        applyPatentData.setName(name.getText().toString());
        applyPatentData.setMaterial_url(jdsFile);
        applyPatentData.setApply_member(selectSqrId);
        applyPatentData.setInvent_member(selectFmrId);
        applyPatentData.setContact(selectLxrId);
        // agent_id is left unset when no agent applies.
        if (dljgPos != -1) {
            applyPatentData.setAgent_id(agentOrganData.get(dljgPos).getId());
        }
        if (sqfcImg.isSelected()){
            applyPatentData.setHelp_type(sqfcData.getKey());
        }
        // The proof path is sent whenever an image was uploaded, even if the chosen help type does
        // not require one.
        if (sqfcFile != null){
            applyPatentData.setProve_url(sqfcFile);
        }
        httpParams.put("dataJson",new Gson().toJson(applyPatentData));
        Connect.getInstance().httpPost(context, WebSite.Url_applyPatent, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PayingResult result = new Gson().fromJson(data, PayingResult.class);
                ToastUtil.showShortToast(context,result.getMsg());
                dismissProgressDialog();
                // Without an order id the server message is only toasted and the form stays open.
                if (result.getData().getOrder_id() != null){
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id",result.getData().getOrder_id());
                    startActivityForResult(intent,1003);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks the server for the price of the current selection and shows it in the price view.
     * Callers check tjfsData and a non-empty reduction selection; this method itself stops when no
     * patent type is checked, and when help is on without a chosen help type it toasts and sends
     * nothing.
     */
    public void countPrice(){
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()){
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("apply_type", applyType);
        httpParams.put("type_id", patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        httpParams.put("putin_id", tjfsData.getId());
        // getSelectedList is a set, so iterator().next() takes one selected reduction tag.
        httpParams.put("reduct_id", jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        if (sqfcImg.isSelected()){
            if (sqfcData == null){
                ToastUtil.showShortToast(context, "请选择扶持类型");
                return;
            }
            // Help adds both the flag and the chosen help key; without help only is_help "1" is
            // sent.
            httpParams.put("is_help","2");
            httpParams.put("help_type",sqfcData.getKey());
        }else {
            httpParams.put("is_help","1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_countPrice, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PriceResult result = new Gson().fromJson(data, PriceResult.class);
                // The returned price text is shown as it arrives, with no formatting.
                price.setText(result.getData().getPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads help types for the given membership type ("1" member, "0" non-member) and opens the
     * panel. getVal supplies the wheel labels, and the matching getKey is later sent as help_type.
     */
    public void getHelpType(String type){
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        Connect.getInstance().httpPost(context, WebSite.Url_helpType, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                HelpTypeResult result = new Gson().fromJson(data, HelpTypeResult.class);
                helpTypeData.clear();
                sqfcList.clear();
                helpTypeData.addAll(result.getData());
                for (int i = 0;i < result.getData().size();i++){
                    sqfcList.add(result.getData().get(i).getVal());
                }
                wheelPicker.setData(sqfcList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Request codes: 1000 is the proof image from PictureSelector, 1001 the disclosure document
     * from FilePicker, 1003 the payment result from PayActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Only the first selected image is uploaded; maxSelectNum(1) limits the pick to
                // one.
                uploadPhoto(new File(localMedia.get(0).getPath()));
            }
        }else if (requestCode == 1001){
            if (resultCode == RESULT_OK) {
                ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder sb = new StringBuilder();
                for (EssFile file : list) {
                    sb.append(file.getMimeType());
                    sb.append(" | ");
                    sb.append(file.getName());
                    sb.append("\n\n");
                }
                // The document upload starts only when the picker returned at least one file.
                if (list.size() != 0){
                    uploadFile(list.get(0).getFile());
                }
            }
        }else if (requestCode == 1003){
            if (resultCode == RESULT_OK) {
                if (data != null){
                    String success = data.getStringExtra("success");
                    // A "success" extra of "1" confirms payment, and the screen closes; any other
                    // value leaves the form as it is.
                    if (success.equals("1")){
                        ToastUtil.showShortToast(context,"申请成功");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Uploads the help proof image. The returned path goes to sqfcFile and the label switches to
     * the uploaded state; the apply check reads sqfcFile.
     */
    public void uploadPhoto(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AvatarResult result = new Gson().fromJson(data, AvatarResult.class);
                sqfcFile = result.getData();
                fclxUpload.setText("已上传");
                fclxUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uploads the disclosure document. The returned path goes to jdsFile, which the apply check
     * requires and applyPatent sends as material_url.
     */
    public void uploadFile(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AvatarResult result = new Gson().fromJson(data, AvatarResult.class);
                jdsFile = result.getData();
                jdsUpload.setText("已上传");
                jdsUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads customers of the given role ("1" applicant, "2" inventor, "3" contact) into the shared
     * wheel. When there are none, the panel is closed and the add-customer screen opens so one can
     * be created first.
     */
    public void getMyCustomerList(String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyCustomerResult result = new Gson().fromJson(data, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // The panel is shown first and then hidden again when the list came back empty.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
                // On failure the lists are not cleared, so customerList still holds the last
                // successful load. The add screen opens only if that load was empty too.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Builds one CommonFragment tab per text entry returned, passing its content under "data".
     * Positions 0 to 4 get fixed titles. The offscreen limit equals the page count, so every page
     * stays created.
     */
    public void textConfig() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, httpParams, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                WebTextResult result = new Gson().fromJson(data, WebTextResult.class);
                ArrayList<Fragment> fragments = new ArrayList<>();
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    // Each fragment receives the pager and its own index.
                    CommonFragment commonFragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", result.getData().get(i).getContent());
                    commonFragment.setArguments(bundle);
                    fragments.add(commonFragment);
                    if (i == 0) {
                        titles[i] = "类型介绍";
                    } else if (i == 1) {
                        titles[i] = "服务流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "优先审核";
                    } else if (i == 4) {
                        titles[i] = "提交方式";
                    }
                }
                // The adapter is created only after the response, so tabs and pager stay empty
                // until this request succeeds.
                adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(result.getData().size());
                tabs.setViewPager(viewPager);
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
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("专利申请");
        // The adapter must exist before the type "3" request below, because that response calls
        // notifyDataChanged on it.
        tagAdapter = new TagAdapter<PatentCategoryData>(jjlxDataList) {
            @Override
            public View getView(FlowLayout parent, int position, PatentCategoryData o) {
                // Inflated with attachToRoot false; the flow layout adds the returned view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_home_patent_jjlx, tagFlowLayout, false);
                tv.setText(o.getName());
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Deselecting the last tag produces an empty set, which leaves the shown price
                // unchanged.
                if (selectPosSet.size() == 0){
                    return;
                }
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0){
                    countPrice();
                }
            }
        });
        // The four requests run independently; they do not depend on each other's results.
        getPatentCategory(applyType,"1");
        getPatentCategory(applyType,"3");
        textConfig();
        isAssociationUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View topView = findViewById(R.id.topView);
        if (topView != null) {
            // When a topView exists it is passed as the title bar, so the bar lays out correctly
            // beneath the transparent status bar.
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).titleBar(topView).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).statusBarDarkFont(true).init();
        }
    }

    @Override
    protected void initView() {
        // Binds every widget the listeners and callbacks use; it must run before initListener
        // dereferences them.
        hasStatus = false;
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        wheelPicker = findViewById(R.id.wheel);
        addSqr = findViewById(R.id.add_sqr);
        // The three people fields are drawn underlined with anti-aliasing, like the reduction
        // tags.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);
        addFmr = findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);
        addLxr = findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);
        sqfcTv = findViewById(R.id.sqfcTv);
        tjlxTv = findViewById(R.id.tjlxTv);
        flowlayout = findViewById(R.id.flowlayout);
        sqfcImg = findViewById(R.id.sqfcImg);
        dljgTv = findViewById(R.id.dljgTv);
        tagFlowLayout = findViewById(R.id.tagflowlayout);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        jdsUpload = findViewById(R.id.jdsUpload);
        fclxUpload = findViewById(R.id.fclxUpload);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_wgsjzlsq_wgsjzl;
    }

}
