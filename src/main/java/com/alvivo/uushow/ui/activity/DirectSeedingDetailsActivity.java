/*
 * Runs the detail screen for one streamed video, with a header of stream facts, a paged comment
 * list, a comment box with an emoji pager, and a PLVideoView player. Requests go out through
 * ActivityEngine, and their results come back to the inner MyStub, which is registered in onResume
 * and unregistered in onDestroy. The first page of results fills the header and the gating fields
 * (look_type, Stste, isEnroll, videoUrl); every page adds rows to list and advances page. Tapping
 * iv_look either starts playback through watchTv or runs the paid-replay chain queryReplayInfo,
 * showDialog, replayPay, watchTv. Once watchTv has run, watch time is reported through
 * addDirectTime at start, every 60 seconds, and on pause, restart and destroy. Comments are posted
 * with UURemoteApi.commentReply, inserted into list locally, and the screen is then tidied up
 * through message 1 of hander.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.DirectSeedingDetailsAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.model.directseeding.PayInfoBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.RichTextView;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.PlaySetView;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播视频详情
 */
public class DirectSeedingDetailsActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Shows the remark HTML from the first page and is hidden when that remark is empty.
     */
    RichTextView activity_comment;
    private RecyclerView pai_recycler;
    private DirectSeedingDetailsAdapter adapter;
    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ImageView iv_back;
    private TextView tv_sign, activity_title, activity_address, activity_time, tv_good_num, tv_comment_num;
    private View headers;
    private TextView footTv;
    private ProgressBar footpb;
    private View footer;
    /**
     * Stream id taken from the intent extra "id" (0 when the extra is absent); it is sent with
     * every engine request and every comment post.
     */
    int directId;
    private RelativeLayout comment_view;
    private ImageView comment_send;
    private EditText comment_content;
    private InputMethodManager imm;
    private int chatingstate = 0;
    private int canSignUp = 0;//标记报名状态
    /**
     * Rows backing the comment adapter. Page 1 replaces them, later pages append to them, and a
     * successful post inserts one row locally. Adapter positions run one ahead of these indices
     * because of the header view.
     */
    private List<DirectSeedingDetailsBean.ListBean> list = new ArrayList<DirectSeedingDetailsBean.ListBean>();
    PlaySetView playSetView;
    /**
     * Copied from the first page. Only the values 3 and 4 let playback start, and they also choose
     * the replay code: 9 for 3 and 8 for 4.
     */
    int Stste;//点击播放的状态
    private LinearLayout lin4;
    /**
     * Time of the last accepted tap on the right-hand text of playSetView, compared against
     * MIN_CLICK_DELAY_TIME.
     */
    private long lastClickTime;// 记录上一次点击事件
    private ImageView iv_look, iv_theme;
    //视频播放相关
    PLVideoView videoPlayView;
    private RelativeLayout live_view;
    private FrameLayout fl_theme;
    /**
     * Set false in onResume and true in onPause.
     */
    private boolean mIsActivityPaused = true;
    private final String TAG = "video";
    private LinearLayout layout_point;
    /**
     * Callback receiver passed to activityEngine.register in onResume and to unregister in
     * onDestroy.
     */
    MyStub myStub;
    private ImageView comments, iv_good, iv_comment;
    /**
     * Enrollment-open flag from the first page; a value of 0 hides tv_sign.
     */
    int EnrollStste;
    /**
     * 0 means not enrolled, 1 under review, 2 rejected and 3 enrolled, matching the branches in
     * the first-page handler. A successful directEnroll sets it to 1 locally.
     */
    int isEnroll;
    /**
     * Contacts mentioned in the comment box. When the text contains "@", their user ids are joined
     * and sent with it, and the list is cleared after a successful post.
     */
    private ArrayList<ContactsListInfo.ListBean> listbean = new ArrayList<ContactsListInfo.ListBean>();

    /**
     * Passed as types to commentReply: 1 for a comment on the stream, 2 for a reply to a row. It
     * is set by the comments icon and by a row tap.
     */
    int chatingtype = 1;
    /**
     * Marks a pending header like so that onAddDirectPraiseSuccess updates the header; it is
     * cleared after that success or on failure.
     */
    private boolean isLike = false;
    /**
     * Marks a pending header stamp in the same way as isLike.
     */
    private boolean isStamp = false;
    /**
     * Index in list of the row being replied to (adapter position minus one). A reply is inserted
     * right after it.
     */
    private int postion;
    private int isWatching = 0; //判断当前页面是否是推直播  0代表没有看过  1 代表已经看过直播
    /**
     * Runs the 60-second watch-time runnable and the delayed hiding of playSetView; onDestroy
     * clears it.
     */
    Handler mHandler = new Handler();

    int look_type; //1表式 报名过的直播 2 表示 可以查看回放的视频   0 表示 直播的视频
    /**
     * Organizer id from the first page, sent along with directEnroll.
     */
    private int sponsorUserId;
    private ActivityEngine activityEngine;
    //表情emoji
    private ImageView face;
    private List<FaceAdapter> faceAdapters;// 表情区域适配器
    ViewPager expression;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> pointViews;
    private List<List<ChatEmoji>> emojis;// 表情列表
    /**
     * Optional observer told about each picked emoji before the emoji is appended; it is skipped
     * when null.
     */
    private OnCorpusSelectedListener mListener;
    private RelativeLayout relite;
    /**
     * Pager page minus one, because pager page 0 is a blank spacer.
     */
    private int current = 0;// 表情页标记位

    /**
     * Counts from the first page. After a successful like or stamp the header shows the count plus
     * one, and these fields are left unchanged.
     */
    int StampNum, PraiseNum;

    /**
     * Read from the intent extra "liveStreaming", with 1 when the extra is absent.
     */
    private int isLiveStreaming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataBeforeView() {
        // Runs before the views exist, so directId is ready for the first request in findViewById.
        directId = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_direct_seeding_details);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        // The engine and stub are created before anything else here because the first details
        // request is sent a few lines below; its result reaches myStub only once onResume has
        // registered it.
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        lin4 = (LinearLayout) findViewById(R.id.lin4);
        iv_theme = (ImageView) findViewById(R.id.iv_theme);
        lin4.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requests page 1 of details and comments; MyStub fills the header from this response.
        activityEngine.directSeedingDetails(directId, UserController.getUser_Id(), page);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        live_view = getViewById(R.id.live_view);
        layout_point = getViewById(R.id.iv_image);
        fl_theme = getViewById(R.id.fl_theme);
        iv_look = getViewById(R.id.iv_look);

        iv_look.setVisibility(View.VISIBLE);

        // Inflated on its own and added to the wrapper as a header, so every list position the
        // adapter reports is offset by one.
        headers = LayoutInflater.from(this).inflate(R.layout.directseedingdetails_headres, null);
        activity_title = (TextView) headers.findViewById(R.id.activity_title);//标题
        tv_sign = (TextView) headers.findViewById(R.id.tv_sign);//报名
        activity_address = (TextView) headers.findViewById(R.id.activity_address);//内容
        activity_time = (TextView) headers.findViewById(R.id.activity_time);//时间
        activity_comment = (RichTextView) headers.findViewById(R.id.activity_comment);
        comments = (ImageView) headers.findViewById(R.id.comments);
        iv_comment = (ImageView) headers.findViewById(R.id.iv_comment);
        iv_good = (ImageView) headers.findViewById(R.id.iv_good);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        //设置recyclerview
        pai_recycler = (RecyclerView) findViewById(R.id.pai_recycler);

        ((SimpleItemAnimator) pai_recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        comment_view = getViewById(R.id.comment_view);
        comment_view.setVisibility(View.GONE);

        expression = (ViewPager) findViewById(R.id.expression);

        relite = (RelativeLayout) findViewById(R.id.relite);
        // Each inner list becomes one grid page in Init_viewPager.
        emojis = FaceConversionUtil.getInstace(DirectSeedingDetailsActivity.this).emojiLists;
        face = (ImageView) findViewById(R.id.face);
        face.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        comment_content = (EditText) comment_view.findViewById(R.id.activity_inputed);
        comment_content.setOnClickListener(this);
        comment_send = (ImageView) comment_view.findViewById(R.id.activity_send);
        comment_send.setOnClickListener(this);
        iv_look.setOnClickListener(this);

        // The adapter is given the same list instance that this class mutates, so notifying the
        // wrappers is enough to show changes.
        adapter = new DirectSeedingDetailsAdapter(list, this, activityEngine, this);

        // Wrapping goes adapter, then header wrapper, then load-more wrapper, and the RecyclerView
        // gets the outermost one; notifying mLoadMoreWrapper refreshes all layers.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        objectHeaderAndFooterWrapper.addHeaderView(headers);
        objectHeaderAndFooterWrapper.setHasStableIds(false);
        mLoadMoreWrapper = new LoadMoreWrapper(objectHeaderAndFooterWrapper);

        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Asks for the current page; MyStub increments page after each non-empty page.
                activityEngine.directSeedingDetails(directId, UserController.getUser_Id(), page);
            }
        });
        pai_recycler.setLayoutManager(new LinearLayoutManager(this));
        pai_recycler.setAdapter(mLoadMoreWrapper);
        //事件
        comments.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        iv_good.setOnClickListener(this);
        tv_good_num = (TextView) headers.findViewById(R.id.tv_good_num);
        tv_comment_num = (TextView) headers.findViewById(R.id.tv_comment_num);
        iv_back.setOnClickListener(this);
        // Order matters: Init_viewPager builds pageViews, Init_Point sizes its dots from
        // pageViews, and Init_Data hands the pages to the pager.
        Init_viewPager();
        Init_Point();
        Init_Data();
        // Sets up the player with whatever videoUrl holds now; watchTv sets the path again before
        // starting.
        initVideoPlay();


        comment_content.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Swaps the send icon depending on whether the box is empty.
                if (s.length() == 0) {
                    comment_send.setImageResource(R.drawable.send_focus);
                } else {
                    comment_send.setImageResource(R.drawable.send_pass);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // current tracks the visible emoji page, so position indexes into that page's adapter.
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
        // The delete key removes a whole bracketed token when the character before the cursor is
        // "]". For example, with "hi[smile]" and the cursor at 9, "[" is found at 2, range 2 to 9
        // is deleted and "hi" remains.
        if (emoji.getId() == R.drawable.face_del_icon) {
            int selection = comment_content.getSelectionStart();
            String text = comment_content.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        comment_content.getText().delete(start, end);
                        return;
                    }
                }
                // Used when the previous character is not "]" or no "[" precedes it: only one
                // character is removed.
                comment_content.getText().delete(selection - 1, selection);
            }
        }
        // Only emojis with non-empty character text are appended, as a span built by addFace.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            if (mListener != null)
                mListener.onCorpusSelected(emoji);
            SpannableString spannableString = FaceConversionUtil.getInstace(DirectSeedingDetailsActivity.this).addFace(DirectSeedingDetailsActivity.this, emoji.getId(), emoji.getCharacter());
            comment_content.append(spannableString);
        }
    }

    /**
     * Callback type for mListener, notified with each emoji picked from the grid.
     */
    public interface OnCorpusSelectedListener {

        void onCorpusSelected(ChatEmoji emoji);
    }


    /**
     * For type 0, the positive button calls replayPay with 9 when Stste is 3 and 8 when Stste is
     * 4; any other Stste sends nothing. For type 1 it opens the top-up screen.
     */
    public void showDialog(String msg, int type) {//type 0代表余额充足，1代表余额不足
        final MyAlertDialog dialog = new MyAlertDialog(DirectSeedingDetailsActivity.this).builder().setMsg(msg).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 0) {
                    if (Stste == 3) {
                        activityEngine.replayPay(UserController.getUser_Id(), directId, 9);
                    } else if (Stste == 4) {
                        activityEngine.replayPay(UserController.getUser_Id(), directId, 8);
                    }
                } else if (type == 1) {
                    JumpUtil.startActivity(DirectSeedingDetailsActivity.this, GoTopUpActivity.class);
                }
            }
        });
        dialog.show();

    }


    /**
     * Wires up the player view and its overlay and sets the player options and listeners; onCreate
     * runs it through findViewById.
     */
    private void initVideoPlay() {
        videoPlayView = (PLVideoView) findViewById(R.id.pili_video_play_pldplayer);
        playSetView = (PlaySetView) findViewById(R.id.pl);
        playSetView.setOnClickListener(new PlaySetView.OnClickListener() {
            @Override
            public void onRightIvClick() {

            }

            @Override
            public void onRightTvClick() {
                // Debounce: a tap counts only if more than 3000 ms have passed since the last
                // accepted tap. Taps at 10000 ms and 12000 ms count once; a third at 13500 ms
                // counts again.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // Opens the live-info screen with this stream's id and video URL.
                    Intent i = new Intent(DirectSeedingDetailsActivity.this, NewInformationDetailsLiveActivity.class);
                    i.putExtra("directId", directId);
                    i.putExtra("videoUrl", videoUrl);
                    startActivity(i);
                }
            }
        });
        videoPlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch down sends message 99, which may show the controls; touch up hides them 3
                // seconds later through thread. Returning true consumes the touch, so the view
                // gets no click handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hander.sendEmptyMessage(99);
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.postDelayed(thread, 3000);

                        break;

                }
                return true;
            }
        });
        AVOptions options = new AVOptions();
        // Reads the extra "liveStreaming", which defaults to 1.
        this.isLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        if (this.isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        } else {
            options.setInteger("delay-optimization", 1);
        }

        // Codec choice comes from the intent extra "mediaCodec" (default 0) and is passed to the
        // player as is.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);
        // 1 -> prepared, start() before prepared, then auto start
        // 0 -> prepared, start() after prepared, then auto start
        options.setInteger("start-on-prepared", 0);
        videoPlayView.setAVOptions(options);
        // Most of these listeners only log; the error listener schedules restarts.
        videoPlayView.setOnInfoListener(mOnInfoListener);
        videoPlayView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        videoPlayView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        videoPlayView.setOnCompletionListener(mOnCompletionListener);
        videoPlayView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        videoPlayView.setOnErrorListener(mOnErrorListener);
        videoPlayView.setVideoPath(videoUrl);
    }


    @Override
    public void initDataAfterView() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        activityEngine.register(myStub);
        mIsActivityPaused = false;
        // Resumes playback on every return to the screen.
        videoPlayView.start();
        // Restarts the periodic watch-time report only if watching has begun; onPause removed it.
        if (this.isWatching == 1) {
            mHandler.postDelayed(runnable, 60 * 1000);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (this.isWatching == 1) {
            // Reports with a start argument of 0 and an end argument of the current Unix seconds,
            // the same shape as the periodic report.
            activityEngine.addDirectTime(UserController.getUser_Id(), directId, 0, (int) (System.currentTimeMillis() / 1000));
        }
        mIsActivityPaused = true;
        // Stops the 60-second reporting while the screen is in the background.
        mHandler.removeCallbacks(runnable);
        videoPlayView.pause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.isWatching == 1) {
            activityEngine.addDirectTime(UserController.getUser_Id(), directId, 0, (int) (System.currentTimeMillis() / 1000));
        }
        // Unregisters the callback, stops the player and clears both handlers, so no delayed hide,
        // restart or report touches views after destroy.
        activityEngine.unregister(myStub);
        videoPlayView.stopPlayback();
        mHandler.removeCallbacksAndMessages(null);
        hander.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // page is reset to 1 only together with the reload, so the callback rebuilds the list from
        // scratch. The reload and the end-time report run only after watching has started.
        if (this.isWatching == 1) {
            page = 1;
            activityEngine.directSeedingDetails(directId, UserController.getUser_Id(), page);
            activityEngine.addDirectTime(UserController.getUser_Id(), directId, 0, (int) (System.currentTimeMillis() / 1000));
        }
    }

    @Override
    protected void setListener() {
        // Row taps from the adapter start a reply. Positions include the header, so position - 1
        // indexes list, and chatingtype 2 makes the next send a reply.
        adapter.setiOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chatingtype = 2;
                if (UserController.getInstance().isLogin()) {
                    comment_view.setVisibility(View.VISIBLE);
                    comment_view.setVisibility(View.VISIBLE);
                    comment_content.setHint("回复：" + list.get(position - 1).getNick_name());
                    postion = position - 1;

                } else {
                    JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }

    /**
     * Minimum gap in milliseconds between accepted taps on the overlay's right-hand text.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Emoji panel toggle counter. It starts at 1; each face tap increments it, an even value shows
     * the panel and an odd value hides it. Message 1 resets it to 1.
     */
    private int state = 1;
    /**
     * Next page to request. It starts at 1 and onRestart resets it once watching has started.
     */
    int page = 1;
    /**
     * Message code for a delayed player reload after an error.
     */
    private static final int RESTART_PLAYER = 1000;
    /**
     * Handler on the main thread for work from network and touch callbacks. -1 shows a generic
     * error, 0 shows the server message, 1 cleans up after a posted comment, 99 shows the controls
     * and RESTART_PLAYER reloads the player.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    ToastUtils.show("系统异常");
                    break;
                case 0:
                    ToastUtils.show((String) msg.obj);
                    break;
                case 1:
                    // Refreshes the outer wrapper after httpSendPhoto has inserted the new row
                    // into list.
                    mLoadMoreWrapper.notifyDataSetChanged();
                    state = 1;
                    relite.setVisibility(View.GONE);
                    comment_content.setText("");
                    listbean.clear();
                    break;
                case 99:
                    // The controls appear for look_type 0 or 2 when Stste is 3 or 4, and for
                    // look_type 1 when Stste is 4, or when Stste is 3 and isEnroll is 3.
                    if (look_type == 0) {
                        if (Stste == 3 || Stste == 4) {
                            playSetView.setVisibility(View.VISIBLE);
                        }
                    } else if (look_type == 1) {
                        if (Stste == 3) {
                            if (isEnroll == 3) {
                                playSetView.setVisibility(View.VISIBLE);
                            }
                        } else if (Stste == 4) {
                            playSetView.setVisibility(View.VISIBLE);
                        }
                    } else if (look_type == 2) {
                        if (Stste == 3 || Stste == 4) {
                            playSetView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case RESTART_PLAYER://重新播放
                    // Sets the path again and starts playback from the reload point.
                    videoPlayView.setVideoPath(videoUrl);
                    videoPlayView.start();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Hides the playback controls; posted 3 seconds after a touch is released.
     */
    Runnable thread = new Runnable() {
        @Override
        public void run() {
            try {
                playSetView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener =
            new PLMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                    Log.e(TAG, "Error happened, errorCode = " + errorCode);
                    // The first group of codes is ignored; every other code, the default included,
                    // schedules a restart. Returning true tells the player the error was handled.
                    switch (errorCode) {
                        case -875574520:
                        case -825242872:
                        case -541478725:
                        case -111:
                        case -2:
                            break;
                        case -2002:
                            restart();
                            break;
                        case -2001:
                            restart();
                            break;
                        case -110:
                            restart();
                            break;
                        case -11:
                            restart();
                            break;
                        case -5:
                            restart();
                            break;
                        default:
                            restart();
                            break;
                    }
                    return true;
                }
            };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener =
            new PLMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {
                    Log.d(TAG, "Play Completed !");
                }
            };

    /**
     * Last player position in milliseconds, recorded on each buffering update.
     */
    private long poss;
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener =
            new PLMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
                    // Recorded before logging, so poss follows playback while the player buffers.
                    poss = plMediaPlayer.getCurrentPosition();
                    Log.d(TAG, "onBufferingUpdate: " + precent);
                }
            };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener =
            new PLMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
                    Log.d(TAG, "onSeekComplete !");
                }
            };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener =
            new PLMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                    Log.d(TAG, "onVideoSizeChanged: " + width + "," + height);
                }
            };


    /**
     * Moves to the UI thread and cancels any pending reload before scheduling a new one, so a
     * burst of errors leads to one reload 5 seconds after the last error. Errors at 0 s and 2 s
     * give a single reload at 7 s.
     */
    private void restart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hander.removeMessages(RESTART_PLAYER);
                hander.sendEmptyMessageDelayed(RESTART_PLAYER, 5 * 1000);
            }
        });
    }


    /**
     * 通用的点击事件处理方法，根据viewId来区分具体事件
     */
    @Override
    public void onClick(View v) {
        // Central click handler for the back button, emoji toggle, send, input box, like, stamp,
        // comment, enroll and play views.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.face:
                // Parity of state decides the panel: 1 becomes 2 (shown), and the next tap makes
                // it 3 (hidden).
                state++;
                if (state % 2 == 0) {
                    relite.setVisibility(View.VISIBLE);
                    // Hides the soft keyboard so the emoji panel takes its place.
                    imm.hideSoftInputFromWindow(
                            DirectSeedingDetailsActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    relite.setVisibility(View.GONE);
                }
                break;
            //评论
            case R.id.activity_send:
                // An empty box sends nothing.
                if (!TextUtils.isEmpty(comment_content.getText().toString())) {
                    StringBuffer sb = new StringBuffer();
                    // Joins the mentioned user ids with commas and no trailing comma; ids 5 and 7
                    // give "5,7".
                    for (int i = 0; i < listbean.size(); i++) {
                        if (i == listbean.size() - 1) {
                            sb.append(listbean.get(i).getUser_id());
                        } else {
                            sb.append(listbean.get(i).getUser_id()).append(",");
                        }
                    }
                    /*判断评论中是否含有@*/
                    if (comment_content.getText().toString().contains("@")) {
                        // With an "@" in the text, the payload is the text, then "|", then the
                        // ids, such as "hi @a|5,7". Both branches post as type "2" with empty file
                        // paths.
                        httpSendPhoto(chatingtype, "", comment_content.getText().toString() + "|" + sb.toString(), "2", "", new File(""));
                    } else {
                        httpSendPhoto(chatingtype, "", comment_content.getText().toString(), "2", "", new File(""));
                    }
                }
                break;
            case R.id.activity_inputed:
                // Tapping the input box closes the emoji panel.
                relite.setVisibility(View.GONE);
                break;
            case R.id.iv_good://点赞
                // A user id of 0 is treated as not logged in and leads to the login screen.
                if (UserController.getUser_Id() == 0) {
                    JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                } else {
                    isLike = true;
                    // Code 1 is a like. isLike tells the success callback to update the header
                    // like widgets.
                    activityEngine.addDirectPraise(UserController.getUser_Id(), directId, 1);
                }
                break;
            case R.id.iv_comment://踩
                if (UserController.getUser_Id() == 0) {
                    JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                } else {
                    isStamp = true;
                    // Code 3 is a stamp. isStamp selects the header stamp widgets in the success
                    // callback.
                    activityEngine.addDirectPraise(UserController.getUser_Id(), directId, 3);
                }

                break;
            case R.id.comments:

                if (UserController.getUser_Id() == 0) {
                    JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                } else {
                    comment_view.setVisibility(View.VISIBLE);
                    // Switches the box to top-level comment mode for this stream.
                    comment_content.setHint("评论该直播");
                    chatingtype = 1;
                }
                break;
            case R.id.tv_sign://点击报名
                if (UserController.getUser_Id() == 0) {
                    JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                } else {
                    // 报名
                    activityEngine.directEnroll(UserController.getUser_Id(), directId, sponsorUserId);
                }
                break;
            case R.id.iv_look: {
                // Whether playback may start depends on look_type, Stste and isEnroll from the
                // first page.
                if (look_type == 0) {
                    if (Stste == 4 || Stste == 3) {
                        watchTv();
                    } else {
                        ToastUtils.show("直播尚未开始");
                    }
                } else if (look_type == 1) {
                    //当前是报名的直播
                    if (UserController.getUser_Id() == 0) {
                        JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                    } else {
                        // For an enrolled stream, Stste 3 plays only when isEnroll is 3, and Stste
                        // 4 plays whatever isEnroll is. Any other Stste only shows a message that
                        // depends on isEnroll.
                        if (Stste == 3) {
                            if (isEnroll == 0) {
                                ToastUtils.show("请先报名...");
                            } else if (isEnroll == 1) {
                                ToastUtils.show("报名审核中");
                            } else if (isEnroll == 2) {
                                ToastUtils.show("审核不通过");
                            } else if (isEnroll == 3) {
                                watchTv();
                            }
                        } else if (Stste == 4) {
                            watchTv();
                        } else {
                            if (isEnroll == 0) {
                                ToastUtils.show("请先报名...");
                            } else if (isEnroll == 1) {
                                ToastUtils.show("报名审核中");
                            } else if (isEnroll == 2) {
                                ToastUtils.show("审核不通过");
                            } else {
                                ToastUtils.show("直播尚未开始");
                            }
                        }
                    }
                } else if (look_type == 2) {
                    if (UserController.getUser_Id() == 0) {
                        JumpUtil.jumpLoginActivity(DirectSeedingDetailsActivity.this);
                    } else {
                        //当前是可以查看回放的视频
                        if (Stste == 2 || Stste == 1) {
                            ToastUtils.show("直播尚未开始");
                        } else if (Stste == 3) {
                            activityEngine.queryReplayInfo(UserController.getUser_Id(), directId, 9);
                        } else if (Stste == 4) {
                            activityEngine.queryReplayInfo(UserController.getUser_Id(), directId, 8);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Posts a comment or reply. The parent ids come from list at postion, the result is inserted
     * locally, and message 1 tidies up the UI.
     */
    public void httpSendPhoto(final int types, String picturepath, final String content,
                              final String type, final String video_url, File cover_avatar) {
        File file = new File(picturepath);
        String p_id;
        int comment_id;
        // With no rows loaded, the post goes out with p_id "0" and comment_id 0.
        if (list.size() == 0) {
            p_id = "0";
            comment_id = 0;
        } else {
            p_id = list.get(postion).getP_id();
            comment_id = list.get(postion).getComment_id();
        }
        // 评论或回复
        UURemoteApi.commentReply(types, p_id, String.valueOf(UserController.getInstance().getUserId()), content, String.valueOf(comment_id), String.valueOf(directId), type, file, file, video_url, cover_avatar, 2, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Parses the JSON body. Status 1 is success, -1 is a system error, and any other
                // status shows the server's msg.
                String result = new String(bytes);
                Log.e("pcy", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    imm.hideSoftInputFromWindow(DirectSeedingDetailsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (status == 1) {//成功
                        // Builds the new row from the stored nick name and avatar and the server's
                        // commentId and p_id, so it shows without a reload.
                        DirectSeedingDetailsBean.ListBean listBean = new DirectSeedingDetailsBean.ListBean();
                        listBean.setNick_name(SharedpreferncesUtil.getString("nick_name", ""));
                        listBean.setUser_avatar(SharedpreferncesUtil.getString("mAvatar", ""));
                        listBean.setType(chatingtype + "");
                        listBean.setContent(content);
                        listBean.setDate("刚刚");
                        listBean.setPraiseCommentNum(0);
                        listBean.setIsLikeComment(0);
                        listBean.setComment_id(object.getInt("commentId"));
                        listBean.setP_id(object.getInt("p_id") + "");
                        listBean.setType(types + "");
                        if (types == 2) {
                            // A reply goes directly after its parent: replying to index 3 inserts
                            // at 4. A top-level comment goes to index 0.
                            list.add(postion + 1, listBean);
                        } else {
                            list.add(0, listBean);
                        }
                        comment_view.setVisibility(View.GONE);
                        // UI cleanup goes through hander message 1: notify the wrapper, reset
                        // state, hide the emoji panel, and clear the input and the mentions.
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
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failure is reported through the same generic error message.
                Message message = new Message();
                message.what = -1;
                hander.sendMessage(message);

            }
        });
    }

    /**
     * Builds the emoji pages with a blank spacer at each end. Three emoji lists give five pages:
     * blank, three grids, blank.
     */
    private void Init_viewPager() {
        pageViews = new ArrayList<View>();
        // 左侧添加空页
        View nullView1 = new View(DirectSeedingDetailsActivity.this);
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
            // Seven emoji per grid row, with transparent background, selector and cache hint so
            // the panel background shows through.
            view.setNumColumns(7);
            view.setBackgroundColor(0x00000000);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(0x00000000));
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        // 右侧添加空页面
        View nullView2 = new View(DirectSeedingDetailsActivity.this);
        // 设置透明背景
        nullView2.setBackgroundColor(0x00000000);
        pageViews.add(nullView2);
    }

    /**
     * Creates one 8 by 8 dot per page, hides the dots for the two spacer pages and marks dot 1,
     * the first real page, as selected.
     */
    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

    private void Init_Data() {


        expression.setAdapter(new ViewPagerAdapter(pageViews));

        // Opens on page 1, the first real emoji page, which is current 0.
        expression.setCurrentItem(1);
        current = 0;
        expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Keeps current in step with faceAdapters, which has no entry for spacer page 0.
                current = arg0 - 1;
                // 描绘分页点
                draw_Point(arg0);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        expression.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        pointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        expression.setCurrentItem(arg0 - 1);// 倒数第二屏
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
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

    /**
     * 绘制分页点
     *
     * @param index 当前页
     */
    public void draw_Point(int index) {
        // Starts at 1 because dot 0 belongs to the hidden spacer; only the dot matching index gets
        // the selected drawable.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }


    /**
     * 观看视频
     */
    public void watchTv() {
        // Starts watching: hides the play button and cover, loads and starts videoUrl, marks
        // isWatching, reports the start and schedules the first periodic report.
        iv_look.setVisibility(View.GONE);
        fl_theme.setVisibility(View.GONE);
        videoPlayView.setVideoPath(videoUrl);
        videoPlayView.start();
        this.isWatching = 1;
        // Start time in whole Unix seconds with an end of 0; for example, 12345678 ms gives 12345.
        activityEngine.addDirectTime(UserController.getUser_Id(), directId, (int) (System.currentTimeMillis() / 1000), 0);
        mHandler.postDelayed(runnable, 60 * 1000);

    }

    /**
     * Periodic watch-time report, first posted by watchTv and again by onResume while watching.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Re-posting before the report keeps the 60-second cycle alive even if the report
                // throws. onPause removes the cycle and onResume posts it again once watching has
                // started.
                mHandler.postDelayed(this, 60 * 1000);
                activityEngine.addDirectTime(UserController.getUser_Id(), directId, 0, (int) (System.currentTimeMillis() / 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Stream URL from the first page, used by watchTv, the restart message and the live-info link.
     */
    private String videoUrl;

    /**
     * Receives engine results and applies them to the fields and views of this screen.
     */
    class MyStub extends ActivityCallback.Stub {

        @Override
        public void onDirectSeedingDetailsSuccess(DirectSeedingDetailsBean rsp) {
            super.onDirectSeedingDetailsSuccess(rsp);
            // Only status 1 changes the list; any other status shows an error and hides both
            // footer views.
            if (rsp.getStatus() == 1) {
                // Header and gating fields are taken only from the first page of a load.
                if (page == 1) {
                    //活动信息
                    activity_title.setText(rsp.getMap().getTitle());
                    activity_address.setText(rsp.getMap().getHost());
                    activity_time.setText(rsp.getMap().getStartDate());


                    videoUrl = rsp.getMap().getVideoUrl();
                    sponsorUserId = rsp.getMap().getSponsorUserId();

                    StampNum = rsp.getMap().getStampNum();
                    PraiseNum = rsp.getMap().getPraiseNum();
                    EnrollStste = rsp.getMap().getEnrollStste();
                    Stste = rsp.getMap().getStste();
                    look_type = rsp.getMap().getType();
                    // Hides the controls until a touch shows them for the new state.
                    playSetView.setVisibility(View.GONE);
                    isEnroll = rsp.getMap().getIsEnroll();
                    LoadImageUtil.displayImage(rsp.getMap().getVideoCover(), iv_theme);
                    if (rsp.getMap().getEnrollStste() == 0) {//未开启报名
                        tv_sign.setVisibility(View.GONE);
                    } else {//开启了报名
                        if (isEnroll == 1) {//报名审核中
                            tv_sign.setVisibility(View.VISIBLE);
                            tv_sign.setText("审核中");
                            tv_sign.setClickable(false);
                        } else if (isEnroll == 0) {//没有报名
                            tv_sign.setVisibility(View.VISIBLE);
                            tv_sign.setText("我要报名");
                        } else if (isEnroll == 2) {//审核不通过
                            tv_sign.setVisibility(View.VISIBLE);
                            tv_sign.setText("审核失败");
                            tv_sign.setClickable(false);
                        } else if (isEnroll == 3) {//已报名
                            tv_sign.setVisibility(View.VISIBLE);
                            tv_sign.setText("已报名");
                            tv_sign.setClickable(false);
                        }
                    }


                    tv_comment_num.setText(String.valueOf(rsp.getMap().getStampNum()));
                    tv_good_num.setText(String.valueOf(rsp.getMap().getPraiseNum()));
                    if (rsp.getMap().getIsLike() == 0) {
                        iv_good.setImageResource(R.drawable.good_add);
                        tv_good_num.setTextColor(Color.parseColor("#656565"));
                    } else if (rsp.getMap().getIsLike() == 1) {
                        iv_good.setImageResource(R.drawable.good_has);
                        tv_good_num.setTextColor(Color.parseColor("#F3BB1C"));
                    }

                    if (rsp.getMap().getIsStamp() == 0) {
                        iv_comment.setImageResource(R.drawable.xiangxia);
                        tv_comment_num.setTextColor(Color.parseColor("#656565"));
                    } else if (rsp.getMap().getIsStamp() == 1) {
                        iv_comment.setImageResource(R.drawable.xiangxiayellow);
                        tv_comment_num.setTextColor(Color.parseColor("#F3BB1C"));
                    }
                    // A like or stamp already on record disables both buttons, so only one can be
                    // given: isLike 1 and isStamp 0 give a sum of 1, and both become unclickable.
                    if (rsp.getMap().getIsLike() + rsp.getMap().getIsStamp() > 0) {
                        iv_comment.setClickable(false);
                        iv_good.setClickable(false);
                    } else {
                        iv_comment.setClickable(true);
                        iv_good.setClickable(true);
                    }
                    if (TextUtils.isEmpty(rsp.getMap().getRemark())) {
                        activity_comment.setVisibility(View.GONE);
                    } else {
                        activity_comment.setHtml(rsp.getMap().getRemark(), 500);
                        activity_comment.setVisibility(View.VISIBLE);
                    }

                }
                // Page 1, including the reload from onRestart, replaces the rows instead of
                // appending.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(rsp.getList());
                adapter.notifyDataSetChanged();
                // Pages hold up to 10 rows. Fewer than 10 marks the end and shows the end text; a
                // full page keeps load-more on. An empty page returns before page++, so page stays
                // where it is.
                if (rsp.getList().size() < 10) {
                    mLoadMoreWrapper.setHasNextPosition(false);
                    footTv.setVisibility(View.VISIBLE);
                    footpb.setVisibility(View.GONE);
                    if (rsp.getList().size() == 0) {
                        return;
                    }

                } else {
                    mLoadMoreWrapper.setHasNextPosition(true);
                    footTv.setVisibility(View.GONE);
                    footpb.setVisibility(View.VISIBLE);

                }
                // Advanced only after a non-empty page, so the next load-more asks for the
                // following page.
                page++;
                mLoadMoreWrapper.notifyDataSetChanged();
            } else {
                ToastUtils.show("系统错误");
                footTv.setVisibility(View.GONE);
                footpb.setVisibility(View.GONE);
            }

        }

        @Override
        public void onDirectSeedingDetailsFail(int errCode, String msg) {
            super.onDirectSeedingDetailsFail(errCode, msg);
            // A failed load hides both footer views, leaving no loading indicator.
            footTv.setVisibility(View.GONE);
            footpb.setVisibility(View.GONE);
        }

        ///点赞踩操作
        @Override
        public void onAddNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onAddNewsCommunPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // The adapter's getMainpost is used as a list index, and -1 leaves the rows
                // unchanged; on success the row's like flag is set and its count raised by one.
                if (adapter.getMainpost() != -1) {
                    list.get(adapter.getMainpost()).setIsLikeComment(1);
                    int lastpost = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(lastpost + 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                // A non-success status shows the server message and leaves the row as it was.
                ToastUtils.show(rsp.getMsg());
            }
        }

        ///点赞踩操作
        @Override
        public void onDeleteNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onDeleteNewsCommunPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                if (adapter.getMainpost() != -1) {
                    // Undo path: clears the row's like flag and lowers its count by one.
                    list.get(adapter.getMainpost()).setIsLikeComment(0);
                    int lastpost = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(lastpost - 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onDeleteNewsCommunPraiseFail(int errCode, String msg) {
            super.onDeleteNewsCommunPraiseFail(errCode, msg);

        }


        @Override
        public void onAddNewsCommunPraiseFail(int errCode, String msg) {
            super.onAddNewsCommunPraiseFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }


        @Override
        public void onAddDirectPraiseSuccess(BaseResp rsp) {
            super.onAddDirectPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // A header like shows the cached PraiseNum plus one, resets the stamp side to
                // neutral and disables both buttons; the flag is then cleared.
                if (isLike) {
                    iv_good.setImageResource(R.drawable.good_has);
                    tv_good_num.setTextColor(Color.parseColor("#F3BB1C"));
                    tv_good_num.setText(String.valueOf(PraiseNum + 1));
                    iv_comment.setImageResource(R.drawable.xiangxia);
                    tv_comment_num.setTextColor(Color.parseColor("#656565"));
                    iv_good.setClickable(false);
                    iv_comment.setClickable(false);
                    isLike = false;
                } else if (isStamp) {
                    // A header stamp shows StampNum plus one, resets the like side to neutral and
                    // disables both buttons.
                    iv_comment.setImageResource(R.drawable.xiangxiayellow);
                    tv_comment_num.setText(String.valueOf(StampNum + 1));
                    tv_comment_num.setTextColor(Color.parseColor("#F3BB1C"));
                    iv_good.setImageResource(R.drawable.good_add);
                    tv_good_num.setTextColor(Color.parseColor("#656565"));
                    iv_good.setClickable(false);
                    iv_comment.setClickable(false);
                    isStamp = false;
                } else {/*判断是否评论中的点赞和踩*/
                    // With neither header flag set, the success applies to the comment row
                    // reported by the adapter.
                    if (adapter.getMainpost() != -1) {
                        list.get(adapter.getMainpost()).setIsLikeComment(1);
                        int lastpost = list.get(adapter.getMainpost()).getPraiseCommentNum();
                        list.get(adapter.getMainpost()).setPraiseCommentNum(lastpost + 1);
                        mLoadMoreWrapper.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onAddDirectPraisesFail(int errCode, String msg) {
            super.onAddDirectPraisesFail(errCode, msg);
            // Clearing both flags on failure keeps a later success from being applied to the
            // header.
            isStamp = false;
            isLike = false;
        }

        @Override
        public void onQueryReplayInfoSuccess(PayInfoBean rsp) {
            super.onQueryReplayInfoSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // isPay 1 plays at once. For 0 the price is the playback amount when Stste is 4,
                // the estimate when Stste is 3, and 0.00 otherwise.
                if (rsp.getMap().getIsPay() == 1) {//已支付
                    watchTv();
                } else if (rsp.getMap().getIsPay() == 0) {//未支付

                    /**
                     * 此处需要判断余额是否充足
                     */
                    double Amount = 0.00;
                    if (Stste == 4) {
                        Amount = rsp.getMap().getPlaybackAmount();
                    } else if (Stste == 3) {
                        Amount = rsp.getMap().getEstimateAmount();
                    }
                    // A positive balance that covers the price offers payment (type 0); anything
                    // else offers top-up (type 1). Balance 5 and price 3 give type 0; balance 0
                    // and price 0 give type 1; balance 2 and price 3 give type 1.
                    if (rsp.getMap().getBalance() >= Amount) {
                        if (rsp.getMap().getBalance() > 0) {
                            showDialog("您当前账户余额为" + rsp.getMap().getBalance() + "椰币,需要支付" + Amount + "椰币,是否同意?", 0);
                        } else {
                            showDialog("您当前账户余额为" + rsp.getMap().getBalance() + "椰币,需要支付" + Amount + "椰币,余额不足,去充值", 1);
                        }
                    } else {
                        showDialog("您当前账户余额为" + rsp.getMap().getBalance() + "椰币,需要支付" + Amount + "椰币,余额不足,去充值", 1);
                    }
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onQueryReplayInfoFail(int errCode, String msg) {
            super.onQueryReplayInfoFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }

        @Override
        public void onReplayPaySuccess(BaseResp rsp) {
            super.onReplayPaySuccess(rsp);
            if (rsp.getStatus() == 1) {
                ToastUtils.show("支付成功");
                // Playback starts as soon as the payment succeeds.
                watchTv();
            } else {
                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void onReplayPayFail(int errCode, String msg) {
            super.onReplayPayFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }

        @Override
        public void onDirectEnrollSuccess(BaseResp rsp) {
            super.onDirectEnrollSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Marks the enrollment as under review locally, so the iv_look checks reflect it
                // without a reload.
                isEnroll = 1;
                tv_sign.setText("审核中");
                tv_sign.setClickable(false);
            } else {
                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void onDirectEnrollFail(int errCode, String msg) {
            super.onDirectEnrollFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }

        @Override
        public void deleteDirectPraiseSuccess(BaseResp rsp) {
            super.deleteDirectPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                if (adapter.getMainpost() != -1) {
                    // Undoes a row like: clears the flag and lowers the count by one when the
                    // adapter reports a row.
                    list.get(adapter.getMainpost()).setIsLikeComment(0);
                    int lastpost = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(lastpost - 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void deleteDirectPraiseFail(int errCode, String msg) {
            super.deleteDirectPraiseFail(errCode, msg);
            // Any failure of the undo request shows the same busy message as the other engine
            // failures.
            ToastUtils.show("系统繁忙,请稍候...");
        }
    }


}
