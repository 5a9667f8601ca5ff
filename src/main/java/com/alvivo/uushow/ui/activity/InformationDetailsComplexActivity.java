/*
 * Shows the paged discussion thread of one activity. A logged-in user can post text, @-mentions, a
 * picture or a compressed video as a top-level comment or as a reply, and can like or stamp. Page
 * loads and praise calls go through ActivityEngine, whose results come back through the MyStub
 * callback registered in onResume. Comment posting goes through UURemoteApi.commentReply, and its
 * response is turned into Handler messages that update the shared list and input state. A picked
 * video is thumbnailed, compressed by Compressor and uploaded through the VOD client; upload
 * success then posts the comment with the video path and saved cover.
 */
package com.alvivo.uushow.ui.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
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
import com.alvivo.uushow.adapter.activity.InformationDetailsComplexAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.Dimension;
import com.alvivo.uushow.model.GetUploadBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.GridImageActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.PublishCommentActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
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
import com.alvivo.uushow.widget.CircleProgressView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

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

//咨询
public class InformationDetailsComplexActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView face, at, photo, video;
    private ImageView good_image, comment;
    private InformationDetailsComplexAdapter adapter;
    private RecyclerView pai_recycler;
    private RelativeLayout comment_view, relite;
    private EditText comment_content;
    private ImageView comment_send;
    private LoadMoreWrapper mLoadMoreWrapper;
    private String activityid;
    private InfoMationDetailsBean mRsp;
    private String sharetitle, sharepicture, shareurl;
    private ImageView header;
    private ExpandTextView etv;
    private LinearLayout add_good, lin4;
    /**
     * Stamp state from the first page; only 0 lets the iv_comment tap send a stamp request (praise
     * type 3).
     */
    int isStamp;
    private RelativeLayout lin1;
    /**
     * page is the next page number to request and only advances in the page-load success callback.
     * pos holds the activity's praise count and is moved by the like and unlike callbacks.
     * isCommun 0 means commenting is closed.
     */
    private int page = 1, pos = -1,
            islike, isCommun, StampNum;
    private GoogleApiClient client;

    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private List<InfoMationDetailsBean.ListBean> list = new ArrayList<>();
    /**
     * chatingtype 1 means a comment on the activity itself and 2 means a reply to the entry at
     * index postion in list. canSignUp 0 is the only value that lets replies and published
     * comments through. page_no counts loadData calls and is reset to 0 on refresh.
     */
    private int chatingstate = 0, canSignUp = 0, page_no = 0, chatingtype = 1, postion;
    private InputMethodManager imm;
    private final String TAG = "uploadvideo";
    //表情选择
    private List<FaceAdapter> faceAdapters;
    private List<List<ChatEmoji>> emojis;
    private ViewPager expression;
    private int type;
    private VideoInfoActivity.OnCorpusSelectedListener mListener;
    // 用于适配
    private ArrayList<View> pageViews;
    // 游动的点的集合
    private ArrayList<ImageView> pointViews;
    // 游动点
    private LinearLayout layout_point;
    /**
     * Contacts picked for @-mentions. Their user ids are joined into the outgoing text on send,
     * and the list is cleared after a successful post.
     */
    private ArrayList<ContactsListInfo.ListBean> listbean = new ArrayList<ContactsListInfo.ListBean>();

    //视频上传
    private String currentInputVideoPath = "";
    /**
     * Target of the video compression; any existing file here is deleted before each run so the
     * encoder writes a fresh output.
     */
    private String currentOutputVideoPath = "/mnt/sdcard/videokit/out.mp4";

    private Compressor mCompressor;
    private Dialog dialog;
    /**
     * Message codes for the upload flow, handled in hander alongside the codes -1, 0 and 1 used by
     * comment posting, so they must stay distinct from those three.
     */
    private final int SUCCESS = 4097;
    private final int FALI = 4098;
    private final int LOADING = 4099;
    private CircleProgressView circleProgressView;
    /**
     * True while an upload is running; the pause button flips it and swaps its label between pause
     * and resume.
     */
    private boolean isloading = true;
    /**
     * Upload object name, set to the server-issued id plus ".mp4" when onGetUpLoadnameSuccess
     * arrives; upLoadAli reads whatever value it holds at that moment.
     */
    String alipath = "";
    private UpLoadUtils upLoadUtils;
    private TextView stop;
    private TextView cancel;
    /**
     * Value returned by UpLoadUtils.addUpLoadTask, later sent as video_url when the upload
     * succeeds.
     */
    private String videopath;
    /**
     * External storage root with a trailing slash; the video thumbnail is written here as save.png
     * and read back as the cover file in the SUCCESS branch of hander.
     */
    private static String bitmapurl = Environment.getExternalStorageDirectory() + "/";

    @Override
    protected void initDataBeforeView() {
        //超链接界面跳过来时，这里取intent里面的值
        activityid = String.valueOf(getIntent().getIntExtra("activityId", 0));
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        // The compressor binary is loaded at startup so compression can run later; the load
        // outcome is only logged and does not block the screen.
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
        // The numeric "activityId" extra yields "0" when absent, so a non-empty string extra
        // "activity_id" takes precedence over it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("activity_id"))) {
            activityid = getIntent().getStringExtra("activity_id");
        }
        // The engine and stub exist before the first page request; the stub is registered later in
        // onResume, and page and praise results reach this activity through it.
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unregister in onDestroy so callbacks stop reaching a
        // destroyed activity.
        activityEngine.register(myStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub);
    }

    private ActivityEngine activityEngine;
    private MyStub myStub;

    @Override
    protected void loadViewLayout() {
        // Immersive with a stable layout lets the content extend under the system bars, and
        // addStatusBarView supplies a view for the status bar area.
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_communicationzixun2);
        TitleColorUtils.addStatusBarView(this);

    }

    @Override
    public void findViewById() {
        lin4 = (LinearLayout) findViewById(R.id.lin4);
        // Type 1, parsed from the intent in initDataBeforeView, hides lin4; any other value shows
        // it.
        if (type == 1) {
            lin4.setVisibility(View.GONE);
        } else {
            lin4.setVisibility(View.VISIBLE);
        }
        lin1 = (RelativeLayout) findViewById(R.id.lin1);
        //表情
        expression = (ViewPager) findViewById(R.id.expression);
        // Each inner list of emojis becomes one grid page in the expression pager.
        emojis = FaceConversionUtil.getInstace(this).emojiLists;
        layout_point = (LinearLayout) getViewById(R.id.iv_image);
        imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        relite = (RelativeLayout) findViewById(R.id.relite);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("评论区");
        face = (ImageView) findViewById(R.id.face);
        // Clickable views route to onClick, which dispatches on the view id.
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
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) pai_recycler.getLayoutParams();

        // The recycler's height is set to the content view's drawing-rect height measured by
        // getAreaThree.
        layoutParams1.height = getAreaThree().mHeight;
        pai_recycler.setLayoutParams(layoutParams1);
        comment_view = (RelativeLayout) getViewById(R.id.comment_view);	//评论的底部
        comment_view.setVisibility(View.VISIBLE);
        comment_content = (EditText) comment_view.findViewById(R.id.activity_inputed);	//输入框
        comment_content.setOnClickListener(this);
        comment_send = (ImageView) comment_view.findViewById(R.id.activity_send);
        comment_send.setOnClickListener(this);
        // Order matters: Init_viewPager builds pageViews, Init_Point sizes its dots from
        // pageViews, and Init_Data hands pageViews to the pager adapter.
        Init_viewPager();
        // 初始化游动点
        Init_Point();
        // 初始化数据
        Init_Data();
    }

    public void initData() {
    }

    @Override
    public void initDataAfterView() {
        // Shared load-more footer; the page-load callbacks switch between the tip text (no more
        // pages) and the spinner (more to load).
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);

        // The adapter holds the same list instance this activity appends to and inserts into, so
        // changes show after a notify call.
        adapter = new InformationDetailsComplexAdapter(list, this, activityEngine, this);
        initData();
        // Wrapping order is adapter, then header/footer wrapper, then load-more wrapper. The
        // recycler gets the outermost wrapper, which is why most refreshes call
        // mLoadMoreWrapper.notifyDataSetChanged.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        objectHeaderAndFooterWrapper.setHasStableIds(false);
        mLoadMoreWrapper = new LoadMoreWrapper<>(objectHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        // Scrolling to the footer requests the page held in page; that value was already advanced
        // by the last successful load.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        pai_recycler.setLayoutManager(new LinearLayoutManager(this));
        pai_recycler.setAdapter(mLoadMoreWrapper);
        // Keeps the bottom comment bar visible above the soft keyboard by scrolling lin1.
        controlKeyboardLayout(lin1, comment_view);

    }

    /**
     * Requests one page of discussion for activityid as the current user. page_no is only counted
     * here; the page number sent is page.
     */
    private void loadData() {
        page_no = page_no + 1;
        activityEngine.getNewsCommun(String.valueOf(activityid), String.valueOf(UserController.getUser_Id()), page);
    }

    @Override
    protected void setListener() {
        // A row tap switches to reply mode (chatingtype 2) before any check. It then requires
        // login, open comments (isCommun not 0) and canSignUp 0 before it sets the reply hint and
        // records postion for httpSendPhoto.
        adapter.setiOnItemClickListener(new IOnItemClickListener() {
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
                            comment_content.setHint("回复：" + list.get(position).getNick_name());
                            postion = position;
                        } else
                            ToastUtils.show("您还没有报名该活动，请报名该活动");
                    }
                } else {
                    JumpUtil.jumpLoginActivity(InformationDetailsComplexActivity.this);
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
                // The send icon uses one drawable for empty input and the other as soon as any
                // text is present.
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
                // state starts at 1, so the first tap makes it 2 (even), which shows the emoji
                // panel and hides the keyboard; the next tap makes 3 and hides the panel. A
                // successful post resets state to 1, so the tap after that shows the panel again.
                state++;
                if (state % 2 == 0) {
                    relite.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    relite.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_send:
                // A non-zero user id is the login test here; empty input is ignored without a
                // message.
                if (UserController.getInstance().getUserId() != 0) {
                    if (!TextUtils.isEmpty(comment_content.getText().toString())) {
                        // Mentioned ids are comma-joined with no trailing comma; ids 12 and 34
                        // give "12,34".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < listbean.size(); i++) {
                            if (i == listbean.size() - 1) {
                                sb.append(listbean.get(i).getUser_id());
                            } else {
                                sb.append(listbean.get(i).getUser_id());
                                sb.append(",");
                            }
                        }
                        // With an "@" in the text, the ids are appended after "|", for example
                        // "@nick hi|12". On success only the part before "|" is stored in the
                        // local row. The empty path and new File("") mark the post as text-only.
                        if (comment_content.getText().toString().contains("@")) {
                            httpSendPhoto(chatingtype, "", comment_content.getText().toString() + "|" + sb.toString(), "2", "", new File(""));
                        } else {
                            httpSendPhoto(chatingtype, "", comment_content.getText().toString(), "2", "", new File(""));
                        }
                    }
                } else {
                    JumpUtil.startActivity(this, LoginActivity.class);
                }

                break;
            case R.id.activity_inputed:
                relite.setVisibility(View.GONE);
                break;
            case R.id.at:
                // Request code 0; the result is handled in onActivityResult, which inserts
                // @-mentions into the input.
                Intent intent = new Intent(this, SelectContactsActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.photo:
                // Request code 10 opens the image grid limited to one picture; a result code of
                // 200 carries the chosen image.
                Intent intents = new Intent(InformationDetailsComplexActivity.this, GridImageActivity.class);
                intents.putExtra("title", "选择图片");
                intents.putExtra("type", 2);
                intents.putExtra("number", 1);
                startActivityForResult(intents, 10);
                break;
            case R.id.video:
                // The upload name is requested before the video picker opens so alipath can be
                // filled while the user chooses; request code 2 returns the video path.
                activityEngine.onGetUpLoadname();
                Intent intent1 = new Intent(InformationDetailsComplexActivity.this, LocationVideoActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.comment:		//下面的要发布评论的
                // Opens the full comment composer with request code 4; a 1001 result reloads the
                // thread from page 1.
                if (UserController.getInstance().isLogin()) {
                    if (canSignUp == 0) {
                        Intent intent3 = new Intent(this, PublishCommentActivity.class);
                        intent3.putExtra("activityid", activityid);
                        startActivityForResult(intent3, 4);
                    } else {
                        ToastUtils.show("您还没有报名该活动，请报名该活动");
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
            case R.id.iv_good:
                // Only sends a like when not already liked. isLikeBoolean false tells
                // onAddNewsCommunPraiseSuccess the like was for the activity, so it adds one to
                // pos. Praise type 1 is a like.
                if (islike == 0) {
                    isLikeBoolean = false;
                    activityEngine.addNewsCommunPraise(Integer.valueOf(activityid), UserController.getUser_Id(), 1);
                }
                break;
            case R.id.comments:
                if (isCommun == 0) {
                    ToastUtils.show("评论已关闭，谢谢！");
                } else {
                    comment_view.setVisibility(View.VISIBLE);
                    comment_content.setHint("回复该活动");
                    chatingtype = 1;
                }
                break;
            case R.id.iv_comment:
                // Same pattern for stamps. isStampBoolean false makes the success callback add one
                // to StampNum; praise type 3 is a stamp.
                if (isStamp == 0) {
                    isStampBoolean = false;
                    activityEngine.addNewsCommunPraise(Integer.valueOf(activityid), UserController.getUser_Id(), 3);
                }
                break;
            case R.id.upload_stop:
                // Pauses or resumes the running upload; isloading records which one the next tap
                // does.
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
                // Cancelling stops the upload task and closes the progress dialog, so no SUCCESS
                // or FALI dialog handling is expected afterwards.
                upLoadUtils.cancelUpLoadTask();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes set in onClick: 0 for contacts, 10 for an image, 2 for a
        // video and 4 for the comment composer.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                StringBuffer sb = new StringBuffer();
                // Only result code 1 carries contacts. Mention text is built here and placed
                // before whatever is already typed.
                if (resultCode == 1) {
                    ArrayList<ContactsListInfo.ListBean> l = data.getParcelableArrayListExtra("data");
                    // With earlier mentions present, a contact is added only if getNumber finds
                    // its user id absent, so picking the same person twice writes "@nick " once.
                    // With "hi" typed and one new contact, the input becomes "@nick hi".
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
                break;
            case 10:
                // The picked image path goes in as picturepath with empty content, using the
                // current chatingtype and reply target.
                if (resultCode == 200) {
                    String url = data.getStringExtra("pictureuri");
                    httpSendPhoto(chatingtype, url, "", "2", "", new File(""));
                }
                break;
            case 2:
                // The thumbnail is written to save.png before compression starts, so the cover
                // exists by the time the upload succeeds.
                if (data != null) {
                    currentInputVideoPath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(currentInputVideoPath)) {
                        getVideoThumbnail(currentInputVideoPath);
                        compressionVideo();
                    }
                }
                break;
            case 4:
                // 1001 from the composer clears the list and paging counters and reloads from page
                // 1, so the header fields are read again.
                if (resultCode == 1001) {
                    list.clear();
                    page_no = 0;
                    page = 1;
                    loadData();
                }
        }
    }

    //获取重复活动
    public int getNumber(int postion) {
        // Counts the entries in listbean whose user id equals the argument; 0 means that contact
        // has not been mentioned yet.
        int j = 0;
        for (int i = 0; i < listbean.size(); i++) {
            if (postion == listbean.get(i).getUser_id()) {
                j++;
            }
        }
        return j;
    }

    /**
     * Applies style7 to every character but the last and style8 to the last one. Span ends come
     * from str's length, so str must be non-empty and match the length of the converted text.
     */
    public void setString(String str, TextView view) {
        SpannableString spannableString = FaceConversionUtil.getInstace(this)
                .getExpressionString(this, str);
        SpannableString styledText = new SpannableString(spannableString);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style7), 0, str
                .length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this, R.style.style8), str
                .length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText, TextView.BufferType.SPANNABLE);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // App Indexing client; onStart connects it and starts the view action, and onStop ends the
        // action and disconnects it, so the two must stay paired.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a completed VIEW action for this page; the same description is rebuilt for start and
     * end so both calls refer to the same object.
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
     * Both start true and are set false by the like and stamp taps in onClick; the praise success
     * callback reads them to decide whether to bump pos or StampNum.
     */
    boolean isLikeBoolean = true,  isStampBoolean = true;

    /**
     * Receives ActivityEngine results for page loads, praise add/delete and the upload name; it is
     * registered in onResume and unregistered in onDestroy.
     */
    class MyStub extends ActivityCallback.Stub {
        @Override
        public void onAddNewsCommunPraiseFail(int errCode, String msg) {
            super.onAddNewsCommunPraiseFail(errCode, msg);
        }

        @Override
        public void onAddNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onAddNewsCommunPraiseSuccess(rsp);
            // A getMainpost value other than -1 means a list row was praised: it is marked liked
            // and its count goes up by one, say 3 to 4, before the wrapper refreshes.
            if (rsp.getStatus() == 1) {
                if (adapter.getMainpost() != -1) {
                    list.get(adapter.getMainpost()).setIsLikeComment(1);
                    int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(i + 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    islike = 1;
                }
                // Activity-level like: pos, the activity's praise count, grows by one and the
                // liked flag is set.
                if (!isLikeBoolean) {
                    pos = pos + 1;
                    islike = 1;
                }
                if (!isStampBoolean) {
                    StampNum = StampNum + 1;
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
        public void onDeleteNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onDeleteNewsCommunPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // getMainpost -1 means the activity itself was unliked, so pos drops by one;
                // otherwise the row at that index loses its like and one from its count.
                if (adapter.getMainpost() == -1) {
                    pos = pos - 1;
                    islike = 0;
                } else {
                    list.get(adapter.getMainpost()).setIsLikeComment(0);
                    int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
                    list.get(adapter.getMainpost()).setPraiseCommentNum(i - 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    islike = 0;
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }


        //获取讨论区数据
        @Override
        public void onGetNewsCommunSuccess(InfoMationDetailsBean rsp) {
            // Header state is read only from page 1, because a refresh resets page to 1 and gets
            // it read again.
            super.onGetNewsCommunSuccess(rsp);
            if (rsp.getStatus() == 1) {
                if (page == 1) {
                    isCommun = rsp.getMap().getIsCommun();
                    mRsp = rsp;
                    islike = rsp.getMap().getIsLike();
                    sharetitle = rsp.getMap().getShareTitle();
                    sharepicture = rsp.getMap().getShareImg();
                    pos = rsp.getMap().getPraiseNum();
                    isStamp = rsp.getMap().getIsStamp();
                    StampNum = rsp.getMap().getStampNum();
                    if (islike == 0) {

                    } else if (islike == 1) {

                    }
                    if (isStamp == 0) {

                    } else if (isStamp == 1) {

                    }
                    if (islike + isStamp > 0) {

                    }

                }

                // Appends the page, then treats fewer than 10 rows as the last page. For example,
                // 10 rows move page from 1 to 2 and keep load-more on, while 4 rows still advance
                // page but disable load-more. An empty page returns before page++, so the same
                // page number is kept.
                if (rsp.getList() != null) {
                    list.addAll(rsp.getList());
                    adapter.notifyDataSetChanged();
                    if (rsp.getList().size() < 10) {// 不足十条时
                        mLoadMoreWrapper.setHasNextPosition(false);
                        footTv.setVisibility(View.VISIBLE);
                        footpb.setVisibility(View.GONE);
                        if (rsp.getList().size() == 0) {
                            return;
                        }
                    } else {//超过十条时
                        mLoadMoreWrapper.setHasNextPosition(true);
                        footTv.setVisibility(View.GONE);
                        footpb.setVisibility(View.VISIBLE);
                    }
                    page++;
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            } else {
                // A status other than 1 hides both footer states so no spinner stays visible.
                ToastUtils.show("系统错误");
                footTv.setVisibility(View.GONE);
                footpb.setVisibility(View.GONE);

            }
        }


        @Override
        public void onGetNewsCommunFail(int errCode, String msg) {
            super.onGetNewsCommunFail(errCode, msg);
            ToastUtils.show(msg);
            footTv.setVisibility(View.GONE);
            footpb.setVisibility(View.GONE);
        }

        @Override
        public void onGetUpLoadnameSuccess(GetUploadBean rsp) {
            super.onGetUpLoadnameSuccess(rsp);
            // Stores the name the next upLoadAli call passes to UpLoadUtils.
            alipath = rsp.getAliyunuuid() + ".mp4";

        }

        @Override
        public void onGetUpLoadnameFail(int errCode, String msg) {
            super.onGetUpLoadnameFail(errCode, msg);
        }


    }

    //分享
    public void showShareSelect(String str) {
        // Shares the given URL with the cover and title kept from page 1. The dialog result is
        // shown as a toast: the copy option gets its own message, other channels report success,
        // and cancel and error report their outcome with the error code and message.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (null != normalRecyDialog) {
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(str);
            bean.setVideo_cover(sharepicture);
            bean.setDescription(sharetitle);
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String str, int sn) {
                    if (str.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(InformationDetailsComplexActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String paramString, int paramInt) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(InformationDetailsComplexActivity.this, "分享取消!");
                }

                @Override
                public void onError(String paramString1, int paramInt, String paramString2) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(
                            InformationDetailsComplexActivity.this,
                            "分享失败! 错误码:" + paramInt + " 错误信息:" + paramString2
                    );
                }
            });
        }

    }


    /**
     * Starts on item 1 because item 0 is the blank edge page, so current (the index into
     * faceAdapters) starts at 0.
     */
    private void Init_Data() {
        // 显示第一页
        expression.setAdapter(new ViewPagerAdapter(pageViews));

        expression.setCurrentItem(1);
        current = 0;
        expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Pager page n maps to faceAdapters index n - 1; page 3 shows faceAdapters[2].
                current = arg0 - 1;
                // 描绘分页点
                draw_Point(arg0);
                // 如果是最后一屏 或者 是第一屏 ，下一个的时候会重新显示表情，回到第二屏
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        expression.setCurrentItem(arg0 + 1);// 第二屏
                        pointViews.get(1).setBackgroundResource(
                                R.drawable.d2);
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
     * Starts from dot 1 because dot 0 belongs to the hidden blank page; only the dot at index is
     * drawn with d2.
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

    /**
     * Callback shape for emoji selection and deletion events.
     */
    public interface OnCorpusSelectedListener {
        void onCorpusSelected(ChatEmoji emoji);

        void onCorpusDeleted();
    }

    private int current;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Every emoji grid shares this listener, so current (set by the pager) picks which page's
        // adapter the grid position is looked up in.
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(arg2);
        if (emoji.getId() == R.drawable.face_del_icon) {
            // selection 0 means there is nothing before the cursor, so the delete key does
            // nothing.
            int selection = comment_content.getSelectionStart();
            String text = comment_content.getText().toString();
            if (selection > 0) {
                // When the character before the cursor is "]", the delete key removes from the
                // nearest "[" before it up to the cursor as one face code; otherwise it removes the
                // single character before the cursor.
                String text2 = text.substring(selection - 1, selection);

                if ("]".equals(text2)) {
                    // For text "ab[smile]" with the cursor at 9, "[" is found at 2 and characters
                    // 2 to 9 are removed; without a matching "[", only the "]" is deleted.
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
            // The face span is appended at the end of the text, not at the cursor.
            SpannableString spannableString = FaceConversionUtil.getInstace(this)
                    .addFace(this, emoji.getId(), emoji.getCharacter());
            comment_content.append(spannableString);
        }
    }

    /**
     * Builds blank, one grid per emoji list, blank, so pageViews holds emojis.size() + 2 views;
     * the blank ends let onPageSelected bounce the user back from the edges.
     */
    private void Init_viewPager() {
        pageViews = new ArrayList<View>();
        // 左侧添加空页
        View nullView1 = new View(this);
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        // 中间添加表情页
        faceAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            // Grids use this activity as their item listener, with 7 columns and a transparent
            // selector so taps show no highlight.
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
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }
        // 右侧添加空页面
        View nullView2 = new View(this);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * One dot per page view, so indexes match pager positions. The dots for the two blank pages
     * are hidden and dot 1 starts highlighted to match the pager's start item. Size and margins
     * are raw pixel values.
     */
    private void Init_Point() {
        pointViews = new ArrayList<ImageView>();
        ImageView imageView;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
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
     * types is chatingtype (1 for the activity, 2 for a reply). The string type is "2" at every
     * call shown here. A text post passes empty picturepath, video_url and cover. When list is
     * non-empty, p_id and comment_id come from the entry at postion; otherwise they are "0" and 0.
     */
    public void httpSendPhoto(int types, String picturepath, String content, String type, String video_url, File cover_avatar) {
        final File file = new File(picturepath);
        String p_id;
        int comment_id;
        if (list.size() == 0) {
            p_id = "0";
            comment_id = 0;
        } else {
            p_id = list.get(postion).getP_id();
            comment_id = list.get(postion).getComment_id();
        }
        // The same picture File is passed in two parameter slots, followed by the video URL, the
        // cover file and the constant 1.
        UURemoteApi.commentReply(
                types,
                p_id,
                String.valueOf(UserController.getInstance().getUserId()),
                content,
                String.valueOf(comment_id),
                activityid,
                type,
                file,
                file,
                video_url,
                cover_avatar,
                1,
                new AsyncHttpResponseHandler() {
                    // Parses status, msg, pictureList and cover_avatar before checking status, so
                    // a reply missing any of these keys goes to the JSONException branch and is
                    // reported with code -1.
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String result = new String(bytes);
                        Log.e("tracer", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            int status = object.getInt("status");
                            String msg = object.getString("msg");
                            imm.hideSoftInputFromWindow(InformationDetailsComplexActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            JSONArray ja = object.getJSONArray("pictureList");
                            String cover = object.getString("cover_avatar");
                            List<InfoMationDetailsBean.ListBean.PictureListBean> pictureListBeanList = new ArrayList<InfoMationDetailsBean.ListBean.PictureListBean>();
                            // Only the first entry of pictureList is turned into a local picture
                            // bean.
                            if (ja.length() > 0) {
                                InfoMationDetailsBean.ListBean.PictureListBean pictureListBean = new InfoMationDetailsBean.ListBean.PictureListBean();
                                JSONObject j = ja.getJSONObject(0);
                                pictureListBean.setWidth(j.getString("width"));
                                pictureListBean.setHeight(j.getString("height"));
                                pictureListBean.setPicture_url(j.getString("picture_url"));
                                pictureListBean.setSmall_picture_url(j.getString("small_picture_url"));
                                pictureListBeanList.add(pictureListBean);
                            }
                            // On status 1 a local row is built from the server's commentId and
                            // p_id plus the stored avatar and nickname, so the new comment appears
                            // without reloading the page.
                            if (status == 1) {// 跟新聊天列表数据
                                InfoMationDetailsBean.ListBean discussStatisticsListBean = new InfoMationDetailsBean.ListBean();
                                discussStatisticsListBean.setPraiseCommentNum(0);
                                discussStatisticsListBean.setIsLikeComment(0);
                                discussStatisticsListBean.setComment_id(object.getInt("commentId"));
                                // Strips the "|ids" mention suffix added in onClick; "@nick hi|12"
                                // is stored as "@nick hi".
                                int index = content.indexOf("|");
                                if (index == -1) {
                                    discussStatisticsListBean.setContent(content);
                                } else {
                                    discussStatisticsListBean.setContent(content.substring(0, index));
                                }
                                discussStatisticsListBean.setCover_avatar(cover);
                                discussStatisticsListBean.setDate("刚刚");
                                discussStatisticsListBean.setVideo_width(0.0);
                                discussStatisticsListBean.setVideo_url(video_url);
                                discussStatisticsListBean.setVideo_height(0.0);
                                discussStatisticsListBean.setUser_avatar(SharedpreferncesUtil.getString("mAvatar", ""));
                                discussStatisticsListBean.setP_id(String.valueOf(object.getInt("p_id")));
                                discussStatisticsListBean.setType(String.valueOf(types));
                                discussStatisticsListBean.setPictureList(pictureListBeanList);
                                // A reply target of type 1 gets an empty guest name; otherwise the
                                // target's nickname is stored as the guest.
                                if (list.size() > 0) {
                                    if (Integer.parseInt(list.get(postion).getType()) == 1) {
                                        discussStatisticsListBean.setGuest_name("");
                                    } else {
                                        discussStatisticsListBean.setGuest_name(list.get(postion).getNick_name());
                                    }
                                }
                                discussStatisticsListBean.setNick_name(SharedpreferncesUtil.getString("nick_name", ""));
                                // A reply is inserted right after the row it answers (postion +
                                // 1); any other post goes to the top of the list.
                                if (types == 2) {
                                    list.add(postion + 1, discussStatisticsListBean);
                                } else {
                                    list.add(0, discussStatisticsListBean);
                                }
                                // View changes are left to hander. Code 1 refreshes and clears the
                                // input, -1 shows a generic error and 0 shows the server message.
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
                        // Network failure is reported the same way as a parse error, with code -1.
                        Message message = new Message();
                        message.what = -1;
                        hander.sendMessage(message);
                    }
                });
    }

    /**
     * Created during activity construction with the no-argument Handler constructor, so it is
     * bound to the main thread's Looper. Messages from the HTTP and upload callbacks therefore
     * update views on the main thread.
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
                // Upload success posts a video comment with empty text, the uploaded path and
                // save.png as cover, then closes the progress dialog.
                case SUCCESS:
                    Toast.makeText(InformationDetailsComplexActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    File file = new File(bitmapurl + "save.png");
                    httpSendPhoto(chatingtype, "", "", "2", videopath, file);
                    dialog.dismiss();
                    break;
                case FALI:
                    Toast.makeText(InformationDetailsComplexActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case LOADING:
                    // arg1 is the percentage computed in onUploadProgress.
                    circleProgressView.setProgress(msg.arg1);
                    break;
                // After a successful post: refresh the list, reset the emoji toggle so the next
                // face tap opens the panel, hide the panel, clear the input and drop the pending
                // mentions.
                case 1:
                    mLoadMoreWrapper.notifyDataSetChanged();
                    state = 1;
                    relite.setVisibility(View.GONE);
                    comment_content.setText("");
                    listbean.clear();
                    break;
            }
        }
    };
    private int state = 1;
    View footer;
    private TextView footTv;
    private ProgressBar footpb;

    /**
     * Treats more than 100 px of hidden window height as the keyboard being open. Root view height
     * 1920 with rect.bottom 1100 hides 820 px; a bar at y 1800 with height 100 then scrolls root
     * by 1900 minus 1100, which is 800.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被遮挡的高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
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

    // 内容区域的尺寸
    private Dimension getAreaThree() {
        // Measures the content view's drawing rect; only the height is used by its caller.
        Dimension dimen;
        dimen = new Dimension();
        Rect outRect = new Rect();
        getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
        dimen.mWidth = outRect.width();
        dimen.mHeight = outRect.height();
        return dimen;
    }

    /**
     * compression video
     */
    public void compressionVideo() {
        // Shows the preprocessing dialog, then re-encodes to H.264 (ultrafast, CRF 26) with 44.1
        // kHz stereo AAC at 96k and a 16:9 aspect. The old output is removed before the command
        // runs.
        showDialog("1");
        String cmd = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                "-crf 26 -acodec aac -ar 44100 -ac 2 -b:a 96k  -aspect 16:9 " + currentOutputVideoPath;
        if (TextUtils.isEmpty(cmd)) {
            Toast.makeText(this, R.string.compree_please_input_command, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(currentInputVideoPath)) {
            Toast.makeText(this, R.string.no_video_tips, Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(currentOutputVideoPath);
            if (file.exists()) {
                file.delete();
            }
            execCommand(cmd);
        }
    }

    //压缩视频
    private void execCommand(final String cmd) {
        // Whether compression succeeds or fails, a file is uploaded: the compressed output on
        // success, the original on failure. Either way the preprocessing dialog is replaced by the
        // upload dialog.
        File mFile = new File(currentOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }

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
     * Upload callbacks only post messages to hander, so every dialog and view change happens in
     * handleMessage. A session token and expiry are used when both are set; otherwise the key pair
     * alone is used.
     */
    public void upLoadAli(String videoPath) {
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // 上传完成
                Log.e("tracer", "onsucceed ------------------" + info.getFilePath());
                Message message = new Message();
                message.what = SUCCESS;
                hander.sendMessage(message);
            }


            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // 上传失败，并返回错误码和错误信息
                Log.e("tracer", "onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                Message message1 = new Message();
                message1.what = FALI;
                hander.sendMessage(message1);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // 上传进度回调
                Log.e("tracer", "onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
                Message message1 = new Message();
                message1.what = LOADING;
                // The multiply happens in long arithmetic before the cast, so 2,500,000 of
                // 10,000,000 bytes gives 25 without int overflow.
                message1.arg1 = (int) (100 * uploadedSize / totalSize);
                hander.sendMessage(message1);

            }

            @Override
            public void onUploadTokenExpired() {
                // 上传凭证过期
                Log.e("tracer", "onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试通知
                Log.e("tracer", "onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                // 上传重试成功
                Log.e("tracer", "onUploadRetryResume ------------- ");

            }
        };

        VODUploadClient uploader = new VODUploadClientImpl(this);

        if (Config.secretToken != null && Config.expireTime != null) {
            uploader.init(Config.accessKeyId, Config.accessKeySecret, Config.secretToken, Config.expireTime, callback);
        } else {
            // 点播用户，一次性获取上传凭证
            uploader.init(Config.accessKeyId, Config.accessKeySecret, callback);
        }
        // A new UpLoadUtils per upload, bound to this uploader and the current alipath; the stop
        // and cancel buttons act on this latest instance.
        upLoadUtils = new UpLoadUtils(this, uploader,alipath);
        videopath = upLoadUtils.addUpLoadTask(videoPath);
        upLoadUtils.startUpLoadTask();
    }

    //获取本地视频缩略图
    public Bitmap getVideoThumbnail(String filePath) {
        // getFrameAtTime takes microseconds, so this asks for the sync frame at or before 1 ms.
        // The retriever is released in finally whether or not extraction throws, and a null frame
        // is passed on to saveBitmap.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        saveBitmap("save.png", bitmap);
        return bitmap;

    }

    /**
     * 将dp 转化为像素值
     *
     * @param dp 密度
     * @return 像素值
     */
    public int dp2px(int dp) {
        // Scales by densityDpi / 160 and adds 0.5 to round; 8 dp at 480 dpi is 8 * 3 + 0.5 = 24.5,
        // which truncates to 24.
        float scale = getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * scale / 160 + 0.5f);
    }

    /**
     * A null bitmap only logs and leaves any existing file untouched. Otherwise the old file is
     * deleted and rewritten as PNG, where the quality value 90 has no effect because PNG is
     * lossless.
     */
    public void saveBitmap(String picName, Bitmap bm) {
        if (bm == null) {
            Log.i("uploadvideo", "写入数据为空");
            return;
        }
        Log.e("uploadvideo", "保存图片");
        File f = new File(bitmapurl, picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("uploadvideo", "已经保存");
        } catch (
                FileNotFoundException e)

        {
            e.printStackTrace();
        } catch (
                IOException e)

        {
            e.printStackTrace();
        }
    }

    /**
     * "1" shows the preprocessing state without progress or buttons. Any other value shows the
     * progress ring and wires pause and cancel to onClick. Each call overwrites dialog and the
     * view fields, so callers dismiss the previous dialog first; the dialog cannot be dismissed
     * with back.
     */
    public void showDialog(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Dialog_FS);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.uploading, null);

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
    class JsInterface {
        @JavascriptInterface
        public void sendInfo(String str) {
            showShareSelect(str);
        }

        /*
          直播
         */
        @JavascriptInterface
        public void directSeedingClick(String newsId) {
            Intent intent = new Intent(InformationDetailsComplexActivity.this, InformationDetailsLiveActivity.class);
            Log.e("tracer newsId", newsId);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
    }

}
