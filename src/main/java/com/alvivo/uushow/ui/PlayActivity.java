/*
 * Lets the user describe a recorded video and publish it in two stages: the video file and a cover
 * image go to the Qupai UploadService first, and the server's response then becomes the URLs sent
 * with the text, privacy flag and mentioned user ids through UURemoteApi.uploadVideoInfo. The
 * nested Config parcelable carries the local video path, candidate cover frames and an optional
 * topic into the activity, and every other step reads it. The caption editor is fed by hot-label
 * tags, label and follow pickers returning through onActivityResult, and mentions drawn as inline
 * bitmaps. An AMap client reports a one-shot position through mHandler, and a NormalDialog tracks
 * progress and lets the user cancel while nothing has been sent.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.Label;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.fragment.SelectCoverFragment;
import com.alvivo.uushow.qupaisdk.common.Contant;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.Base64;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.NumLimitUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.util.Utils;
import com.alvivo.uushow.view.WeiboEditText;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagListView;
import com.alvivo.uushow.widget.TagView;
import com.alvivo.uushow.widget.dialog.BaseDialog;
import com.alvivo.uushow.widget.dialog.NormalDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传界面
 */
public class PlayActivity extends BaseImmerToolBarActivity implements AMapLocationListener {
    private static final String TAG = "PlayActivity";

    /**
     * Request codes for startActivityForResult; onActivityResult matches them against the returned
     * requestCode to decide how the result is added to the caption.
     */
    public static final int GET_MY_LABEL_RESULT = 1;
    public static final int GET_FOUCS_FRIENDS = 2;


    private TagListView mTagListView;
    private CheckBox checkbox_send, checkbox_role;
    private ImageView my_position;
    private TextView my_postion_text;
    private LinearLayout position_ll;
    private Button send_orther;
    private WeiboEditText video_edit_text;
    private ImageView iv_right_btn, video_cover,iv_back;
    private TextView current_length;
    private SharedPreferences eventsp;
    Config config;
    NormalDialog normalDialog;
    private UploadService uploadService;
    private String videoUrl;
    private String imageUrl;
    private String oldpath;
    private String selectedCids;
    /**
     * Set to true when the progress dialog cancels the upload; onUploadComplte then re-enables the
     * publish button instead of posting the video info. The publish click resets it to false.
     */
    private boolean isup = false;
    /**
     * Last upload percentage reported by onUploadProgress; any value other than 0 makes the
     * dialog's cancel button refuse to cancel.
     */
    private int state = 0;

    private final List<Tag> mTags = new ArrayList<>();
    private List<Label> labels = new ArrayList<>();
    /**
     * Privacy flag sent with the video info: 1 while checkbox_role is unchecked, 0 once it is
     * checked.
     */
    private int is_open = 1;
    private static final int CODE_PERSON = 3;

    @Override
    protected void initDataBeforeView() {
        // Must run before the content view is set, because requestWindowFeature fails once
        // setContentView has been called.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This activity needs the "config" extra written by Config.play() or play(); oldpath is
        // read from it on the next line.
        config = getIntent().getParcelableExtra("config");
        // A missing extra leaves config null, and this dereference then throws before any view is
        // built.
        oldpath = config.videoFile;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_play);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        mTagListView = (TagListView) findViewById(R.id.tagview);
        checkbox_send = (CheckBox) findViewById(R.id.checkbox_send);
        checkbox_role = (CheckBox) findViewById(R.id.checkbox_role);
        video_edit_text = (WeiboEditText) findViewById(R.id.video_edit_text);
        video_edit_text.setFilters(new InputFilter[]{new MyInputFilter()});
        my_position = (ImageView) findViewById(R.id.my_position);
        position_ll = (LinearLayout) findViewById(R.id.position_ll);
        send_orther = (Button) findViewById(R.id.send_orther);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        video_cover = (ImageView) findViewById(R.id.video_cover);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        current_length = (TextView) findViewById(R.id.current_length);
        my_postion_text = (TextView) findViewById(R.id.my_postion_text);
        // Toggles the privacy flag and also blocks location and mention clicks while the video is
        // private.
        checkbox_role.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PlayActivity.this.is_open = 0;
                    PlayActivity.this.position_ll.setClickable(false);
                    PlayActivity.this.send_orther.setClickable(false);
                } else {
                    PlayActivity.this.is_open = 1;
                    PlayActivity.this.position_ll.setClickable(true);
                    PlayActivity.this.send_orther.setClickable(true);

                }
            }
        });

        position_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text serves as the state: anything other than the start label starts a
                // single high-accuracy fix and posts message 0, and the start label stops the
                // client and posts message 2. initOption runs first so the options are complete
                // before setLocationOption copies them into the client.
                if (!my_postion_text.getText().equals("开始定位")) {
                    initOption();
                    my_postion_text.setText("停止定位");
                    locationClient.setLocationOption(locationOption);
                    locationClient.startLocation();
                    mHandler.sendEmptyMessage(0);
                } else {
                    my_postion_text.setText("开始定位");
                    locationClient.stopLocation();
                    mHandler.sendEmptyMessage(2);

                }

            }
        });

        send_orther.setText("@");
        send_orther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAt();
            }
        });


        // Publishing always starts a fresh upload, so the cancel flag left by an earlier cancelled
        // attempt is cleared first.
        iv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isup = false;
                startUpload();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivity.this.finish();
            }
        });

        checkbox_role.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PlayActivity.this.is_open = 0;
                } else {
                    PlayActivity.this.is_open = 1;
                }
            }
        });
        // setOnCheckedChangeListener replaces the listener already held by the checkbox, so the
        // one registered last here is the one that runs when the box is toggled.
        checkbox_role.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PlayActivity.this.is_open = 0;
                } else {
                    PlayActivity.this.is_open = 1;
                }
            }
        });
        video_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cover picker only opens when the recorder supplied candidate frames, which
                // are passed through in the bundle under "cover_array".
                if (config.imageFileArray != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("cover_array", config.imageFileArray);
                    JumpUtil.showSimpleBack(PlayActivity.this, SimpleBackPage.SELECT_COVER, bundle);
                }

            }
        });
        if (config.type != null) {
            // A topic supplied by the caller is written into the caption up front, wrapped in #
            // like the labels added later.
            video_edit_text.setText("#" + config.type + "#");
        }
        // setFilters replaces the whole filter array, so this 140-character length filter replaces
        // the MyInputFilter installed earlier.
        video_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        video_edit_text.addTextChangedListener(mInputTextWatcher);
    }

    @Override
    public void initDataAfterView() {
        if (config != null) {
            if (config.imageFileArray != null) {
                // The first candidate frame is the default cover; onResume replaces it once the
                // picker has stored a choice.
                LoadImageUtil.displayFromSDCard(config.imageFileArray[0], video_cover);
            }
        }


        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // A tag titled "更多" opens the label page for a result handled in onActivityResult
                // under GET_MY_LABEL_RESULT. Any other tag has its title appended to the caption,
                // and the cursor is moved to the end.
                if (tag.getTitle().equals("更多")) {
                    JumpUtil.showSimpleBack(PlayActivity.this, SimpleBackPage.ADD_MY_LABEL, GET_MY_LABEL_RESULT);
                } else {
                    String str = video_edit_text.getText().toString();
                    str = str + tag.getTitle();
                    video_edit_text.setText(str);
                    Editable etext = video_edit_text.getText();
                    Selection.setSelection(etext, etext.length());
                }


            }
        });
        initMapLocation();
        // Runs after initMapLocation so the client exists before the position row can be clicked.
        loadHotlabel();
    }

    @Override
    protected void setListener() {

    }


    //热门标签&&我的标签
    private void loadHotlabel() {

        // Without a network the labels are never requested, and the tag list keeps whatever the
        // layout shows.
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(this, R.string.tip_network_error);
        } else {
            UURemoteApi.loadHotLabel(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String json = new String(responseBody);
                    List<Label> list = Label.parseList(json);
                    // An empty list leaves the current labels and tags in place. A non-empty list
                    // becomes the new labels, and setUpData appends them to mTags before the list
                    // view is given them.
                    if (list.size() > 0) {
                        labels = list;
                        setUpData();
                        mTagListView.setTags(mTags);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    JumpUtil.showToastShort(PlayActivity.this, "获取标签失败！");
                    LogUtil.d("error", "" + error);
                }
            });
        }
    }

    //上传数据
    private void uploadVideoInfo() {
        // The progress dialog opened by startUpload is closed on this path too, so the user is not
        // left on a stuck dialog.
        if (!TDevice.hasInternet()) {
            closeDialog();
            JumpUtil.showToastLong(this, R.string.tip_network_error);
        } else {
            String des = video_edit_text.getText().toString();
            // Sends the URLs built in onUploadComplte together with the caption, privacy flag and
            // the comma-separated mention ids gathered in nameId. Duration and bitrate come from
            // the recorder constants, not from the file.
            UURemoteApi.uploadVideoInfo(user_id, videoUrl, des, "", imageUrl, Contant.DEFAULT_DURATION_LIMIT, 0.0f, is_open, "" + Contant.DEFAULT_BITRATE, nameId, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String json = new String(responseBody);
                    closeDialog();
                    MobclickAgent.onEvent(PlayActivity.this,"successStatistics");
                    try {
                        JSONObject object = new JSONObject(json);
                        // Status 1 means accepted. Any other status shows the server's "msg" text
                        // and enables the publish button again so the user can retry.
                        if (object.getInt("status") == 1) {
                            JumpUtil.showToastShort(PlayActivity.this, "上传成功，请等待审核！");
                            iv_right_btn.setEnabled(false);
                            if (checkbox_send.isChecked()) {
                                File file = new File(videoUrl);
                                Log.e("CopyLog", "TAG" + oldpath);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = new Date();
                                String nowtime = simpleDateFormat.format(date);
                                // When the save box is ticked, the recorded source file (oldpath)
                                // is copied into /sdcard/huiyou under a yyyyMMddHHmmss timestamp
                                // name, for example 20240101093000.mp4.
                                CopySdcardFile(oldpath, "/sdcard/huiyou/" + nowtime + ".mp4");
                                if (file != null) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // After success the activity closes and the user's video list page is
                            // opened.
                            finish();
                            JumpUtil.showSimpleBack(PlayActivity.this, SimpleBackPage.MY_VEDIO);

                        } else {
                            JumpUtil.showToastShort(PlayActivity.this, object.getString("msg"));
                            iv_right_btn.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        JumpUtil.showToastShort(PlayActivity.this, "上传视频信息失败！");
                        iv_right_btn.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissProgressDialog();
                    closeDialog();
                    JumpUtil.showToastShort(PlayActivity.this, "上传视频信息失败！");
                    iv_right_btn.setEnabled(true);

                }
            });
        }
    }

    // 趣拍
    private void startUpload() {
        // Blocks a second publish tap until the upload reports progress or fails.
        iv_right_btn.setClickable(false);
        showDialog("上传中请稍后... 0%");
        uploadService = UploadService.getInstance();
        uploadService.setQupaiUploadListener(new QupaiUploadListener() {
            @Override
            public void onUploadProgress(String uuid, long uploadedBytes,
                                         long totalBytes) {
                // Assumes totalBytes is positive. Example: 512000 of 2048000 bytes gives
                // 512000*100/2048000 = 25, which is stored in state and shown in the dialog.
                int percentsProgress = (int) (uploadedBytes * 100 / totalBytes);
                state = percentsProgress;
                iv_right_btn.setClickable(true);
                Log.e(TAG, "uuid:" + uuid + "data:onUploadProgress" + percentsProgress);
                normalDialog.setContext("上传中请稍后..." + percentsProgress + "%");
                // Once any bytes have gone up, the cancel button is hidden, matching the check in
                // the dialog handler that refuses to cancel when state is nonzero.
                if (percentsProgress > 0) {
                    normalDialog.hideLeftButton();
                }



            }

            @Override
            public void onUploadError(String uuid, int errorCode, String message) {
                Log.e(TAG, "uuid:" + uuid + "onUploadError" + errorCode + message);
                iv_right_btn.setEnabled(true);
                iv_right_btn.setClickable(true);
                closeDialog();
                ToastUtils.show("请求服务器失败");
                MobclickAgent.onEvent(AppApplication.getContext(),"FailureStatistics");
            }

            @Override
            public void onUploadComplte(String uuid, int responseCode,
                                        String responseMessage) {

                // Only a 200 response continues to publishing. Any other code re-enables the
                // button, closes the dialog and stops here.
                if (responseCode == 200) {
                    //成功访问
                    MobclickAgent.onEvent(AppApplication.getContext(),"successStatistics");

                } else {
                    iv_right_btn.setEnabled(true);
                    iv_right_btn.setClickable(true);
                    closeDialog();
                    return;
                }
                iv_right_btn.setEnabled(false);
                // The response message names the stored object; the mp4 and jpg URLs are both
                // built from it and the shared access token, and uploadVideoInfo later reads them
                // from these fields.
                videoUrl = "http://media.example/v/" + responseMessage + ".mp4?token=" + Contant.accessToken;
                imageUrl = "http://media.example/v/" + responseMessage + ".jpg?token=" + Contant.accessToken;
                Log.i("TAG", "data:onUploadComplteuuid:" + uuid  + "http://media.example/v/" + responseMessage + ".jpg");
                Log.i("TAG", "data:onUploadComplteuuid:" + uuid  + "http://media.example/v/" + responseMessage + ".mp4");
                // A cancel made in the dialog before any progress sets isup, so the button is
                // restored instead of posting the video info.
                if (isup==true){
                    iv_right_btn.setEnabled(true);
                    iv_right_btn.setClickable(true);
                }else {
                    uploadVideoInfo();
                }



            }
        });


        String uuid = UUID.randomUUID().toString();
        Log.e("QupaiAuth", "space" + Base64.Md5("" + UserController.getInstance().getUserInfo().getId()));
        // 空间名称使用用户id的MD5
        String cover = "";
        // A cover chosen in the picker wins; otherwise the first candidate frame is used. With
        // neither, the cover stays empty and the task gets new File("").
        if (!StringUtils.isEmpty(SelectCoverFragment.cover_img)) {
            cover = SelectCoverFragment.cover_img;
        } else {
            if (config.imageFileArray != null) {
                cover = config.imageFileArray[0];
            }
        }

        // The upload space is the MD5 of the current user's id, so it requires a logged-in user
        // with user info loaded.
        QupaiUploadTask data = createUploadTask(this, uuid,
                new File(config.videoFile), new File(cover), Contant.accessToken,
                Base64.Md5("" + UserController.getInstance().getUserInfo().getId()), Contant.shareType, Contant.tags, Contant.description);

        startUpload(data);

    }

    /**
     * Task creation and start both go through the UploadService singleton, so the listener set in
     * startUpload() receives this task's callbacks.
     */
    private void startUpload(QupaiUploadTask data) {
        try {
            UploadService uploadService = UploadService.getInstance();
            uploadService.startUpload(data);
        } catch (IllegalArgumentException exc) {
            // A task rejected for missing arguments is only logged; the progress dialog stays open
            // and the publish button stays unclickable.
            Log.d("upload", "Missing some arguments. " + exc.getMessage());
        }
    }

    private QupaiUploadTask createUploadTask(
            Context context,
            String uuid,
            File videoFile,
            File thumbnail,
            String accessToken,
            String space,
            int isShare,
            String tags,
            String description) {
        UploadService uploadService = UploadService.getInstance();
        return uploadService.createTask(
                context, uuid, videoFile, thumbnail,
                accessToken, space, isShare, tags, description);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Opens the follow list for a result under CODE_PERSON; onActivityResult inserts the chosen
     * name and rebuilds the mention spans.
     */
    private void goAt() {
        StringBuffer tmp = new StringBuffer();
        for (Map.Entry<String, String> entry : cidNameMap.entrySet()) {
            tmp.append(entry.getKey() + " ");
        }
        JumpUtil.jumpFollowActivity(this, CODE_PERSON);
    }

    private void setAtImageSpan(String nameStr) {
        // Rebuilds the caption as plain text with one image span per mentioned name, dropping a
        // trailing half- or full-width @ left by the user's typing.
        String content = String.valueOf(video_edit_text.getText());
        if (content.endsWith("@") || content.endsWith("＠"))
            content = content.substring(0, content.length() - 1);
        String tmp = content;
        final SpannableString ss = new SpannableString(tmp);
        if (nameStr != null) {
            String[] names = nameStr.split(" ");
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (name != null && name.trim().length() > 0) {
                        // use a custom view
                        final Bitmap bmp = getNameBitmap(name);
                        // Only the first occurrence of each name is covered. Example: text "hi Tom
                        // " with nameStr "Tom " splits into ["Tom"], and the span covers indices 3
                        // to 6.
                        if (tmp.indexOf(name) >= 0 && tmp.indexOf(name) + name.length() <= tmp.length()) {
                            ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable() {
                                    BitmapDrawable drawable = new BitmapDrawable(
                                            PlayActivity.this.getResources(), bmp);
                                    drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                                    return drawable;
                                }
                            }, tmp.indexOf(name), tmp.indexOf(name) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // setTextKeepState keeps the cursor and selection where they were while the spanned text
        // replaces the old content.
        video_edit_text.setTextKeepState(ss);
    }

    /**
     * Draws the name in blue at 30px text size on a bitmap as wide as the measured text and as
     * tall as its bounds. Empty names never reach here because setAtImageSpan skips names that are
     * blank after trimming.
     */
    private Bitmap getNameBitmap(String name) {
        String _name = "" + name;
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.color_blue));
        p.setAntiAlias(true);
        p.setTextSize(30f);
        Rect rect = new Rect();
        p.getTextBounds(_name, 0, _name.length(), rect);
        int textWidth = (int) p.measureText(_name);
        Bitmap bitmap = Bitmap.createBitmap(textWidth, rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the baseline at height minus bounds.bottom puts the glyph bottom on the bitmap's
        // bottom edge. Example: bounds top -22 and bottom 6 give height 28 and baseline y 22.
        canvas.drawText(_name, rect.left, rect.height() - rect.bottom, p);
        return bitmap;
    }

    //地域
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Created on the main thread when the activity is built, so location updates posted from the
     * AMap callback are applied to the label on the UI thread. Message 0 means locating, 1 carries
     * an AMapLocation to format, 2 means stopped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    my_postion_text.setText("正在定位...");
                    break;
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    String result = Utils.getLocationList(loc);
                    my_postion_text.setText(result);
                    break;
                case 2:
                    my_postion_text.setText("定位停止");
                    break;
            }

        }
    };

    /**
     * Creates the client once per activity; options are added later by initOption on each start,
     * and onDestroy releases the client.
     */
    private void initMapLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
    }

    /**
     * Configures a single fix with address lookup, GPS preferred and cached results allowed, so
     * each start on the position row delivers one result.
     */
    private void initOption() {
        locationOption.setNeedAddress(true);
        //true：启用GPS；false:关闭GPS
        locationOption.setGpsFirst(true);
        //启用定位缓存
        locationOption.setLocationCacheEnable(true);
        //设置发送定位请求的时间间隔
        locationOption.setInterval(1000L);
        //设置为单次定位
        locationOption.setOnceLocation(true);
    }

    /**
     * 高德地图定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


        // Null results are dropped; others are handed to mHandler as message 1 so formatting and
        // display happen on the main thread.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Opens the mention picker whenever the inserted text is exactly a half- or full-width @, and
     * lets the character through unchanged.
     */
    private class MyInputFilter implements InputFilter {


        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                goAt();
            }
            return source;
        }
    }

    /**
     * Appends to mTags without clearing it, numbering tags by their position in labels and marking
     * each as checked.
     */
    private void setUpData() {
        for (int i = 0; i < labels.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(labels.get(i).getLabel_name());
            mTags.add(tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加或删除了封面
        if (!StringUtils.isEmpty(SelectCoverFragment.cover_img)) {
            LoadImageUtil.displayFromSDCard(SelectCoverFragment.cover_img, video_cover);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and drops its option so no location callback arrives after
        // the activity is destroyed.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Keyed by mention id; goAt reads its keys.
     */
    private Map<String, String> cidNameMap = new HashMap<String, String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen label is appended as #label# and the cursor is moved to the end.
        if (resultCode == RESULT_OK && requestCode == GET_MY_LABEL_RESULT) {
            String str = video_edit_text.getText().toString();
            str = str + "#" + data.getStringExtra("label").toString() + "#";
            video_edit_text.setText(str);
            Editable etext = video_edit_text.getText();
            Selection.setSelection(etext, etext.length());
        }
        // A followed user's name is appended as @name: and the cursor is moved to the end.
        if (resultCode == RESULT_OK && requestCode == GET_FOUCS_FRIENDS) {
            String str = video_edit_text.getText().toString();
            str = str + "@" + data.getStringExtra("focus").toString() + ":";
            video_edit_text.setText(str);
            Editable etext = video_edit_text.getText();
            Selection.setSelection(etext, etext.length());
        }
        if (resultCode == RESULT_OK && requestCode == CODE_PERSON) {
            String tmpCidStr = data.getStringExtra("cid");
            String tmpNameStr = data.getStringExtra("name") + " ";
            // nameId keeps each mention id once. Example: with "12,7", returning 7 leaves it
            // unchanged and returning 9 gives "12,7,9". nameStr keeps growing on every return.
            if (StringUtils.isEmpty(nameId)) {
                nameId = tmpCidStr;
            } else {
                String[] ss = nameId.split(",");
                boolean exists = false;
                for (int i = 0; i < ss.length; i++) {
                    if (ss[i].trim().equals(tmpCidStr.trim())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    nameId = nameId + "," + tmpCidStr;
                }
            }

            if (nameStr == null) {
                nameStr = tmpNameStr;
            } else {
                nameStr = nameStr + "," + tmpNameStr;
            }
            lastNameStr = tmpNameStr;
            int curIndex = video_edit_text.getSelectionStart();
            // A cursor of -1 (no selection) inserts at the start of the text; the name is inserted
            // with a trailing space before the spans are rebuilt.
            video_edit_text.getText().insert(curIndex == -1 ? 0 : curIndex, lastNameStr);
            if (curIndex >= 1) {
                video_edit_text.getText().replace(curIndex, curIndex, "");
            }
            setAtImageSpan(nameStr);
        }
    }


    Handler mMainHandler = new Handler();
    /**
     * nameStr collects every picked name for setAtImageSpan, lastNameStr holds the latest one, and
     * nameId holds the comma-separated ids posted with the video info.
     */
    private String nameStr,lastNameStr;
    private String nameId;
    /**
     * Keeps the character counter current and trims the caption with NumLimitUtil at 300.
     */
    private TextWatcher mInputTextWatcher = new TextWatcher() {
        private String temp;

        @Override
        public void onTextChanged(CharSequence s, int arg1,
                                  int arg2, int arg3) {
            temp = s.toString();
            current_length.setText(String.valueOf(s.length()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mMainHandler.removeMessages(1);
            if (!TextUtils.isEmpty(temp)) {
                String tempStr = NumLimitUtil.getLimitSubstring(temp, 300);
                // setText triggers this watcher again. On that pass the trimmed text equals temp,
                // so the text is not set again.
                if (!TextUtils.isEmpty(tempStr) && !tempStr.equals(temp)) {
                    video_edit_text.setText(tempStr);
                    video_edit_text.setSelection(tempStr.length());
                }
            }
            mMainHandler.sendEmptyMessageDelayed(1, 5);
        }
    };


    /**
     * 屏幕旋转时调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs at least one argument: url[0] is the local video file, and an optional url[1] becomes
     * the title. Both go into a Config that initDataBeforeView reads back.
     */
    public static void play(Activity context, String... url) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("url", url[0]);
        if (url.length > 1) {
            intent.putExtra("title", url[1]);
        }
        intent.putExtra("config", configPlayer(context).setVideoFile(url[0])
                .setTitle(url.length > 1 ? url[1] : null));
        context.startActivity(intent);
    }

    public static Config configPlayer(Activity activity) {
        return new Config(activity);
    }

    /**
     * Carries a recording's details into PlayActivity through an Intent extra. Its setters return
     * the same instance so calls can be chained before play().
     */
    public static class Config implements Parcelable {
        private String scaleType;
        private boolean fullScreenOnly;
        private long defaultRetryTime = 5000;
        private String title, videoFile;
        /**
         * The activity is not written to the Parcel, so a Config rebuilt on the receiving side has
         * a null activity, and play() cannot be called on it.
         */
        private Activity activity;
        /**
         * Candidate cover frames: the first is the default cover, and the whole array is handed to
         * the cover picker.
         */
        private String[] imageFileArray;
        private boolean showNavIcon = true;
        private String type;

        public Config(Activity activity) {
            this.activity = activity;
        }

        public Config setTitle(String title) {
            this.title = title;
            return this;
        }

        public Config setVideoFile(String file) {
            videoFile = file;
            return this;
        }

        public Config setVideoImgFile(String[] file) {
            imageFileArray = file;
            return this;
        }

        public String getType() {
            return type;
        }

        public Config setType(String type) {
            this.type = type;
            return this;
        }

        public void play() {
            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("config", this);
            activity.startActivity(intent);
        }

        public Config setDefaultRetryTime(long time) {
            defaultRetryTime = time;
            return this;
        }

        public Config setScaleType(String scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Config setFullScreenOnly(boolean fullScreenOnly) {
            this.fullScreenOnly = fullScreenOnly;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Fields are written in a fixed order; the Parcel constructor must read them in
            // exactly this order.
            parcel.writeString(scaleType);
            parcel.writeByte((byte) (fullScreenOnly ? 1 : 0));
            parcel.writeLong(defaultRetryTime);
            parcel.writeString(title);
            parcel.writeString(videoFile);
            parcel.writeStringArray(imageFileArray);
            parcel.writeByte((byte) (showNavIcon ? 1 : 0));
            parcel.writeString(type);
        }

        protected Config(Parcel in) {
            scaleType = in.readString();
            fullScreenOnly = in.readByte() != 0;
            defaultRetryTime = in.readLong();
            title = in.readString();
            videoFile = in.readString();
            imageFileArray = in.createStringArray();
            showNavIcon = in.readByte() != 0;
            type = in.readString();
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /**
     * Creates the destination directory from the first 15 characters of toFile, so the target must
     * start with a 15-character directory path such as "/sdcard/huiyou/". It then streams the file
     * in 1 KB chunks.
     */
    public void CopySdcardFile(String fromFile, String toFile) {
        new File(toFile.substring(0, 15)).mkdirs();
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            // The streams are closed here and again in finally. Closing a file stream that is
            // already closed does nothing, and the finally block also closes them when an
            // exception skips these lines.
            fosfrom.close();
            fosto.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fosfrom != null) {
                try {
                    fosfrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Creates a new NormalDialog on each call and keeps it in normalDialog, which closeDialog and
     * the progress callbacks use.
     */
    public void showDialog(String content) {
        normalDialog = new NormalDialog(this);
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.isTitleShow(false)
                .style(0)
                .btnText("取消")
                .btnNum(1)
                .content(content)
        ;

        normalDialog.setOnBtnClickL(
                new BaseDialog.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        // Cancelling is allowed only before any progress is reported. It clears
                        // the queued Qupai tasks, sets isup so a later completion does not
                        // publish, and restores the publish button.
                        if (state != 0) {
                            ToastUtils.show("正在上传，请不要取消！");
                        } else {
                            normalDialog.dismiss();
                            List<QupaiUploadTask> tasks = uploadService.checkUploadListTask(PlayActivity.this);
                            uploadService.clearUploadTask(PlayActivity.this);
                            isup = true;
                            iv_right_btn.setEnabled(true);
                            iv_right_btn.setClickable(true);
                            tasks.clear();
                        }

                    }
                }
        );
        normalDialog.show();
    }

    /**
     * Requires showDialog to have run first; every caller here is reached only after startUpload
     * has opened the dialog.
     */
    public void closeDialog() {
        if (normalDialog.isShowing()) {
            normalDialog.dismiss();
        }
    }
}
