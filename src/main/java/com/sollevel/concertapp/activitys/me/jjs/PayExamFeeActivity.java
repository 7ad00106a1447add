/*
 * An Android screen where the user fills in personal details, picks a sex and an exam date,
 * uploads a cropped photo and submits an exam fee application that leads to payment. initView
 * binds the widgets that initListener and the request methods use, so it has to run before them.
 * initData fills the name and ID card from the stored profile and sends two POSTs: one sets `type`
 * and one fills the three price labels. The photo goes from gallery pick (request 1000) through
 * UCrop to uploadPhoto, which stores the server's returned address in `pic`. examMoney sends
 * `pic`, `type` and the form as JSON, and a returned order id opens PayActivity under request
 * 1003, whose success result opens ExamingActivity and closes this screen.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.sollevel.concertapp.R;
import com.sollevel.concertapp.activitys.pay.PayActivity;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AvatarResult;
import com.sollevel.concertapp.info.CanExamResult;
import com.sollevel.concertapp.info.ExamMoneyRequest;
import com.sollevel.concertapp.info.ExamMoneyRequestResult;
import com.sollevel.concertapp.info.ExamMoneyResult;
import com.sollevel.concertapp.info.MyInfoData;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.FileUtil;
import com.sollevel.concertapp.util.PermissionPageUtils;
import com.sollevel.concertapp.util.SharedPreferencesUtils;
import com.sollevel.concertapp.util.TimeExchange;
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
import java.util.Date;
import java.util.List;

public class PayExamFeeActivity extends BaseActivity{
    private TextView price;
    private TextView price1;
    private TextView price2;
    private TextView time;
    private TextView sex;
    private EditText name;
    private EditText idcard;
    private EditText major;
    private EditText school;
    private EditText company;
    private EditText work;
    private WheelPicker wheelPicker;
    /**
     * Wheel labels; examMoney maps index 0 to sex code "1" and any other index to "2".
     */
    private List<String> sexList = new ArrayList<>();
    private ImageView take;
    /**
     * Address of the uploaded photo as returned by the server; it stays empty until uploadPhoto
     * succeeds, and examMoney sends whatever it holds at that moment.
     */
    private String pic = "";
    /**
     * Filled only when canExam's response arrives; until then it is null, and Gson leaves null
     * fields out of the JSON by default.
     */
    private String type;

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RxPermissions rxPermission = new RxPermissions(this);
        findViewById(R.id.take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one Permission for both storage permissions, granted
                // only when both are granted.
                rxPermission.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // Request code 1000 is matched in onActivityResult to start
                                // cropping the single picked image.
                                PictureSelector.create(context)
                                        .openGallery(PictureMimeType.ofImage())
                                        .minSelectNum(1)
                                        .maxSelectNum(1)
                                        .forResult(1000);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                ToastUtil.showShortToast(context,"使用该功能需要允许存储权限");
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                new DialogUtil(context, "提示", "使用该功能需要允许存储权限？", new DialogUtil.OnCancleAndConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        // This is the "never ask again" branch, where the system
                                        // prompt no longer appears, so confirming opens the app's
                                        // permission settings page instead.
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

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is closed by either callback in examMoney.
                showProgressDialog("提交中...");
                examMoney();
            }
        });

        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bottom_lin holds the sex wheel; it is shown on tap and hidden again by cancel or
                // sure.
                findViewById(R.id.bottom_lin).setVisibility(View.VISIBLE);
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
                // Only sure copies the wheel label into the sex field. examMoney reads the wheel
                // position rather than this text, so a wheel scrolled and then cancelled still
                // decides the sex code sent.
                sex.setText(sexList.get(wheelPicker.getCurrentItemPosition()));
                findViewById(R.id.bottom_lin).setVisibility(View.GONE);
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(200);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The date is stored as yyyy-MM-dd text, and examMoney sends that text
                        // unchanged as en_time.
                        time.setText(TimeExchange.DateToString(date,"yyyy-MM-dd"));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        Object object = SharedPreferencesUtils.get(context, "user_info", "");
        // The profile is stored as a JSON string under user_info; the null check skips prefilling
        // when it does not parse to an object.
        MyInfoData data = gson.fromJson(object.toString(), MyInfoData.class);
        if(data != null){
            name.setText(data.getNick());
            idcard.setText(data.getIdentify());
        }

        sexList.add("男");
        sexList.add("女");
        wheelPicker.setData(sexList);

        // Both requests run at once and each dismisses the progress dialog when it finishes,
        // whether or not one is showing.
        canExam();
        getExamMoney();
    }

    public void examMoney(){
        HttpParams params = new HttpParams();

        ExamMoneyRequest request = new ExamMoneyRequest();
        // Only name and ID card are trimmed; the other fields are sent exactly as typed.
        request.setName(name.getText().toString().trim());
        request.setId_card(idcard.getText().toString().trim());
        request.setMajor(major.getText().toString());
        request.setSchool(school.getText().toString());
        request.setPosition(work.getText().toString());
        request.setWork_name(company.getText().toString());
        request.setEn_time(time.getText().toString());
        request.setAvatar(pic);
        request.setType(type);
        // For example, with the wheel on position 1 ("女") the request gets sex "2", and with
        // position 0 ("男") it gets "1".
        if(wheelPicker.getCurrentItemPosition() == 0){
            request.setSex("1");
        }else{
            request.setSex("2");
        }

        // The whole form travels as one JSON string under the key info rather than as separate
        // parameters.
        params.put("info",new Gson().toJson(request));

        Connect.getInstance().httpPost(context, WebSite.Url_examMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ExamMoneyRequestResult result = new Gson().fromJson(response,ExamMoneyRequestResult.class);

                ToastUtil.showShortToast(context,result.getMsg());
                // The server message is toasted first; payment opens only when the response
                // carries an order id.
                if(result.getData().getOrder_id() != null){
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("id",result.getData().getOrder_id());
                    // 1003 is matched in onActivityResult to react to the payment outcome.
                    startActivityForResult(intent,1003);
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    public void canExam(){
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_canExam, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                CanExamResult result = new Gson().fromJson(response,CanExamResult.class);
                // Keep the exam type for the later submit in examMoney.
                type = result.getData().getType();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is tested before any resultCode check, so a cancelled gallery pick falls
        // into this branch and does nothing.
        if(requestCode == 1000){
            switch (resultCode) {
                case RESULT_OK:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Crop the first selected file into the app's save file; a 10:10 ratio gives a
                    // square image capped at 800 by 800 pixels.
                    UCrop.of(Uri.fromFile(new File(selectList.get(0).getPath())), Uri.fromFile(FileUtil.getSaveFile(context)))
                            .withAspectRatio(10,10)
                            .withMaxResultSize(800, 800)
                            .start(context);
                    break;
            }
        }else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//裁剪完成
            Uri resultUri = UCrop.getOutput(data);//裁剪后图片的Uri

            // The cropped file on disk is uploaded directly; its returned address becomes pic.
            uploadPhoto(new File(resultUri.getPath()));

        } else if (resultCode == UCrop.RESULT_ERROR) {//裁剪出错
            // This branch matches on resultCode alone, so any crop failure shows the library's
            // error message.
            final Throwable cropError = UCrop.getError(data);
            ToastUtil.showShortToast(context,cropError.getMessage());
        }else if(requestCode == 1003){
            switch (resultCode){
                case RESULT_OK:
                    // PayActivity reports its outcome in the extra "success", and "1" means paid.
                    // Finishing here keeps the back button from returning to the submitted form.
                    if(data != null && data.getStringExtra("success").equals("1")){
                        startActivity(new Intent(context,ExamingActivity.class));
                        dismissProgressDialog();
                        finish();
                    }
                    break;
            }
        }
    }

    public void uploadPhoto(File file){
        HttpParams params = new HttpParams();
        // The cropped image file itself is posted under the key file.
        params.put("file",file);

        Connect.getInstance().httpPost(context, WebSite.Url_uploadPhoto, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                AvatarResult result = new Gson().fromJson(response,AvatarResult.class);
                pic = result.getData();
                ToastUtil.showShortToast(context,result.getMsg());
                // Show the uploaded image in the take button, with the app logo as placeholder and
                // as error image.
                Glide.with((Activity) context).load(pic).placeholder(R.mipmap.logo).error(R.mipmap.logo).dontAnimate().into(take);

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    public void getExamMoney(){
        HttpParams params = new HttpParams();

        Connect.getInstance().httpPost(context, WebSite.Url_getExamMoney, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String response) {
                ExamMoneyResult result = new Gson().fromJson(response,ExamMoneyResult.class);

                // The total is shown exactly as the server returns it.
                price.setText(result.getData().getTotalMoney());
                // The middle label sums two fee strings as integers, e.g. create "300" and manager
                // "200" display "500"; both must be plain integer text for parseInt.
                price1.setText((Integer.parseInt(result.getData().getCreate_exam_money()) + Integer.parseInt(result.getData().getManager_exam_money()))+"");
                // Material cost, shown as returned.
                price2.setText(result.getData().getMaterial_money());

                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(context,msg);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // Bind every widget the listeners and requests touch; each id must exist in the layout
        // returned by getLayoutId.
        price = (TextView)findViewById(R.id.price);
        price1 = (TextView)findViewById(R.id.price1);
        price2 = (TextView)findViewById(R.id.price2);
        time = (TextView)findViewById(R.id.time);
        sex = (TextView)findViewById(R.id.sex);
        name = (EditText)findViewById(R.id.name);
        idcard = (EditText)findViewById(R.id.idcard);
        major = (EditText)findViewById(R.id.major);
        school = (EditText)findViewById(R.id.school);
        company = (EditText)findViewById(R.id.company);
        work = (EditText)findViewById(R.id.work);
        wheelPicker = (WheelPicker)findViewById(R.id.wheel);
        take = (ImageView)findViewById(R.id.take);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_jjs_payexam_fee;
    }
}
