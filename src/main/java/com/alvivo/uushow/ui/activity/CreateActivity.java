/*
 * Runs the screen for creating a group event. It collects a cropped cover image, a name, four
 * times, a province and city, an address and description, a phone number with an SMS code, a
 * title, a fee and a member count, then uploads them in one request. findViewById creates the
 * engine and its callback and asks whether the user has bound a phone; onResume registers the
 * callback, and onDestroy unregisters it. The district and date pickers are ViewStubs inflated on
 * first use. The shared dateType field tells the date picker's OK button which timestamp field to
 * fill. Tapping confirm runs checkValue, which calls saveInfo only when every check passes.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.entity.TopLabelObject;
import com.alvivo.uushow.model.activity.ConfigInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.patanswer.BindPhoneNumActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.FileUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WheelViewForDistric;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建亲圈活动界面
 */
public class CreateActivity extends BaseImmerToolBarActivity {

    /**
     * Stays null until showDistrictSelect first runs. After inflation, calling setVisibility on
     * the stub shows or hides the inflated picker, which is how the picker is reused.
     */
    private ViewStub mDistrictView;//地区选择父布局
    /**
     * Works the same way as mDistrictView, but for the date picker that showDate inflates.
     */
    private ViewStub mDateView;//日期选择父布局
    private RelativeLayout rl_city, rl_start_sign_time, rl_end_sign_time, rl_start_activity_time, rl_end_activity_time;
    //开始和结束报名时间，开始和结束活动时间
    private RelativeLayout rl, rl_address;
    private TextView tv_city, tv_start_sign_time, tv_end_sign_time, tv_start_activity_time, tv_end_activity_time;
    private EditText et_name, et_address, et_content;
    private ImageView iv_turn_right2, iv_activity_theme, iv_back;
    private ScrollView sc;
    private TextView tv_name;
    /**
     * Used with provinceID to preselect the district wheels. When no list entry has a matching id,
     * the wheel starts at index 0.
     */
    private int cityID;// 城市id
    private int provinceID;
    /**
     * onClick sets this before calling showDate: 1 is sign-up start, 2 is sign-up end, 3 is event
     * start and 4 is event end. The date picker's OK handler reads it to decide which label and
     * timestamp to update.
     */
    private int dateType = 0;//0为默认值，点击了哪一个日期，就用不同的值表示
    /**
     * Holds values returned by DateUtil.getString2Data. Each starts at 0, and checkValue treats 0
     * as "not chosen yet".
     */
    private int activity_start_sign_time, activity_end_sign_time, activity_start_time, activity_end_time;
    /**
     * Set by the district OK button as the province name, a full-width space, then the city name.
     * It is sent to the server exactly as built.
     */
    String districtName;//区域名字
    /**
     * 存储省市信息的集合
     */
    private List<TopLabelObject> provinceTopLabels;

    //手机号码
    private EditText tv_activity_type;
    //手机验证码
    private EditText phone_code;
    //活动名称
    private EditText activity_name;
    //参加活动金额
    private EditText activity_pay;
    //参与活动人数
    private EditText activity_members;
    //倒计时
    private Button iv_turn_right;
    /**
     * saveInfo disables this while an upload is in flight. Failure paths enable it again, so only
     * one submission runs at a time.
     */
    private Button btn_sure;

    /**
     * Request code for the image picker. A result with this code is passed on to crop.
     */
    private static final int IMAGE = 1;
    /**
     * Request code for the crop activity. Its output file is cropUri, not the returned intent.
     */
    private static final int PHOTO_REQUEST_CUT = 13;
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * The compressed copy of the cropped image, written by showImage. checkValue refuses to submit
     * while it is null.
     */
    private File imgeFile;
    int typeId;
    /**
     * Set by checkValue and sent as a string in the upload.
     */
    private int type;
    /**
     * Sent unchanged as the activity id argument of the upload.
     */
    private String ativityId = "0";
    MyAlertDialog dialog;
    /**
     * A 60-second countdown that ticks once per second and drives the send-code button. The same
     * instance is started again on each send.
     */
    private TimeCountFirst timeFirst = new TimeCountFirst(60 * 1000, 1000);

    /**
     * The file the crop activity writes to. onActivityResult reads it back.
     */
    Uri cropUri;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the callback so that results from the engine, such as the bind-phone query,
        // reach MyActivitySub.
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_create);
        TitleColorUtils.addStatusBarView(this, R.color.colorPrimary);
    }

    @Override
    public void findViewById() {
        // Keeps the keyboard hidden when the screen opens, even though the form starts with text
        // fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The engine and its callback must exist before onResume, because onResume registers one
        // with the other.
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        iv_back = getViewById(R.id.iv_back);
        iv_activity_theme = getViewById(R.id.iv_activity_theme);
        tv_name = getViewById(R.id.tv_name);
        et_name = getViewById(R.id.et_name);
        iv_turn_right = getViewById(R.id.iv_turn_right);
        iv_turn_right.setOnClickListener(this);
        btn_sure = getViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        tv_activity_type = getViewById(R.id.tv_activity_type);
        phone_code = getViewById(R.id.phone_code);
        activity_name = getViewById(R.id.activity_name);
        activity_pay = getViewById(R.id.activity_pay);
        activity_members = getViewById(R.id.activity_members);

        tv_start_sign_time = getViewById(R.id.tv_start_sign_time);
        tv_end_sign_time = getViewById(R.id.tv_end_sign_time);
        tv_start_activity_time = getViewById(R.id.tv_start_activity_time);
        tv_end_activity_time = getViewById(R.id.tv_end_activity_time);

        iv_turn_right2 = getViewById(R.id.iv_turn_right2);
        tv_city = getViewById(R.id.tv_city);

        sc = getViewById(R.id.sc);
        rl = getViewById(R.id.rl);
        et_address = getViewById(R.id.et_address);
        rl_city = getViewById(R.id.rl_city);
        rl_address = getViewById(R.id.rl_address);

        et_content = getViewById(R.id.et_content);

        rl_start_sign_time = getViewById(R.id.rl_start_sign_time);
        rl_end_sign_time = getViewById(R.id.rl_end_sign_time);
        rl_start_activity_time = getViewById(R.id.rl_start_activity_time);
        rl_end_activity_time = getViewById(R.id.rl_end_activity_time);
        // Asks the server whether this user has a bound phone. If not,
        // MyActivitySub.onQueryBindPhoneSuccess shows the binding dialog.
        mActivityEngine.getQueryBindPhone(user_id);
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * 展示地址选择框
     */
    private void showDistrictSelect() {
        //初始化地址选择框//
        if (mDistrictView == null) {
            //把选择器加载到这个地方
            mDistrictView = (ViewStub) findViewById(R.id.district_select);
            // A ViewStub can be inflated only once, which is why this whole block runs only while
            // mDistrictView is null.
            View inflatedView = mDistrictView.inflate();
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            Button btn_ok = (Button) inflatedView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            final WheelViewForDistric provinceWv = (WheelViewForDistric) inflatedView.findViewById(R.id.province_wv);
            final WheelViewForDistric cityWv = (WheelViewForDistric) inflatedView.findViewById(R.id.city_wv);

            // Finds the list index of the province whose id equals provinceID. If none matches,
            // index 0 stays selected.
            int provinceSeletion = 0;//省级集合的下标位置，找不到时为0
            int i;
            for (i = 0; i < provinceTopLabels.size(); i++) {
                if (provinceTopLabels.get(i).getId() == provinceID) {
                    provinceSeletion = i;
                    break;
                }
            }


            // The city list comes from whichever province was found, including the fallback
            // province at index 0.
            List<TopLabelObject> cityTopLabels = provinceTopLabels.get(provinceSeletion).getTopLabels();
            int citySeletion = 0;
            for (i = 0; i < cityTopLabels.size(); i++) {
                if (cityTopLabels.get(i).getId() == cityID) {
                    citySeletion = i;
                    break;
                }
            }

            provinceWv.setOffset(2);
            provinceWv.setItems(provinceTopLabels);
            provinceWv.setSeletion(provinceSeletion);
            cityWv.setOffset(2);
            cityWv.setItems(cityTopLabels);
            cityWv.setSeletion(citySeletion);
            // Choosing another province replaces the city wheel's items with that province's
            // cities and moves the city wheel back to its first entry.
            provinceWv.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    cityWv.setItems(provinceTopLabels.get(selectedIndex).getTopLabels());
                    cityWv.setSeletion(0);
                }
            });
            // Tapping the dimmed background hides the picker without changing districtName or the
            // city label.
            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                    // Reads both wheels at the moment OK is tapped. The label and districtName
                    // therefore always show the same text.
                    districtName = provinceWv.getSeletedItem().getName() + "　" + cityWv.getSeletedItem().getName();
                    tv_city.setText(districtName);
                }
            });
        }
        mDistrictView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

        iv_activity_theme.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_start_sign_time.setOnClickListener(this);
        rl_end_sign_time.setOnClickListener(this);
        rl_start_activity_time.setOnClickListener(this);
        rl_end_activity_time.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_activity_theme://图片
                Intent intent;
                // Below API 19, a generic content request filtered to images is used. From API 19
                // on, the picker opens on the external image store. Either way, the result returns
                // with request code IMAGE.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, IMAGE);
                break;
            // Each of the four time rows stores its code in dateType before opening the shared
            // date picker.
            case R.id.rl_start_sign_time://开始报名时间
                dateType = 1;
                showDate();
                break;
            case R.id.rl_end_sign_time:
                dateType = 2;
                showDate();
                break;
            case R.id.rl_start_activity_time:
                dateType = 3;
                showDate();
                break;
            case R.id.rl_end_activity_time:
                dateType = 4;
                showDate();
                break;

            case R.id.rl_city://选择城区

                // The first tap downloads the province and city data, and the download opens the
                // picker itself once it succeeds. Later taps reuse the stored list.
                if (provinceTopLabels == null) {
                    loadDistrictDate();
                } else {
                    showDistrictSelect();
                }
                break;
            case R.id.iv_turn_right://发送验证码

                String phoneNum = tv_activity_type.getText().toString().trim();
                // This checks length only. Fewer than 11 characters is rejected: for example, a
                // 10-digit input shows the toast and no code is requested. Eleven or more
                // characters pass.
                if (phoneNum.length() < 11) {

                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                mActivityEngine.getActivityPhoneCode(phoneNum);

                // The countdown starts as soon as the request is sent, whatever the server later
                // answers. The button then stays unclickable until onFinish.
                timeFirst.start();

                break;
            case R.id.btn_sure://确定

                // Passes 1, which checkValue stores in type and saveInfo sends to the server.
                checkValue(1);

                break;
        }
    }

    /**
     * 进入选择日期界面
     */
    private void showDate() {
        //初始化日期选择框//
        if (mDateView == null) {
            //把选择器加载到这个地方
            mDateView = (ViewStub) findViewById(R.id.date_select);
            View inflatedView = mDateView.inflate();
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            Button btn_ok = (Button) inflatedView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            final WheelViewForDistric year = (WheelViewForDistric) inflatedView.findViewById(R.id.year);
            final WheelViewForDistric month = (WheelViewForDistric) inflatedView.findViewById(R.id.month);
            final WheelViewForDistric date = (WheelViewForDistric) inflatedView.findViewById(R.id.date);
            final WheelViewForDistric hour = (WheelViewForDistric) inflatedView.findViewById(R.id.hour);
            final WheelViewForDistric mint = (WheelViewForDistric) inflatedView.findViewById(R.id.mint);

            // The date picker is built once. Later calls only show it again, so the wheels keep
            // their last positions.
            int i = 0;
            List<TopLabelObject> years = new ArrayList<>();
            // Years run from the current year up to 2030 inclusive (from 2031 on, only the current
            // year), with the year itself as both the id and the name.
            for (i = DateUtil.getCurrentYear(); i < Math.max(2031, DateUtil.getCurrentYear() + 1); i++) {
                TopLabelObject cTopLabel = new TopLabelObject();
                cTopLabel.setId(i);
                cTopLabel.setName(i + "");
                years.add(cTopLabel);
            }
            year.setOffset(2);
            year.setItems(years);
            year.setSeletion(0);


            List<TopLabelObject> months = new ArrayList<>();
            // Month names are zero-padded ("01" to "12"), and the month listener below compares
            // against these exact strings.
            for (i = 1; i <= 12; i++) {
                TopLabelObject cTopLabel = new TopLabelObject();
                if (i < 10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0" + i);
                    months.add(cTopLabel);
                } else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i + "");
                    months.add(cTopLabel);
                }
            }

            month.setOffset(2);
            month.setItems(months);
            month.setSeletion(0);


            List<TopLabelObject> datas = new ArrayList<>();
            // The initial day list holds 30 entries, "01" to "30". It is replaced only when the
            // month wheel reports a selection.
            for (i = 1; i < 31; i++) {
                TopLabelObject cTopLabel = new TopLabelObject();
                if (i < 10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0" + i);
                    datas.add(cTopLabel);
                } else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i + "");
                    datas.add(cTopLabel);
                }

            }

            date.setOffset(2);
            date.setItems(datas);
            date.setSeletion(0);

            List<TopLabelObject> hours = new ArrayList<>();
            // Hours run from 0 to 23 and minutes from 0 to 59, each named with two digits so the
            // joined string has a fixed width.
            for (i = 0; i < 24; i++) {
                TopLabelObject cTopLabel = new TopLabelObject();
                if (i < 10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0" + i);
                    hours.add(cTopLabel);
                } else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i + "");
                    hours.add(cTopLabel);
                }

            }
            hour.setOffset(2);
            hour.setItems(hours);
            hour.setSeletion(0);

            List<TopLabelObject> mints = new ArrayList<>();
            for (i = 0; i < 60; i++) {
                TopLabelObject cTopLabel = new TopLabelObject();
                if (i < 10) {
                    cTopLabel.setId(i);
                    cTopLabel.setName("0" + i);
                    mints.add(cTopLabel);
                } else {
                    cTopLabel.setId(i);
                    cTopLabel.setName(i + "");
                    mints.add(cTopLabel);
                }

            }
            mint.setOffset(2);
            mint.setItems(mints);
            mint.setSeletion(0);
            // Rebuilds the day wheel whenever the month changes and resets it to day 01. February
            // gets 29 days when DateUtil.isLeapYear reports a leap year and 28 otherwise. January,
            // March, May, July, August, October and December get 31 days; April, June, September
            // and November get 30. The year is read only at this moment, so changing only the year
            // wheel leaves the day list as it was.
            month.setOnWheelViewListener(new WheelViewForDistric.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    String s = month.getSeletedItem().getName();

                    if (s.equals("02")) {
                        if (DateUtil.isLeapYear(year.getSeletedItem().getId())) {
                            List<TopLabelObject> dates = new ArrayList<>();
                            // The bound 30 is exclusive, which gives days 1 to 29. The branch
                            // below uses 29, which gives days 1 to 28.
                            for (int i = 1; i < 30; i++) {
                                TopLabelObject cTopLabel = new TopLabelObject();
                                if (i < 10) {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName("0" + i);
                                    dates.add(cTopLabel);
                                } else {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName(i + "");
                                    dates.add(cTopLabel);
                                }
                            }
                            date.setOffset(2);
                            date.setItems(dates);
                            date.setSeletion(0);
                        } else {
                            List<TopLabelObject> dates = new ArrayList<>();
                            for (int i = 1; i < 29; i++) {
                                TopLabelObject cTopLabel = new TopLabelObject();
                                if (i < 10) {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName("0" + i);
                                    dates.add(cTopLabel);
                                } else {
                                    cTopLabel.setId(i);
                                    cTopLabel.setName(i + "");
                                    dates.add(cTopLabel);
                                }
                            }
                            date.setOffset(2);
                            date.setItems(dates);
                            date.setSeletion(0);
                        }
                    } else if (s.equals("01") || s.equals("03")
                            || s.equals("05") || s.equals("07") || s.equals("08") ||
                            s.equals("10") || s.equals("12")) {
                        List<TopLabelObject> dates = new ArrayList<>();
                        for (int i = 1; i < 32; i++) {
                            TopLabelObject cTopLabel = new TopLabelObject();
                            if (i < 10) {
                                cTopLabel.setId(i);
                                cTopLabel.setName("0" + i);
                                dates.add(cTopLabel);
                            } else {
                                cTopLabel.setId(i);
                                cTopLabel.setName(i + "");
                                dates.add(cTopLabel);
                            }
                        }
                        date.setOffset(2);
                        date.setItems(dates);
                        date.setSeletion(0);
                    } else if (s.equals("04") || s.equals("06") ||
                            s.equals("09") || s.equals("11")) {
                        List<TopLabelObject> dates = new ArrayList<>();
                        for (int i = 1; i < 31; i++) {
                            TopLabelObject cTopLabel = new TopLabelObject();
                            if (i < 10) {
                                cTopLabel.setId(i);
                                cTopLabel.setName("0" + i);
                                dates.add(cTopLabel);
                            } else {
                                cTopLabel.setId(i);
                                cTopLabel.setName(i + "");
                                dates.add(cTopLabel);
                            }
                        }
                        date.setOffset(2);
                        date.setItems(dates);
                        date.setSeletion(0);
                    }
                }
            });

            backarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDateView.setVisibility(View.GONE);
                    // Joins the wheel names into year-month-day hour:minute, each field
                    // zero-padded to two digits except the four-digit year. The same string is
                    // shown in the label and passed to DateUtil.getString2Data.
                    String districtName = year.getSeletedItem().getName() + "-" +
                            month.getSeletedItem().getName() + "-" +
                            date.getSeletedItem().getName() + " " +
                            hour.getSeletedItem().getName() + ":" +
                            mint.getSeletedItem().getName();
                    // Only the field selected by dateType changes. If dateType is still 0, the
                    // picker closes without recording anything.
                    if (dateType == 1) {
                        tv_start_sign_time.setText(districtName);
                        activity_start_sign_time = DateUtil.getString2Data(districtName);
                        LogUtil.d("pcy", activity_start_sign_time + "");
                    } else if (dateType == 2) {
                        tv_end_sign_time.setText(districtName);
                        activity_end_sign_time = DateUtil.getString2Data(districtName);
                        LogUtil.d("pcy", activity_end_sign_time + "");
                    } else if (dateType == 3) {
                        tv_start_activity_time.setText(districtName);
                        activity_start_time = DateUtil.getString2Data(districtName);
                        LogUtil.d("pcy", activity_start_time + "");
                    } else if (dateType == 4) {
                        tv_end_activity_time.setText(districtName);
                        activity_end_time = DateUtil.getString2Data(districtName);

                    }
                }
            });
        }
        mDateView.setVisibility(View.VISIBLE);
    }


    /**
     * 裁剪页面
     */
    private void crop(Uri uri) {
        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 裁剪框的比例，
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 424);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // With return-data false, the crop is written to the EXTRA_OUTPUT file instead of being
        // returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);// true:不返回uri，false：返回uri
        // Uses one fixed file name at the external storage root, so each crop overwrites the
        // previous one.
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/createactivity.png"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * @param type 1是首次创建
     */
    public void checkValue(int type) {
        // Checks run in a fixed order and stop at the first failure, which shows one toast.
        // saveInfo runs only when all of them pass. The time rules require sign-up end to be at or
        // after sign-up start, event start to be at or after sign-up end, and event end to be at
        // or after event start. For example, with sign-up start 100, sign-up end 200 and event
        // start 150, the check 150 < 200 shows the event-start toast.
        this.type = type;
        if (imgeFile == null) {
            ToastUtils.show("请选择图片");
        } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.show("请输入姓名");
        } else if (activity_start_sign_time == 0) {
            ToastUtils.show("请选择活动开始报名时间");
        } else if (activity_end_sign_time == 0) {
            ToastUtils.show("请选择活动结束报名时间");
        } else if (activity_start_time == 0) {
            ToastUtils.show("请选择活动开始时间");
        } else if (activity_start_sign_time > activity_end_sign_time) {
            ToastUtils.show("活动开始报名时间早于活动结束报名时间");
        } else if (activity_start_time < activity_end_sign_time) {
            ToastUtils.show("活动开始时间早于活动报名结束时间");
        } else if (TextUtils.isEmpty(tv_city.getText().toString().trim())) {
            ToastUtils.show("请选择城市");
        } else if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.show("请输入地点");
        } else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.show("请输入活动介绍");
        } else if (TextUtils.isEmpty(tv_activity_type.getText().toString().trim())) {
            ToastUtils.show("请输入手机号码");
        } else if (TextUtils.isEmpty(phone_code.getText().toString().trim())) {
            ToastUtils.show("请输入手机验证码");
        } else if (TextUtils.isEmpty(activity_name.getText().toString().trim())) {
            ToastUtils.show("请输入活动名称");
        } else if (TextUtils.isEmpty(activity_pay.getText().toString().trim())) {
            ToastUtils.show("请输入参加活动金额");
        } else if (TextUtils.isEmpty(activity_members.getText().toString().trim())) {
            ToastUtils.show("请输入参加活动人数");
        } else if (activity_end_time == 0) {
            ToastUtils.show("请选择活动结束时间");
        } else if (activity_end_time < activity_start_time) {
            ToastUtils.show("活动结束时间早于活动开始时间");
        } else {
            saveInfo();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick with a non-null URI goes straight to cropping. A cancelled pick is
        // ignored.
        if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // 裁剪图片
            if (uri != null) {
                crop(uri);
            }


        } else if (requestCode == 100 & data != null) {//选择类型
            typeId = data.getIntExtra("typeId", 0);
            data.getStringExtra("typeName");


        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // 从剪切图片返回的数据
            if (data == null) {
                LogUtil.d("pcy", "数据为空");
            } else {
                try {
                    // showImage compresses the crop into imgeFile before the preview loads. If
                    // either call throws, the exception is printed and imgeFile keeps its previous
                    // value.
                    showImage(FileUtils.getPath(this, cropUri));
                    LoadImageUtil.displayFromSDCard(FileUtils.getPath(this, cropUri), iv_activity_theme);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 加载选择的图片
     */
    private void showImage(String imaePath) {
        // If the file cannot be decoded, bm is null and imgeFile is left unchanged, so checkValue
        // still asks for an image.
        Bitmap bm = BitmapFactory.decodeFile(imaePath);
        if (bm != null) {
            bm = FileUtils.compressImage(bm);
            // Saves the compressed bitmap under a name taken from the current time in
            // milliseconds.
            imgeFile = FileUtils.saveBitmap(bm, null, String.valueOf(System.currentTimeMillis()), this);
        }
    }

    /**
     * 加载省市数据
     */
    private void loadDistrictDate() {
        // The progress dialog is dismissed on both success and failure.
        showProgressDialog("加载中，请稍后....");
        UURemoteApi.loadProvinceCity(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                dismissProgressDialog();
                String result = new String(bytes);

                //解析省级和市区数据
                provinceTopLabels = TopLabelObject.parseProvinceAndCity(result);

                if (provinceTopLabels == null) {
                    dismissProgressDialog();
                    JumpUtil.showToastLong(CreateActivity.this, "地区信息加载失败，请重试！");
                } else {
                    showDistrictSelect();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                JumpUtil.showToastLong(CreateActivity.this, "地区信息加载失败，请重试！");
            }
        });
    }

    /**
     * Asks the user to bind a phone number before creating an event. The dialog cannot be
     * cancelled, so one of its two buttons must be used. Declining closes this screen. Accepting
     * opens BindPhoneNumActivity with type 1; when the user returns, onRestart queries the binding
     * again.
     */
    public void showDialog() {
        dialog = new MyAlertDialog(this).builder()
                .setMsg("创建活动需要绑定手机号码,便于参与活动的人联系您")
                .setNegativeButton("暂不绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setPositiveButton("立即绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateActivity.this, BindPhoneNumActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 保存信息并且跳转页面
     */
    public void saveInfo() {

        // Blocks repeat submissions until the server answers. Success closes the screen, and every
        // other outcome enables the button again.
        btn_sure.setClickable(false);

        // The arguments are positional, so their order must match addCircleActivity's parameters.
        // The four times are sent as decimal strings, and the user id comes from UserController.
        UURemoteApi.addCircleActivity(activity_members.getText().toString().trim(), activity_pay.getText().toString().trim(),
                phone_code.getText().toString().trim(),
                tv_activity_type.getText().toString().trim(), activity_name.getText().toString().trim(),
                imgeFile, et_name.getText().toString().trim(),
                String.valueOf(activity_start_time), String.valueOf(activity_end_time),
                String.valueOf(activity_end_sign_time), String.valueOf(activity_start_sign_time),
                districtName, et_address.getText().toString().trim(),
                et_content.getText().toString().trim(), String.valueOf(type),
                String.valueOf(UserController.getInstance().getUserId()), ativityId, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {

                        // Decodes the body with the platform's default charset before parsing it
                        // as JSON.
                        String result = new String(bytes);
                        LogUtil.d("pcy", result);
                        try {
                            // getInt and getString throw JSONException when "status" or "msg" is
                            // missing, so a body without either key also shows the busy message.
                            JSONObject object = new JSONObject(result);
                            int status = object.getInt("status");
                            String msg = object.getString("msg");

                            // Status 1 sets result code 1001, closes this screen and opens the
                            // event list with type 1. Any other status shows the server's msg. A
                            // body that is not valid JSON falls through to the generic busy
                            // message.
                            if (status == 1) {
                                setResult(1001);
                                finish();
                                Intent in = new Intent(CreateActivity.this, NewMyEventActivcity.class);
                                in.putExtra("type", 1);
                                startActivity(in);
                            } else {
                                ToastUtils.show(msg);
                                btn_sure.setClickable(true);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show("系统繁忙,请稍候再试");
                            btn_sure.setClickable(true);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A network or HTTP failure shows the generic busy toast and enables the
                        // confirm button again.
                        ToastUtils.show("系统繁忙,请稍候再试");
                        btn_sure.setClickable(true);
                        LogUtil.d("pcy", throwable + "");
                        LogUtil.d("pcy", bytes + "");
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the bind-phone query again when the screen comes back to the front, for example
        // after BindPhoneNumActivity, so the dialog reappears if the number is still unbound.
        mActivityEngine.getQueryBindPhone(user_id);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCountFirst extends CountDownTimer {
        public TimeCountFirst(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes the button usable again and changes its label to resend.
            iv_turn_right.setText("重发");
            iv_turn_right.setBackgroundResource(R.drawable.btn_colorprimary_select);
            iv_turn_right.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            iv_turn_right.setClickable(false);
            iv_turn_right.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            // Integer division drops the fraction. For example, 59999 ms left shows "59s".
            iv_turn_right.setText(millisUntilFinished / 1000 + "s");
        }

    }

    /**
     * Receives the engine's results for this screen. Only the bind-phone query success and the
     * code-sending success act on them; both failure overrides just call the base method.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onQueryBindPhoneFail(int errCode, String msg) {
            super.onQueryBindPhoneFail(errCode, msg);
        }

        @Override
        public void onQueryBindPhoneSuccess(ConfigInfo rsp) {
            super.onQueryBindPhoneSuccess(rsp);
            // The dialog appears only when the query itself succeeded (status 1) and the reported
            // state is 0.
            if (rsp.getStatus() == 1) {
                if (rsp.getState() == 0) {
                    showDialog();
                }
            }

        }

        @Override
        public void onGetActivityPhoneCodeSuccess(BaseResp rsp) {
            super.onGetActivityPhoneCodeSuccess(rsp);

            // Confirms the code was sent only when status is 1. Other statuses show nothing, while
            // the countdown keeps running.
            if (rsp.getStatus() == 1) {
                ToastUtils.show("验证码发送成功，请注意查收");
            }
        }

        @Override
        public void onGetActivityPhoneCodeFail(int errCode, String msg) {
            super.onGetActivityPhoneCodeFail(errCode, msg);
        }
    }

}
