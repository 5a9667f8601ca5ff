/*
 * Plays a live or recorded video stream above a paged comment list for the item named by the
 * newsId extra, and lets the user post text, @-mention, picture and video comments, like or stamp
 * the item, and like comments. List and praise requests go through ActivityEngine, and their
 * results arrive in the MyStub callbacks, which fill the header views and the shared list.
 * Comments are posted by httpSendPhoto through UURemoteApi.commentReply; on success it inserts a
 * local entry and then signals the handler `hander`. A video comment moves through thumbnail
 * capture, compression and a VOD upload, and each stage is started from the previous stage's
 * callback. The same handler restarts the player five seconds after recoverable playback errors.
 */
package com.alvivo.uushow.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.InformationDetailsLiveAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.Dimension;
import com.alvivo.uushow.model.LiveActionBean;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.video.CompressListener;
import com.alvivo.uushow.video.Compressor;
import com.alvivo.uushow.video.InitListener;
import com.alvivo.uushow.video.location.LocationVideoActivity;
import com.alvivo.uushow.video.upload.Config;
import com.alvivo.uushow.video.upload.UpLoadUtils;
import com.alvivo.uushow.view.ExpandTextView;
import com.alvivo.uushow.view.PlaySetView;
import com.alvivo.uushow.widget.CircleProgressView;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the item-click listener of every emoji grid page, so emoji taps arrive in
 * onItemClick. Taps on views registered with setOnClickListener(this) arrive in onClick.
 */
public class InformationDetailsLiveActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {

    /**
     * 重新启动直播的handler的what值
     */
    private static final int RESTART_PLAYER = 1000;

    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private ImageView header;
    /**
     * Page number sent with the next list request. It starts at 1 and advances only in
     * onGetLiveActionSuccess. It is reset to 1 on a full reload. The page == 1 test there decides
     * whether header data is read.
     */
    private int page = 1;
    /**
     * Praise count shown in tv_good_num. The first page response overwrites the -1 start value,
     * and like or unlike successes then move it by one.
     */
    private int pos = -1;
    /**
     * Comment entries shared with InformationDetailsLiveAdapter. Pages are appended at the end,
     * new top-level comments go to index 0, and replies go just after the comment they answer.
     */
    private List<LiveActionBean.ListBean> list = new ArrayList<LiveActionBean.ListBean>();
    private InformationDetailsLiveAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private RecyclerView pai_recycler;
    private RelativeLayout live_view;
    private RelativeLayout lin1;
    private LinearLayout lin4;

    private String newsId;
    private LiveActionBean mRsp;
    private ActivityEngine activityEngine;
    private View footer;
    private TextView footTv;
    private ProgressBar footpb;
    private View headers;
    private int chatingstate = 0;
    private TextView tv_comment_num;
    private TextView tv_good_num;
    /**
     * Replying to a list comment is allowed only while this is 0.
     */
    private int canSignUp = 0;
    /**
     * Counts list requests: loadData increments it and a full reload resets it to 0.
     */
    private int page_no = 0;
    private TextView activity_title;
    private TextView activity_address;
    private TextView activity_time;
    private TextView activity_comment;
    private EditText comment_content;
    private RelativeLayout comment_view;
    private ImageView comment_send;
    private LinearLayout layout_point;
    private TextView tv_title;
    private ImageView iv_back;
    private ImageView face;
    private ImageView at;
    private ImageView photo;
    private ImageView video;
    private InputMethodManager imm;
    private RelativeLayout relite;
    /**
     * Comment kind passed to httpSendPhoto as types. The comments button sets 1 for a reply to the
     * item itself, and a list item click sets 2 for a reply to that comment. Kind 2 also inserts
     * the new entry right after list[postion].
     */
    private int chatingtype = 1;
    private ViewPager expression;
    private List<List<ChatEmoji>> emojis;
    private List<FaceAdapter> faceAdapters;
    private TextView cancel;
    private Dialog dialog;
    private final String TAG = "uploadvideo";
    /**
     * Contacts picked through the @ button for the comment being written. Their user ids are
     * appended after '|' on send, and the list is cleared once a comment is posted.
     */
    private ArrayList<ContactsListInfo.ListBean> listbean = new ArrayList<>();

    /**
     * Handler codes posted by the VOD upload callbacks for finished, failed and progress.
     */
    private final int SUCCESS = 0x1001;
    private final int FALI = 0x1002;
    private final int LOADING = 0x1003;
    /**
     * Video path returned by LocationVideoActivity. Compression reads it, and it is uploaded as-is
     * when compression fails.
     */
    private String currentInputVideoPath = "";
    /**
     * Fixed compression target. Any existing file here is deleted before each compression run, so
     * the upload never picks up a stale result.
     */
    private String currentOutputVideoPath = "/mnt/sdcard/videokit/out.mp4";
    private Compressor mCompressor;
    private CircleProgressView circleProgressView;
    /**
     * Pause toggle for the running upload. It starts true, so the first tap on upload_stop pauses
     * the upload and relabels the button.
     */
    private boolean isloading = true;
    private TextView stop;
    private UpLoadUtils upLoadUtils;
    private VideoInfoActivity.OnCorpusSelectedListener mListener;
    String alipath = "";
    private ImageView iv_comment;
    private ImageView iv_good;
    private ImageView good_image;
    private LinearLayout add_good;
    private int islike;
    /**
     * Engine callback object. It is registered in onResume and unregistered in onDestroy, and only
     * in that window does it receive list and praise results.
     */
    private MyStub myStub;
    private String videoTitle;
    private String videoUrl;
    PlaySetView pl;
    /**
     * Comment switch taken from the first page response. A value of 0 blocks both ways of opening
     * the comment box and shows a toast instead.
     */
    private int isCommun;
    private ExpandTextView etv;
    private boolean mIsActivityPaused = true;
    /**
     * Used only to post the delayed hide of the play controls (the `thread` runnable).
     */
    Handler mHandler = new Handler();
    /**
     * Handler that async results pass through before touching views: HTTP responses, upload
     * callbacks and player restarts. It is constructed with the activity, so it is bound to the
     * main looper.
     */
    private Handler hander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESTART_PLAYER:
                    // Reloads the same URL. For non-live playback (isLiveStreaming 0) it seeks to
                    // poss, the position last recorded on a buffering update, so a recorded video
                    // resumes near the point of failure instead of at the start.
                    videoPlayView.setVideoPath(videoUrl);
                    videoPlayView.start();
                    if(isLiveStreaming==0){
                        videoPlayView.seekTo(poss);
                    }
                    break;
                case SUCCESS:
                    Toast.makeText(InformationDetailsLiveActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Posts the video comment after the upload succeeds. The cover is the save.png
                    // written by getVideoThumbnail, and videopath is the value returned when the
                    // upload task was added. The dialog dismissed here is the upload dialog from
                    // showDialog("2").
                    File file = new File(bitmapurl + "save.png");
                    httpSendPhoto(chatingtype, "", "", "2", videopath, file);
                    dialog.dismiss();
                    break;
                case FALI:
                    Toast.makeText(InformationDetailsLiveActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case LOADING:
                    // arg1 carries the whole-number percentage computed in onUploadProgress.
                    circleProgressView.setProgress(msg.arg1);
                    break;

                // Successful comment post. The new entry is already in list, so this refreshes the
                // wrapper and sets state back to 1, which makes the next face tap show the panel.
                // It also clears the input and drops the picked contacts.
                case 1:
                    mLoadMoreWrapper.notifyDataSetChanged();
                    state = 1;
                    relite.setVisibility(View.GONE);
                    comment_content.setText("");
                    listbean.clear();
                    break;

                // Posted for status -1, for unparseable responses and for network failures.
                case -1:
                    ToastUtils.show("系统异常");
                    break;

                // Any other status shows the server's msg text.
                case 0:
                    ToastUtils.show((String)msg.obj);
                    break;
            }
        }

    };
    private int current = 0;
    private int state = 1;

    /**
     * Root of external storage with a trailing slash. saveBitmap writes save.png here, and the
     * SUCCESS case reads it back as the video cover.
     */
    private static String bitmapurl = Environment.getExternalStorageDirectory() + "/";
    /**
     * Pending markers. One is set false just before a like (type 1) or stamp (type 3) request, so
     * onAddNewsCommunPraiseSuccess knows which header counter to update. Both are set back to true
     * after every success or failure.
     */
    boolean isLikeBoolean = true;
    boolean isStampBoolean = true;
    private int StampNum;
    private PLVideoView videoPlayView;
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };
    /**
     * Each code is logged with the text written beside it. Codes whose text names a connection
     * timeout, a stream disconnect, a network IO error, a prepare or read-frame timeout, or an
     * unknown error schedule a restart. Invalid URL, not found, refused, empty playlist and
     * unauthorized only log. Returning true reports the error as handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -2:
                    LogUtil.d("pcy","Invalid URL !");
                    break;
                case -875574520:
                    LogUtil.d("pcy","404 resource not found");
                    break;
                case -111:
                    LogUtil.d("pcy","Connection refused !");
                    break;
                case -110:
                    LogUtil.d("pcy","Connection timeout !");
                    restart();
                    break;
                case -541478725:
                    LogUtil.d("pcy","Empty playlist !");
                    break;
                case -11:
                    LogUtil.d("pcy","Stream disconnected !");
                    restart();
                    break;
                case -5:
                    LogUtil.d("pcy","Network IO Error !");
                    restart();
                    break;
                case -825242872:
                    LogUtil.d("pcy","Unauthorized Error !");
                    break;
                case -2001:
                    LogUtil.d("pcy","Prepare timeout");
                    restart();
                    break;
                case -2002:
                    LogUtil.d("pcy","Read frame timeout !");
                    restart();
                    break;
                default:
                    LogUtil.d("pcy","unknown error !");
                    restart();
                    break;
            }
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            ToastUtils.show("Play Completed !");
        }
    };
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            // Records the playback position on every buffering update. RESTART_PLAYER seeks to
            // this value for non-live streams.
            poss = plMediaPlayer.getCurrentPosition();
            Log.d(TAG, "onBufferingUpdate: " + precent);
        }
    };



    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onSeekComplete !");
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };
    private long poss;
    private ImageView comments;
    int isStamp;
    /**
     * Read from the liveStreaming extra in initVideoPlay, default 1. Only a value of 0 takes the
     * seek-on-restart path.
     */
    private int isLiveStreaming;

    /*
     *获取传递过来的数据
     **/
    @Override
    protected void initDataBeforeView() {
        // newsId keys every list request and comment post. Praise requests parse it with
        // Integer.valueOf, so it has to be numeric there.
        newsId = getIntent().getStringExtra("newsId");
        videoTitle = "测试标题";
        // The compressor binary is loaded up front so it is ready when a video is picked. A load
        // failure is only logged.
        mCompressor = new Compressor(this);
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
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        // First list request. Its callback writes to header views that initDataAfterView creates,
        // so those views must exist before the response arrives.
        loadData();
    }



    @Override
    protected void onResume() {
        super.onResume();
        activityEngine.register(myStub);
        mIsActivityPaused = false;
        // Playback follows the activity: it starts here and pauses in onPause.
        videoPlayView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        videoPlayView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub);
        // Removes any pending delayed restart, so the player is not set up again after playback
        // has stopped.
        hander.removeMessages(RESTART_PLAYER);
        videoPlayView.stopPlayback();
    }

    @Override
    protected void loadViewLayout() {

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_communicationzixun);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        lin4 = (LinearLayout) findViewById(R.id.lin4);
        lin4.setVisibility(View.GONE);
        lin1 = (RelativeLayout) findViewById(R.id.lin1);
        expression = (ViewPager) findViewById(R.id.expression);
        // Emoji pages from FaceConversionUtil. Init_viewPager builds one grid per entry, so this
        // assignment must come before that call.
        emojis = FaceConversionUtil.getInstace(this).emojiLists;
        layout_point = getViewById(R.id.iv_image);
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        relite = (RelativeLayout) findViewById(R.id.relite);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("直播详情");
        live_view = (RelativeLayout) findViewById(R.id.live_view);
        live_view.setVisibility(View.VISIBLE);
        face = (ImageView) findViewById(R.id.face);
        face.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        at = (ImageView) findViewById(R.id.at);
        at.setOnClickListener(this);
        photo = (ImageView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        video = (ImageView) findViewById(R.id.video);
        video.setOnClickListener(this);
        pai_recycler = (RecyclerView) findViewById(R.id.pai_recycler);
        ((SimpleItemAnimator) pai_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pai_recycler.getLayoutParams();
        // The list takes the content-area height measured by getAreaThree.
        layoutParams.height = getAreaThree().mHeight;
        pai_recycler.setLayoutParams(layoutParams);
        comment_view = (RelativeLayout) getViewById(R.id.comment_view);
        comment_view.setVisibility(View.GONE);
        comment_content = (EditText) comment_view.findViewById(R.id.activity_inputed);
        comment_content.setOnClickListener(this);
        comment_send = (ImageView) comment_view.findViewById(R.id.activity_send);
        comment_send.setOnClickListener(this);
        // These three calls must run in this order: Init_Point sizes its dots from pageViews,
        // which Init_viewPager builds, and Init_Data reads both lists.
        Init_viewPager();
        Init_Point();
        Init_Data();
        initVideoPlay();

    }

    /**
     * Binds the views inside the inflated live_header layout. MyStub fills them from the first
     * page and updates them on praise results.
     */
    public void initData() {
        activity_title = (TextView) headers.findViewById(R.id.activity_title);
        activity_address = (TextView) headers.findViewById(R.id.activity_address);
        activity_time = (TextView) headers.findViewById(R.id.activity_time);
        activity_comment = (TextView) headers.findViewById(R.id.activity_comment);
        comments = (ImageView) headers.findViewById(R.id.comments);
        iv_comment = (ImageView) headers.findViewById(R.id.iv_comment);
        iv_good = (ImageView) headers.findViewById(R.id.iv_good);
        comments.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_good.setOnClickListener(this);
        tv_good_num = (TextView) headers.findViewById(R.id.tv_good_num);
        tv_comment_num = (TextView) headers.findViewById(R.id.tv_comment_num);
    }

    @Override
    public void initDataAfterView() {
        // Header and footer are inflated here instead of found in the layout, because they live
        // inside the RecyclerView wrappers.
        headers = LayoutInflater.from(this).inflate(R.layout.live_header, null);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        adapter = new InformationDetailsLiveAdapter(list, this, activityEngine, this);
        initData();

        // Wrapping order: the comment adapter gets the header view, then the load-more wrapper
        // adds the footer and calls loadData when the end is reached. Full refreshes go through
        // mLoadMoreWrapper so that positions account for the header and footer.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        objectHeaderAndFooterWrapper.addHeaderView(headers);
        objectHeaderAndFooterWrapper.setHasStableIds(false);

        mLoadMoreWrapper = new LoadMoreWrapper(objectHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        pai_recycler.setLayoutManager(new LinearLayoutManager(this));
        pai_recycler.setAdapter(mLoadMoreWrapper);

        // Keeps comment_view above the soft keyboard by scrolling lin1.
        controlKeyboardLayout(lin1, comment_view);
    }

    /**
     * Requests page `page` for newsId and the current user, and the result lands in MyStub. page
     * is not advanced here, so two calls before a response both ask for the same page.
     */
    private void loadData() {
        page_no ++;
        activityEngine.getLiveAction(String.valueOf(newsId), String.valueOf(UserController.getUser_Id()), page);
    }

    @Override
    protected void setListener() {
        adapter.setiOnItemClickListener(new IOnItemClickListener() {
            // Opens the reply box for a list comment. The reported position is reduced by one
            // before indexing list, and that index is kept in postion for httpSendPhoto. A user
            // who is not logged in is sent to the login screen, and closed comments (isCommun 0)
            // only show a toast.
            @Override
            public void onItemClick(View view, int position) {
                chatingtype = 2;
                if (UserController.getInstance().isLogin()) {
                    if (isCommun == 0) {
                        ToastUtils.show("评论已关闭，谢谢！");
                    } else {
                        comment_view.setVisibility(View.VISIBLE);
                        if (canSignUp == 0) {
                            comment_view.setVisibility(View.VISIBLE);
                            comment_content.setHint("回复：" + list.get(position - 1).getNick_name());
                            postion = position - 1;
                        } else {
                            ToastUtils.show("您还没有报名该活动，请报名该活动");
                        }
                    }
                } else {
                    JumpUtil.jumpLoginActivity(InformationDetailsLiveActivity.this);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon switches depending on whether the input is empty.
                if (s.length() == 0) {
                    comment_send.setImageResource(R.drawable.send_focus);
                } else {
                    comment_send.setImageResource(R.drawable.send_pass);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.face:
                // state starts at 1. The first tap makes it 2, which is even, so the emoji panel
                // shows and the keyboard hides. The next tap makes it 3 and hides the panel again.
                state++;
                if (state % 2 == 0) {
                    relite.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    relite.setVisibility(View.GONE);

                }
                break;
            case R.id.activity_send:
                // Joins the picked user ids with commas, for example ids 12 and 34 give "12,34".
                // When the text contains '@', the ids go after '|', as in "@Ann hi|12,34", and
                // httpSendPhoto cuts at '|' when it builds the local entry. Empty text sends
                // nothing.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(comment_content.getText().toString())) {
                    for (int i = 0; i < listbean.size(); i++) {
                        if (i == listbean.size() - 1) {
                            sb.append((listbean.get(i).getUser_id()));
                        } else {
                            sb.append((listbean.get(i).getUser_id()));
                            sb.append(",");
                        }
                    }
                    if (comment_content.getText().toString().contains("@")) {
                        httpSendPhoto(chatingtype, "", comment_content.getText().toString() + "|" + sb.toString(), "2", "", new File(""));

                    } else {
                        httpSendPhoto(chatingtype, "", comment_content.getText().toString(), "2", "", new File(""));
                    }

                }
                break;
            case R.id.activity_inputed:
                relite.setVisibility(View.GONE);
                break;
            case R.id.at:
                // The picked contacts come back in onActivityResult under request code 0.
                startActivityForResult(new Intent(this, SelectContactsActivity.class), 0);
                break;
            case R.id.photo:
                // Asks GridImageActivity for a single picture. A result code of 200 with the
                // pictureuri extra posts it as a comment with empty text.
                Intent intents = new Intent(this, GridImageActivity.class);
                intents.putExtra("title", "选择图片");
                intents.putExtra("type", 2);
                intents.putExtra("number", 1);
                startActivityForResult(intents, 10);
                break;
            case R.id.video:
                // The engine call comes before the picker. The picked path returns under request
                // code 2 and starts the thumbnail, compression and upload chain.
                activityEngine.onGetUpLoadname();
                startActivityForResult(new Intent(this, LocationVideoActivity.class), 2);
                break;

            case R.id.iv_good:
                // Only an unliked item sends a type 1 praise. The false marker tells the success
                // callback to update the like counter.
                if (islike == 0) {
                    isLikeBoolean = false;
                    activityEngine.addNewsCommunPraise(Integer.valueOf(newsId), UserController.getUser_Id(), 1);
                }
                break;

            case R.id.iv_comment:
                // Type 3 praise, sent only while isStamp is 0. The false marker routes the success
                // to the stamp counter.
                if (isStamp == 0) {
                    isStampBoolean = false;
                    activityEngine.addNewsCommunPraise(Integer.valueOf(newsId), UserController.getUser_Id(), 3);
                }
                break;

            // Sets chatingtype to 1, so the next send is a reply to the item itself rather than to
            // a list comment.
            case R.id.comments:
                if (isCommun == 0) {
                ToastUtils.show("评论已关闭，谢谢！");
                } else {
                    comment_view.setVisibility(View.VISIBLE);
                    comment_content.setHint("回复该活动");
                    chatingtype =1;
                }
                break;
            case R.id.upload_stop:
                // Toggles the running upload between paused and resumed and relabels the button to
                // match.
                if (isloading) {
                    upLoadUtils.stopUpLoadTask();
                    isloading = false;
                    stop.setText("继续");
                } else {
                    isloading = true;
                    upLoadUtils.reStareUpLoadTask();
                    stop.setText("暂停");
                }
                break;
            case R.id.upload_cancel:
                // Cancels the upload and closes the dialog. No comment is posted, because SUCCESS
                // is never reached.
                upLoadUtils.cancelUpLoadTask();
                dialog.dismiss();
                break;
        }
    }

    /**
     * Index into list of the comment being answered. An item click sets it, and httpSendPhoto
     * reads it for p_id, comment_id, the guest name and the insert position. It is 0 until an item
     * is clicked.
     */
    private int postion;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the picked contacts. On the first pick all of them are added.
        // Later picks add only contacts for which getNumber returns 0 or less. Each added contact
        // becomes an "@nick " prefix placed before the current text, so picking Ann and Bo with
        // text "hi" gives "@Ann @Bo hi".
        if (requestCode == 0) {
            StringBuffer sb = new StringBuffer();
            if (resultCode == 1) {
                ArrayList<ContactsListInfo.ListBean> l = data.getParcelableArrayListExtra("data");
                if (listbean.size() != 0) {
                    for (int i = 0; i < l.size(); i++) {
                        if (getNumber(l.get(i).getUser_id()) <= 0) {
                            listbean.add(l.get(i));
                            sb.append("@" + l.get(i).getNick_name() + " ");
                        }
                    }
                } else {
                    listbean.addAll(l);
                    for (int i = 0; i < listbean.size(); i++) {
                        sb.append("@" + listbean.get(i).getNick_name() + " ");
                    }
                }
                sb.append(comment_content.getText().toString());
                comment_content.setText(sb.toString());
            }
        } else if (requestCode == 10) {    //返回图片
            if (resultCode == 200) {
                String url = data.getStringExtra("pictureuri");
                httpSendPhoto(chatingtype, url, "", "2", "", new File(""));

            }
        } else if (requestCode == 2) {
            // The thumbnail is captured before compression starts, so save.png is in place before
            // the upload can succeed and the SUCCESS case reads it.
            if (data != null) {
                currentInputVideoPath = data.getStringExtra("path");
                if(!TextUtils.isEmpty(currentInputVideoPath)) {
                    getVideoThumbnail(currentInputVideoPath);
                    compressionVideo();
                }

            }
        } else if (requestCode == 4 && resultCode == 1001) {
            list.clear();
            page_no = 0;
            page = 1;
            loadData();
        }
    }



    //获取该人被@幾次
    public int getNumber(int postion) {
        int j = 0;
        for (int i = 0; i < listbean.size() - 1; i++) {
            if (postion == listbean.get(i).getUser_id()) {
                j++;
            }
        }
        return j;
    }

    /**
     * Receives ActivityEngine results for praise and list requests, and updates the header
     * counters, the shared list and the footer.
     */
    class MyStub extends ActivityCallback.Stub {

        @Override
        public void onAddNewsCommunPraiseFail(int errCode, String msg) {

            super.onAddNewsCommunPraiseFail(errCode, msg);
            // Clearing both markers on failure keeps the next success from being counted for the
            // button whose request failed.
            isLikeBoolean = true;
            isStampBoolean = true;
        }

        @Override
        public void onAddNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onAddNewsCommunPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // A non-negative adapter.getMainpost() is taken as the list index of a liked
                // comment. That entry is marked liked and its count goes up by one.
                if (adapter.getMainpost() != -1) {
                    list.get(adapter.getMainpost()).setIsLikeComment(1);
                    int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(i + 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }


                // Header like: the count goes up by one and islike becomes 1. Both header buttons
                // are made unclickable, so one like also locks the stamp button.
                if (!isLikeBoolean) {
                    pos++;
                    iv_good.setImageResource(R.drawable.good_has);
                    tv_good_num.setText(String.valueOf(pos));
                    islike = 1;
                    iv_good.setImageResource(R.drawable.good_has);
                    iv_comment.setClickable(false);
                    iv_good.setClickable(false);
                }
                if (!isStampBoolean) {
                    StampNum++;
                    iv_comment.setImageResource(R.drawable.xiangxiayellow);
                    iv_comment.setClickable(false);
                    iv_good.setClickable(false);
                    tv_comment_num.setText(String.valueOf(StampNum));
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
            // Markers are reset after every success, including one with an error status.
            isLikeBoolean = true;
            isStampBoolean = true;
        }

        @Override
        public void onDeleteNewsCommunPraiseFail(int errCode, String msg) {
            super.onDeleteNewsCommunPraiseFail(errCode, msg);
        }

        @Override
        public void onDeleteNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onDeleteNewsCommunPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // With no comment target (-1), the header like is undone: the count goes down by
                // one, the icon reverts, and islike returns to 0 so iv_good can like again.
                // Otherwise the targeted comment is unmarked and its count goes down by one.
                if (adapter.getMainpost() == -1) {
                    pos--;
                    iv_good.setImageResource(R.drawable.good_add);
                    tv_good_num.setTextColor(Color.parseColor("#656565"));
                    tv_good_num.setText(String.valueOf(pos));
                    islike = 0;
                } else {
                    list.get(adapter.getMainpost()).setIsLikeComment(0);
                    int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(i - 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }

            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetLiveActionFail(int errCode, String msg) {
            super.onGetLiveActionFail(errCode, msg);
            // A failed list request hides the whole footer, both the tip text and the spinner.
            footTv.setVisibility(View.GONE);
            footpb.setVisibility(View.GONE);

        }

        @Override
        public void onGetLiveActionSuccess(LiveActionBean rsp) {
            super.onGetLiveActionSuccess(rsp);

            if (rsp.getStatus() == 1) {
                // Only the first page carries header data: the comment switch, title, host, date,
                // video URL, and the praise and stamp state. The player starts here because the
                // URL is unknown until this response.
                if (page == 1) {
                    isCommun = rsp.getMap().getIsCommun();
                    mRsp = rsp;
                    activity_title.setText(rsp.getMap().getShareTitle());
                    activity_address.setText(rsp.getMap().getHost());
                    activity_time.setText(rsp.getMap().getDate());
                    videoUrl = rsp.getMap().getVideo_url();
                    videoPlayView.setVideoPath(videoUrl);
                    videoPlayView.start();
                    StampNum = rsp.getMap().getStampNum();
                    pos = rsp.getMap().getPraiseNum();
                    islike = rsp.getMap().getIsLike();
                    tv_comment_num.setText("" + rsp.getMap().getStampNum());
                    tv_good_num.setText("" + rsp.getMap().getPraiseNum());
                    if (islike == 0) {
                        iv_good.setImageResource(R.drawable.good_add);
                        tv_good_num.setTextColor(Color.parseColor("#656565"));
                    } else if (islike == 1) {
                        iv_good.setImageResource(R.drawable.good_has);
                        tv_good_num.setTextColor(Color.parseColor("#656565"));
                    }
                    if (rsp.getMap().getIsStamp()==0){
                        iv_comment.setImageResource(R.drawable.xiangxia);
                        tv_comment_num.setTextColor(Color.parseColor("#656565"));
                    } else if (rsp.getMap().getIsStamp()==1) {
                        iv_comment.setImageResource(R.drawable.xiangxiayellow);
                        tv_comment_num.setTextColor(Color.parseColor("#656565"));
                    }

                    // The remark is rendered as HTML and hidden entirely when it is empty.
                    if (TextUtils.isEmpty(rsp.getMap().getRemark())) {
                        activity_comment.setVisibility(View.GONE);
                    } else {

                        activity_comment.setText(Html.fromHtml(rsp.getMap().getRemark()));
                        activity_comment.setVisibility(View.VISIBLE);

                    }
                }
                // A page with fewer than 10 items is treated as the last one. With 10 items,
                // load-more stays on and page goes from 1 to 2. With 7 items, load-more turns off
                // and page still advances. With 0 items, the method returns before page changes or
                // the wrapper is refreshed.
                list.addAll(rsp.getList());
                adapter.notifyDataSetChanged();
                if (rsp.getList().size() < 10) {//真实集合中数据加载完毕
                    mLoadMoreWrapper.setHasNextPosition(false);
                    footTv.setVisibility(View.VISIBLE);
                    footpb.setVisibility(View.GONE);
                    if (rsp.getList().size() == 0) return;
                } else {
                    mLoadMoreWrapper.setHasNextPosition(true);
                    footTv.setVisibility(View.GONE);
                    footpb.setVisibility(View.VISIBLE);
                }
                page++;
                mLoadMoreWrapper.notifyDataSetChanged();
            } else {

                // A non-1 status shows an error and hides the footer without touching page.
                ToastUtils.show("系统错误");
                footTv.setVisibility(View.GONE);
                footpb.setVisibility(View.GONE);

            }
        }
    }

    /**
     * FaceConversionUtil first turns emoji codes into images. Then style7 is applied to every
     * character except the last, and style8 to the last one. For "abc", style7 covers 0 to 2 and
     * style8 covers 2 to 3.
     */
    public void setString(String str, TextView view) {
        SpannableString spannableString = null;
        spannableString = FaceConversionUtil.getInstace(this).getExpressionString(this, str);
        SpannableString styledText = new SpannableString(spannableString);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style7), 0, str.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style8), str.length() - 1,
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The App Indexing client is built here, and onStart and onStop connect and disconnect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Builds the completed view action reported to App Indexing. It is rebuilt for each start and
     * end call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("InformationDetailsComplex Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * 表情代码
     */

    public interface OnCorpusSelectedListener {

        /**
         * Callback contract for emoji pick and emoji delete events from the emoji panel.
         */
        void onCorpusSelected(ChatEmoji emoji);

        void onCorpusDeleted();
    }

    /**
     * Starts on page 1, the first real emoji page, whose faceAdapters index is 0. The listener
     * keeps current at page - 1 and pushes the blank edge pages back inward. With three emoji
     * pages (pages 0 to 4), landing on 0 jumps to 1 and landing on 4 jumps to 3, and each jump
     * fires onPageSelected again.
     */
    private void Init_Data() {

        expression.setAdapter(new ViewPagerAdapter(pageViews));

        expression.setCurrentItem(1);
        current = 0;
        expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                current = arg0 - 1;
                // 描绘分页点
                draw_Point(arg0);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        expression.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        pointViews.get(1).setBackgroundResource(
                                R.drawable.d2);
                    } else {
                        expression.setCurrentItem(arg0 - 1);// 倒数第二屏
                        pointViews.get(arg0 - 1).setBackgroundResource(
                                R.drawable.d2);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private ArrayList<ImageView> pointViews;

    /**
     * Highlights the dot for index and dims the rest. Dot 0 is skipped because it belongs to the
     * hidden blank page.
     */
    public void draw_Point(int index) {

        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // current selects the adapter of the visible emoji page. The delete icon removes text
        // before the cursor. Any emoji with a non-empty character code is appended as an image
        // span at the end of the input, not at the cursor.
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(arg2);
        if (emoji.getId() == R.drawable.face_del_icon) {
            int selection = comment_content.getSelectionStart();
            String text = comment_content.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);

                // When the character before the cursor is "]", everything from the nearest "["
                // before it up to the cursor is removed as one emoji code. Otherwise one character
                // before the cursor is removed.
                if ("]".equals(text2)) {
                    // For example, text "ok[a]" with the cursor at 5 finds '[' at 2 and deletes 2
                    // to 5, leaving "ok".
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        comment_content.getText().delete(start, end);
                        return;
                    }
                }
                comment_content.getText().delete(selection - 1, selection);
            }
        }
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            if (mListener != null)
                mListener.onCorpusSelected(emoji);
            SpannableString spannableString = FaceConversionUtil.getInstace(this)
                    .addFace(this, emoji.getId(), emoji.getCharacter());
            comment_content.append(spannableString);
        }
    }

    private ArrayList<View> pageViews;

    /**
     * Page list: a blank page, then one 7-column grid per emoji list, then a blank page. The
     * blanks give the pager room to swipe before Init_Data pushes it back. Each grid reports taps
     * to this activity's onItemClick.
     */
    private void Init_viewPager() {
        pageViews = new ArrayList<View>();

        // 左侧添加空页
        View nullView1 = new View(this);
        // 设置透明背景
        nullView1.setBackgroundColor(0x00000000);
        pageViews.add(nullView1);

        // 中间添加表情页

        faceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        // 右侧添加空页面
        View nullView2 = new View(this);
        // 设置透明背景
        nullView2.setBackgroundColor(0x00000000);
        pageViews.add(nullView2);
    }

    /**
     * Adds one 8x8 px dot with 10 px side margins for each pager page. The dots for the two blank
     * pages are hidden, and dot 1 starts highlighted to match the starting page.
     */
    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            layout_point.addView(imageView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(imageView);

        }
    }

    /**
     * Posts any comment kind: text, a picture (picturepath, sent in both file slots), or a video
     * (video_url plus the cover file). The reply target ids come from list[postion], or "0" and 0
     * when the list is empty. On status 1, a local entry built from the response is inserted
     * without reloading. Other statuses, unparseable responses and network failures reach the
     * handler as codes 0 and -1.
     */
    public void httpSendPhoto(int types, String picturepath, String content, String type, final String video_url, File cover_avatar) {
        String p_id;
        int comment_id;
        File file = new File(picturepath);
        if (list.size() == 0) {
            p_id = "0";
            comment_id = 0;
        } else {
            p_id = list.get(postion).getP_id();
            comment_id = list.get(postion).getComment_id();
        }
        UURemoteApi.commentReply(types, p_id, String.valueOf(UserController.getInstance().getUserId()), content,
                String.valueOf(comment_id), String.valueOf(newsId), type, file, file, video_url, cover_avatar,1, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String s = new String(bytes);
                        Log.e("devtag",s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int status = object.getInt("status");
                            String msg = object.getString("msg");
                            // Hides the soft keyboard once any parseable response arrives,
                            // whatever its status.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            JSONArray ja = object.getJSONArray("pictureList");
                            String cover = object.getString("cover_avatar");
                            LiveActionBean.ListBean bean;
                            List<InfoMationDetailsBean.ListBean.PictureListBean> beans = new ArrayList<InfoMationDetailsBean.ListBean.PictureListBean>();


                            // Only the first returned picture is kept on the local entry.
                            if (ja.length() > 0) {
                                InfoMationDetailsBean.ListBean.PictureListBean b = new InfoMationDetailsBean.ListBean.PictureListBean();
                                JSONObject j = ja.getJSONObject(0);
                                b.setWidth(j.getString("width"));
                                b.setHeight(j.getString("height"));
                                b.setPicture_url(j.getString("picture_url"));
                                b.setSmall_picture_url(j.getString("small_picture_url"));
                                beans.add(b);
                            }

                            if (status == 1) {

                                bean = new LiveActionBean.ListBean();
                                bean.setPraiseCommentNum(0);
                                bean.setIsLikeComment(0);
                                bean.setComment_id(object.getInt("commentId"));
                                // Cuts off the '|' id suffix added on send, so the displayed text
                                // keeps only what the user typed.
                                int index = content.indexOf("|");
                                if (index == -1) {
                                    bean.setContent(content);
                                } else {
                                    bean.setContent(content.substring(0, index));
                                }
                                bean.setCover_avatar(cover);
                                bean.setDate("刚刚");
                                bean.setVideo_width(0);
                                bean.setVideo_url(video_url);
                                bean.setVideo_height(0);
                                bean.setUser_avatar(SharedpreferncesUtil.getString("mAvatar", ""));
                                bean.setP_id(String.valueOf(object.getInt("p_id")));
                                bean.setType(String.valueOf(types));
                                bean.setPictureList(beans);
                                // The guest name is the nickname of list[postion], and it is left
                                // blank when that entry's type is 1.
                                if (list.size() > 0) {
                                    if (Integer.parseInt(list.get(postion).getType()) == 1) {
                                        bean.setGuest_name("");
                                    } else {
                                        bean.setGuest_name(list.get(postion).getNick_name());
                                    }
                                }
                                bean.setNick_name(SharedpreferncesUtil.getString("nick_name", ""));
                                // Replies (types 2) go right after the answered comment, at
                                // postion + 1. Everything else goes to the top of the list.
                                if (types == 2) {
                                    list.add(postion + 1, bean);
                                } else {
                                    list.add(0, bean);
                                }

                                comment_view.setVisibility(View.GONE);
                                // The list refresh and input reset happen in handler case 1.
                                Message message = new Message();
                                message.what = 1;
                                hander.sendMessage(message);
                            } else if (status == -1) {
                                Message message = new Message();
                                message.what = -1;
                                hander.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = msg;
                                hander.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Message message = new Message();
                            message.what = -1;
                            hander.sendMessage(message);
                        }

                        if (isShow()) {
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        Message message = new Message();
                        message.what = -1;
                        hander.sendMessage(message);

                    }
                });
    }


    /**
     * A gap of more than 100 px between the root view height and the visible frame bottom is taken
     * to mean the keyboard is up. The root then scrolls by the amount scrollToView's bottom sits
     * below the visible frame. For example, with root height 1920 and rect.bottom 1100 the gap is
     * 820, so the keyboard counts as up; a view at y 1000 with height 150 then gives a scroll of
     * 1150 - 1100 = 50.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);

                        // 若不可视区域高度大于100，则键盘显示
                        if (root.getRootView().getHeight() - rect.bottom > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);

                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;

                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }


    /**
     * 获取第三区域坐标系
     *
     */
    private Dimension getAreaThree() {
        // Measures the drawing rect of the window's content view. findViewById uses its height as
        // the list height.
        Dimension dimen = new Dimension();
        Rect outRect = new Rect();
        getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
        dimen.mWidth = outRect.width();
        dimen.mHeight = outRect.height();
        return dimen;
    }


    /**
     * 压缩视频
     */
    public void compressionVideo() {
        // Shows the preprocessing dialog, then builds a command line that forces overwrite (-y).
        // The options are H.264 with the ultrafast preset at CRF 26, AAC stereo at 44100 Hz and
        // 96k, and a 16:9 aspect, all written to currentOutputVideoPath.
        showDialog("1");
        String command;
        command = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                "-crf 26 -acodec aac -ar 44100 -ac 2 -b:a 96k  -aspect 16:9 " + currentOutputVideoPath;

        if (TextUtils.isEmpty(command)) {
            Toast.makeText(InformationDetailsLiveActivity.this, R.string.compree_please_input_command, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(currentInputVideoPath)) {
            Toast.makeText(InformationDetailsLiveActivity.this, R.string.no_video_tips, Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(currentOutputVideoPath);
        if (file.exists()) {
            file.delete();
        }

        execCommand(command);
    }

    /**
     * 执行命令
     */
    private void execCommand(String cmd) {
        File mFile = new File(currentOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }
        // Either outcome leads to an upload: success uploads the compressed file and failure
        // uploads the original. Both paths then swap the preprocessing dialog for the upload
        // dialog. upLoadAli runs first, so upLoadUtils exists before the stop and cancel buttons
        // can be tapped.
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
     * Creates a new VOD upload client on each call. It is initialised with the security token and
     * expiry when Config has both, and with the key pair alone otherwise. The callbacks only post
     * SUCCESS, FALI or LOADING to the main-looper handler. The value returned by addUpLoadTask is
     * kept in videopath and later sent as the comment's video URL.
     */
    public void upLoadAli(String videoPath) {
        VODUploadCallback callback = new VODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                Log.e("devtag", "onsucceed ------------------" + info.getFilePath());

                Message message = new Message();
                message.what = SUCCESS;
                hander.sendMessage(message);

            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                Log.e("devtag", "onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Message message1 = new Message();
                message1.what = FALI;
                hander.sendMessage(message1);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                Log.e("devtag", "onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                Message message1 = new Message();
                message1.what = LOADING;
                // For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                // Multiplying by 100 before dividing keeps whole-percent precision in long
                // arithmetic.
                message1.arg1 = (int) (100 * uploadedSize / totalSize);
                hander.sendMessage(message1);

            }

            @Override
            public void onUploadTokenExpired() {
                Log.e("devtag", "onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.e("devtag", "onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                Log.e("devtag", "onUploadRetryResume ------------- ");
            }
        };
        VODUploadClient uploader = new VODUploadClientImpl(this);
        if (Config.secretToken != null && Config.expireTime != null) {
            uploader.init(Config.accessKeyId, Config.accessKeySecret, Config.secretToken, Config.expireTime, callback);
        } else {
            uploader.init(Config.accessKeyId, Config.accessKeySecret, callback);
        }

        upLoadUtils = new UpLoadUtils(this, uploader, alipath);
        videopath = upLoadUtils.addUpLoadTask(videoPath);
        upLoadUtils.startUpLoadTask();
    }

    private String videopath;


    /**
     * 获取视频封面图片并保存为save.png
     *
     * @param filePath the video file path
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Takes the sync frame at or before 1000 microseconds, which is near the start of the
        // video, and saves it as save.png in bitmapurl. If the retriever cannot read the file,
        // bitmap stays null and saveBitmap writes nothing.
        Bitmap bitmap = null;
        // MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        // 的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据文件路径获取缩略图
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        saveBitmap("save.png", bitmap);

        return bitmap;
    }

    public int dp2px(int dp) {
        // Scales by densityDpi / 160 and rounds to the nearest pixel. For example, 10 dp at 480
        // dpi gives 10 * 480 / 160 + 0.5 = 30.5, which becomes 30 px.
        float density = this.getResources().getDisplayMetrics().densityDpi;
        int px = (int) (dp * density / 160 + 0.5f);
        return px;
    }

    /**
     * A null bitmap only logs. Otherwise any existing file is deleted and the bitmap is written as
     * PNG, which is lossless, so the quality value 90 is ignored. Write errors are only logged.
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
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" is the preprocessing dialog, with no progress ring and no button handlers. Any
     * other value gives the upload dialog, with a visible ring and stop and cancel wired to
     * onClick. Each call replaces the dialog, circleProgressView, stop and cancel fields, so the
     * previous dialog must be dismissed first. Back cannot close the dialog.
     */
    public void showDialog(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_FS);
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
        dialog.setCancelable(false);
    }


    /**
     * Posts through runOnUiThread so the handler is used from the main thread. Any pending restart
     * is removed first, so a burst of errors produces a single restart five seconds after the last
     * one.
     */
    private void restart() {
        // 5秒后重新加载播放地址
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hander.removeMessages(RESTART_PLAYER);
                hander.sendEmptyMessageDelayed(RESTART_PLAYER,5*1000);
            }
        });

    }

    /**
     * Player options: both timeouts are 10000, and live-streaming comes from the liveStreaming
     * extra (default 1), with delay optimisation only for live streams. Hardware decoding comes
     * from the mediaCodec extra (default 0), and start-on-prepared is off. Listeners are attached
     * before any path is set.
     */
    private void initVideoPlay() {
        videoPlayView = (PLVideoView) findViewById(R.id.pili_video_play_pldplayer);
        pl = (PlaySetView) findViewById(R.id.pl);
        pl.setOnClickListener(new PlaySetView.OnClickListener() {
            @Override
            public void onRightTvClick() {
                // Opens NewInformationDetailsLiveActivity for the same item and stream URL, with
                // type 1.
                Intent i=new Intent(InformationDetailsLiveActivity.this,NewInformationDetailsLiveActivity.class);
                i.putExtra("directId",newsId);
                i.putExtra("videoUrl",videoUrl);
                i.putExtra("type",1);
                startActivity(i);
            }

            @Override
            public void onRightIvClick() {

            }
        });

        videoPlayView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A press shows the play controls, and a release schedules their hide after 3 s
                // through mHandler. Returning true consumes the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pl.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.postDelayed(thread, 3000);
                        break;
                }
                return true;
            }
        });

        setTitle(videoTitle);
        AVOptions options = new AVOptions();
        isLiveStreaming=getIntent().getIntExtra("liveStreaming",1);
        options.setInteger("timeout",10000);
        options.setInteger("get-av-frame-timeout",10000);
        options.setInteger("live-streaming",isLiveStreaming);
        if (isLiveStreaming==1){
            options.setInteger("delay-optimization",1);
        }

        // 1 -> hw codec enable, 0 -> disable
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);

        // whether or not start play when ready
        options.setInteger("start-on-prepared", 0);

        videoPlayView.setAVOptions(options);

        videoPlayView.setOnInfoListener(mOnInfoListener);
        videoPlayView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        videoPlayView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        videoPlayView.setOnCompletionListener(mOnCompletionListener);
        videoPlayView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        videoPlayView.setOnErrorListener(mOnErrorListener);

        videoPlayView.setVideoPath(videoUrl);
    }
    /**
     * Hides the play controls when posted from the touch handler. Any exception is only printed.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            try {
                pl.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
