/*
 * Shows a paged list of posts and replies for one activity and lets a signed-in user reply to a
 * chosen post with text, @mentions, emoji, a picture or a video, and like or share the activity.
 * Page requests go through ActivityEngine, and MyStub receives the results: it fills the header on
 * page 1 and appends rows to the shared list behind the RecyclerView. Tapping a row stores its
 * index in postion, and every reply path ends in httpSendPhoto, which posts to UURemoteApi and
 * inserts the new reply after that row through the hander messages. A video is first thumbnailed,
 * then compressed, then uploaded by the VOD client, and the SUCCESS message then sends the reply
 * with the uploaded path and the saved cover.
 */
package com.alvivo.uushow.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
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
import android.view.Window;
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
import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.CommunicationAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.CommunicationBean;
import com.alvivo.uushow.model.Dimension;
import com.alvivo.uushow.model.GetUploadBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.activity.SelectContactsActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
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

/**
 * @des 与嘉宾互动
 */
public class
CommunicationActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener{
    private RecyclerView pai_recycler;  //列表控件
    private CommunicationAdapter adapter; //适配器
    /**
     * The same list instance is handed to CommunicationAdapter, so rows are added, inserted or
     * cleared here and then shown through mLoadMoreWrapper.notifyDataSetChanged().
     */
    private List<CommunicationBean.ListBean> list = new ArrayList<CommunicationBean.ListBean>(); //数据
    /**
     * Outermost adapter, set on the RecyclerView; every refresh in this class goes through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private ImageView iv_back,header,photo,video,at,comment,share,good_image; //返回
    private ImageView face,comment_send;
    /**
     * Adds one header row at position 0, so the adapter positions reported by row clicks are one
     * higher than the list index.
     */
    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper; //头布局
    private View headers;
    private TextView activityname,goodno,good_name;
    /**
     * Comma-joined liker names from the page-1 response, then edited locally when the user likes
     * or unlikes.
     */
    private String good;
    private String sharepicture,sharetitle,shareurl;
    private EditText comment_content; //评论内容
    private RelativeLayout comment_view; //评论
    private ProgressBar footpb;
    private TextView footTv;
    private View footer; //脚布局
    private InputMethodManager imm;
    /**
     * islike is 0 or 1 and chooses between the add-praise and delete-praise request; goodnumber is
     * the displayed like count, changed locally by one on each successful toggle.
     */
    private int islike=0,goodnumber=0;
    private LinearLayout good_lin,add_good;
    private RelativeLayout relite;
    /**
     * Taken from the page-1 response; only 0 lets a row tap open the reply bar.
     */
    private int canSignUp=0; //检测是否可以发言
    /**
     * Index into list of the post being replied to; httpSendPhoto reads its ids and inserts the
     * new reply at postion + 1. It keeps its default of 0 until a row is tapped.
     */
    private int postion;
    /**
     * Incremented before each request, so the first request asks for page 1; a reload resets it to
     * 0.
     */
    private int  page_no = 0;
    /**
     * Set from the "activity_id" extra only when that extra is non-empty; it is parsed with
     * Integer.parseInt for the praise requests.
     */
    private String activityid;
    private ActivityEngine activityEngine;
    /**
     * Receives every engine result for this screen; registered in onResume and removed in
     * onDestroy.
     */
    private MyStub myStub;
    /**
     * The most recent dialog built by showDialog; each call replaces it, so dismiss() always acts
     * on the latest one.
     */
    private Dialog dialog;
    private final String TAG="uploadvideo";
    /**
     * Contacts picked through the @ screen; their user ids are appended to a sent comment that
     * contains "@", and the list is cleared after a successful reply.
     */
    private ArrayList<ContactsListInfo.ListBean> listbean=new ArrayList<>();
    /**
     * SUCCESS, FALI and LOADING are hander codes posted by the upload callbacks; they stay apart
     * from the -1, 0 and 1 codes that reply results use.
     */
    private final int SUCCESS=0x1001;
    private final int FALI=0x1002;
    private final int LOADING=0x1003;
    private VideoInfoActivity.OnCorpusSelectedListener mListener;
    /**
     * The input path comes from the video picker; the output path is fixed, and any file already
     * there is deleted before each compression.
     */
    private String currentInputVideoPath = "";
    private String currentOutputVideoPath = "/mnt/sdcard/videokit/out.mp4";
    private Compressor mCompressor; //压缩视频

    /*表情*/
    private ViewPager expression;
    /**
     * One inner list per emoji page; Init_viewPager builds one grid for each.
     */
    private List<List<ChatEmoji>> emojis;
    /**
     * One indicator per entry in pageViews, including the two blank edge pages, whose indicators
     * are hidden.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Holds a blank page, then one emoji grid per page, then another blank page, so that swiping
     * onto an edge can bounce back.
     */
    private ArrayList<View> pageViews;
    /**
     * Index i matches emoji page i + 1 in pageViews; current selects from it.
     */
    private List<FaceAdapter> faceAdapters;
    private LinearLayout layout_point;
    private RelativeLayout lin1;
    /**
     * Tracks whether the upload is running; the pause button flips it and its label.
     */
    private boolean isloading=true;  //是否在上传
    /**
     * Built from the server's uuid plus ".mp4" once the upload-name request returns; upLoadAli
     * passes whatever value it holds at that moment to UpLoadUtils.
     */
    String alipath="";
    /**
     * Remote path returned by addUpLoadTask; sent as video_url after the upload succeeds.
     */
    private String videopath;
    @Override
    protected void initDataBeforeView() {

        /*初始化视频压缩*/
        mCompressor = new Compressor(this);
        // Loading is asynchronous and both results only log, so a later compression runs whether
        // the load succeeded or not; execCommand's failure branch then uploads the original file.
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
        if (!TextUtils.isEmpty(getIntent().getStringExtra("activity_id"))){
            activityid=getIntent().getStringExtra("activity_id");
        }

        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        // Requests page 1 before the views exist; the result arrives at myStub, which is
        // registered in onResume.
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        activityEngine.register(myStub); // 通过引擎的register 方法注册对应的stub
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub); // 通过引擎的unregister 方法去除对应的stub
    }


    @Override
    protected void loadViewLayout() {

        // Stable layout plus immersive mode keeps the content laid out as if system bars were
        // shown while letting them stay hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_communication);
        TitleColorUtils.addStatusBarView(this);
    }

    /**
     * The order of steps matters: emojis must be loaded before Init_viewPager builds its grids,
     * Init_Point needs pageViews, and Init_Data attaches them to the pager.
     */
    @Override
    public void findViewById() {
        lin1= (RelativeLayout) findViewById(R.id.lin1);
        expression= (ViewPager) findViewById(R.id.expression);
        /**显示表情**/
        emojis= FaceConversionUtil.getInstace(this).emojiLists;
     layout_point=(LinearLayout)getViewById(R.id.iv_image);
        imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        relite= (RelativeLayout) findViewById(R.id.relite);
        /*初始化View*/
        face= (ImageView) findViewById(R.id.face);
        face.setOnClickListener(this);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        at= (ImageView) findViewById(R.id.at);
        at.setOnClickListener(this);
        photo= (ImageView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        video= (ImageView) findViewById(R.id.video);
        video.setOnClickListener(this);
        pai_recycler= (RecyclerView)findViewById(R.id.pai_recycler);
        ((SimpleItemAnimator) pai_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) pai_recycler.getLayoutParams();
        // Fixes the list height to the height of the window's content area as reported by
        // getAreaThree.
        layoutParams.height=getAreaThree().mHeight;
        pai_recycler.setLayoutParams(layoutParams);
        comment_view= (RelativeLayout) getViewById(R.id.comment_view);
        comment_content= (EditText) comment_view.findViewById(R.id.activity_inputed);
        comment_content.setOnClickListener(this);
        comment_send= (ImageView)comment_view.findViewById(R.id.activity_send);
        comment_send.setOnClickListener(this);
        // Hidden until a row tap allows a reply; hander case 1 hides it again after a successful
        // send.
        comment_view.setVisibility(View.GONE);
        Init_viewPager();
        Init_Point();
        Init_Data();
    }

    /**
     * Binds the header's child views; it must run after headers is inflated in initDataAfterView
     * and before MyStub writes into these fields.
     */
    public void   initData(){
        activityname= (TextView) headers.findViewById(R.id.title);
        good_name= (TextView) headers.findViewById(R.id.good_name);
        goodno= (TextView) headers.findViewById(R.id.goodno);
        goodno.setOnClickListener(this);
        header= (ImageView) headers.findViewById(R.id.header);
        comment= (ImageView) headers.findViewById(R.id.comment);
        comment.setOnClickListener(this);
        share= (ImageView) headers.findViewById(R.id.share);
        share.setOnClickListener(this);
        good_image= (ImageView) headers.findViewById(R.id.good_image);
        add_good = (LinearLayout) headers.findViewById(R.id.add_good);
        add_good.setOnClickListener(this);
        good_lin= (LinearLayout) headers.findViewById(R.id.good_lin);
    }

    @Override
    public void initDataAfterView() {
        headers= LayoutInflater.from(this).inflate(R.layout.activity_communication_header, null);
        footer= LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        //初始化数据
        adapter = new CommunicationAdapter(list, this,activityEngine,this);
        initData();
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        //添加头布局
        objectHeaderAndFooterWrapper.addHeaderView(headers); //添加头布局
        objectHeaderAndFooterWrapper.setHasStableIds(false);

        // Nesting order: CommunicationAdapter inside the header wrapper inside the load-more
        // wrapper, which puts the header first and the loading footer last.
        mLoadMoreWrapper = new LoadMoreWrapper<>(objectHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each time the footer is reached another page is requested, and loadData advances
                // page_no.
                loadData();
            }
        });

        pai_recycler.setLayoutManager(new LinearLayoutManager(this));
        pai_recycler.setAdapter(mLoadMoreWrapper);
        // The whole lin1 layout is scrolled so the comment bar stays just above the keyboard.
        controlKeyboardLayout(lin1, comment_view);
    }

    /**
     * Sends the next page request with page_no already advanced, a fixed "2" and the current user
     * id; the result comes back in MyStub.onGetCommunicationSuccess or onGetCommunicationFail.
     */
    private void loadData() {
        page_no += 1;
        activityEngine.getCommunication(activityid,String.valueOf(page_no), "2",String.valueOf(UserController.getInstance().getUserId()));
    }

    @Override
    protected void setListener() {
        // 设置数据列表中每一行的点击监听事件
        adapter.setiOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position includes the header row, so position - 1 is the list index; for
                // example, tapping the first post gives position 1 and index 0.
                if (UserController.getInstance().isLogin()){
                    if (canSignUp==0){
                        comment_view.setVisibility(View.VISIBLE);
                        comment_content.setHint("回复："+list.get(position-1).getNick_name());
                        postion=position-1;
                    }else{
                        ToastUtils.show("您还没有报名该活动，请报名该活动");
                    }
                }else{
                    JumpUtil.jumpLoginActivity(CommunicationActivity.this);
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
                // An empty box shows send_focus and any text shows send_pass; only the icon
                // changes here, since the send handler checks for empty text itself.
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
        switch (v.getId()){
            case R.id.iv_back:
                // 结束当前的Activity
                finish();
                break;
            case R.id.face: //表情
                // state starts at 1, so the first tap makes it 2 (even): the emoji panel shows and
                // the keyboard hides; the next tap makes it 3 and hides the panel. hander case 1
                // resets it to 1.
                state+=1;
                if (state%2==0){
                    relite.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else{
                    relite.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_send: //点击发送
                if (!TextUtils.isEmpty(comment_content.getText().toString())) {
                    // Joins the picked user ids with commas and no trailing comma; for example,
                    // ids 5 and 9 give "5,9".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < listbean.size(); i++) {
                        if (i == listbean.size() - 1) {
                            sb.append(listbean.get(i).getUser_id());
                        } else {

                            sb.append(listbean.get(i).getUser_id() );
                            sb.append(",");
                        }
                    }
                    // Only text containing "@" carries the id list, sent as "text|5,9";
                    // httpSendPhoto later drops everything from the first "|" for the local row.
                    if (comment_content.getText().toString().contains("@")){

                        // An empty picture path and an empty File make this a text-only reply.
                        httpSendPhoto("", comment_content.getText().toString()+"|"+sb.toString(), "2","",new File(""));
                    }
                    else
                        httpSendPhoto("", comment_content.getText().toString(), "2","",new File(""));
                }
                break;
            case R.id.activity_inputed:
                relite.setVisibility(View.GONE);
                break;
            case R.id.at:
                // Request code 0; the chosen contacts come back in onActivityResult with result
                // code 1.
                startActivityForResult(new Intent(this,SelectContactsActivity.class),0);
                break;
            case R.id.photo: //选择图片
                // Request code 10 opens the grid picker with one selectable picture; result code
                // 200 returns its path under "pictureuri".
                Intent intents = new Intent(this, GridImageActivity.class);
                intents.putExtra("title", "选择图片");
                intents.putExtra("type", 2);
                intents.putExtra("number", 1);
                startActivityForResult(intents, 10);
                break;
            case R.id.video: //视频
                // The upload name is requested before the picker opens so alipath is usually
                // filled by the time the upload starts; the picked file returns under request code
                // 2.
                activityEngine.onGetUpLoadname();
                startActivityForResult(new Intent(this,LocationVideoActivity.class),2);
                break;
            case R.id.add_good: //点赞
                if (UserController.getInstance().isLogin()) {
                    // islike from the server or from the last toggle chooses the request; MyStub
                    // updates the icon, count and names only when the result status is 1.
                    if (islike == 0) {
                        activityEngine.addActivityPraise(Integer.parseInt(activityid), UserController.getInstance().getUserId());
                    } else {
                        activityEngine.deleteActivityPraise(Integer.parseInt(activityid), UserController.getInstance().getUserId());
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
            case R.id.comment: //进入评论界面
                if (UserController.getInstance().isLogin()) {
                    Intent intent=new Intent(this,PublishCommentActivity.class);
                    intent.putExtra("activityid",activityid);
                    // Request code 4; a result of 1001 makes onActivityResult reload from page 1.
                    startActivityForResult(intent,4);
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
            case R.id.share: //分享
                // Sharing needs all three values, which only the page-1 response sets.
                if (!TextUtils.isEmpty(sharepicture) && !TextUtils.isEmpty(sharetitle) && !TextUtils.isEmpty(shareurl)){
                    showShareSelect();
                }else{
                    ToastUtils.show("分享的参数有误，请检查分享地址");
                }
                break;
            // These two buttons are wired only in the upload dialog; pause and resume swap the
            // label between "继续" and "暂停".
            case  R.id.upload_stop:
                if (isloading){
                    upLoadUtils.stopUpLoadTask();
                    isloading=false;
                    stop.setText("继续");
                }else
                {
                    isloading=true;
                    upLoadUtils.reStareUpLoadTask();
                    stop.setText("暂停");
                }
                break;
            case R.id.upload_cancel:
                // Cancels the upload task and closes the dialog; no reply is sent.
                upLoadUtils.cancelUpLoadTask();
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==0){
            StringBuffer sb=new StringBuffer();
            // When no one has been picked yet, all picked contacts are added; otherwise only
            // contacts whose id is not already present are added. For example, existing {5} and
            // picked {5, 9} add only 9, and only "@name " for 9 is written. The new mentions go in
            // front of the text already typed.
            if (resultCode==1){
                ArrayList<ContactsListInfo.ListBean> l=data.getParcelableArrayListExtra("data");
                if (listbean.size()!=0) {
                    for (int i = 0; i < l.size(); i++) {
                        if (getNumber(l.get(i).getUser_id())<=0) {
                            listbean.add(l.get(i));
                            sb.append("@" + l.get(i).getNick_name() + " ");
                        }
                    }
                }else {
                    listbean.addAll(l);
                    for (int i=0;i<listbean.size();i++) {
                        sb.append("@" + listbean.get(i).getNick_name()+" ");
                    }
                }
                sb.append(comment_content.getText().toString());
                comment_content.setText(sb.toString());

            }
        }else if (requestCode==10){
            if (resultCode==200){
                // A picked picture becomes a reply with empty text to the post at postion.
                String  url=data.getStringExtra("pictureuri");
                httpSendPhoto(url,"","2","",new File(""));
            }
        }
        else if (requestCode==2) {
             // A null intent means nothing was picked; otherwise the thumbnail is saved as the
             // cover first, then compression and upload begin.
             if (data!=null){
                 currentInputVideoPath=data.getStringExtra("path");
                 if (!TextUtils.isEmpty(currentInputVideoPath)){
                     getVideoThumbnail(currentInputVideoPath);
                     compressionVideo();
                 }
             }
        }else if (requestCode==4){
            if (resultCode==1001){
                // Clearing the list and setting page_no to 0 makes loadData fetch page 1, so
                // MyStub also refreshes the header.
                list.clear();
                page_no = 0;
                loadData();
            }
        }
    }

    /**
     * Counts the picked contacts whose user id equals the argument (a user id, despite the name);
     * 0 means that user has not been mentioned yet.
     */
    public int getNumber(int postion){
        int j=0;
        for (int i=0;i<listbean.size();i++){
            if (postion==listbean.get(i).getUser_id()){
                j++;
            }
        }
        return j;
    }
    /**
     * Turns emoji codes into image spans, then styles every character except the last with style7
     * and the last one with style8. For "abc", style7 covers [0,2) and style8 covers [2,3); the
     * offsets come from str's length.
     */
    public void setString(String str,TextView view){
        String s=str;
        SpannableString spannableString=FaceConversionUtil.getInstace(this).getExpressionString(this, s);
        SpannableString span=new SpannableString(spannableString);
        span.setSpan(new TextAppearanceSpan(this, R.style.style7), 0, s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(this, R.style.style8), s.length()-1,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span, TextView.BufferType.SPANNABLE);
    }
    /**
     * Root of external storage with a trailing slash; getVideoThumbnail writes save.png here and
     * hander's SUCCESS case reads it as the reply cover.
     */
    private static String bitmapurl = Environment.getExternalStorageDirectory() + "/";
    public void showShareSelect(){

        // The share bean is filled only with the URL, cover and title taken from page 1, and
        // state_state is set back to 1 in every callback.
        NormalRecyDialog normalRecyDilendar = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDilendar != null) {
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(shareurl);
            bean.setVideo_cover(sharepicture);
            bean.setDescription(sharetitle);
            normalRecyDilendar.DefaultBtnClick(bean);
            normalRecyDilendar.setGRAVITY(Gravity.BOTTOM);
            normalRecyDilendar.show();
            normalRecyDilendar.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String type, int postion) {
                    // The copy option reports completion too, so it gets its own clipboard message
                    // instead of the success one.
                    if(type.equals("复制")){
                        ToastUtils.show("已复制到剪切板!");
                    }else{

                        bean.setState_state(1);
                        ToastUtils.showToastByMain(CommunicationActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String type, int postion) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(CommunicationActivity.this, "分享取消!");
                }

                @Override
                public void onError(String type, int postion, String message) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(CommunicationActivity.this, "分享失败! 错误码:" + postion+" 错误信息:"+message);
                }
            });
        }
    }
/**
 * Index into faceAdapters for the selected pager page, which is the page index minus one because
 * of the leading blank page.
 */
private int current;
/**
 * Parity flag for the emoji panel: an even value means the panel is shown; see the face case in
 * onClick.
 */
private int state=1;
    /**
     * 初始化表情
     */
    private void Init_Data(){
        // Starts on page 1, the first real emoji page, since page 0 is the blank edge.
        expression
                .setAdapter(new ViewPagerAdapter(pageViews));
        expression.setCurrentItem(1);
         current = 0;
        expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // current is set before any bounce; setCurrentItem below fires onPageSelected
                // again with the neighbouring page and corrects it. For example, with 3 emoji
                // pages there are 5 pages, and selecting 4 jumps to 3.
                current = arg0-1;
                // 描绘分页点
                draw_Point(arg0);
                // 首尾为空白页，跳回相邻的表情页
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {

                    if (arg0 == 0) {
                        expression
                                .setCurrentItem(arg0+ 1);// 跳转到第二屏,造成无限循环的感觉
                        pointViews.get(1)
                                .setBackgroundResource(
                                        R.drawable.d2);

                    } else {
                        expression.setCurrentItem(arg0 - 1);// 跳转到倒数第二屏
                        pointViews.get(arg0-1).setBackgroundResource(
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
    /**
     * 绘制表情引导点
     */
    public void draw_Point(int index) {
        // Starts at 1 because indicator 0 belongs to the hidden blank page; the last indicator is
        // hidden as well, so its background does not show.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index ==i) {
                pointViews.get(i).setBackgroundResource(
                        R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(
                        R.drawable.d1);
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the cell position on the page whose adapter current points to.
        ChatEmoji emoji = (ChatEmoji) faceAdapters
                .get(current).getItem(arg2);
        if (emoji.getId() == R.drawable.face_del_icon) {
            // The delete icon removes text before the cursor. When the character before the cursor
            // is "]", everything from the nearest "[" before it up to the cursor goes in one step.
            // Otherwise only the single character before the cursor is removed.
            int selection = comment_content.getSelectionStart();
            String text = comment_content.getText()
                    .toString();
            // Example: in "hi[ab]" with the cursor at 6 the previous character is "]", the nearest
            // "[" is at 2, and characters 2 to 6 are deleted, leaving "hi".
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(text2) && start >= 0) {
                    int end = selection;
                    comment_content.getText().delete(start,end);
                    return;
                }
                comment_content.getText().delete(selection - 1, selection);
            }
        }
        // After a delete, execution reaches this point only when the delete icon carries a
        // non-empty character; any emoji text is appended at the end of the input, not at the
        // cursor.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            if(mListener != null)
                mListener.onCorpusSelected(emoji);
            SpannableString spannableString = FaceConversionUtil.getInstace(this)
                    .addFace(this, emoji.getId(),
                            emoji.getCharacter());
            comment_content.append(spannableString);
        }
    }

    /**
     * 初始化显示表情的viewpager
     */
    private void Init_viewPager() {
        // The two transparent blank pages at either end let onPageSelected bounce the user back
        // onto an emoji page.
        pageViews = new ArrayList<View>();
        //左侧添加空页面

        View nullView1 = new View(this);
        //设置透明背景
        nullView1.setBackgroundColor(0x00000000);
        pageViews.add(nullView1);



        // 中间添加表情页

        faceAdapters = new ArrayList<FaceAdapter>();
        // One seven-column grid per emoji list; its adapter goes into faceAdapters in the same
        // order, and this activity handles its cell clicks.
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(0x00000000);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);

            pageViews.add(view);
        }

        //右侧添加空页面
        View nullView2 = new View(this);
        //设置透明背景
        nullView2.setBackgroundColor(0x00000000);
        pageViews.add(nullView2);
    }

    /**
     * 初始化游标
     */
    private void Init_Point() {


        // One 8 by 8 pixel indicator per page, with 10-pixel side margins; the edge indicators are
        // hidden and indicator 1 starts highlighted to match the first page shown.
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
     * 引擎回调
     */
    class MyStub extends ActivityCallback.Stub {
        /**
         * Receives the engine results for page loads, comment likes, activity likes and upload
         * names, and updates the activity's fields and views.
         */
        @Override
        public void onGetCommunicationSuccess(CommunicationBean rsp) {
            super.onGetCommunicationSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Header data, share values, like state and canSignUp are refreshed only with page
                // 1.
                if (page_no == 1) {
                    good = rsp.getMap().getPraiseName();
                    if (TextUtils.isEmpty(good)){
                        good_lin.setVisibility(View.GONE);
                    }else {
                        good_name.setText(good);
                        good_lin.setVisibility(View.VISIBLE);
                    }
                    activityname.setText(rsp.getMap().getTitle());
                     shareurl=rsp.getMap().getShareUrl();
                    sharepicture=rsp.getMap().getAtivityUrl();
                    sharetitle=rsp.getMap().getShareTitle();
                    islike=rsp.getMap().getIsLike();
                    LoadImageUtil.displayImage(rsp.getMap().getAtivityUrl(), header);
                    canSignUp=rsp.getMap().getCanSignUp();
                    goodnumber=rsp.getMap().getPraiseNum();
                    goodno.setText(String.valueOf(rsp.getMap().getPraiseNum()));
                    if (rsp.getMap().getIsLike() == 0) {
                        good_image.setImageResource(R.drawable.good_add);
                    } else if (rsp.getMap().getIsLike() == 1) {
                        good_image.setImageResource(R.drawable.good_has);
                    }
                }
                // 判断是否有下一页数据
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
                // The progress bar is hidden in both branches before the new rows are appended.
                footpb.setVisibility(View.GONE);
                list.addAll(rsp.getList());
                mLoadMoreWrapper.notifyDataSetChanged();
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }


    @Override
    public void onGetCommunicationFail(int errCode,String msg){
        super.onGetCommunicationFail(errCode,msg);
        ToastUtils.show("数据获取失败");
    }


    @Override
    public void addCommentSuccess(BaseResp rsp){
        super.addCommentSuccess(rsp);
        if (rsp.getStatus() == 1) {
            // adapter.getMainpost() gives the row the adapter last acted on; its like flag is set
            // and its count raised by one.
            list.get(adapter.getMainpost()).setIsLikeComment(1);
            int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
            list.get(adapter.getMainpost()).setPraiseCommentNum(i + 1);
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            ToastUtils.show(rsp.getMsg());
        }
    }


    @Override
    public void addCommentFail(int errCode,String msg){
        super.addCommentFail(errCode,msg);
        ToastUtils.show("点赞失败");
    }

    @Override
    public void delteCommentSuccess(BaseResp rsp){
        super.delteCommentSuccess(rsp);
        if (rsp.getStatus() == 1) {
            // Mirrors addCommentSuccess: it clears the flag and lowers the count by one on the
            // same row.
            list.get(adapter.getMainpost()).setIsLikeComment(0);
            int i = list.get(adapter.getMainpost()).getPraiseCommentNum();
            list.get(adapter.getMainpost()).setPraiseCommentNum(i - 1);
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            ToastUtils.show(rsp.getMsg());
        }
    }



    @Override
    public void delteCommentFail(int errCode,String msg){
        super.delteCommentFail(errCode,msg);
        ToastUtils.show("取消点赞失败");
    }



    @Override
    public void onAddActivityPraiseSuccess(BaseResp rsp){
        super.onAddActivityPraiseSuccess(rsp);
        if (rsp.getStatus() == 1) {
            islike=1;
            good_image.setImageResource(R.drawable.good_has);
            // The count and names change locally without a reload.
            goodnumber=goodnumber+1;
            goodno.setText(String.valueOf(goodnumber));
            // Puts the user's own name first: "A，B" becomes "Me，A，B", and an empty list becomes
            // "Me".
            String nick_name= SharedpreferncesUtil.getString("nick_name","");
            if (TextUtils.isEmpty(good)){
                good=nick_name+good;
            }else {
                good=nick_name + "，" + good;
            }
            good_name.setText(good);
            if (TextUtils.isEmpty(good)){
                good_lin.setVisibility(View.GONE);
            }else {
                good_lin.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.show(rsp.getMsg());
        }
    }


    @Override
    public void onAddActivityPraiseFail(int errCode,String msg){
        super.onAddActivityPraiseFail(errCode,msg);
    }


    @Override
    public void onDeleteActivityPraiseSuccess(BaseResp rsp){
        super.onDeleteCircleActivitySuccess(rsp);
        if (rsp.getStatus() == 1) {
            islike=0;
            good_image.setImageResource(R.drawable.good_add);
            goodnumber=goodnumber-1;
            goodno.setText(String.valueOf(goodnumber));
            // Removes "Me，" when the string contains a full-width comma, otherwise the bare name;
            // for example, "Me，A" becomes "A" and "Me" becomes "", which hides the row.
            String nick_name= SharedpreferncesUtil.getString("nick_name","").trim();
            if (good.indexOf("，")!= -1) {
                good = good.replace(nick_name+"，", "");
            } else {
                good=good.replace(nick_name,"");
            }
            good_name.setText(good);
            if (TextUtils.isEmpty(good)){
                good_lin.setVisibility(View.GONE);
            }else {
                good_lin.setVisibility(View.VISIBLE);
            }

        } else {
            ToastUtils.show(rsp.getMsg());
        }
    }


    @Override
    public void onDeleteActivityPraiseFail(int errCode,String msg){
        super.onDeleteCircleActivityFail(errCode,msg);
    }

        @Override
        public void onGetUpLoadnameSuccess(GetUploadBean result) {
            super.onGetUpLoadnameSuccess(result);
            // The ".mp4" suffix is added here; upLoadAli later passes this name to UpLoadUtils.
            alipath=result.getAliyunuuid()+".mp4";
        }

        @Override
        public void onGetUpLoadnameFail(int errCode, String msg) {
            super.onGetUpLoadnameFail(errCode, msg);
        }

}


    /**
     * Replies to the post at postion using its p_id and comment_id; the same picture File is
     * passed twice. The response arrives on a callback, and the UI changes go through hander
     * messages.
     */
    public void httpSendPhoto(String picturepath, final String content, String type,String video_url,File cover_avatar) {
        File file = new File(picturepath);
        UURemoteApi.commentReply(2, list.get(postion).getP_id(), String.valueOf(UserController.getInstance().getUserId()),
                content, String.valueOf(list.get(postion).getComment_id()), activityid, type, file, file, video_url,cover_avatar,0,new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String result = new String(bytes);
                        Log.e("devtrace", result);
                        JSONObject object;
                        try {
                            object = new JSONObject(result);
                            int status = object.getInt("status");
                            String msg = object.getString("msg");
                            // The keyboard is hidden as soon as a parsable response arrives,
                            // whatever its status.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // Only the first picture in pictureList is kept for the local row;
                            // "pictureList" and "cover_avatar" must both be present, or the
                            // JSONException path reports a system error even when status is 1.
                            JSONArray ja = object.getJSONArray("pictureList");
                            String cover=object.getString("cover_avatar");
                            List<CommunicationBean.ListBean.PictureListBean> beans = new ArrayList<CommunicationBean.ListBean.PictureListBean>();
                            if (ja.length() > 0) {
                                CommunicationBean.ListBean.PictureListBean b=new CommunicationBean.ListBean.PictureListBean();
                                JSONObject j;
                                j = ja.getJSONObject(0);
                                b.setWidth(j.getString("width"));
                                b.setHeight(j.getString("height"));
                                b.setPicture_url(j.getString("picture_url"));
                                b.setSmall_picture_url(j.getString("small_picture_url"));
                                beans.add(b);
                            }
                            if (status == 1) {
                                // Builds the new row locally instead of reloading, with zero likes
                                // and the current user's stored avatar and nickname.
                                CommunicationBean.ListBean bean = new CommunicationBean.ListBean();
                                bean.setPraiseCommentNum(0);
                                bean.setIsLikeComment(0);
                                bean.setComment_id(object.getInt("commentId"));

                                    // Drops the "|ids" suffix that the send path adds; for
                                    // example, "hi @A|5" is shown as "hi @A".
                                    int index=content.indexOf("|");
                                    if (index==-1) {
                                        bean.setContent(content);
                                    }else{
                                        bean.setContent(content.substring(0,index));
                                    }
                                bean.setCover_avatar(cover);
                                bean.setDate("");
                                bean.setVideo_width(0.0);
                                bean.setVideo_url(video_url);
                                bean.setVideo_height(0.0);
                                bean.setUser_avatar(SharedpreferncesUtil.getString("mAvatar", ""));
                                bean.setP_id(String.valueOf(object.getInt("p_id")));
                                bean.setType("2");
                                bean.setPictureList(beans);
                                // A parent row of type 1 gets no guest name; any other type
                                // records whose post this reply answers.
                                if (Integer.parseInt(list.get(postion).getType())==1){
                                    bean.setGuest_name("");
                                }else{
                                    bean.setGuest_name(list.get(postion).getNick_name());
                                }
                                bean.setNick_name(SharedpreferncesUtil.getString("nick_name","") );
                                // The reply goes right below the post it answers, and hander case
                                // 1 then refreshes the list.
                                list.add(postion + 1, bean);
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
                        // A transport failure is reported the same way as status -1.
                        Message message = new Message();
                        message.what = -1;
                        hander.sendMessage(message);

                    }
                });
    }

    /**
     * Created on the main thread, so messages from the HTTP and upload callbacks run on the UI
     * thread.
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
                    // A successful reply refreshes rows and resets the composer: panel parity,
                    // panel, bar, text and picked mentions.
                    mLoadMoreWrapper.notifyDataSetChanged();
                    state=1;
                    relite.setVisibility(View.GONE);
                    comment_view.setVisibility(View.GONE);
                    comment_content.setText("");
                    listbean.clear();
                    break;

                    case SUCCESS:
                    Toast.makeText(CommunicationActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                    // The video is uploaded, so a second request sends it as a reply with no text,
                    // using the saved thumbnail as the cover.
                    final File file=new File(bitmapurl+"save.png");
                    httpSendPhoto("","","2", videopath,file);
                    dialog.dismiss();
                    break;
                case FALI:
                    Toast.makeText(CommunicationActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case LOADING:
                    // arg1 is the upload percentage computed in onUploadProgress.
                    circleProgressView.setProgress(msg.arg1);
                    break;
            }
        }
    };



    /**
     * 虚拟键盘随表情的弹出时fragment 收缩
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域的最底部
                            int scrollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            root.scrollTo(0, scrollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }
    /**
     * Reads the drawing rect of the window's content view and returns its width and height.
     */
    private Dimension getAreaThree(){
        Dimension dimen = new Dimension();
        Rect outRect = new Rect();
        getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);

        dimen.mWidth=outRect.width();
        dimen.mHeight=outRect.height();

        return  dimen;

    }
    //压缩视频
    public void compressionVideo() {
        // Shows the preprocessing dialog, which has no progress circle and no working buttons,
        // until execCommand replaces it.
        showDialog("1");

        // Transcodes to H.264 with the ultrafast preset and CRF 26, and to AAC audio at 44100 Hz
        // stereo, 96k, with a 16:9 aspect flag; -y allows overwriting the output.
        String command="-y -i "+currentInputVideoPath+" -strict -2 -vcodec libx264 -preset ultrafast -crf 26 -acodec aac -ar 44100 -ac 2 -b:a 96k  -aspect 16:9 "+currentOutputVideoPath;
        if (TextUtils.isEmpty(command)) {
            Toast.makeText(this, R.string.compree_please_input_command, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(currentInputVideoPath)) {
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
     * Whether compression succeeds or fails, a file gets uploaded: the compressed output on
     * success, the original input on failure. Each branch then swaps the preprocessing dialog for
     * the upload dialog.
     */
    private void execCommand(String cmd) {
        File mFile = new File(currentOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.i(TAG, "success " + message);
                // upLoadAli runs before the dialog swap, so upload callbacks may post LOADING
                // before showDialog("2") sets circleProgressView; its progress circle shows later
                // values.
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
     * Callback for emoji selection and deletion events.
     */
    public interface OnCorpusSelectedListener {

        void onCorpusSelected(ChatEmoji emoji);

        void onCorpusDeleted();
    }

    /**
     * Created anew for each upload in upLoadAli; the pause and cancel buttons use the current
     * instance.
     */
    private UpLoadUtils  upLoadUtils=null;
    public void upLoadAli(String videoPath){
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                Log.e("devtrace","onsucceed "+"------------------"+info.getFilePath());
                Message message=new Message();
                message.what=SUCCESS;
                hander.sendMessage(message);
            }
            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                Log.e("devtrace","onfailed "+"------------------ "+info.getFilePath()+" "+code+" "+message);
                Message message1=new Message();
                message1.what=FALI;
                hander.sendMessage(message1);
            }
            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                Log.e("devtrace","onProgress "+"------------------ "+info.getFilePath()+" "+uploadedSize+" "+totalSize);
                Message message1=new Message();
                message1.what=LOADING;
                // Percentage from bytes; for example, 512 of 2048 gives 25. Multiplication comes
                // first so integer division does not drop to 0.
                message1.arg1=(int) (uploadedSize*100/totalSize);
                hander.sendMessage(message1);
            }
            @Override
            public void onUploadTokenExpired() {
                Log.e("devtrace","onExpired "+"------------- ");
                // 上传时间较长时，上传凭证过期
            }
            @Override
            public void onUploadRetry(String code, String message) {
                Log.e("devtrace","onUploadRetry "+"------------- ");
                // 上传失败自动重试回调
            }
            @Override
            public void onUploadRetryResume() {
                Log.e("devtrace","onUploadRetryResume "+"------------- ");
                // 网络状态恢复请求凭证成功后回调
            }
        };
        VODUploadClient uploader = new VODUploadClientImpl(this);
        // Uses the temporary-token form of init only when both secretToken and expireTime are set;
        // otherwise it uses the key pair alone.
        if (Config.secretToken != null && Config.expireTime != null)
            uploader.init(Config.accessKeyId,Config.accessKeySecret,Config.secretToken,Config.expireTime,callback);
        else
            uploader.init(Config.accessKeyId,Config.accessKeySecret, callback);
        upLoadUtils=new UpLoadUtils(this, uploader, alipath);
        // The remote path returned here becomes videopath, which hander's SUCCESS case sends as
        // video_url.
        videopath= upLoadUtils.addUpLoadTask(videoPath);
        upLoadUtils.startUpLoadTask();
    }

    /**
     * Takes the sync frame at or before 1000 microseconds and saves it as save.png; if extraction
     * fails, bitmap stays null, saveBitmap skips writing, and null is returned.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        saveBitmap("save.png", bitmap);
        return bitmap;
    }
    /**
     * Uses densityDpi / 160 as the scale and rounds to nearest; for example, 10 dp at 480 dpi
     * gives 30.5, which becomes 30.
     */
    public  int dp2px( int dp) {
        float scale = getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * scale / 160 + 0.5f);
    }
    //保存图片
    public void saveBitmap(String picName,Bitmap bm) {
        // A null bitmap writes nothing, so any older save.png is left as it was.
        if (bm==null){
            Log.i("uploadvideo","写入数据为空");
            return;
        }
        Log.e("uploadvideo", "保存图片");
        File f = new File(bitmapurl, picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument 90 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("uploadvideo", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private CircleProgressView circleProgressView;
    private TextView stop,cancel;
    /**
     * Builds a new non-cancelable dialog each call. Type "1" shows the preprocessing text with no
     * progress circle; any other value shows the upload text with the progress circle, and routes
     * the pause and cancel buttons to onClick.
     */
    public void showDialog(String type){
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.Dialog_FS);
        View view=LayoutInflater.from(this).inflate(R.layout.uploading, null);
        circleProgressView= (CircleProgressView) view.findViewById(R.id.circleProgressbar);
        stop= (TextView) view.findViewById(R.id.upload_stop);
        cancel= (TextView) view.findViewById(R.id.upload_cancel);
        TextView state= (TextView) view.findViewById(R.id.state);
        if (type.matches("1")){
            state.setText("预处理中，请稍候...");
            circleProgressView.setVisibility(View.GONE);
        }else{
            state.setText("正在上传，请稍后.....");
            circleProgressView.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
            stop.setOnClickListener(this);
        }
        builder.setView(view);
        dialog=builder.show();
        dialog.setCancelable(false);
    }
}
