/*
 * Runs a patent application form. It loads choice lists from server endpoints and lets the user
 * pick people, a help type, a patent type, a submit option, an agent and a reduction; it asks the
 * server for a price whenever the needed choices are present, uploads a proof image and a doc or
 * docx file, and posts everything as one JSON string. Most picks go through one shared bottom
 * sheet holding a WheelPicker: a loader fills the picker and shows the sheet, and the sure button
 * reads whichInt to decide which list the current position indexes and which field it sets. A
 * submit that returns an order id opens PayActivity, and the activity finishes when that screen
 * reports success. initView must run before initData and initListener, since both use the views it
 * binds.
 */
package com.sollevel.concertapp.activitys.home.patent.wtjskf;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * Builds on BaseActivity, whose context, progress dialog helpers and hasStatus field are used
 * here. Every server call goes through Connect.httpPost with a callback. Each success callback
 * parses the reply with Gson, and each failure callback shows the error text as a toast and closes
 * the progress dialog.
 */
public class CgfmfawjfmsyPatentApplyActivity extends BaseActivity {

    /**
     * Linked to viewPager only after textConfig succeeds, so it has no pages until then.
     */
    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    /**
     * Sized by textConfig to the number of text entries returned. Only indices 0 to 5 get a title,
     * so with eight entries the last two stay null.
     */
    private String[] titles;

    /**
     * One picker, inside bottom_lin, is reused for every bottom-sheet choice. Each loader replaces
     * its data, so its current position is only meaningful against the list that was loaded last,
     * which whichInt names.
     */
    private WheelPicker wheelPicker;
    /**
     * Each of these three texts shows the chosen names joined by commas, kept in step with the
     * matching id string below.
     */
    private TextView addSqr;
    private TextView addFmr;
    private TextView addLxr;
    /**
     * Shown only when the first submit option is chosen. Its text is the picked agent name.
     */
    private TextView dljgTv;
    /**
     * Its selected state is a toggle. When selected, a help type (and possibly a proof file) is
     * required, and is_help is sent as "2" instead of "1".
     */
    private ImageView sqfcImg;
    private TextView sqfcTv;
    private TextView tjlxTv;
    /**
     * Holds the patent type tags. Tag index i matches patentTypeData index i, and index 0 is
     * checked as soon as the tags load.
     */
    private FlowlayoutTags flowlayout;
    /**
     * Shows jjlxDataList through tagAdapter. Its selected set gives the reduction choice, and the
     * first element of that set is the one sent.
     */
    private TagFlowLayout tagFlowLayout;

    private EditText name;
    private EditText techType;
    private TextView price;
    private TextView jdsUpload;
    private TextView fclxUpload;

    /**
     * Parallel lists: customerList holds names for the picker and customerData holds the objects
     * at the same index, so a wheel position yields both a name and an id.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();

    /**
     * Selects what the sure button applies the wheel position to: 0, 1 and 2 the three person
     * fields, 3 the help type, 4 the submit option, 5 the agent.
     */
    private int whichInt = 0;

    /**
     * sqfcList holds display values parallel to helpTypeData. sqfcPos and sqfcData record the
     * confirmed help type, and sqfcData stays null until one is confirmed.
     */
    private List<String> sqfcList = new ArrayList<>();
    private int sqfcPos;
    private HelpTypeData sqfcData;
    /**
     * tjfsList holds names parallel to patentCategoryData. tjlxPos is the confirmed index, where 0
     * means an agent is required, and tjfsData stays null until a submit option is confirmed.
     */
    private List<String> tjfsList = new ArrayList<>();
    private int tjlxPos;
    private PatentCategoryData tjfsData;
    private List<HelpTypeData> helpTypeData = new ArrayList<>();
    private List<PatentCategoryData> patentCategoryData = new ArrayList<>();
    /**
     * Filled by the type "1" category load and indexed by the checked tag of flowlayout.
     */
    private List<PatentCategoryData> patentTypeData = new ArrayList<>();
    private TagAdapter<PatentCategoryData> tagAdapter;
    /**
     * Backing list given to tagAdapter in initData. It is refilled in place and followed by
     * notifyDataChanged, so the adapter keeps using this same list object.
     */
    private List<PatentCategoryData> jjlxDataList = new ArrayList<>();

    /**
     * -1 means no agent is chosen. It is reset to -1 whenever a submit option other than index 0
     * is confirmed.
     */
    private int dljgPos = -1;

    /**
     * Fixed values sent with the category, price, submit and text requests.
     */
    private String applyType = "CAOGEN_APPLY";
    private String textType = "GRASS_TEXT";

    /**
     * Comma-separated customer ids, null until the first pick. The submit button refuses to
     * continue while any of the three is null.
     */
    private String selectSqrId;
    private String selectFmrId;
    private String selectLxrId;

    /**
     * Server results of the two uploads. sqfcFile is set by uploadPhoto and jdsFile by uploadFile;
     * both stay null until an upload succeeds.
     */
    private String sqfcFile, jdsFile;

    /**
     * Parallel lists filled by myAgentOrgan. dljgPos indexes both.
     */
    private List<String> agentOrganDataStringList = new ArrayList<>();
    private List<AgentOrganData> agentOrganData = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checks run in a fixed order, and the first missing choice shows its toast and stops. For
        // example, with all three people chosen but no patent type checked, the toast comes from
        // the patent type check and nothing is sent.
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The help type and proof are only required while the toggle is on. A proof file
                // is needed only when the chosen help type has is_upload equal to "1".
                if (sqfcImg.isSelected()) {
                    if (sqfcData == null) {
                        ToastUtil.showShortToast(context, "请选择扶持类型");
                        return;
                    } else if (helpTypeData.get(sqfcPos).getIs_upload().equals("1") && sqfcFile == null) {
                        ToastUtil.showShortToast(context, "请上传证明文件");
                        return;
                    }
                }
                if (flowlayout.getCheckedTagsIndexArrayList().size() == 0) {
                    ToastUtil.showShortToast(context, "请选择专利类型");
                    return;
                }
                if (tjfsData == null) {
                    ToastUtil.showShortToast(context, "请选择提交类型");
                    return;
                }

                // Index 0 of the submit options is the only case that needs an agent; any other
                // option passes with dljgPos at -1.
                if (tjlxPos == 0) {
                    if (dljgPos == -1) {
                        ToastUtil.showShortToast(context, "请选择代理机构");
                        return;
                    }
                }

                if (tagFlowLayout.getSelectedList().size() == 0) {
                    ToastUtil.showShortToast(context, "请选择官方减缴");
                    return;
                }

                applyPatent();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Resets the pager height on every scroll step, so the content pager's height
                // follows the page being shown.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        findViewById(R.id.sqfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing while the help toggle is off. When it is on, the help types
                // are loaded into the picker, and the add button is hidden because this list is
                // not customers.
                if (sqfcImg.isSelected()) {
                    whichInt = 3;
                    showProgressDialog(null);
                    getHelpType("1");
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        // Loads the submit options (type "2") into the picker. Confirming one may chain into the
        // agent list.
        findViewById(R.id.tjfs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                getPatentCategory(applyType, "2");
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        sqfcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the toggle changes is_help and help_type, so the price is fetched again
                // when a submit option and a reduction are both already chosen.
                sqfcImg.setSelected(!sqfcImg.isSelected());
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // whichInt is set before the async load, so that when the sheet appears the sure
                // button applies the pick to this field. The type argument "1", "2" or "3" selects
                // which customer list the server returns.
                whichInt = 0;
                showProgressDialog(null);
                getMyCustomerList("1");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addFmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 1;
                showProgressDialog(null);
                getMyCustomerList("2");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });
        addLxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 2;
                showProgressDialog(null);
                getMyCustomerList("3");
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        // Closes the sheet without changing any choice.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch reads the same wheel position, which is valid only for the list
                // loaded for the current whichInt.
                if (whichInt == 0) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // Wrapping both the stored ids and the candidate in commas makes the check
                        // match whole ids only. With stored "1,12", picking id 2 searches ",2," in
                        // ",1,12," and finds nothing, so ",2" is appended; picking id 12 finds
                        // ",12," and nothing changes.
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectFmrId = selectFmrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId = selectLxrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 3) {
                    // Position 0 is refused to non-members, as set by isAssociationUser. The
                    // return leaves the sheet open and skips the price update below.
                    if (wheelPicker.getCurrentItemPosition() == 0 && !isXhcy) {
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

                    sqfcPos = wheelPicker.getCurrentItemPosition();
                    sqfcData = helpTypeData.get(sqfcPos);
                    sqfcTv.setText(sqfcList.get(wheelPicker.getCurrentItemPosition()));
                    // The proof upload button is shown only for help types whose is_upload is "1",
                    // and hidden for "0"; other values leave it as it was.
                    if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("0")) {
                        findViewById(R.id.fclxUpload).setVisibility(View.GONE);
                    } else if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("1")) {
                        findViewById(R.id.fclxUpload).setVisibility(View.VISIBLE);
                    }
                } else if (whichInt == 4) {
                    tjlxPos = wheelPicker.getCurrentItemPosition();
                    tjfsData = patentCategoryData.get(tjlxPos);
                    tjlxTv.setText(tjfsList.get(wheelPicker.getCurrentItemPosition()));
                    // Choosing index 0 switches the mode to the agent list and starts its load.
                    // The sheet is hidden at the end of this handler, but myAgentOrgan shows it
                    // again with the agents once the reply arrives.
                    if (tjlxPos == 0) {
                        whichInt = 5;
                        myAgentOrgan();
                        dljgTv.setVisibility(View.VISIBLE);
                    } else {
                        // Any other option drops an earlier agent choice, so applyPatent will not
                        // send an agent_id.
                        dljgPos = -1;
                        dljgTv.setVisibility(View.GONE);
                    }
                } else if (whichInt == 5 && !agentOrganData.isEmpty()) {
                    dljgPos = wheelPicker.getCurrentItemPosition();
                    dljgTv.setText(agentOrganData.get(dljgPos).getName());
                }
                // Runs after every confirmed pick, so the price follows the latest choices
                // whenever a submit option and a reduction both exist.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // Checking a different patent type changes type_id, so the price is fetched again under
        // the same condition as above.
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        // Lets the user reopen the agent list after it was first shown by choosing submit option
        // 0.
        dljgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 5;
                showProgressDialog(null);
                myAgentOrgan();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        findViewById(R.id.fclxUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClick(View v) {
                // requestEachCombined emits one combined result for both storage permissions:
                // granted only if both are granted, and otherwise it tells whether a rationale can
                // still be shown.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {// 用户已经同意该权限
                                // Picks exactly one image. The result comes back in
                                // onActivityResult under request code 1000 and is sent to
                                // uploadPhoto.
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)// 最少选择
                                        .maxSelectNum(1)
                                        .forResult(1000);
                            } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {// 用户拒绝了该权限，并且选中『不再询问』
                                // Reached when the permission was denied with no rationale left to
                                // show. Confirming opens the system permission page through
                                // PermissionPageUtils.
                                new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        new PermissionPageUtils(context).jumpPermissionPage();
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
                // Picks one doc or docx file. The result comes back under request code 1001 and is
                // sent to uploadFile.
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });

    }

    /**
     * 获取代理机构
     */
    public void myAgentOrgan() {
        // Sends no parameters. On success both agent lists are replaced, the names go into the
        // picker and the sheet is shown. It is called both from dljgTv and from the sure handler
        // after submit option 0 is chosen.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myAgentOrgan, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AgentOrganResult agentOrganResult = new Gson().fromJson(result, AgentOrganResult.class);
                agentOrganData.clear();
                agentOrganData.addAll(agentOrganResult.getData());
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
     * 是否为协会成员
     */
    private boolean isXhcy = false;

    /**
     * Runs once from initData. Until its reply arrives, isXhcy stays false, so help type position
     * 0 is refused. A reply whose is_asso is anything but "1" also leaves it false.
     */
    public void isAssociationUser() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_isAssociationUser, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AssociationUserResult associationUserResult = new Gson().fromJson(result, AssociationUserResult.class);
                if (associationUserResult.getData().getIs_asso().equals("1")) {
                    isXhcy = true;
                } else {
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
     * type 1：申请类型 2：提交类型 3：减缴类型
     *
     * @param type
     */
    public void getPatentCategory(String applyType, String type) {
        // The same endpoint serves three lists, chosen by type. Only type "2" fills the shared
        // picker and opens the sheet; types "1" and "3" fill the tag views directly.
        HttpParams params = new HttpParams();
        params.put("applyType", applyType);
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_patentCategory, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PatentCategoryResult patentCategoryResult = new Gson().fromJson(result, PatentCategoryResult.class);
                if (type.equals("2")) {
                    patentCategoryData.clear();
                    tjfsList.clear();
                    patentCategoryData.addAll(patentCategoryResult.getData());
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        tjfsList.add(patentCategoryResult.getData().get(i).getName());
                    }
                    wheelPicker.setData(tjfsList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                    patentTypeData.clear();
                    patentTypeData.addAll(patentCategoryResult.getData());
                    List<String> dataList = new ArrayList<>();
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        dataList.add(patentCategoryResult.getData().get(i).getName());
                    }
                    flowlayout.setTags(dataList);
                    // Checks the first tag right after loading, so a patent type is chosen by
                    // default unless the list is empty.
                    if (dataList.size() != 0) {
                        flowlayout.setTagscheckedColorAnimal(0, false);
                    }
                } else if (type.equals("3")) {
                    jjlxDataList.clear();
                    jjlxDataList.addAll(patentCategoryResult.getData());
                    // The adapter was built on jjlxDataList, so refilling that list and notifying
                    // redraws the reduction tags.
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
     * 申请
     */
    public void applyPatent() {
        showProgressDialog("拼命提交中...");
        HttpParams params = new HttpParams();
        // Every choice is gathered into one ApplyPatentData, which is posted as a single dataJson
        // string. This relies on the submit button's checks having passed, since it indexes the
        // checked tag, tjfsData and the first selected reduction without further checks.
        ApplyPatentData data = new ApplyPatentData();
        data.setApply_type(applyType);
        data.setPatent_type_id(patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        if (sqfcImg.isSelected()) {
            data.setIs_help("2");
        } else {
            data.setIs_help("1");
        }
        data.setPutin_id(tjfsData.getId());

        data.setReduct_id(jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());

        data.setName(name.getText().toString());
        data.setMaterial_url(jdsFile);
        data.setApply_member(selectSqrId);
        data.setInvent_member(selectFmrId);
        data.setContact(selectLxrId);
        // The agent and help type are added only when chosen and the proof only when uploaded, so
        // those fields are left unset otherwise.
        if (dljgPos != -1) {
            data.setAgent_id(agentOrganData.get(dljgPos).getId());
        }
        if (sqfcImg.isSelected()) {
            data.setHelp_type(sqfcData.getKey());
        }
        if (sqfcFile != null) {
            data.setProve_url(sqfcFile);
        }
        data.setTech_type(techType.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(data);
        params.put("dataJson", json);
        Connect.getInstance().httpPost(context, WebSite.Url_applyPatent, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayingResult payingResult = new Gson().fromJson(result, PayingResult.class);
                ToastUtil.showShortToast(context, payingResult.getMsg());
                dismissProgressDialog();

                // Payment only starts when the reply carries an order id. Request code 1003 lets
                // onActivityResult finish the activity after a successful payment.
                if (payingResult.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", payingResult.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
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
     * 计算价格
     */
    public void countPrice() {
        // Stops when no patent type is checked. The callers check tjfsData and a selected
        // reduction beforehand, because both are read below without null checks.
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("apply_type", applyType);
        params.put("type_id", patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        params.put("putin_id", tjfsData.getId());

        params.put("reduct_id", jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());

        if (sqfcImg.isSelected()) {
            params.put("is_help", "2");
            // With the help toggle on but no help type yet confirmed, no price request is sent;
            // the toast asks for the help type.
            if (sqfcData == null) {
                ToastUtil.showShortToast(context, "请选择扶持类型");
                return;
            } else {
                params.put("help_type", sqfcData.getKey());
            }
        } else {
            params.put("is_help", "1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_countPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                PriceResult priceResult = new Gson().fromJson(result, PriceResult.class);
                // The price text shown is the server's value as it arrives in the reply.
                price.setText(priceResult.getData().getPrice());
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
     * 获取扶持类型
     *
     * @param type
     */
    public void getHelpType(String type) {
        // The display text for each help type comes from getVal, while the submit and price calls
        // send getKey of the confirmed entry.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_helpType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                HelpTypeResult helpTypeResult = new Gson().fromJson(result, HelpTypeResult.class);
                helpTypeData.clear();
                sqfcList.clear();
                helpTypeData.addAll(helpTypeResult.getData());
                for (int i = 0; i < helpTypeResult.getData().size(); i++) {
                    sqfcList.add(helpTypeResult.getData().get(i).getVal());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1000, only the first picked image is uploaded; the picker was limited to one image.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                uploadPhoto(new File(selectList.get(0).getPath()));
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ArrayList<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder builder = new StringBuilder();
                for (EssFile file : files) {
                    builder.append(file.getMimeType())
                            .append(" | ")
                            .append(file.getName())
                            .append("\n\n");
                }
                // Only the first chosen file is uploaded, and nothing is sent when the list is
                // empty.
                if (files.size() != 0) {
                    uploadFile(files.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {//支付
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The activity finishes only when PayActivity returns RESULT_OK with a
                    // "success" extra of "1"; any other outcome leaves the form open for another
                    // try.
                    if (data.getStringExtra("success").equals("1")) {//支付成功
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 上传证明图片
     *
     * @param file
     */
    public void uploadPhoto(File file) {
        // On success the returned value becomes sqfcFile, which the submit check and applyPatent
        // use as the proof, and the upload button turns red with a changed label.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult avatarResult = new Gson().fromJson(result, AvatarResult.class);
                sqfcFile = avatarResult.getData();
                fclxUpload.setText("已上传");
                fclxUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, avatarResult.getMsg());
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
     * 上传文件
     *
     * @param file
     */
    public void uploadFile(File file) {
        // On success the returned value becomes jdsFile, sent as material_url, and the upload
        // button's label and colour change the same way as for the proof.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                AvatarResult avatarResult = new Gson().fromJson(result, AvatarResult.class);
                jdsFile = avatarResult.getData();
                jdsUpload.setText("已上传");
                jdsUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, avatarResult.getMsg());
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
     * 获取我的客户列表
     *
     * @param type
     */
    public void getMyCustomerList(String type) {
        // The reply replaces both customer lists and is shown in the picker. An empty list hides
        // the sheet again and opens the add-customer screen instead.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                MyCustomerResult myCustomerResult = new Gson().fromJson(result, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(myCustomerResult.getData());
                customerList.clear();
                for (int i = 0; i < myCustomerResult.getData().size(); i++) {
                    customerList.add(myCustomerResult.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
                // On failure the add-customer screen opens only when the lists, left from the
                // previous load, are empty.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("专利申请");
        // Each reduction tag is an underlined TextView inflated from its own layout, showing the
        // category name.
        tagAdapter = new TagAdapter<PatentCategoryData>(jjlxDataList) {
            @Override
            public View getView(FlowLayout parent, int position, PatentCategoryData s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_home_patent_jjlx, tagFlowLayout, false);
                tv.setText(s.getName());
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A reduction change triggers a price request only when the set is not empty and a
                // submit option is already chosen.
                if (selectPosSet.size() != 0) {
                    if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                        countPrice();
                    }
                }
            }
        });
        // The patent types and reductions load at start, while the submit options, help types and
        // customers load only when their pickers are opened.
        getPatentCategory(applyType, "1");
        getPatentCategory(applyType, "3");

        textConfig();
        isAssociationUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View topView = findViewById(R.id.topView);
        // Uses topView as the title bar for the transparent status bar when the layout has one,
        // and applies the same bar settings without it otherwise.
        if (topView != null) {
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).titleBar(topView).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).statusBarDarkFont(true).init();
        }
    }

    /**
     * 获取信息文本配置
     */
    public void textConfig() {
        HttpParams params = new HttpParams();
        params.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result) {
                WebTextResult webTextResult = new Gson().fromJson(result, WebTextResult.class);
                // One CommonFragment is built per text entry, given the pager, its index and the
                // entry's content under the "data" key.
                ArrayList<Fragment> fragmentList = new ArrayList<>();
                titles = new String[webTextResult.getData().size()];
                for (int i = 0; i < webTextResult.getData().size(); i++) {
                    CommonFragment fragment = new CommonFragment(viewPager, i);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", webTextResult.getData().get(i).getContent());
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                    // Titles are set by position only, so the tab labels do not depend on the
                    // content of each entry.
                    if (i == 0) {
                        titles[i] = "类型";
                    } else if (i == 1) {
                        titles[i] = "流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "草根发明";
                    } else if (i == 4) {
                        titles[i] = "技术对接";
                    } else if (i == 5) {
                        titles[i] = "提交方式";
                    }
                }
                adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);
                // The offscreen limit equals the page count, so the pager keeps every page alive
                // instead of recreating them while swiping.
                viewPager.setOffscreenPageLimit(webTextResult.getData().size());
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
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // hasStatus is a BaseActivity field, set here before the views are bound.
        hasStatus = false;
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        addSqr = (TextView) findViewById(R.id.add_sqr);
        // The three person fields are drawn underlined and anti-aliased, like the reduction tags.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);
        addFmr = (TextView) findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);
        addLxr = (TextView) findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);
        dljgTv = (TextView) findViewById(R.id.dljgTv);
        sqfcTv = (TextView) findViewById(R.id.sqfcTv);
        tjlxTv = (TextView) findViewById(R.id.tjlxTv);
        flowlayout = (FlowlayoutTags) findViewById(R.id.flowlayout);
        sqfcImg = (ImageView) findViewById(R.id.sqfcImg);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagflowlayout);
        name = (EditText) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        jdsUpload = (TextView) findViewById(R.id.jdsUpload);
        fclxUpload = (TextView) findViewById(R.id.fclxUpload);
        techType = (EditText) findViewById(R.id.tech_type);
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and initListener, including
        // wheel, bottom_lin, add, sure and cancle.
        return R.layout.activity_home_patent_wtjskf_cgfmfawjfmsyzlsq;
    }
}
