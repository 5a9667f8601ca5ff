/*
 * Collects a contestant's entry for a contest and uploads it. The entry holds three photos, body
 * measurements, contact and ID details, an introduction and a signature. On start the activity
 * asks PatAnswerEngine for any earlier entry; if MySub receives one, it fills the form and
 * downloads the stored pictures in order. New photos come from the camera or gallery, go through a
 * 16:9 crop, and are saved to files kept in two parallel lists, which refreshUI draws into three
 * slots; tapping a slot makes it the cover through home and homeFile. validation checks the fields
 * in a fixed order, then sends the cover plus the other two files and opens the payment screen.
 */
package com.alvivo.uushow.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.TopLabelObject;
import com.alvivo.uushow.model.patanswer.SignUpInfo;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.FileUtils;
import com.alvivo.uushow.util.ImageUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WheelView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名参赛
 */
public class SignUpActivity extends BaseImmerToolBarActivity {
    /**
     * Request codes for the text-edit screen opened through JumpUtil; onActivityResult uses them
     * to tell which text came back.
     */
    public static final int SIGNATURE = 5;
    public static final int INTRODUCE = 6;
    /**
     * Request codes for the photo flow: a camera or gallery result is passed on to the crop
     * screen, and the crop result (13) adds the photo to the lists.
     */
    private static final int PHOTO_REQUEST_CAMERA = 11;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 12;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 13;// 结果
    private ScrollView myscrollview;
    private TextView tv_pic;
    private RelativeLayout rl_one, rl_two, rl_three;
    private ImageView iv_one, iv_two, iv_three, iv_add;
    private LinearLayout ll_sex;
    private TextView tv_sex;
    private EditText et_age, et_height, et_weight;
    private LinearLayout ll_measurements;
    private ImageView iv_back;
    private LinearLayout ll_phone;
    private EditText et_phone;
    private LinearLayout ll_card;
    private EditText et_card;
    private LinearLayout ll_address;
    private EditText et_address;
    private EditText et_name;
    private LinearLayout ll_submit;
    private LinearLayout ll_introduce;
    private TextView tv_introduce;
    private LinearLayout ll_autograph;
    private TextView tv_autograph;
    private TextView btn_comment;
    private TextView tv_one, tv_two, tv_three;
    private TextView tv_red1, tv_red2, tv_red3;
    /**
     * Path strings used for display in refreshUI. Each add or remove is made together with
     * fileAdress_submit at the same index, so index i in both lists always means the same photo.
     */
    private List<String> fileAdress = new ArrayList<String>();
    /**
     * File objects for the same photos as fileAdress, in the same order; validation uploads these.
     */
    private List<File> fileAdress_submit = new ArrayList<File>();
    private EditText et_bust, et_waist, et_hipline;
    /**
     * The photo chosen as cover. When it is null, validation falls back to the first photo.
     */
    private File homeFile;
    /**
     * Scratch list that validation refills on each submit with the non-cover photos.
     */
    List<File> list=new ArrayList<>();
    /**
     * Index (0 to 2) of the cover slot, matching the position in fileAdress_submit.
     */
    private int home = -1;// -1 表示没有设置封面
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. It is kept because the camera result may
     * carry no data, and then this URI is cropped instead.
     */
    private Uri photoUri;
    /**
     * Each stub is inflated only on first use; afterwards setVisibility on the stub shows or hides
     * the inflated panel.
     */
    private ViewStub mPhotoSelectView;
    private ViewStub mSexSelectView;

    /**
     * Stays "0" unless MySub finds an earlier entry, in which case it holds that entry's id and is
     * sent with the upload.
     */
    private String contestUserId = "0";// 参赛id
    /**
     * Introduction text kept apart from tv_introduce; this field, not the TextView, is sent in the
     * request and passed back to the edit screen.
     */
    private String introduce;
    /**
     * Engine that fetches an earlier entry; mySub receives its results.
     */
    PatAnswerEngine mEngine;
    MySub mySub;

    /**
     * -1 until a sex is picked, then 1 for 男 or 0 for 女; validation rejects -1.
     */
    private int sex = -1;
    private String id;//大赛id

    @Override
    protected void initDataBeforeView() {
        // Contest id from the launching intent. It must be read here, before findViewById uses it
        // for the lookup request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void setListener() {
        // Both the top button and the bottom bar run validation, and the three red labels delete
        // the photo in their slot.
        btn_comment.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_measurements.setOnClickListener(this);
        ll_autograph.setOnClickListener(this);
        ll_introduce.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        iv_two.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        tv_red1.setOnClickListener(this);
        tv_red2.setOnClickListener(this);
        tv_red3.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void loadViewLayout() {
        // The layout is set here, so the views that findViewById looks up exist only after this
        // step.
        setContentView(R.layout.activity_sign_up);
        TitleColorUtils.addStatusBarView(this);
        // With ADJUST_PAN the window is shifted instead of resized when the keyboard opens, so the
        // long form keeps its layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void findViewById() {
        // getViewById is the base class's typed lookup; every field used later in the class is
        // bound here.
        myscrollview = getViewById(R.id.myscrollview);
        tv_pic = getViewById(R.id.tv_pic);
        rl_one = getViewById(R.id.rl_one);
        rl_two = getViewById(R.id.rl_two);
        rl_three = getViewById(R.id.rl_three);
        iv_one = getViewById(R.id.iv_one);
        iv_two = getViewById(R.id.iv_two);
        iv_three = getViewById(R.id.iv_three);
        iv_add = getViewById(R.id.iv_add);
        ll_sex = getViewById(R.id.ll_sex);
        tv_sex = getViewById(R.id.tv_sex);
        et_age = getViewById(R.id.et_age);
        et_height = getViewById(R.id.et_height);
        et_weight = getViewById(R.id.et_weight);
        ll_measurements = getViewById(R.id.ll_measurements);
        iv_back = getViewById(R.id.iv_back);
        ll_phone = getViewById(R.id.ll_phone);
        et_phone = getViewById(R.id.et_phone);
        ll_card = getViewById(R.id.ll_card);
        et_card = getViewById(R.id.et_card);
        ll_address = getViewById(R.id.ll_address);
        et_address = getViewById(R.id.et_address);
        et_name = getViewById(R.id.et_name);
        ll_submit = getViewById(R.id.ll_submit);
        ll_introduce = getViewById(R.id.ll_introduce);
        tv_introduce = getViewById(R.id.tv_introduce);
        ll_autograph = getViewById(R.id.ll_autograph);
        tv_autograph = getViewById(R.id.tv_autograph);
        btn_comment = getViewById(R.id.btn_comment);
        tv_one = getViewById(R.id.tv_one);
        tv_two = getViewById(R.id.tv_two);
        tv_three = getViewById(R.id.tv_three);
        tv_red1 = getViewById(R.id.tv_red1);
        tv_red2 = getViewById(R.id.tv_red2);
        tv_red3 = getViewById(R.id.tv_red3);
        et_bust = getViewById(R.id.et_bust);
        et_waist = getViewById(R.id.et_waist);
        et_hipline = getViewById(R.id.et_hipline);
        // Gives the submit bar the first focus, so that no edit field takes it when the screen
        // opens.
        ll_submit.requestFocus();
        // The lookup for an earlier entry is sent here with the current user id and contest id;
        // its answer goes to mySub, which onResume registers.
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        mEngine.getContestInfoByState(UserController.getInstance().getUserId(),id);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume registers mySub and onDestroy unregisters it; after onDestroy the activity's
        // views no longer receive engine callbacks.
        mEngine.register(mySub);
        // Scrolls back to the top each time the screen resumes, including on return from the
        // camera, crop or edit screens.
        myscrollview.smoothScrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
    }

    @Override
    public void onClick(View v) {
        // Taps on slots 1 to 3 toggle the cover; taps on the red labels delete a photo and clear
        // the cover choice.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_comment:
            case R.id.ll_submit:
                validation();
                break;
            case R.id.iv_one:
                // Tapping the current cover again clears it. Tapping another slot makes it the
                // cover only if that slot has a photo; for example slot two needs at least two
                // files.
                if (home == 0) {
                    invisible();
                } else if (fileAdress_submit.size() >= 1) {
                    tv_one.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.INVISIBLE);
                    tv_three.setVisibility(View.INVISIBLE);
                    home = 0;
                    homeFile = fileAdress_submit.get(0);
                }
                LogUtil.d("pcy", home + "");
                break;
            case R.id.tv_red1:
                if (fileAdress_submit.size() >= 1 && fileAdress.size() >= 1) {
                    // Removing index 0 shifts the later photos down one place in both lists. The
                    // cover is reset and only the first marker is shown, because with home at -1
                    // validation uses the first photo as cover.
                    fileAdress_submit.remove(0);
                    fileAdress.remove(0);
                    home = -1;
                    homeFile = null;
                    tv_one.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_three.setVisibility(View.GONE);
                    refreshUI();
                }
                LogUtil.d("xx1", fileAdress.size() + "");
                break;
            case R.id.iv_two:
                if (home == 1) {
                    invisible();
                } else if (fileAdress_submit.size() >= 2) {
                    tv_two.setVisibility(View.VISIBLE);
                    tv_three.setVisibility(View.INVISIBLE);
                    tv_one.setVisibility(View.INVISIBLE);
                    home = 1;
                    homeFile = fileAdress_submit.get(1);
                }
                LogUtil.d("pcy", home + "");
                break;
            case R.id.tv_red2:
                if (fileAdress_submit.size() >= 2 && fileAdress.size() >= 2) {
                    // Same as the first slot, but the photo at index 1 is removed, so the third
                    // photo, if present, moves into slot two.
                    fileAdress_submit.remove(1);
                    fileAdress.remove(1);
                    home = -1;
                    homeFile = null;
                    tv_one.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_three.setVisibility(View.GONE);
                    refreshUI();
                }
                LogUtil.d("xx2", fileAdress.size() + "");
                break;
            case R.id.iv_three:
                if (home == 2) {
                    invisible();
                } else if (fileAdress_submit.size() >= 3) {
                    tv_one.setVisibility(View.INVISIBLE);
                    tv_three.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.INVISIBLE);
                    home = 2;
                    homeFile = fileAdress_submit.get(2);
                }

                break;
            case R.id.tv_red3:
                if (fileAdress_submit.size() >= 3 && fileAdress.size() >= 3) {
                    fileAdress_submit.remove(2);
                    fileAdress.remove(2);
                    home = -1;
                    homeFile = null;
                    tv_one.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_three.setVisibility(View.GONE);
                    refreshUI();
                }
                break;
            case R.id.iv_add:
                showPictureSelect();
                break;
            case R.id.ll_sex:
                // Closes the soft keyboard before opening the sex wheel, so the keyboard does not
                // cover the panel.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                showSexSelect();
                break;
            case R.id.ll_introduce:
                // Opens the edit screen with the current introduction; the new text comes back in
                // onActivityResult under INTRODUCE.
                JumpUtil.jumpEditInfoActivity(this, "自我介绍", introduce, INTRODUCE);
                break;
            case R.id.ll_autograph:
                // The signature is read back from tv_autograph, which is its only holder.
                JumpUtil.jumpEditInfoActivity(this, "个性签名", tv_autograph.getText().toString().trim(), SIGNATURE);

                break;

        }
    }

    /**
     * Hides all three cover markers and clears both cover fields. validation then falls back to
     * the first photo as cover.
     */
    public void invisible() {
        tv_three.setVisibility(View.INVISIBLE);
        tv_one.setVisibility(View.INVISIBLE);
        tv_two.setVisibility(View.INVISIBLE);
        home = -1;
        homeFile = null;
    }

    private void validation() {
        // Checks run in a fixed order, and only the first failure shows a toast. Exactly three
        // photos are required, the phone and ID numbers must also pass the StringUtils format
        // checks, and the introduction is read from tv_introduce.
        if (fileAdress.size()==0) {
            ToastUtils.show("请选择图片");
        } else if (fileAdress.size()!=3) {
            ToastUtils.show("请选择3张图片");

        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtils.show("请输入姓名");
        } else if (sex==-1) {
            ToastUtils.show("请选择性别");
        } else if (TextUtils.isEmpty(et_age.getText().toString())) {
            ToastUtils.show("请输入年龄");
        } else if (TextUtils.isEmpty(et_height.getText().toString())) {
            ToastUtils.show("请输入身高");
        } else if (TextUtils.isEmpty(et_weight.getText().toString())) {
            ToastUtils.show("请输入体重");
        } else if (TextUtils.isEmpty(et_bust.getText().toString())) {
            ToastUtils.show("请输入胸围");
        } else if (TextUtils.isEmpty(et_waist.getText().toString())) {
            ToastUtils.show("请输入腰围");
        } else if (TextUtils.isEmpty(et_hipline.getText().toString())) {
            ToastUtils.show("请输入臀围");
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.show("请输入手机号码");
        } else if (!StringUtils.isPhoneNum(et_phone.getText().toString().trim())) {
            JumpUtil.showToastShort(this, "您输入的手机号码有误!");
        } else if (TextUtils.isEmpty(et_card.getText().toString())) {
            ToastUtils.show("请输入身份证号码");
        } else if (!StringUtils.isIDNumber(et_card.getText().toString().trim())) {
            JumpUtil.showToastShort(this, "您输入的身份证号码有误!");
        } else if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUtils.show("请输入所在地");
        } else if (TextUtils.isEmpty(tv_introduce.getText().toString())) {
            ToastUtils.show("请输入自我介绍");

        } else if (TextUtils.isEmpty(tv_autograph.getText().toString())) {
            ToastUtils.show("请输入个性签名");
        } else {
            // A null homeFile means no cover was picked, so the first photo becomes the cover;
            // this matches removing index 0 below when home is -1.
            if (homeFile==null) {
                homeFile=fileAdress_submit.get(0);
            }
            // Builds the two non-cover photos. For example, with files [A, B, C] and home 1, the
            // cover is B and list becomes [A, C]; with home -1, the cover is A and list becomes
            // [B, C].
            list.clear();
            list.addAll(fileAdress_submit);
            LogUtil.d("pcy", list.size() + "");
            // After exactly one removal from three files, list.get(0) and list.get(1) below are
            // always filled.
            if (home==-1) {
                list.remove(0);
               }else{
                LogUtil.d("pcy", "移除" + home);
                list.remove(home);
                      }
            LogUtil.d("pcy", list.size() + "");
            // Sends all form values plus three files: the cover first, then the other two in slot
            // order. contestUserId tells the server whether an earlier entry exists.
            UURemoteApi.saveInfoItemNew(et_phone.getText().toString().trim(), et_name.getText().toString().trim(), et_height.getText().toString().trim(),
                    et_address.getText().toString().trim(), et_hipline.getText().toString().trim(), et_waist.getText().toString().trim(), et_bust.getText().toString().trim(),
                    et_weight.getText().toString().trim(), et_age.getText().toString().trim(), introduce, String.valueOf(sex), tv_autograph.getText().toString().trim(),
                    id, et_card.getText().toString().trim(), contestUserId, homeFile,
                    list.get(0),list.get(1), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // The body is decoded with the platform default charset and parsed as
                            // JSON carrying "status", plus "contestId" on success or "msg"
                            // otherwise.
                            String result = new String(responseBody);
                            LogUtil.d("pcy", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.getInt("status");
                                // Only a status of 1 counts as success. Any other value shows the
                                // server's msg and keeps the form open for another try.
                                if (status == 1) {
                                    JumpUtil.showToastShort(SignUpActivity.this, "信息提交成功");
                                    btn_comment.setClickable(true);
                                    // The contestId from the response goes to the payment screen
                                    // along with the contest id, and the form closes.
                                    int contestId = jsonObject.getInt("contestId");
                                    JumpUtil.jumpNewActivityPayForActivity(SignUpActivity.this, id, String.valueOf(contestId), 0);
                                    finish();
                                } else {
                                    // A body that is not valid JSON, or that lacks these keys,
                                    // ends in the catch below and is only logged, so no toast
                                    // appears.
                                    JumpUtil.showToastShort(SignUpActivity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Network or HTTP failures only log the error and show a generic
                            // failure toast.
                            LogUtil.d("pcy", error + "");
                            JumpUtil.showToastShort(SignUpActivity.this, "信息提交失败");
                        }
                    });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The text results do not check resultCode; a null intent, as on cancel, leaves the
        // current text unchanged.
        switch (requestCode) {
            // Text returned by the edit screen arrives in the "content" extra.
            case INTRODUCE:
                if (data != null) {
                    introduce = data.getStringExtra("content");
                    tv_introduce.setText(data.getStringExtra("content"));
                }
                break;
            case SIGNATURE:
                if (data != null) {
                    tv_autograph.setText(data.getStringExtra("content"));
                }
                break;
            // Only RESULT_OK continues. The intent's own URI is preferred; otherwise the
            // EXTRA_OUTPUT file in photoUri is cropped, and if neither exists the result is
            // dropped.
            case PHOTO_REQUEST_CAMERA:
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (data != null && data.getData() != null) {
                    crop(data.getData());
                } else {
                    if (photoUri != null)
                        crop(photoUri);
                }

                break;

            // The picked image's URI goes straight to the crop screen.
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }
                break;
            // Because crop asks for return-data, the cropped bitmap comes back inside the intent
            // rather than as a file.
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    try {
                        // The bitmap is written to a file named after the current time in
                        // milliseconds, then added to both lists at the same position before the
                        // slots are redrawn.
                        Bitmap bm = data.getParcelableExtra("data");
                        if (bm != null) {
                            File file = FileUtils.saveBitmap(bm, null,
                                    System.currentTimeMillis() + "", this);
                            LogUtil.d("pcy", "...");
                            fileAdress.add(file + "");
                            fileAdress_submit.add(file);
                            refreshUI();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

    }

    /**
     * Shows one slot per stored photo and hides the add button once three are stored. For example,
     * with two photos, slots one and two are shown, slot three is hidden and the add button stays
     * visible.
     */
    public void refreshUI() {
        if (fileAdress.size() == 0) {
            rl_one.setVisibility(View.GONE);
            rl_two.setVisibility(View.GONE);
            rl_three.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
        } else if (fileAdress.size() == 1) {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.GONE);
            rl_three.setVisibility(View.GONE);
            iv_add.setVisibility(View.VISIBLE);
            LoadImageUtil.displayFromSDCard(fileAdress.get(0), iv_one);
            // Clears the image of the slot just past the last photo, so a picture left from a
            // longer list does not show there.
            iv_two.setImageDrawable(null);
            iv_two.refreshDrawableState();
        } else if (fileAdress.size() == 2) {
            rl_two.setVisibility(View.VISIBLE);
            rl_three.setVisibility(View.GONE);
            rl_one.setVisibility(View.VISIBLE);
            LoadImageUtil.displayFromSDCard(fileAdress.get(0), iv_one);
            LoadImageUtil.displayFromSDCard(fileAdress.get(1), iv_two);
            iv_three.setImageDrawable(null);
            iv_three.refreshDrawableState();
            iv_add.setVisibility(View.VISIBLE);
        } else if (fileAdress.size() == 3) {
            // Clears slots two and three before reloading all three, so that after a deletion each
            // slot shows the file now at its index.
            rl_three.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.VISIBLE);
            rl_one.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
            iv_two.setImageDrawable(null);
            iv_two.refreshDrawableState();

            iv_three.setImageDrawable(null);
            iv_three.refreshDrawableState();
            LoadImageUtil.displayFromSDCard(fileAdress.get(0), iv_one);
            LoadImageUtil.displayFromSDCard(fileAdress.get(1), iv_two);
            LoadImageUtil.displayFromSDCard(fileAdress.get(2), iv_three);
        }


    }


    /**
     * Asks the system crop screen to cut the image to 16:9 and return a 320x180 bitmap; the result
     * arrives under PHOTO_REQUEST_CUT.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 裁剪框的比例，
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // 输出图片的大小
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 180);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true);
        // Returns the bitmap in the result's "data" extra, which the PHOTO_REQUEST_CUT branch
        // reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 选择图片
     */
    public void showPictureSelect() {
        // The panel is inflated and wired only on the first call; later calls just show it.
        if (mPhotoSelectView == null) {
            mPhotoSelectView = (ViewStub) findViewById(R.id.photo_select);
            // inflate replaces the stub in the layout; after that, setVisibility on the stub still
            // applies to the inflated panel.
            final View inflatedView = mPhotoSelectView.inflate();
            final LinearLayout photo = (LinearLayout) inflatedView.findViewById(R.id.photo);
            final LinearLayout picture = (LinearLayout) inflatedView.findViewById(R.id.picture);
            final ImageView close = (ImageView) inflatedView.findViewById(R.id.close_window);
            // 控制背景区域
            final RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });

            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera path needs mounted external storage, because the photo is written
                    // to a file in the album directory.
                    if (hasSdcard()) {
                        // 调用系统的拍照功能
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            File f = createImageFile();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(f));
                            // The same URI is stored so that onActivityResult can crop the file
                            // when the camera returns no data.
                            photoUri = Uri.fromFile(f);
                            // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CAMERA
                            startActivityForResult(intent,
                                    PHOTO_REQUEST_CAMERA);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        JumpUtil.showToastShort(SignUpActivity.this, "未找到存储卡，无法存储照片！");
                    }
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            // Picks any image from the gallery; the result comes back under PHOTO_REQUEST_GALLERY.
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });

        }

        // Each choice inside the panel hides it again after starting its action.
        mPhotoSelectView.setVisibility(View.VISIBLE);

    }


    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Only builds a path named uu_ plus a timestamp with second precision and the .jpg suffix;
     * nothing is written to disk here.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        String imageFileName = "uu_" + timeStamp + ".jpg";
        // The directory comes from ImageUtils.getAlbumDir(); the camera app writes the photo to
        // this path.
        File image = new File(ImageUtils.getAlbumDir(), imageFileName);
        return image;
    }

    /**
     * Like showPictureSelect, the wheel panel is inflated and filled only on the first call.
     */
    private void showSexSelect() {
        if (mSexSelectView == null) {
            mSexSelectView = (ViewStub) findViewById(R.id.sex_select);
            final View inflatedView = mSexSelectView.inflate();
            final RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            final Button btn_ok = (Button) inflatedView.findViewById(R.id.btn_ok);
            final Button btn_cancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            final WheelView wv = (WheelView) inflatedView.findViewById(R.id.main_wv);
            // Two entries, 男 with id 1 and 女 with id 0. Only their names are read back when the
            // choice is confirmed.
            List<TopLabelObject> sexs = new ArrayList<>();
            sexs.add(new TopLabelObject(1, "男"));
            sexs.add(new TopLabelObject(0, "女"));

            // Offset 1 and selection 0 put 男 in the selected position when the wheel first opens.
            wv.setOffset(1);
            wv.setItems(sexs);
            wv.setSeletion(0);
            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });
            // Only OK changes the choice; the background and cancel just hide the panel and leave
            // sex as it was.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                    tv_sex.setText(wv.getSeletedItem().getName());
                    // The selected name is mapped back to the numeric code: 男 gives 1 and 女 gives
                    // 0.
                    if (wv.getSeletedItem().getName().equals("男")) {
                        sex = 1;
                    } else if (wv.getSeletedItem().getName().equals("女")) {
                        sex = 0;
                    }

                }
            });

        }
        mSexSelectView.setVisibility(View.VISIBLE);
    }
/**
 * Receives the answer to the earlier-entry lookup started in findViewById, and fills the form when
 * an entry exists.
 */
class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetContestInfoByStateFail(int errCode, String msg) {
            super.onGetContestInfoByStateFail(errCode, msg);
            ToastUtils.show("系统繁忙.....");
        }

        @Override
        public void onGetContestInfoByStateSuccess(SignUpInfo rsp) {
            super.onGetContestInfoByStateSuccess(rsp);
            // A status other than 1 is treated as a failure and shows the same busy toast as the
            // fail callback.
            if (rsp.getStatus()==1) {
                final SignUpInfo.MapBean map = rsp.getMap();
                // An age of 0 is read as "no earlier entry": the form stays empty and
                // contestUserId stays "0".
                if (map.getAge()==0) {
                    contestUserId="0";
                }else{
                    // The pictures load one after another: picture1's bitmap starts loadTwo, which
                    // starts loadThree. Files are therefore appended in order 1, 2, 3, which
                    // matches iv_one to iv_three. An empty picture1 stops the chain.
                    if (!TextUtils.isEmpty(map.getPicture1())) {
                        rl_one.setVisibility(View.VISIBLE);
                        Glide.with(AppApplication.getContext())
                                .load(map.getPicture1())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource != null) {
                                            iv_one.setImageBitmap(resource);
                                           // The downloaded bitmap is saved to a local file so
                                           // that it can be uploaded again like a newly taken
                                           // photo.
                                           File file= FileUtils.saveBitmap(resource, null,System.currentTimeMillis() + "", SignUpActivity.this);
                                            fileAdress.add(file+"");
                                            fileAdress_submit.add(file);
                                            loadTwo(map);
                                        }
                                    }
                                });
                        // The add button is hidden as soon as picture1 exists, even before its
                        // download finishes.
                        iv_add.setVisibility(View.GONE);
                    }
                    // A non-zero contestUserId is sent back on submit, tying the upload to the
                    // existing entry.
                    contestUserId=String.valueOf(map.getContestUserId());
                    if (map.getSex()==1) {
                        tv_sex.setText("男");
                        sex=1;
                    }else{
                        tv_sex.setText("女");
                        sex=0;
                    }
                    // The first slot is marked as cover; homeFile stays null, and validation
                    // resolves it to the first file.
                    home=0;
                    et_age.setText(String.valueOf(map.getAge()));
                    if (!TextUtils.isEmpty(map.getHeight())) {
                        et_height.setText(String.valueOf(map.getHeight()));
                    }
                    if (!TextUtils.isEmpty(map.getWeight())) {
                        et_weight.setText(String.valueOf(map.getWeight()));
                    }
                    et_phone.setText(map.getPhone());
                    et_card.setText(map.getCardNo());
                    et_address.setText(map.getAddress());
                    et_name.setText(map.getReal_name());
                    et_hipline.setText(String.valueOf(map.getHipline()));
                    et_waist.setText(String.valueOf(map.getWaist()));
                    et_bust.setText(String.valueOf(map.getBust()));
                    et_name.setText(map.getReal_name());
                    introduce=map.getInterest();
                    tv_introduce.setText(map.getInterest());
                    tv_autograph.setText(map.getPersonality());

                }

            }else{
                ToastUtils.show("系统繁忙.....");
            }
        }
    }
    //显示加载两个图片
    public void loadTwo(final SignUpInfo.MapBean map) {
        // Runs only after picture1 has been saved, so this file lands at index 1 in both lists.
        if (!TextUtils.isEmpty(map.getPicture2())) {
            rl_two.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getContext())
                    .load(map.getPicture2())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                iv_two.setImageBitmap(resource);
                                File file= FileUtils.saveBitmap(resource, null,System.currentTimeMillis() + "", SignUpActivity.this);
                                fileAdress.add(file+"");
                                fileAdress_submit.add(file);
                                loadThree(map);
                            }
                        }
                    });
        }
    }
    //显示加载三个图片
    public void loadThree(SignUpInfo.MapBean map) {
        // The last step of the chain; it runs after picture2 is saved, so this file lands at index
        // 2.
        if (!TextUtils.isEmpty(map.getPicture3())) {
            rl_three.setVisibility(View.VISIBLE);
            Glide.with(AppApplication.getContext())
                    .load(map.getPicture3())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                iv_three.setImageBitmap(resource);
                               File file= FileUtils.saveBitmap(resource, null,System.currentTimeMillis() + "", SignUpActivity.this);
                                fileAdress.add(file+"");
                                fileAdress_submit.add(file);
                            }
                        }
                    });
        }
    }
}
