/*
 * Collects an application form and submits it as a paid order: a name, a type chosen from a server
 * list, people for three roles chosen from the user's customer lists, up to seven uploaded images
 * depending on the type, an optional doc or docx attachment, and a radio choice that changes the
 * price. One bottom wheel picker is reused for the three role lists and the type list, and
 * whichInt records which of them the confirm button writes into. Each image tap goes through a
 * storage permission request, the gallery with request code 1101, onActivityResult and then
 * uploadPhoto, which stores the returned URL by imgPos and typeInt. Submitting validates the
 * fields, posts a WgsjbhRequest as JSON under "postData", and opens PayActivity with request code
 * 1003 when an order id comes back. A "success" extra of "1" from that screen closes this one.
 */
package com.sollevel.concertapp.activitys.home.wgsjbh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.me.myinfo.MyCustomerManagerAddActivity;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AppearTypeData;
import com.sollevel.concertapp.info.AppearTypeResult;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.MyCustomerData;
import com.sollevel.concertapp.info.MyCustomerResult;
import com.sollevel.concertapp.info.PayingResult;
import com.sollevel.concertapp.info.SoftWareOrderSoftApplyPriceResult;
import com.sollevel.concertapp.info.SoftWareSoftCodeResult;
import com.sollevel.concertapp.info.WgsjbhRequest;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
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
 * Keeps all form state in fields because every server call answers through an asynchronous
 * callback. Picker, upload and price results are applied to these fields only when their response
 * arrives.
 */
public class WgsjbhApplyActivity extends BaseActivity {
    /**
     * Set from the launching Intent's "id" extra in initData.
     */
    private String id;
    /**
     * Comma-joined customer ids for each role. Each stays null until its first pick, and the apply
     * button refuses to submit while any of the three is null.
     */
    private String selectSqrId, selectFmrId, selectLxrId;
    private TextView price, jdsTv, addSqr, addFmr, addLxr;
    private EditText name, tech_area, affect;
    private TextView type;
    private ImageView pic, lt1, lt2, lt3, lt4, lt5, lt6, lt7, bz1, bz2, pm1, pm2;
    private RadioButton radio1, radio2;
    private RadioGroup group1;
    /**
     * The single picker behind the bottom_lin panel. It shows whichever list was loaded last,
     * either customer names or type names.
     */
    private WheelPicker wheelPicker;
    // which picker is open: 0 applicant, 1 inventor, 2 contact, 3 design type
    private int whichInt = 0;
    /**
     * Parallel with customerList: the same index gives a customer record here and its display name
     * there. Because the picker shows customerList, its current position indexes both lists.
     */
    private List<MyCustomerData> customerData = new ArrayList<>();
    private List<String> customerList = new ArrayList<>();
    /**
     * Server URLs of the uploaded images. Slots 1 and 2 are shared by all three layouts, while
     * slots 3 to 7 are filled only under type position 0.
     */
    private String img1, img2, img3, img4, img5, img6, img7;
    /**
     * Position in appearList of the chosen type, or -1 before any type is known. Positions 0, 1
     * and 2 drive the lin_lt, lin_pm and lin_bz groups, so they depend on the order in which the
     * server lists the types.
     */
    private int typeInt = -1;
    /**
     * Image slot, 0 to 6, set by the tapped image view before the gallery opens. uploadPhoto reads
     * it only when the upload response arrives.
     */
    int imgPos = -1;
    /**
     * Types from the server. getAppearType treats an empty list as the first load, which
     * preselects a type, and a non-empty list as a picker request.
     */
    private List<AppearTypeData> appearList = new ArrayList<>();

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Closes the picker panel without changing any selection.
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first failure shows its toast and stops.
                // Images, the attachment and the two free-text fields are not checked, so they may
                // be submitted empty or null.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(context, "请输入名称");
                    return;
                }
                if (typeInt == -1) {
                    ToastUtil.showShortToast(context, "请选择类型");
                    return;
                }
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
                // The progress dialog shown here is dismissed in both of protectApply's callbacks.
                showProgressDialog("拼命提交中...");
                protectApply();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whichInt == 0) {
                    // The first pick replaces the label text. Later picks are appended after a
                    // comma to both the label and the id string, e.g. ids "3" then "7" give "3,7".
                    // A pick already among the ids is ignored. The same rule
                    // applies to inventors and contacts below.
                    if (StringUtil.isEmpty(selectSqrId)) {
                        // The label text comes from customerList and the id from customerData at
                        // the same picker position, so the two strings grow in step.
                        addSqr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectSqrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        // Wrapping both sides in commas matches whole ids only. For example, with
                        // ids "13,7", picking id "3" tests ",13,7," for ",3,", finds no match, and
                        // gives "13,7,3". A plain contains("3") would have matched inside "13" and
                        // skipped it.
                        if (!("," + selectSqrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            selectSqrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                            addSqr.setText(addSqr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                        }
                    }
                } else if (whichInt == 1) {
                    // Inventor picks follow the same rule. Here the label is appended before the
                    // id string, which has the same effect.
                    if (StringUtil.isEmpty(selectFmrId)) {
                        addFmr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectFmrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectFmrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addFmr.setText(addFmr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectFmrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 2) {
                    if (StringUtil.isEmpty(selectLxrId)) {
                        addLxr.setText(customerList.get(wheelPicker.getCurrentItemPosition()));
                        selectLxrId = customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                    } else {
                        if (!("," + selectLxrId + ",").contains("," + customerData.get(wheelPicker.getCurrentItemPosition()).getId() + ",")) {
                            addLxr.setText(addLxr.getText().toString() + "," + customerList.get(wheelPicker.getCurrentItemPosition()));
                            selectLxrId += "," + customerData.get(wheelPicker.getCurrentItemPosition()).getId();
                        }
                    }
                } else if (whichInt == 3) {
                    // The type comes from the picker position, so it indexes appearList as most
                    // recently loaded by getAppearType.
                    typeInt = wheelPicker.getCurrentItemPosition();
                    type.setText(appearList.get(typeInt).getName());
                    // Each type shows one image group and hides the other two, and sets the
                    // subtitle to a matching upload prompt. Position 0 shows the seven-slot lin_lt
                    // group, position 2 shows lin_bz and position 1 shows lin_pm, each with two
                    // slots.
                    if (typeInt == 0) {
                        findViewById(R.id.lin_lt).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_bz).setVisibility(View.GONE);
                        findViewById(R.id.lin_pm).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.sub_title)).setText("上传立体外观设计图片");
                    } else if (typeInt == 2) {
                        findViewById(R.id.lin_lt).setVisibility(View.GONE);
                        findViewById(R.id.lin_bz).setVisibility(View.VISIBLE);
                        findViewById(R.id.lin_pm).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.sub_title)).setText("上传包装盒设计图片");
                    } else if (typeInt == 1) {
                        findViewById(R.id.lin_lt).setVisibility(View.GONE);
                        findViewById(R.id.lin_bz).setVisibility(View.GONE);
                        findViewById(R.id.lin_pm).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.sub_title)).setText("上传平面外观设计图片");
                    }
                    // The price is requested again for the new type together with the current
                    // radio choice.
                    if (typeInt != -1) {
                        apiAppearPrice();
                    }
                }
                // The panel closes after every confirm, whichever list was shown.
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });
        // whichInt is set before the list loads, so the later confirm knows which role to fill.
        // The string passed ("1", "2" or "3") selects the customer list for this role, and the add
        // button is shown only for people lists.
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
        // Because the first load has already filled appearList, this call takes the picker branch
        // of getAppearType. The add button is hidden because types cannot be created from here.
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichInt = 3;
                showProgressDialog(null);
                getAppearType();
                findViewById(R.id.add).setVisibility(View.GONE);
            }
        });
        // One RxPermissions instance is shared by all image taps and bound to this activity.
        RxPermissions permissions = new RxPermissions(this);
        // Slot 0 of the lin_lt group. requestEachCombined gives one combined result for both
        // storage permissions. If granted, the gallery opens for exactly one image with request
        // code 1101. If denied but the rationale may be shown, a toast appears. Otherwise a dialog
        // offers to open the app's permission settings page.
        lt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 0;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 1 of the lin_lt group, with the same permission flow as slot 0.
        lt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 1;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 2. Slots 2 to 6 exist only in the lin_lt group.
        lt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 2;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 3 of the lin_lt group.
        lt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 3;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 4 of the lin_lt group.
        lt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 4;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 5 of the lin_lt group.
        lt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 5;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 6, the last slot of the lin_lt group, which maps to img7.
        lt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 6;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // The lin_bz views reuse slots 0 and 1. uploadPhoto tells them apart from lt1 and lt2 by
        // typeInt, so the same img1 and img2 fields hold whichever group's images were uploaded
        // last.
        bz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 0;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 1 of the lin_bz group, stored in img2 when typeInt is 2.
        bz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 1;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // The lin_pm views also reuse slots 0 and 1, and are told apart by typeInt being 1.
        pm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 0;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Slot 1 of the lin_pm group, stored in img2 when typeInt is 1.
        pm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPos = 1;
                permissions.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                        permission -> {
                            if (permission.granted) {
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1101);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showShortToast(context, "使用该功能需要允许存储权限");
                            } else {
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
        // Opens the customer creation screen. The open picker is not refreshed on return, so a new
        // customer appears only after the role label is tapped again.
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
            }
        });
        // Lets the user pick a single doc or docx file. The result returns under request code 1001
        // and is uploaded through uploadFile.
        findViewById(R.id.jdsUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePicker.from(context)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes("doc", "docx")
                        .requestCode(1001)
                        .start();
            }
        });
        // The listener runs after the check has changed, so apiAppearPrice already reads the new
        // state of radio1. The price is requested only once a type exists, and wssm is shown as
        // selected only while radio1 is checked.
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    if (typeInt != -1) {
                        apiAppearPrice();
                    }
                    findViewById(R.id.wssm).setSelected(true);
                } else {
                    if (typeInt != -1) {
                        apiAppearPrice();
                    }
                    findViewById(R.id.wssm).setSelected(false);
                }
            }
        });
        // The first load runs while appearList is empty, so it selects position 0 and shows its
        // name without opening the picker.
        getAppearType();
    }

    /**
     * Posts the file as the multipart field "file" and routes the returned URL by imgPos and
     * typeInt. For example, typeInt 2 with imgPos 1 stores the URL in img2 and shows it in bz2.
     * Slots 2 to 6 ignore typeInt and always target the lt views. Both callbacks dismiss the
     * dialog shown here.
     */
    public void uploadPhoto(File file) {
        showProgressDialog("拼命上传中...");
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                // The response data is the stored image URL. Glide loads it into the slot's view
                // and shows the logo while loading or on error.
                AvatarResult result = new Gson().fromJson(result1, AvatarResult.class);
                // imgPos and typeInt are read when the response arrives, so tapping another slot
                // or changing the type during an upload changes where the result is stored.
                if (imgPos == 0) {
                    if (typeInt == 0) {
                        img1 = result.getData();
                        Glide.with((Activity) context).load(img1)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(lt1);
                    } else if (typeInt == 2) {
                        img1 = result.getData();
                        Glide.with((Activity) context).load(img1)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(bz1);
                    } else if (typeInt == 1) {
                        img1 = result.getData();
                        Glide.with((Activity) context).load(img1)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(pm1);
                    }
                } else if (imgPos == 1) {
                    if (typeInt == 0) {
                        img2 = result.getData();
                        Glide.with((Activity) context).load(img2)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(lt2);
                    } else if (typeInt == 2) {
                        img2 = result.getData();
                        Glide.with((Activity) context).load(img2)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(bz2);
                    } else if (typeInt == 1) {
                        img2 = result.getData();
                        Glide.with((Activity) context).load(img2)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo).dontAnimate().into(pm2);
                    }
                } else if (imgPos == 2) {
                    img3 = result.getData();
                    Glide.with((Activity) context).load(img3)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo).dontAnimate().into(lt3);
                } else if (imgPos == 3) {
                    img4 = result.getData();
                    Glide.with((Activity) context).load(img4)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo).dontAnimate().into(lt4);
                } else if (imgPos == 4) {
                    img5 = result.getData();
                    Glide.with((Activity) context).load(img5)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo).dontAnimate().into(lt5);
                } else if (imgPos == 5) {
                    img6 = result.getData();
                    Glide.with((Activity) context).load(img6)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo).dontAnimate().into(lt6);
                } else if (imgPos == 6) {
                    img7 = result.getData();
                    Glide.with((Activity) context).load(img7)
                            .placeholder(R.mipmap.logo)
                            .error(R.mipmap.logo).dontAnimate().into(lt7);
                }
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
     * Loads the type list in one of two modes. With an empty appearList it fills the list, selects
     * position 0 and shows that name. Otherwise it replaces the list and opens the picker with the
     * type names.
     */
    public void getAppearType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getAppearType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                AppearTypeResult result = new Gson().fromJson(result1, AppearTypeResult.class);
                if (appearList.size() == 0) {
                    typeInt = 0;
                    // On the first load typeInt is set before the list is filled, and the name is
                    // read after, so position 0 must exist in the response.
                    appearList.addAll(result.getData());
                    type.setText(appearList.get(typeInt).getName());
                } else {
                    // Clearing first keeps appearList in line with the picker positions that the
                    // confirm handler uses as indexes.
                    appearList.clear();
                    appearList.addAll(result.getData());
                    List<String> typeList = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        typeList.add(result.getData().get(i).getName());
                    }
                    wheelPicker.setData(typeList);
                    findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
                }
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
     * Requires typeInt to be a valid index into appearList. Sends the type's id and is_pat, which
     * is "1" when radio1 is checked and "0" otherwise, and shows the returned total price.
     * protectApply sends is_pat by the same rule.
     */
    public void apiAppearPrice() {
        HttpParams params = new HttpParams();
        params.put("type", appearList.get(typeInt).getId());
        if (radio1.isChecked()) {
            params.put("is_pat", "1");
        } else {
            params.put("is_pat", "0");
        }
        Connect.getInstance().httpPost(context, WebSite.Url_apiAppearPrice, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                SoftWareOrderSoftApplyPriceResult result = new Gson().fromJson(result1, SoftWareOrderSoftApplyPriceResult.class);
                price.setText(result.getData().getTotalPrice());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // FilePicker returns its selection as a parcelable list under
                // "extra_result_selection".
                ArrayList<EssFile> files = data.getParcelableArrayListExtra("extra_result_selection");
                StringBuilder sb = new StringBuilder();
                for (EssFile f : files) {
                    sb.append(f.getMimeType())
                            .append(" | ")
                            .append(f.getName())
                            .append("\n\n");
                }
                // Only the first chosen file is uploaded, since the picker is limited to one.
                if (files.size() != 0) {
                    uploadFile(files.get(0).getFile());
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK && data != null) {
                // The order counts as paid only when PayActivity returns "success" equal to "1".
                // Any other value leaves this screen open so the form can be retried.
                String isSuccess = data.getStringExtra("success");
                if (isSuccess.equals("1")) {
                    ToastUtil.showShortToast(context, "申请成功");
                    finish();
                }
            }
        } else if (requestCode == 1101) {
            if (resultCode == RESULT_OK) {
                // maxSelectNum(1) on the gallery means index 0 is the only pick.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                uploadPhoto(new File(selectList.get(0).getPath()));
            }
        }
    }

    /**
     * Posts the attachment as "file" to the material upload endpoint. On success the label reads
     * "已上传" (uploaded) in red and jjdj is selected. Only the response message is shown, and no
     * field of the form request is set from it.
     */
    public void uploadFile(File file) {
        HttpParams params = new HttpParams();
        params.put("file", file);
        Connect.getInstance().httpPost(context, WebSite.Url_uploadMaterial, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                AvatarResult result = new Gson().fromJson(result1, AvatarResult.class);
                jdsTv.setText("已上传");
                findViewById(R.id.jjdj).setSelected(true);
                jdsTv.setTextColor(getResources().getColor(R.color.red));
                ToastUtil.showShortToast(context, result.getMsg());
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
     * Replaces both parallel customer lists with the given role's list and opens the picker on it.
     * If the list comes back empty, the panel is closed again and the customer creation screen
     * opens instead.
     */
    public void getMyCustomerList(String customerType) {
        HttpParams params = new HttpParams();
        params.put("type", customerType);
        Connect.getInstance().httpPost(context, WebSite.Url_myCustomerList, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                MyCustomerResult result = new Gson().fromJson(result1, MyCustomerResult.class);
                // Both lists are cleared and refilled together so that a picker position always
                // indexes matching entries.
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
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
                // On failure the old lists stay. The creation screen opens only if there were no
                // customers from an earlier load either.
                if (customerList.size() == 0) {
                    findViewById(R.id.bottom_lin).setVisibility(View.GONE);
                    startActivity(new Intent(context, MyCustomerManagerAddActivity.class));
                }
            }
        });
    }

    /**
     * Builds the request from the fields as they stand at submit time. The type id comes from
     * appearList at typeInt, and the role ids are the comma-joined strings. The request is sent as
     * one JSON string under "postData".
     */
    public void protectApply() {
        HttpParams params = new HttpParams();
        WgsjbhRequest request = new WgsjbhRequest();
        request.setName(name.getText().toString());
        request.setApply_member(selectSqrId);
        request.setDesigner(selectFmrId);
        request.setContact(selectLxrId);
        request.setTech_area(tech_area.getText().toString());
        request.setAffect(affect.getText().toString());
        request.setType(appearList.get(typeInt).getId());
        if (radio1.isChecked()) {
            request.setIs_pat("1");
        } else {
            request.setIs_pat("0");
        }
        // Type 0 sends all seven image URLs, while types 1 and 2 send only image1 and image2. Gson
        // leaves null fields out of the JSON by default, so slots never uploaded are left out of
        // the posted data.
        if (typeInt == 0) {
            request.setImage1(img1);
            request.setImage2(img2);
            request.setImage3(img3);
            request.setImage4(img4);
            request.setImage5(img5);
            request.setImage6(img6);
            request.setImage7(img7);
        } else if (typeInt == 2) {
            request.setImage1(img1);
            request.setImage2(img2);
        } else if (typeInt == 1) {
            request.setImage1(img1);
            request.setImage2(img2);
        }
        params.put("postData", new Gson().toJson(request));
        Connect.getInstance().httpPost(context, WebSite.Url_appearApply, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                PayingResult result = new Gson().fromJson(result1, PayingResult.class);
                ToastUtil.showShortToast(context, result.getMsg());
                dismissProgressDialog();
                // Payment opens only when the response carries an order id. Request code 1003 ties
                // its result to the success check in onActivityResult.
                if (result.getData().getOrder_id() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id", result.getData().getOrder_id());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showShortToast(context, result);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads a name list from the nation endpoint into the shared picker and opens the panel. It
     * does not set whichInt, so the confirm button still writes into whichever target was chosen
     * last.
     */
    public void getNation() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getNation, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                SoftWareSoftCodeResult result = new Gson().fromJson(result1, SoftWareSoftCodeResult.class);
                List<String> typeList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    typeList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(typeList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Same pattern as getNation, using the identify-type endpoint. The confirm target again
     * depends on the current whichInt.
     */
    public void getidentifyType() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getidentifyType, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                SoftWareSoftCodeResult result = new Gson().fromJson(result1, SoftWareSoftCodeResult.class);
                List<String> typeList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    typeList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(typeList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
     * Same pattern as getNation, using the province endpoint. Only the names are kept, and no ids
     * are stored for the picked entry.
     */
    public void getProvince() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_getProvince, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String result1) {
                SoftWareSoftCodeResult result = new Gson().fromJson(result1, SoftWareSoftCodeResult.class);
                List<String> typeList = new ArrayList<>();
                for (int i = 0; i < result.getData().size(); i++) {
                    typeList.add(result.getData().get(i).getName());
                }
                wheelPicker.setData(typeList);
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
    protected void initData() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        wheelPicker = findViewById(R.id.wheel);
        price = findViewById(R.id.price);
        tech_area = findViewById(R.id.tech_area);
        affect = findViewById(R.id.affect);
        pic = findViewById(R.id.pic);
        group1 = findViewById(R.id.group1);
        name = findViewById(R.id.name);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        type = findViewById(R.id.type);
        lt1 = findViewById(R.id.lt1);
        lt2 = findViewById(R.id.lt2);
        lt3 = findViewById(R.id.lt3);
        lt4 = findViewById(R.id.lt4);
        lt5 = findViewById(R.id.lt5);
        lt6 = findViewById(R.id.lt6);
        lt7 = findViewById(R.id.lt7);
        bz1 = findViewById(R.id.bz1);
        bz2 = findViewById(R.id.bz2);
        pm1 = findViewById(R.id.pm1);
        pm2 = findViewById(R.id.pm2);
        jdsTv = findViewById(R.id.jdsUpload);
        addSqr = findViewById(R.id.add_sqr);
        // Paint.setFlags replaces all paint flags, including anti-aliasing. That is why
        // setAntiAlias(true) follows each underline call, keeping the three role labels smooth.
        addSqr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addSqr.getPaint().setAntiAlias(true);
        addFmr = findViewById(R.id.add_fmr);
        addFmr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addFmr.getPaint().setAntiAlias(true);
        addLxr = findViewById(R.id.add_lxr);
        addLxr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addLxr.getPaint().setAntiAlias(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_wgsjbh;
    }
}
