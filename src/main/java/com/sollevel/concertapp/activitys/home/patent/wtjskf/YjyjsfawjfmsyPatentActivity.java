/*
 * Runs a patent application form: at startup it loads the patent-type tags, the reduction tags,
 * the article tabs and the user's membership flag from the server. The picker actions (customers,
 * help type, submission category, agent) each set `whichInt`, fetch a list into one shared bottom
 * `WheelPicker` sheet, and let the "sure" button store the picked row into the matching field.
 * Changes to pricing inputs call `countPrice`. The apply button validates those fields and then
 * calls `applyPatent`, which opens `PayActivity` with the returned order id. `onActivityResult`
 * handles the proof-image pick, the document pick and the return from payment.
 */
package com.sollevel.concertapp.activitys.home.patent.wtjskf;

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

public class YjyjsfawjfmsyPatentActivity extends BaseActivity {

    private ContentViewPager viewPager;
    private MyInventionPatentCustomFragmentPagerAdapter adapter;
    private String[] titles;
    public CustomPagerSlidingTabStrip tabs;
    private WheelPicker wheelPicker;
    /**
     * `customerList` (labels) and `customerData` (records) are refilled together in
     * `getMyCustomerList` and stay index-aligned, so one wheel position selects both a shown name
     * and the matching id.
     */
    private List<String> customerList = new ArrayList<>();
    private List<MyCustomerData> customerData = new ArrayList<>();
    private TextView addSqr, addFmr, addLxr, dljgTv, sqfcTv, tjlxTv;
    /**
     * Tells the shared "sure" handler which field to fill: 0, 1 and 2 are the three customer
     * lists, 3 the help types, 4 the submission categories and 5 the agent organisations. Each
     * opener sets it before its fetch.
     */
    private int whichInt = 0;
    private FlowlayoutTags flowlayout;
    private ImageView sqfcImg;
    /**
     * The submit and pricing code read only the first element of this selected set.
     */
    private TagFlowLayout tagFlowLayout;//tagFlowLayout.getSelectedList()-Set
    private EditText name;
    private TextView price;
    /**
     * `sqfcList` holds the wheel labels for `helpTypeData`, and `tjfsList` holds them for
     * `patentCategoryData`, index for index.
     */
    private List<String> sqfcList = new ArrayList<>();
    private List<String> tjfsList = new ArrayList<>();
    private List<HelpTypeData> helpTypeData = new ArrayList<>();
    private List<PatentCategoryData> patentCategoryData = new ArrayList<>();
    /**
     * Parallel to the tags shown in `flowlayout`, so a checked tag index is also an index into
     * this list.
     */
    private List<PatentCategoryData> patentTypeData = new ArrayList<>();
    /**
     * Backing list of `tagAdapter`; it is cleared and refilled in place so the adapter keeps the
     * same list reference and `notifyDataChanged` shows the new rows.
     */
    private List<PatentCategoryData> jjlxDataList = new ArrayList<>();
    private TagAdapter<PatentCategoryData> tagAdapter;
    /**
     * Wheel positions saved on confirm. `tjlxPos` 0 means the first submission category, the only
     * one for which an agent organisation is required.
     */
    private int sqfcPos, tjlxPos;
    private HelpTypeData sqfcData;
    private PatentCategoryData tjfsData;
    private TextView jdsUpload, fclxUpload;
    /**
     * Index into `agentOrganData`, where -1 means no agent chosen. It resets to -1 when a
     * non-first submission category is confirmed, and `applyPatent` sends `agent_id` only when it
     * is not -1.
     */
    private int dljgPos = -1;
    private EditText techType;
    /**
     * Sent unchanged with every category, price and application request.
     */
    private String applyType = "SEARCH_APPLY";
    /**
     * The three ids stay null until the first pick, which the apply button checks; later picks
     * append with commas.
     */
    private String textType = "RESEARCH_TEXT", selectSqrId, selectFmrId, selectLxrId;
    /**
     * Values returned by the upload endpoints, stored exactly as `result.getData()` gives them.
     */
    private String sqfcFile, jdsFile;
    private List<String> agentOrganDataStringList = new ArrayList<>();
    private List<AgentOrganData> agentOrganData = new ArrayList<>();
    /**
     * Stays false until `isAssociationUser` answers; while false, confirming wheel position 0 of
     * the help-type list is refused.
     */
    private boolean isXhcy = false;//1是协会成员，0不是协会成员

    /**
     * Uses `tagFlowLayout`, so `initView` must already have looked it up.
     */
    @Override
    protected void initData() {
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("专利申请");
        // The adapter is bound to `jjlxDataList` itself, so the refill done for category type "3"
        // shows up once `notifyDataChanged` is called.
        tagAdapter = new TagAdapter<PatentCategoryData>(jjlxDataList) {

            @Override
            public View getView(FlowLayout parent, int position, PatentCategoryData data) {
                // Each reduction option is drawn as an underlined text view inflated from its own
                // layout.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_home_patent_jjlx, tagFlowLayout, false);
                tv.setText(data.getName());
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);//抗锯齿
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Re-prices only when a submission category has been confirmed and some tag is
                // selected, because `countPrice` dereferences both.
                if (selectPosSet.size() != 0 && tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        // These four requests start without waiting for each other and may answer in any order:
        // type "1" fills the patent-type tags, type "3" the reduction tags, `textConfig` the tabs
        // and `isAssociationUser` the membership flag. Each response touches only its own state.
        getPatentCategory(applyType, "1");
        getPatentCategory(applyType, "3");
        textConfig();
        isAssociationUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View topView = findViewById(R.id.topView);
        if (topView != null) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .keyboardEnable(true)
                    .titleBar(topView)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_patent_wtjskf_yjyjsfawjfmsysq;
    }

    @Override
    protected void initView() {
        hasStatus = false;
        viewPager = (ContentViewPager) findViewById(R.id.viewpager);
        tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.tabs);
        wheelPicker = (WheelPicker) findViewById(R.id.wheel);
        addSqr = (TextView) findViewById(R.id.add_sqr);
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);//抗锯齿
        addFmr = (TextView) findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);//抗锯齿
        addLxr = (TextView) findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);//抗锯齿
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
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            // Checks in a fixed order and toasts the first gap: applicant, inventor and contact
            // ids; then, if the help image is selected, a help type and, when that type's
            // `is_upload` is "1", an uploaded proof; then a submission category, an agent when
            // `tjlxPos` is 0, and a reduction tag. `applyPatent` then checks the patent type.
            @Override
            public void onClick(View v) {
                if (selectSqrId == null) {
                    ToastUtil.showShortToast(context, "请选择申请人");
                } else if (selectFmrId == null) {
                    ToastUtil.showShortToast(context, "请选择发明人");
                } else if (selectLxrId == null) {
                    ToastUtil.showShortToast(context, "请选择联系人");
                } else {
                    if (sqfcImg.isSelected()) {
                        if (sqfcData == null) {
                            ToastUtil.showShortToast(context, "请选择扶持类型");
                            return;
                        }
                        // `sqfcPos` is the wheel position saved together with `sqfcData`, so both
                        // refer to the same help type entry.
                        if (helpTypeData.get(sqfcPos).getIs_upload().equals("1") && sqfcFile == null) {
                            ToastUtil.showShortToast(context, "请上传证明文件");
                            return;
                        }
                    }
                    if (tjfsData == null) {
                        ToastUtil.showShortToast(context, "请选择提交类型");
                    } else if (tjlxPos == 0 && dljgPos == -1) {
                        ToastUtil.showShortToast(context, "请选择代理机构");
                    } else {
                        if (tagFlowLayout.getSelectedList().size() == 0) {
                            ToastUtil.showShortToast(context, "请选择官方减缴");
                        } else {
                            //提交申请
                            applyPatent();
                        }
                    }
                }
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the current position to `resetHeight` on every scroll callback of the
                // article pager.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.sqfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help type row does nothing unless the help image is selected. `whichInt` 3
                // tells "sure" that the wheel will hold help types, and the add button is hidden
                // because only customer lists can be extended.
                if (sqfcImg.isSelected()) {
                    whichInt = 3;
                    showProgressDialog(null);
                    getHelpType("1");
                    findViewById(R.id.add).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.tjfs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for submission categories: `whichInt` 4 and category type "2",
                // whose response fills the wheel and opens the sheet.
                whichInt = 4;
                showProgressDialog(null);
                getPatentCategory(applyType, "2");
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        sqfcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the image switches `is_help` between "1" and "2" in the price request,
                // so the price is fetched again when pricing inputs exist.
                sqfcImg.setSelected(!sqfcImg.isSelected());
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        addSqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applicant, inventor and contact use customer list types "1", "2" and "3". The
                // add button stays visible so a new customer can be created from the open sheet.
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
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel's current position and stores it into the field chosen by
                // `whichInt`. Cases 0 to 2 need `customerData` and `customerList` from the most
                // recent `getMyCustomerList`.
                if (whichInt == 0) {
                    if (StringUtil.isEmpty(selectSqrId)) {
                        // The first pick replaces the label text; later picks go to the append
                        // branch below.
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // An id is appended only when it is not already one of the joined ids.
                        // Picking ids 3 then 5 gives "3,5", and the label lists both
                        // names separated by a comma.
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId = selectSqrId + "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    // Same first-pick and append rule as for applicants, applied to the inventor
                    // label and ids.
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
                    // Same rule again, for the contact label and ids.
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
                    // Help type position 0 is refused for non-members. The dialog is shown and the
                    // `return` skips both the re-pricing and the sheet hiding, so the wheel stays
                    // open for another choice.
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
                    } else {
                        // On acceptance the upload button is shown when `is_upload` is "1" and
                        // hidden when it is "0"; any other value leaves it as it was.
                        sqfcPos = wheelPicker.getCurrentItemPosition();
                        sqfcData = helpTypeData.get(sqfcPos);
                        sqfcTv.setText(sqfcList.get(wheelPicker.getCurrentItemPosition()));
                        if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("0")) {
                            findViewById(R.id.fclxUpload).setVisibility(View.GONE);
                        } else if (helpTypeData.get(wheelPicker.getCurrentItemPosition()).getIs_upload().equals("1")) {
                            findViewById(R.id.fclxUpload).setVisibility(View.VISIBLE);
                        }
                    }
                } else if (whichInt == 4) {
                    // Confirming submission category position 0 chains straight into the agent
                    // picker. `whichInt` becomes 5 and `myAgentOrgan` starts. This handler then
                    // hides the sheet, and the agent response later reopens it with agent names,
                    // so the next "sure" fills `dljgPos`.
                    tjlxPos = wheelPicker.getCurrentItemPosition();
                    tjfsData = patentCategoryData.get(tjlxPos);
                    tjlxTv.setText(tjfsList.get(wheelPicker.getCurrentItemPosition()));
                    if (tjlxPos == 0) {
                        whichInt = 5;
                        myAgentOrgan();
                        dljgTv.setVisibility(View.VISIBLE);
                    } else {
                        // Any other category clears the agent choice, so neither the apply check
                        // nor `applyPatent` expects an agent.
                        dljgPos = -1;
                        dljgTv.setVisibility(View.GONE);
                    }
                } else if (whichInt == 5 && !agentOrganData.isEmpty()) {
                    dljgPos = wheelPicker.getCurrentItemPosition();
                    dljgTv.setText(agentOrganData.get(dljgPos).getName());
                }

                // Every confirmed choice that gets this far re-prices when a category and a
                // reduction tag exist, and then closes the sheet.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        flowlayout.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
            @Override
            public void onTagClick(String clickTag) {
                // Clicking a patent-type tag changes the `type_id` used for pricing, so the price
                // is fetched again.
                if (tjfsData != null && tagFlowLayout.getSelectedList().size() != 0) {
                    countPrice();
                }
            }
        });
        dljgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown agent name reopens the agent picker with a fresh list.
                whichInt = 5;
                showProgressDialog(null);
                myAgentOrgan();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        RxPermissions rxPermissions = new RxPermissions(this);
        findViewById(R.id.fclxUpload).setOnClickListener(new View.OnClickListener() {//写入权限
            @Override
            public void onClick(View v) {
                // Asks for both storage permissions as one combined result. If granted, the
                // gallery opens for exactly one image, which comes back to `onActivityResult` with
                // code 1000. A denial that may be asked again shows a toast; otherwise a dialog
                // offers to open the permission settings page.
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> { // will emit 1 Permission object
                            if (permission.granted) {
                                // All permissions are granted !
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                        .minSelectNum(1)// 最小选择数量
                                        .maxSelectNum(1)// 最大图片选择数量
                                        .forResult(1000);//结果回调onActivityResult
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // At least one denied permission without ask never again
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
                                // At least one denied permission with ask never again
                                // Need to go to the settings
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
                // Lets the user pick one doc or docx file; the result comes back to
                // `onActivityResult` with code 1001.
                FilePicker.from(context)
                        .chooseForMimeType()//选择类型:choose()电脑上查看的.chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
    }

    //查看我的代理机构列表
    public void myAgentOrgan() {
        // Posts with no parameters. On success it replaces `agentOrganData` and its name list,
        // loads the names into the wheel and opens the sheet. On failure only a toast is shown.
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_myAgentOrgan, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                AgentOrganResult result = new Gson().fromJson(res, AgentOrganResult.class);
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
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //是否是协会成员关系
    public void isAssociationUser() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_isAssociationUser, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                AssociationUserResult result = new Gson().fromJson(res, AssociationUserResult.class);
                // Only an `is_asso` of "1" counts as membership; any other value sets the flag to
                // false.
                if (result.getData().getIs_asso().equals("1")) {
                    isXhcy = true;
                } else {
                    isXhcy = false;
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //获取申请方式
    public void
    getPatentCategory(String applyTypeValue, String type) {
        // The `type` argument picks the target: "2" fills the submission-category wheel and opens
        // the sheet, "1" fills the patent-type tags, and "3" refills the reduction list. Any other
        // type only dismisses the progress dialog.
        HttpParams params = new HttpParams();
        params.put("applyType", applyTypeValue);
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_patentCategory, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                PatentCategoryResult result = new Gson().fromJson(res, PatentCategoryResult.class);
                if (type.equals("2")) {
                    patentCategoryData.clear();
                    tjfsList.clear();
                    patentCategoryData.addAll(result.getData());
                    for (int i = 0; i < result.getData().size(); i++) {
                        tjfsList.add(result.getData().get(i).getName());
                    }
                    wheelPicker.setData(tjfsList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                } else if (type.equals("1")) {
                    patentTypeData.clear();
                    patentTypeData.addAll(result.getData());
                    List<String> patentTypeStringList = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        patentTypeStringList.add(result.getData().get(i).getName());
                    }
                    flowlayout.setTags(patentTypeStringList);
                    if (patentTypeStringList.size() != 0) {//默认选中第一个
                        // Pre-checking index 0 gives `countPrice` and `applyPatent` a patent type
                        // even if the user never taps a tag.
                        flowlayout.setTagscheckedColorAnimal(0, false);//isUser 是否传递点击事件
                    }
                } else if (type.equals("3")) {
                    jjlxDataList.clear();
                    jjlxDataList.addAll(result.getData());
                    tagAdapter.notifyDataChanged();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //申请专利
    public void applyPatent() {
        // Runs after the apply button's checks; this adds the patent-type check and then builds an
        // `ApplyPatentData` from the stored state.
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            ToastUtil.showShortToast(context, "请选择专利类型");
            return;
        }
        showProgressDialog("拼命提交中...");
        HttpParams params = new HttpParams();
        ApplyPatentData applyPatent = new ApplyPatentData();
        applyPatent.setApply_type(applyType);
        // Uses the first checked tag index only. For example, with the third tag checked, index 2,
        // it sends `patentTypeData.get(2).getId()`.
        applyPatent.setPatent_type_id(patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        if (sqfcImg.isSelected()) {
            applyPatent.setIs_help("2");//协会扶持，1:不扶持、2:扶持
        } else {
            applyPatent.setIs_help("1");//协会扶持，1:不扶持、2:扶持
        }
        applyPatent.setPutin_id(tjfsData.getId());
        // Takes the first index from the selected set's iterator; with one selected reduction tag,
        // that tag's id is sent.
        applyPatent.setReduct_id(jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        applyPatent.setName(name.getText().toString());
        applyPatent.setMaterial_url(jdsFile);
        applyPatent.setApply_member(selectSqrId);
        applyPatent.setInvent_member(selectFmrId);
        applyPatent.setContact(selectLxrId);
        if (dljgPos != -1) {
            applyPatent.setAgent_id(agentOrganData.get(dljgPos).getId());
        }
        if (sqfcImg.isSelected()) {
            applyPatent.setHelp_type(sqfcData.getKey());
        }
        // `prove_url` is sent whenever a proof image has been uploaded, whether or not the help
        // image is selected.
        if (sqfcFile != null) {
            applyPatent.setProve_url(sqfcFile);
        }
        applyPatent.setTech_type(techType.getText().toString());

        // Gson serializes the whole application into a single `dataJson` form field.
        params.put("dataJson", new Gson().toJson(applyPatent));

        Connect.getInstance().httpPost(context, WebSite.Url_applyPatent, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                PayingResult result = new Gson().fromJson(res, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // Payment opens only when an order id comes back; its result returns to
                // `onActivityResult` under code 1003.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //计算价格
    public void countPrice() {
        // Callers check `tjfsData` and the reduction selection first, because both are
        // dereferenced here. Without a checked patent type it returns silently. With the help
        // image selected but no help type chosen, it toasts and sends nothing. Unlike
        // `applyPatent`, it sends plain form fields rather than JSON.
        if (flowlayout.getCheckedTagsIndexArrayList().isEmpty()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("apply_type", applyType);
        params.put("type_id", patentTypeData.get(flowlayout.getCheckedTagsIndexArrayList().get(0)).getId());
        params.put("putin_id", tjfsData.getId());
        params.put("reduct_id", jjlxDataList.get(tagFlowLayout.getSelectedList().iterator().next()).getId());
        if (sqfcImg.isSelected()) {//协会扶持 1:不扶持、2:扶持
            params.put("is_help", "2");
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
            public void onSuccess(String res) {
                PriceResult result = new Gson().fromJson(res, PriceResult.class);
                // The returned price string is shown exactly as the server sends it.
                price.setText(result.getData().getPrice());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //协会扶持类型
    public void getHelpType(String type) {
        // Wheel labels come from each help type's `getVal`, not from a name. `helpTypeData` and
        // `sqfcList` are refilled together so that wheel positions index both.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_helpType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                HelpTypeResult result = new Gson().fromJson(res, HelpTypeResult.class);
                helpTypeData.clear();
                sqfcList.clear();
                helpTypeData.addAll(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    sqfcList.add(result.getData().get(i).getVal());
                }
                wheelPicker.setData(sqfcList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the proof image, 1001 the application document and 1003 the return from
        // payment.
        if (requestCode == 1000) {//选择文件
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked media item is uploaded.
                File file = new File(selectList.get(0).getPath());
                uploadPhoto(file);
            }
        } else if (requestCode == 1001) {//资料上传
            if (resultCode == RESULT_OK) {
                ArrayList<EssFile> arrayList = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder sb = new StringBuilder();
                for (EssFile u : arrayList) {
                    sb.append(u.getMimeType());
                    sb.append(" | ");
                    sb.append(u.getName());
                    sb.append("\n\n");
                }
                // Only the first picked file is uploaded.
                if (arrayList.size() != 0) {
                    uploadFile(arrayList.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {//订单完成,跳转回来
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String success = data.getStringExtra("success");
                    // The activity closes only when payment returned `RESULT_OK` with a `success`
                    // extra of "1".
                    if (success.equals("1")) {
                        ToastUtil.showShortToast(context, "申请成功");
                        finish();
                    }
                }
            }
        }
    }

    //扶持证明材料上传
    public void uploadPhoto(File file) {
        // The returned value becomes `sqfcFile`, which the apply check requires for help types
        // whose `is_upload` is "1". The button label then changes and turns red.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                AvatarResult result = new Gson().fromJson(res, AvatarResult.class);
                sqfcFile = result.getData();
                fclxUpload.setText("已上传");
                fclxUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //材料上传
    public void uploadFile(File file) {
        // The returned value becomes `jdsFile`, which `applyPatent` sends as `material_url`.
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                AvatarResult result = new Gson().fromJson(res, AvatarResult.class);
                jdsFile = result.getData();
                jdsUpload.setText("已上传");
                jdsUpload.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

    //客户列表
    public void getMyCustomerList(String type) {
        // The `type` argument is "1", "2" or "3", coming from the applicant, inventor and contact
        // labels. An empty result hides the sheet and opens the add-customer screen straight away.
        HttpParams params = new HttpParams();
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                MyCustomerResult result = new Gson().fromJson(res, MyCustomerResult.class);
                customerData.clear();
                customerData.addAll(result.getData());
                customerList.clear();
                for (int i = 0; i < result.getData().size(); i++) {
                    customerList.add(result.getData().get(i).getName());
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
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
                // On failure the check reads whatever `customerList` still holds from an earlier
                // fetch, so the add screen opens only when that is empty too.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    //文章获取
    public void textConfig() {
        // Builds one `CommonFragment` per returned article, with its content in the `data`
        // argument. Titles are fixed by position for indices 0 to 5, so entries past index 5 stay
        // null.
        HttpParams params = new HttpParams();
        params.put("textType", textType);
        Connect.getInstance().httpPost(context, WebSite.Url_textConfig, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String res) {
                WebTextResult result = new Gson().fromJson(res, WebTextResult.class);
                ArrayList<Fragment> fragments = new ArrayList<>();
                titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    CommonFragment frag = new CommonFragment(viewPager, i);
                    Bundle args = new Bundle();
                    args.putString("data", result.getData().get(i).getContent());
                    frag.setArguments(args);
                    fragments.add(frag);
                    if (i == 0) {
                        titles[i] = "类型";
                    } else if (i == 1) {
                        titles[i] = "流程";
                    } else if (i == 2) {
                        titles[i] = "所需材料";
                    } else if (i == 3) {
                        titles[i] = "研究院";
                    } else if (i == 4) {
                        titles[i] = "技术对接";
                    } else if (i == 5) {
                        titles[i] = "提交方式";
                    }
                }
                //给控件设置adapter
                adapter = new MyInventionPatentCustomFragmentPagerAdapter(context, titles, getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                // Setting the offscreen limit to the page count keeps every page built rather than
                // recreated while swiping.
                viewPager.setOffscreenPageLimit(result.getData().size());
                // The tab strip is bound only after the pager has its adapter, because it reads
                // its tabs from the pager.
                tabs.setViewPager(viewPager);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showShortToast(context, errStr);
                dismissProgressDialog();
            }
        });
    }

}
