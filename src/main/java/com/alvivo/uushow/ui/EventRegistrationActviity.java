/*
 * Drives an event sign-up screen: it fetches a form description for the activity id passed in the
 * intent and shows it in a RecyclerView wrapped with a header and a footer, where the user fills
 * text, gender and video fields. A video comes from the camera or from LocationVideoActivity. It
 * gets a thumbnail saved as a PNG, is recompressed by Compressor and is then uploaded through
 * UpLoadUtils, whose callbacks report back through the Handler field. Submitting collects values
 * from the adapter's views into a map keyed by each item's input name and posts it with the
 * thumbnail; when a UploadVideoBaseBean came back under request code 1, the video first goes
 * through the Qupai UploadService. MyActivitySub receives ActivityEngine results and must be
 * registered for the form and the upload name to arrive.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.EventRegistrationAdapter;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.ITextWatcher;
import com.alvivo.uushow.model.EventRegistrationBaseResp;
import com.alvivo.uushow.model.GetUploadBean;
import com.alvivo.uushow.model.UploadVideoBaseBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.qupaisdk.common.Contant;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.Base64;
import com.alvivo.uushow.util.FileUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.video.CompressListener;
import com.alvivo.uushow.video.Compressor;
import com.alvivo.uushow.video.InitListener;
import com.alvivo.uushow.video.location.LocationVideoActivity;
import com.alvivo.uushow.video.upload.Config;
import com.alvivo.uushow.video.upload.UpLoadUtils;
import com.alvivo.uushow.widget.CircleProgressView;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRegistrationActviity extends BaseToolBarActivity {
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * Form items from the server; index i here matches row i of the adapter and view i of
     * adapter.getData() in uploadVideoInfo, so values are written back and read out by position.
     */
    private ArrayList<EventRegistrationBaseResp.ItemListBean> lists;
    private String title;
    private RecyclerView entrance_rv;
    private EventRegistrationAdapter adapter;
    private HeaderAndFooterWrapper<Object> objectHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private View header;
    private View footer;
    private LinearLayout buttons;
    private ScrollView myScrollView;
    private Button registration_btn;
    /**
     * Activity id from the intent extra, -1 when absent; used both to request the form and in the
     * submitted data.
     */
    private int activityId;
    /**
     * Registration flag from the server; 1 hides the register button and is also passed to the
     * adapter.
     */
    private int isRegister;
    private int vote_status = 0;
    private String imageUrls;
    /**
     * Gender value put into the form: 1 when radio_man is checked, 0 otherwise.
     */
    private int ss = 0;
    private ImageView Images;
    /**
     * Pause state behind the upload dialog's stop label: true while the upload runs, flipped by
     * each click.
     */
    private boolean isloading = true;
    private TextView stop, cancel;
    private Dialog dialog;
    private CircleProgressView circleProgressView;
    /**
     * Message codes the VOD upload callback posts to hander and handleMessage matches.
     */
    private final int SUCCESS = 0x1001;
    private final int FALI = 0x1002;
    private final int LOADING = 0x1003;
    private String videoFile;
    private UpLoadUtils upLoadUtils;
    private UploadVideoBaseBean videoBean;
    /**
     * Upload object name, set to the server-given id plus .mp4 by onGetUpLoadnameSuccess;
     * upLoadAli reads it when building UpLoadUtils, so that reply has to land before compression
     * ends.
     */
    String alipath = "";
    /**
     * Value returned by addUpLoadTask; uploadVideoInfo puts it into every video field and refuses
     * to submit while it is empty.
     */
    private String videopath;
    private String TAG = "pcy";
    /**
     * Set only when a Qupai upload completes with code 200; imageUrl is sent by submitActivityInfo
     * and stays null on the direct submit path.
     */
    private String videoUrl, imageUrl;
    private String currentInputVideoPath = "";
    Compressor mCompressor;
    /**
     * Fixed compressor output path; any earlier file there is deleted before each run, so only one
     * compressed video is kept at a time.
     */
    private String currentOutputVideoPath = "/mnt/sdcard/videokit/out.mp4";
    ViewStub mPhotoSelectView;
    /**
     * Folder for the save.png thumbnail copy written by saveBitmap.
     */
    private static String bitmapurl = Environment.getExternalStorageDirectory() + "/";
    /**
     * Thumbnail file produced by FileUtils.saveBitmap and sent with the form; stays null until a
     * thumbnail has been taken.
     */
    File picture_url;
    /**
     * Item index of the upload field last clicked; onActivityResult writes the chosen video into
     * lists at this index.
     */
    public int pos;
    /**
     * Request code for the camera capture intent; 100 is used for LocationVideoActivity and 1 for
     * the video bean result.
     */
    int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 1000;

    @Override
    protected void initDataBeforeView() {
        // Both extras come from the launching screen: the activity id and the header image URL
        // displayed in initDataAfterView.
        activityId = getIntent().getIntExtra("INTENT_FLAG_OBJECT", -1);
        imageUrls = getIntent().getStringExtra("INTENT_FLAG_COUNT");

        // The compressor binary loads asynchronously; only the outcome is logged and nothing here
        // waits for it.
        mCompressor = new Compressor(EventRegistrationActviity.this);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });
    }


    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面:"+"EventRegistrationActviity");
        // myScrollView is looked up here because initDataAfterView scrolls it back to the top
        // after the list is set up.
        setContentView(R.layout.activity_registration_sign);
        myScrollView = (ScrollView) findViewById(R.id.myscrollview);

    }

    @Override
    public void findViewById() {
        entrance_rv = (RecyclerView) getViewById(R.id.entrance_rv);
    }

    /**
     * Shows the three-option picker used by the upload field of a form row.
     */
    public void showPictureSelect() {
        // The stub is inflated and its options wired only on the first call; later calls just make
        // the kept stub visible again, which after inflation applies to the inflated layout.
        if (mPhotoSelectView == null) {
            mPhotoSelectView = (ViewStub) findViewById(R.id.photo_select);
            View inflatedView = mPhotoSelectView.inflate();
            LinearLayout photo = (LinearLayout) inflatedView.findViewById(R.id.picture);
            LinearLayout video = (LinearLayout) inflatedView.findViewById(R.id.video);
            LinearLayout close = (LinearLayout) inflatedView.findViewById(R.id.cancel);
            // This option records a new video with the camera into the file named by
            // createMediaFile, so the result handler can fall back to fileUri.
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    try {
                        fileUri = Uri.fromFile(createMediaFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // set the output file
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                    // set the video image quality to high
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                    // start the Video Capture Intent
                    startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
            // This option picks an existing video in LocationVideoActivity, whose path comes back
            // under request code 100.
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                    Intent i = new Intent(EventRegistrationActviity.this, LocationVideoActivity.class);
                    startActivityForResult(i, 100);
                }
            });

        }
        mPhotoSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Names an .mp4 file under the public Movies folder in a uushow subfolder, creating the folder
     * first and returning null if that fails; the file itself is only named here, not created.
     */
    private File createMediaFile()
            throws IOException {
        File mediaFile;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "uushow");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VID_" + timeStamp;
        String suffix = ".mp4";
        mediaFile = new File(mediaStorageDir + File.separator +
                imageFileName + suffix);
        return mediaFile;

    }

    @Override
    public void initDataAfterView() {
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        lists = new ArrayList<>();
        // Asks for the form; the reply arrives in MyActivitySub.onGetRegistrationSuccess, which
        // fills lists and refreshes the outer wrapper.
        mActivityEngine.getRegistration(activityId, UserController.getInstance().getUserId());
        header = LayoutInflater.from(this).inflate(R.layout.row_registration_header, null);
        footer = LayoutInflater.from(this).inflate(R.layout.row_registration_button, null);

        Images = (ImageView) findViewById(R.id.header_img);
        LoadImageUtil.displayImage(imageUrls, Images, Options.getOtherImageOptions());

        registration_btn = (Button) findViewById(R.id.registration_btn);

        entrance_rv.setLayoutManager(new LinearLayoutManager(EventRegistrationActviity.this));
        // The adapter shares the lists instance, so items added to lists later show up after
        // notifyDataSetChanged on the outer wrapper.
        adapter = new EventRegistrationAdapter(this, lists);
        // Wrapping order: adapter inside HeaderAndFooterWrapper, which adds the header, inside
        // LoadMoreWrapper, which adds the footer; the RecyclerView uses the outer one, so every
        // row's position is shifted by the header count.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        objectHeaderAndFooterWrapper.addHeaderView(header);
        mLoadMoreWrapper = new LoadMoreWrapper(objectHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        adapter.setiOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {

                    case R.id.input_upload_img:
                        // Remembers the row, asks the engine for a fresh upload name for alipath,
                        // then shows the picker; the name request and the user's choice proceed in
                        // parallel.
                        pos = position;
                        mActivityEngine.onGetUpLoadname();
                        showPictureSelect();
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setiTextWatcher(new ITextWatcher() {
            @Override
            public void onAfterTextWatcher(String str, int position) {
                // Position here is the item index in lists, not the wrapped adapter position.
                lists.get(position).setValue(str);
            }
        });
        entrance_rv.setAdapter(mLoadMoreWrapper);
        // Nested scrolling is off because the list sits inside myScrollView and gets a fixed
        // height in onGetRegistrationSuccess.
        entrance_rv.setNestedScrollingEnabled(false);
        myScrollView.smoothScrollTo(0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 delivers a finished video bean; its URL goes into the clicked row and the bean
        // is kept, so the register button then takes the startUpload path.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            videoBean = (UploadVideoBaseBean) intent.getSerializableExtra("videobean");
            if (!TextUtils.isEmpty(videoBean.getVideo_url())) {
                lists.get(pos).setValue(videoBean.getVideo_url());
                // The outer wrapper counts the header first, so with one header row, item 2 is
                // refreshed as wrapped position 3.
                mLoadMoreWrapper.notifyItemChanged(pos + objectHeaderAndFooterWrapper.getHeadersCount());
            }
        }


        // Request 100 delivers a local path from LocationVideoActivity; it is shown in the row,
        // thumbnailed, then compressed and uploaded.
        if (requestCode == 100 && intent != null) {
            currentInputVideoPath = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(currentInputVideoPath)) {
                lists.get(pos).setValue(currentInputVideoPath);
                mLoadMoreWrapper.notifyItemChanged(pos + objectHeaderAndFooterWrapper.getHeadersCount());
                // The thumbnail is taken before compression starts, so picture_url is set by the
                // time the form can be submitted.
                getVideoThumbnail(currentInputVideoPath);
                compressionVideo();
            }
        }


        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // When the camera returns no data Uri, as it may when EXTRA_OUTPUT was set, the
                // Uri made from createMediaFile is used instead.
                Uri videoUri = (intent != null && intent.getData() != null) ? intent.getData() : fileUri;
                Toast.makeText(this, "Video saved to:\n" +
                        videoUri, Toast.LENGTH_LONG).show();
                currentInputVideoPath = getRealFilePath(this, videoUri);
                lists.get(pos).setValue(currentInputVideoPath);
                mLoadMoreWrapper.notifyItemChanged(pos + objectHeaderAndFooterWrapper.getHeadersCount());
                getVideoThumbnail(currentInputVideoPath);
                compressionVideo();
            }

        }
    }

    /**
     * Turns a Uri into a file path: scheme-less and file Uris give their path, content Uris are
     * queried for the DATA column of the first row, and any other scheme, or a query with no row
     * or column, gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Takes the frame at 1000 microseconds, that is one millisecond in, releases the retriever in
     * every case and hands the frame to saveBitmap; an unreadable path leaves the bitmap null and
     * saveBitmap then returns early.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(1000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        saveBitmap("save.png", bitmap);
        return bitmap;
    }

    Uri fileUri; // file url to store image/video

    /**
     * Shows the preprocessing dialog, then runs the compressor on currentInputVideoPath; the
     * arguments ask for libx264 ultrafast video at CRF 26, AAC stereo audio at 44100 Hz and 96k, a
     * 16:9 aspect, and -y to overwrite the output.
     */
    public void compressionVideo() {
        showDialog("1");
        String command = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast -crf 26 -acodec aac -ar 44100 -ac 2 -b:a 96k  -aspect 16:9 " + currentOutputVideoPath;
        if (TextUtils.isEmpty(command)) {
            Toast.makeText(this, R.string.compree_please_input_command, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty input closes the dialog just shown so it does not stay on screen.
        if (TextUtils.isEmpty(currentInputVideoPath)) {
            dialog.dismiss();
            Toast.makeText(this, R.string.no_video_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(currentOutputVideoPath);
        if (file.exists()) {
            file.delete();
        }
        execCommand(command);
    }

    /**
     * Runs the compressor asynchronously and turns its outcome into an upload.
     */
    private void execCommand(String cmd) {
        File mFile = new File(currentOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }
        // Either outcome leads to an upload: the compressed file on success, the untouched input
        // on failure. The preprocessing dialog is closed before showDialog replaces the dialog
        // field with the upload dialog, whose progress circle the LOADING message updates.
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.i(TAG, "success " + message);
                upLoadAli(currentOutputVideoPath);
                dialog.dismiss();
                showDialog("2");
            }

            @Override
            public void onExecFail(String reason) {
                Log.i(TAG, "fail " + reason);
                upLoadAli(currentInputVideoPath);
                dialog.dismiss();
                showDialog("2");
            }

            @Override
            public void onExecProgress(String message) {
                Log.i(TAG, "progress " + message);
            }
        });
    }

    /**
     * Writes the bitmap as save.png in bitmapurl, replacing any earlier file, and also keeps a
     * timestamp-named copy through FileUtils whose File becomes picture_url for the form; a null
     * bitmap leaves picture_url unchanged.
     */
    public void saveBitmap(String picName, Bitmap bm) {
        if (bm == null) {
            Log.i(TAG, "写入数据为空");
            return;
        }
        Log.e(TAG, "保存图片");
        File f = new File(bitmapurl, picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality value 90 here.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        picture_url = FileUtils.saveBitmap(bm, null, System.currentTimeMillis() + "", this);
    }


    @Override
    protected void setListener() {
        registration_btn.setOnClickListener(this);
    }

    /**
     * Type 1 builds the preprocessing dialog without a progress circle; any other type builds the
     * upload dialog with the circle and wires its stop and cancel labels to onClick. Each call
     * shows a new dialog and overwrites dialog, circleProgressView, stop and cancel, so callers
     * dismiss the old dialog first.
     */
    public void showDialog(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventRegistrationActviity.this, R.style.Dialog_FS);
        View view = LayoutInflater.from(this).inflate(R.layout.uploading, null);
        circleProgressView = (CircleProgressView) view.findViewById(R.id.circleProgressbar);
        stop = (TextView) view.findViewById(R.id.upload_stop);
        cancel = (TextView) view.findViewById(R.id.upload_cancel);
        TextView state = (TextView) view.findViewById(R.id.state);
        if (type.matches("1")) {
            state.setText("预处理中，请稍候...");
            circleProgressView.setVisibility(View.GONE);
        } else {
            state.setText("正在上传，请稍后.....");
            circleProgressView.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
            stop.setOnClickListener(this);
        }
        builder.setView(view);
        dialog = builder.show();
        // The dialog cannot be dismissed by back press; only the code paths above close it.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registration_btn:
                // Blocks repeat taps for 1500 ms; a background thread turns clicks back on after
                // sleeping.
                registration_btn.setClickable(false);
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1500);
                            registration_btn.setClickable(true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // Without a bean from request 1 the form is sent at once; with one, the video goes
                // through the Qupai upload first and the form follows on completion.
                if (videoBean == null) {
                    uploadVideoInfo();
                } else {
                    startUpload();
                }

                break;
            // 暂停上传
            case R.id.upload_stop:
                // Pauses or resumes the running UpLoadUtils task and swaps the label between 继续
                // and 暂停 to match isloading.
                if (isloading == true) {
                    upLoadUtils.stopUpLoadTask();
                    isloading = false;
                    stop.setText("继续");
                } else {
                    isloading = true;
                    upLoadUtils.reStareUpLoadTask();
                    stop.setText("暂停");
                }

                break;
            // 取消上传
            case R.id.upload_cancel:
                // Cancel stops the task and closes the upload dialog.
                upLoadUtils.cancelUpLoadTask();
                dialog.dismiss();
                break;
        }
    }

    /**
     * Uploads the bean's video and cover through the Qupai UploadService under a fresh random
     * UUID, with the MD5 of the user id as space; progress drives the progress dialog, and a 200
     * completion builds videoUrl and imageUrl from the response message before calling
     * uploadVideoInfo.
     */
    private void startUpload() {
        showProgressDialog("上传中请稍后...");
        progress.setCancelable(false);

        UploadService uploadService = UploadService.getInstance();
        uploadService.setQupaiUploadListener(new QupaiUploadListener() {
            @Override
            public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
                // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                int percentsProgress = (int) (uploadedBytes * 100 / totalBytes);
                EventRegistrationActviity.this.progress.setProgress(percentsProgress);
            }

            @Override
            public void onUploadError(String uuid, int errorCode, String message) {
                registration_btn.setEnabled(true);
                dismissProgressDialog();
                MobclickAgent.onEvent(AppApplication.getContext(), "FailureStatistics");
            }

            @Override
            public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
                // Any code other than 200 re-enables the button and stops without submitting.
                if (responseCode == 200) {
                    MobclickAgent.onEvent(AppApplication.getContext(), "successStatistics");
                } else {
                    registration_btn.setEnabled(true);
                    dismissProgressDialog();
                    return;
                }
                videoUrl = "http://video-host.example/v/" + responseMessage + ".mp4" + "?token=" + Contant.accessToken;
                imageUrl = "http://video-host.example/v/" + responseMessage + ".jpg" + "?token=" + Contant.accessToken;
                Log.i("TAG", "data:onUploadComplteuuid:" + uuid + "http://video-host.example/v/" + responseMessage + ".jpg");
                Log.i("TAG", "data:onUploadComplteuuid:" + uuid + "http://video-host.example/v/" + responseMessage + ".mp4");
                dismissProgressDialog();
                uploadVideoInfo();
            }
        });
        String uuid = UUID.randomUUID().toString();

        Log.e("QupaiAuth", "space" + Base64.Md5(UserController.getInstance().getUserInfo().getId() + ""));
        // A null cover becomes an empty path, so the task gets new File("") as its thumbnail.
        String cover = "";
        if (videoBean.getCover_avatar() != null) {
            cover = videoBean.getCover_avatar();
        }

        startUpload(createUploadTask(this,
                uuid,
                new File(videoBean.getVideo_url()),
                new File(cover),
                Contant.accessToken,
                Base64.Md5(UserController.getInstance().getUserInfo().getId() + ""),
                Contant.shareType,
                Contant.tags,
                Contant.description));
    }


    /**
     * Sets up a VOD upload client whose callbacks post SUCCESS, FALI or LOADING messages to
     * hander, so UI changes run on the main thread, then queues videoPath under alipath and starts
     * it; the value addUpLoadTask returns is kept in videopath for the form.
     */
    public void upLoadAli(String videoPath) {
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                Log.e("yongyi", "onsucceed ------------------" + info.getFilePath());
                Message message = new Message();
                message.what = 0x1001;
                hander.sendMessage(message);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                Log.e("yongyi", "onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Message message1 = new Message();
                message1.what = 0x1002;
                hander.sendMessage(message1);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                Log.e("yongyi", "onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                Message message1 = new Message();
                message1.what = 0x1003;
                // Percent computed as 100 * uploaded / total, so 3 of 12 MB gives 25; multiplying
                // first keeps small ratios from truncating to 0.
                message1.arg1 = (int) ((100 * uploadedSize) / totalSize);
                hander.sendMessage(message1);
            }

            @Override
            public void onUploadTokenExpired() {
                Log.e("yongyi", "onExpired ------------- ");
            }


            @Override
            public void onUploadRetry(String code, String message) {
                Log.e("yongyi", "onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                Log.e("yongyi", "onUploadRetryResume ------------- ");
            }

        };
        VODUploadClient uploader = new VODUploadClientImpl(this);

        // The token form of init is used only when both secretToken and expireTime are set,
        // otherwise the plain key pair.
        if (Config.secretToken != null && Config.expireTime != null) {
            uploader.init(Config.accessKeyId, Config.accessKeySecret, Config.secretToken, Config.expireTime, callback);
        } else {
            uploader.init(Config.accessKeyId, Config.accessKeySecret, callback);
        }

        upLoadUtils = new UpLoadUtils(EventRegistrationActviity.this, uploader, alipath);
        videopath = upLoadUtils.addUpLoadTask(videoPath);
        upLoadUtils.startUpLoadTask();


    }

    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper and may touch views.
     */
    private Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case -1:
                    ToastUtils.show("系统异常");
                    break;
                case 0:
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:
                    mLoadMoreWrapper.notifyDataSetChanged();
                    break;

                // Success and failure both close the upload dialog; only success logs the
                // thumbnail file's path, existence and size.
                case SUCCESS:
                    Toast.makeText(EventRegistrationActviity.this, "上传成功", Toast.LENGTH_SHORT).show();

                    if (picture_url != null) {
                        LogUtil.d(TAG,"" + picture_url + picture_url.exists() + picture_url.length());
                    }

                    dialog.dismiss();
                    break;
                case 0x1002:
                    Toast.makeText(EventRegistrationActviity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case LOADING:
                    // arg1 holds the 0 to 100 percent from onUploadProgress.
                    circleProgressView.setProgress(msg.arg1);
                    break;
            }
        }

        ;
    };

    /**
     * Builds one map entry per form view, keyed by the matching lists item's input name, and
     * submits only once videopath is set.
     */
    private void uploadVideoInfo() {
        HashMap<String, String> map = new HashMap<>();
        List<View> list = adapter.getData();

        LogUtil.d("list:" + list.size() + " lists:" + lists.size());
        // The loop stops one short of list.size(), so the last view in adapter.getData() is never
        // read.
        for (int i = 0; i < list.size() - 1; i++) {
            // EditText is tested before TextView because EditText is a TextView subclass; in the
            // other order every text field would get videopath.
            if (list.get(i) instanceof EditText) {
                Log.e("yongyi", ((EditText) list.get(i)).getText().toString());
                map.put(lists.get(i).getInputPar(), ((EditText) list.get(i)).getText().toString());
            } else if (list.get(i) instanceof RadioGroup) {
                RadioGroup rad = (RadioGroup) list.get(i);
                // ss takes the currently checked button now; the listener added below only changes
                // ss between calls, and each call installs a new one.
                if (rad.getCheckedRadioButtonId() == R.id.radio_man) {
                    ss = 1;
                } else {
                    ss = 0;
                }
                rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        switch (i) {
                            case R.id.radio_man:
                                ss = 1;
                                break;
                            case R.id.radio_woman:
                                ss = 0;
                                break;
                            default:
                                break;
                        }
                    }
                });
                Log.e("yongyi", String.valueOf(ss));
                map.put(lists.get(i).getInputPar(), String.valueOf(ss));
            } else if (list.get(i) instanceof TextView) {
                // Plain TextView rows are the video fields and all receive the same videopath.
                map.put(lists.get(i).getInputPar(), videopath);
            }
        }

        if (TextUtils.isEmpty(videopath)) {
            ToastUtils.show("请检查是否上传视频地址");
        } else {
            LogUtil.d(TAG,videopath);
            submitActivityInfo(map);
        }
    }

    /**
     * 提交报名信息
     *
     * @param map
     */
    public void submitActivityInfo(HashMap<String, String> map) {
        // Sends the map with user id, activity id, imageUrl and the thumbnail file; a status of 1
        // in the JSON reply finishes the screen, any other status shows its msg, and a parse error
        // or network failure is only logged.
        UURemoteApi.submitActivityInfo(map, UserController.getUser_Id() + "", String.valueOf(activityId), imageUrl, picture_url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                LogUtil.d(TAG,"ok");
                LogUtil.d(TAG,new String(bytes));
                String result = new String(bytes);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {
                        ToastUtils.show("资料提交成功");
                        finish();
                    } else {
                        JumpUtil.showToastShort(EventRegistrationActviity.this, obj.getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtil.d(TAG,"" + throwable);
            }
        });
    }

    /**
     * Missing task arguments surface as IllegalArgumentException; the progress dialog is closed
     * then, while the register button keeps its state.
     */
    private void startUpload(QupaiUploadTask data) {
        try {
            UploadService uploadService = UploadService.getInstance();
            uploadService.startUpload(data);
        } catch (IllegalArgumentException exc) {
            Log.d("upload", "Missing some arguments. " + exc.getMessage());
            dismissProgressDialog();
        }
    }


    /**
     * Passes every argument unchanged to UploadService.createTask.
     */
    private QupaiUploadTask createUploadTask(Context context,
                                             String uuid,
                                             File _VideoFile,
                                             File _Thumbnail,
                                             String accessToken,
                                             String space,
                                             int share,
                                             String tags,
                                             String description) {
        UploadService uploadService = UploadService.getInstance();
        QupaiUploadTask data = uploadService.createTask(
                context,
                uuid,
                _VideoFile,
                _Thumbnail,
                accessToken,
                space,
                share,
                tags,
                description);
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here lets MyActivitySub receive the engine results requested in
        // initDataAfterView and onItemClick.
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    /**
     * Receives ActivityEngine replies through the registered subscriber and updates this
     * activity's fields and views.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetUpLoadnameSuccess(GetUploadBean rsp) {
            super.onGetUpLoadnameSuccess(rsp);
            LogUtil.d(TAG,rsp.getAliyunuuid());
            // Becomes the object name for the next upLoadAli call.
            alipath = rsp.getAliyunuuid() + ".mp4";
            LogUtil.d(TAG,alipath);
        }

        @Override
        public void onGetUpLoadnameFail(int errCode, String msg) {
            super.onGetUpLoadnameFail(errCode, msg);
        }


        @Override
        public void onGetRegistrationSuccess(EventRegistrationBaseResp rsp) {
            super.onGetRegistrationSuccess(rsp);
            if (rsp != null) {
                lists.addAll(rsp.getItemList());
                title = rsp.getTitle();
                setTitleString(title);
                isRegister = rsp.getRegister();
                // Users already registered (flag 1) get no register button.
                registration_btn.setVisibility((isRegister == 1) ? View.GONE : View.VISIBLE);
                adapter.setIsRegister(isRegister);
                mLoadMoreWrapper.notifyDataSetChanged();

            }
            //动态修改RecyclerView高度
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) entrance_rv.getLayoutParams(); //取控件当前的布局参数
            // Sizes the RecyclerView to fit all rows, since it does not scroll inside the
            // ScrollView: a base of 40 plus 45 per item, each scaled by getScreenDensity() / 100
            // with integer division. With a density value of 320 and 3 items: 128 + 3 * 144 = 560.
            // This also runs when rsp is null, using whatever lists holds.
            int counts = 40;     //定义基础高度
            int count = counts * getScreenDensity() / 100;
            for (int i = 0; i < lists.size(); i++) {
                count += ((counts + 5) * getScreenDensity() / 100);
            }
            linearParams.height = count;
            entrance_rv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }

        @Override
        public void onGetRegistrationFail(int errCode, String mg) {
            super.onGetRegistrationFail(errCode, mg);

        }


        @Override
        public void onUploadRegisterInfoSuccess(BaseResp rsp) {
            super.onUploadRegisterInfoSuccess(rsp);
            // Same status rule as submitActivityInfo: 1 finishes the screen, otherwise the server
            // message is shown.
            if (rsp.getStatus() == 1) {
                ToastUtils.show("资料提交成功");
                finish();
            } else {
                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void onUploadRegisterInfoFail(int errCode, String msg) {
            super.onUploadRegisterInfoFail(errCode, msg);
        }

    }


}
