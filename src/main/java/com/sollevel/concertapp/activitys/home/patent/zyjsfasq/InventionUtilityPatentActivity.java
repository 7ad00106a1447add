/*
 * Builds a patent application form and submits it, then hands the returned order to PayActivity
 * for payment. The bottom panel holds one WheelPicker that is reused for six lists: applicants,
 * inventors, contacts, help types, submission categories and agent organizations. whichInt records
 * which list was loaded last, so the sure button knows how to read the picked position. Each fetch
 * method fills a data list and a parallel list of display strings, loads the strings into the
 * picker and shows bottom_lin. When a submission category and a reduction tag are both set,
 * countPrice re-runs after each pick. applyPatent serializes every choice into one dataJson
 * parameter.
 */
package com.sollevel.concertapp.activitys.home.patent.zyjsfasq;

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
 * 专利申请 - 申请发明实用专利
 */

public class InventionUtilityPatentActivity extends BaseActivity {


    /**
     * Shared picker for every selection list. Its current position always indexes the data list
     * loaded most recently, so it only makes sense together with whichInt.
     */
    private WheelPicker wheelPicker;
    private TextView addSqr, addFmr, addLxr, sqfcTv, tjlxTv, dljgTv;
    /**
     * Display names for the customer list last loaded. customerData holds the matching records at
     * the same indices, so one picker position reads both.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();

    /**
     * Which list the picker holds. 0, 1 and 2 are applicants, inventors and contacts (customer
     * types "1", "2", "3"). 3 is help types, 4 is submission categories and 5 is agent
     * organizations. Each opener sets it before fetching, and the sure handler branches on it.
     */
    private int whichInt = 0;
    /**
     * Comma-joined customer ids, built up by the sure handler. Each stays null until its first
     * pick, and the apply handler refuses to submit while any is null.
     */
    private String selectSqrId, selectFmrId, selectLxrId;
    /**
     * Server-side references returned by uploadPhoto and uploadFile. They stay null until an
     * upload succeeds.
     */
    private String sqfcFile, jdsFile;
    /**
     * Display strings parallel to helpTypeData (sqfcList) and to patentCategoryData (tjfsList).
     */
    private List<String> sqfcList = new ArrayList<>();
    private List<String> tjfsList = new ArrayList<>();

    /**
     * Help type and submission category picked through the sure handler. They stay null until
     * picked.
     */
    private HelpTypeData sqfcData;
    private PatentCategoryData tjfsData;

    private List<HelpTypeData> helpTypeData = new ArrayList<>();
    private List<PatentCategoryData> patentCategoryData = new ArrayList<>();
    /**
     * patentTypeData backs the flowlayout tags (category type "1"). jjlxDataList backs
     * tagFlowLayout through tagAdapter (type "3"). The adapter is built over this same list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private List<PatentCategoryData> patentTypeData = new ArrayList<>();
    private List<PatentCategoryData> jjlxDataList = new ArrayList<>();
    private FlowlayoutTags flowlayout;
    private ImageView sqfcImg;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<PatentCategoryData> tagAdapter;
    /**
     * Only dljgPos starts at -1, which means no agent organization is chosen. tjlxPos and sqfcPos
     * start at 0 and are only meaningful once tjfsData or sqfcData is set.
     */
    private int tjlxPos, sqfcPos, dljgPos = -1;
    private EditText name;
    /**
     * Sent as apply_type/applyType to the category, price and apply requests. textType selects the
     * intro texts loaded by textConfig.
     */
    private String applyType = "INVENT_APPLY", textType = "INVENT_TEXT";
    private TextView price;
    public CustomPagerSlidingTabStrip tabs;
    private ContentViewPager viewPager;
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    private String[] titles;
    private TextView jdsUpload, fclxUpload;
    private List<String> agentOrganDataStringList = new ArrayList<>();
    private List<AgentOrganData> agentOrganData = new ArrayList<>();
    /**
     * Association membership flag set by isAssociationUser. It picks help type query "1" for
     * members and "0" otherwise, and gates help type position 0.
     */
    private boolean isXhcy = false;

    @Override
    protected void initListener() {
        // Wires every click, page and tag listener. The pickers read and write the shared
        // selection fields declared above.
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first missing field shows a toast and stops.
                // applyPatent runs only when every check passes.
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

                // Help type checks apply only while the sqfcImg toggle is selected. The proof
                // upload is required only when the chosen help type's is_upload is "1".
                if (sqfcImg.isSelected()) {
                    if (sqfcData == null) {
                        ToastUtil.showShortToast(context, "请选择扶持类型");
                        return;
                    } else {
                        if (helpTypeData.get(sqfcPos).getIs_upload().equals("1")) {
                            if (sqfcFile == null) {
                                ToastUtil.showShortToast(context, "请上传证明文件");
                                return;
                            }
                        }
                    }
                }

                if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
                    ToastUtil.showShortToast(context, "请选择专利类型");
                    return;
                }
                if (tjfsData == null) {
                    ToastUtil.showShortToast(context, "请选择提交类型");
                    return;
                } else if (tjlxPos == 0) {
                    if (dljgPos == -1) {
                        ToastUtil.showShortToast(context, "请选择代理机构");
                        return;
                    }
                }

                // At least one reduction tag must be selected. applyPatent and countPrice read the
                // first element of this selection set.
                if (tagFlowLayout.getSelectedList().size() == 0) {
                    ToastUtil.showShortToast(context, "请选择官方减缴");
                    return;
                }

                if (jdsFile == null) {
                    ToastUtil.showShortToast(context, "请上传交底书");
                    return;
                }

                applyPatent();
            }
        });

        // On every scroll step, asks the content pager to reset its height for the page being
        // scrolled to.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        // The help type row opens the picker only while the toggle is selected. Which help type
        // list is fetched depends on membership.
        findViewById(R.id.sqfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sqfcImg.isSelected()) {
                    whichInt = 3;
                    showProgressDialog(null);
                    if (isXhcy) {
                        getHelpType("1");
                    } else {
                        getHelpType("0");
                    }
                    // The add-customer button is only meaningful for the three customer lists, so
                    // it is hidden for the other lists.
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.tjfs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 4;
                showProgressDialog(null);
                getPatentCategory(applyType, "2");
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });

        // Flipping the toggle changes is_help and help_type in the price request, so the price is
        // refreshed when it can be computed.
        sqfcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqfcImg.setSelected(!sqfcImg.isSelected());
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0)
                    countPrice();
            }
        });

        // The applicant, inventor and contact openers differ only in whichInt and the customer
        // type sent. The panel opens when the list arrives.
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // A second setOnClickListener on the same view replaces the listener set earlier. Both
        // start the customer add screen.
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });

        // Cancel only hides the panel, and all selections made so far are kept.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        // Applies the picker's current position to the list named by whichInt. It then re-prices
        // and hides the panel, except in the early-return branch below.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first pick sets the text and the id. Later picks append ", name" to the
                // label and ",id" to the joined ids.
                if (whichInt == 0) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // Appends only when this id is not already one of the joined ids. The
                        // shown name is appended at the same time,
                        // so names and ids stay in the same order.
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId += ("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId());
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // Same whole-id duplicate check as for applicants. Here the label is
                        // appended before the id.
                        if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectFmrId += ("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId());
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId += ("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId());
                        }
                    }
                } else if (whichInt == 3) {
                    // Position 0 is refused for non-members with a dialog. The early return skips
                    // re-pricing and leaves the panel open.
                    if (wheelPicker.getCurrentItemPosition() == 0 && !isXhcy) {
                        new DialogUtil(context, "1", "提示", "您还不是协会成员，请先加入协会才能获得协会扶持！",
                                new DialogUtil.OnCancleAndConfirmListener() {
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
                    // The help type's is_upload flag shows ("1") or hides ("0") the proof upload
                    // button. Other values leave its visibility unchanged.
                    if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("0")) {
                        findViewById(R.id.fclxUpload).setVisibility(View.GONE);
                    } else if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("1")) {
                        findViewById(R.id.fclxUpload).setVisibility(View.VISIBLE);
                    }
                } else if (whichInt == 4) {
                    tjlxPos = wheelPicker.getCurrentItemPosition();
                    tjfsData = patentCategoryData.get(tjlxPos);
                    tjlxTv.setText(tjfsList.get(wheelPicker.getCurrentItemPosition()));
                    // Choosing category position 0 switches the picker to agent organizations. The
                    // panel hidden at the end of this handler reopens when myAgentOrgan's response
                    // arrives.
                    if (tjlxPos == 0) {
                        whichInt = 5;
                        myAgentOrgan();
                        dljgTv.setVisibility(View.VISIBLE);
                    } else {
                        // Any other category clears the agent choice, so applyPatent leaves
                        // agent_id unset.
                        dljgPos = -1;
                        dljgTv.setVisibility(View.GONE);
                    }
                } else if (whichInt == 5) {
                    // The position is taken only when it falls inside agentOrganData. Otherwise
                    // the previous agent choice stays as it was.
                    if (wheelPicker.getCurrentItemPosition() < agentOrganData.size()) {
                        dljgPos = wheelPicker.getCurrentItemPosition();
                        dljgTv.setText(agentOrganData.get(dljgPos).getName());
                    }
                }

                // Re-prices after any pick once a submission category and a reduction tag both
                // exist. countPrice itself also needs a checked patent type tag.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0)
                    countPrice();
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        // Changing the patent type tag changes type_id, so the price is refreshed under the same
        // conditions as the sure handler.
        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String data) {
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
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

        // Created once, and captured by the upload click lambda below.
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        findViewById(R.id.fclxUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one result for both storage permissions. granted means
                // all were granted. The rationale case means some were denied without "don't ask
                // again", and the last branch offers the app's permission settings page.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // A single image is picked, and its result comes back under
                                // request code 1000 in onActivityResult.
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1000);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
                                new DialogUtil(context,
                                        "提示", "使用该功能需要允许存储权限？",
                                        new DialogUtil.OnCancleAndConfirmListener() {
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
                // Allows one doc or docx file, returned under request code 1001.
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
     * 是否是协会成员
     */
    public void isAssociationUser() {
        // Posts with no parameters. is_asso equal to "1" marks the user as a member, and any other
        // value clears the flag.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_isAssociationUser, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AssociationUserResult associationUserResult = new Gson().fromJson(data, AssociationUserResult.class);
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
     * 专利类型/分类
     */
    public void getPatentCategory(String applyType, String type) {
        // The type argument chooses which list the response fills. "2" fills submission categories
        // into the picker and opens the panel. "1" fills the patent type tags. "3" fills the
        // reduction tags. Any other type only dismisses the progress dialog.
        HttpParams params = new HttpParams();
        params.put("applyType", applyType);
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_patentCategory, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PatentCategoryResult patentCategoryResult = new Gson().fromJson(data, PatentCategoryResult.class);
                if (type.equals("2")) {
                    tjfsList.clear();
                    patentCategoryData.clear();
                    patentCategoryData.addAll(patentCategoryResult.getData());
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        tjfsList.add(patentCategoryResult.getData().get(i).getName());
                    }
                    wheelPicker.setData(tjfsList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                    patentTypeData.clear();
                    patentTypeData.addAll(patentCategoryResult.getData());
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < patentCategoryResult.getData().size(); i++) {
                        tags.add(patentCategoryResult.getData().get(i).getName());
                    }
                    flowlayout.setTags(tags);
                    // Runs only when at least one tag exists, because the call addresses index 0.
                    if (tags.size() != 0) {
                        flowlayout.setTagscheckedColorAnimal(0, false);
                    }
                } else if (type.equals("3")) {
                    jjlxDataList.clear();
                    jjlxDataList.addAll(patentCategoryResult.getData());
                    // The adapter holds jjlxDataList itself, so a notify after the in-place refill
                    // redraws the tags.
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
     * 申请专利
     */
    public void applyPatent() {
        // Builds ApplyPatentData from the current selections and posts it as one JSON string under
        // dataJson.
        showProgressDialog("拼命提交中...");
        HttpParams params = new HttpParams();
        ApplyPatentData applyPatentData = new ApplyPatentData();
        applyPatentData.setApply_type(applyType);
        // The patent type comes from the first checked tag index, so this relies on the apply
        // handler's non-empty check.
        applyPatentData.setPatent_type_id(patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        if (sqfcImg.isSelected()) {
            // is_help is "2" when the toggle is selected and "1" otherwise. countPrice sends the
            // same encoding.
            applyPatentData.setIs_help("2");
        } else {
            applyPatentData.setIs_help("1");
        }
        applyPatentData.setPutin_id(tjfsData.getId());
        // The reduction option is the first element the selected set's iterator returns, mapped
        // through jjlxDataList.
        applyPatentData.setReduct_id(jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        applyPatentData.setName(name.getText().toString());
        applyPatentData.setMaterial_url(jdsFile);
        applyPatentData.setApply_member(selectSqrId);
        applyPatentData.setInvent_member(selectFmrId);
        // agent_id is set only when an agent organization was chosen, meaning dljgPos is not -1.
        if (dljgPos != -1) {
            applyPatentData.setAgent_id(agentOrganData.get(dljgPos).getId());
        }
        applyPatentData.setContact(selectLxrId);
        if (sqfcImg.isSelected()) {
            applyPatentData.setHelp_type(sqfcData.getKey());
        }
        // prove_url is sent whenever a proof was uploaded, independent of the toggle. help_type
        // above depends on the toggle.
        if (sqfcFile != null) {
            applyPatentData.setProve_url(sqfcFile);
        }
        params.put("dataJson", new Gson().toJson(applyPatentData));
        Connect.getInstance().httpPost(context, WebSite.Url_applyPatent, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PayingResult payingResult = new Gson().fromJson(data, PayingResult.class);
                ToastUtil.showShortToast(context, payingResult.getMsg());
                dismissProgressDialog();
                // A non-null order id opens PayActivity. The payment result comes back under
                // request code 1003.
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
     * 价格
     */
    public void countPrice() {
        // Returns without any request when no patent type tag is checked. Callers check tjfsData
        // and the reduction selection before calling.
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("apply_type", applyType);
        // Example: toggle off, patent type tag index 2 checked and first reduction tag selected.
        // Then type_id is patentTypeData.get(2).getId(), putin_id is tjfsData's id, and is_help is
        // "1" with no help_type.
        params.put("type_id", patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        params.put("putin_id", tjfsData.getId());
        params.put("reduct_id", jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        if (sqfcImg.isSelected()) {
            params.put("is_help", "2");
            // With the toggle on but no help type chosen yet, a toast is shown and no request is
            // sent, so the displayed price stays unchanged.
            if (sqfcData == null) {
                ToastUtil.showShortToast(context, "请选择扶持类型");
                return;
            }
            params.put("help_type", sqfcData.getKey());
        } else {
            params.put("is_help", "1");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_countPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                PriceResult priceResult = new Gson().fromJson(data, PriceResult.class);
                // The price text is shown exactly as the server returns it.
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
     * 扶持类型
     */
    public void getHelpType(String type) {
        // The type argument is "1" for members and "0" for others, as chosen by the help type
        // row's click handler.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_helpType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                HelpTypeResult helpTypeResult = new Gson().fromJson(data, HelpTypeResult.class);
                // Both lists are cleared and refilled together so that picker positions keep
                // indexing helpTypeData.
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
        // Request codes: 1000 is the proof image, 1001 is the disclosure file and 1003 is the
        // payment screen.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调，取原图路径
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Uploads the path of the first selected image. The picker was limited to one
                // image.
                uploadPhoto(new File(selectList.get(0).getPath()));
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder builder = new StringBuilder();
                for (EssFile file : essFiles) {
                    builder.append(file.getMimeType()).append(" | ").append(file.getName()).append("\n\n");
                }
                // Only the first picked file is uploaded, and an empty selection uploads nothing.
                if (essFiles.size() != 0) {
                    uploadFile(essFiles.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The activity finishes only when the payment screen returns OK with the extra
                    // success equal to "1".
                    if (data.getStringExtra("success").equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 上传照片（扶持类型证明文件）
     */
    public void uploadPhoto(File file) {
        // On success stores the returned reference in sqfcFile, which the apply handler requires
        // for help types with is_upload "1". The label is marked as uploaded.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AvatarResult avatarResult = new Gson().fromJson(data, AvatarResult.class);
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
     * 上传文件（交底书）
     */
    public void uploadFile(File file) {
        // On success stores the returned reference in jdsFile, the last field the apply handler
        // checks before submitting.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AvatarResult avatarResult = new Gson().fromJson(data, AvatarResult.class);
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
     * 我的代理机构
     */
    public void myAgentOrgan() {
        // Fills agentOrganData and its name list in the same order, so a picker position read with
        // whichInt 5 indexes both.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myAgentOrgan, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                AgentOrganResult agentOrganResult = new Gson().fromJson(data, AgentOrganResult.class);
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
     * 我的客户
     */
    public void getMyCustomerList(String type) {
        // The type argument is "1", "2" or "3" for applicants, inventors and contacts.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                MyCustomerResult myCustomerResult = new Gson().fromJson(data, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(myCustomerResult.getData());
                customerList.clear();
                for (int i = 0; i < myCustomerResult.getData().size(); i++) {
                    customerList.add(myCustomerResult.getData().get(i).getName());
                }
                wheelPicker.setData(customerList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
                // With no customers of this type, the panel is hidden again and the customer add
                // screen opens instead.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showShortToast(context, error);
                dismissProgressDialog();
                // On failure, the add screen opens only if the previously loaded customer list is
                // also empty.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * 介绍文章
     */
    public void textConfig() {
        // Builds one CommonFragment per returned text, with the content passed under the "data"
        // argument.
        HttpParams params = new HttpParams();
        params.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params,
                new Connect.OnResponseListener() {
                    @Override
                    public void onSuccess(String data) {
                        WebTextResult webTextResult = new Gson().fromJson(data, WebTextResult.class);
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        titles = new String[webTextResult.getData().size()];
                        for (int i = 0; i < webTextResult.getData().size(); i++) {
                            CommonFragment fragment = new CommonFragment(viewPager, i);
                            Bundle bundle = new Bundle();
                            bundle.putString("data", webTextResult.getData().get(i).getContent());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                            // Tab titles are fixed by position for the first five entries.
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
                        adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(adapter);
                        // The offscreen limit equals the page count, so every page stays created.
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
    protected void initData() {
        ((TextView) findViewById(R.id.top_title)).setText("专利申请");
        // The adapter draws each reduction option as an underlined TextView. It reads
        // jjlxDataList, which is filled later by category type "3".
        tagAdapter = new TagAdapter<PatentCategoryData>(jjlxDataList) {

            @Override
            public View getView(FlowLayout parent, int position, PatentCategoryData s) {
                TextView tv = (TextView) getLayoutInflater().
                        inflate(R.layout.view_home_patent_jjlx,
                                tagFlowLayout, false);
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
                // Re-prices once a reduction tag is selected and a submission category has been
                // picked.
                if (selectPosSet.size() != 0 && tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        // Initial loads: patent type tags, reduction tags, intro texts and the membership flag.
        // Each is a separate request.
        getPatentCategory(applyType, "1");
        getPatentCategory(applyType, "3");
        textConfig();
        isAssociationUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View topView = findViewById(R.id.topView);
        // When the layout has topView, ImmersionBar also uses it as the title bar so it sits below
        // the transparent status bar.
        if (topView != null) {
            ImmersionBar.with(this).transparentStatusBar()
                    .keyboardEnable(true)
                    .titleBar(topView)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this).transparentStatusBar()
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    protected void initView() {
        hasStatus = false;
        viewPager = findViewById(R.id.viewpager);
        tabs = findViewById(R.id.tabs);
        wheelPicker = findViewById(R.id.wheel);
        addSqr = findViewById(R.id.add_sqr);
        // The three customer pickers are shown as underlined links.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);
        addFmr = findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);
        addLxr = findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);

        dljgTv = findViewById(R.id.dljgTv);
        sqfcTv = findViewById(R.id.sqfcTv);
        tjlxTv = findViewById(R.id.tjlxTv);

        flowlayout = findViewById(R.id.flowlayout);
        sqfcImg = findViewById(R.id.sqfcImg);
        tagFlowLayout = findViewById(R.id.tagflowlayout);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        jdsUpload = findViewById(R.id.jdsUpload);
        fclxUpload = findViewById(R.id.fclxUpload);
    }

    @Override
    protected int getLayoutId() {
        // Returns the layout that supplies every view id looked up in initView and the listeners.
        return R.layout.activity_home_patent_zyjsfasq_fmsyzlsq;
    }
}
