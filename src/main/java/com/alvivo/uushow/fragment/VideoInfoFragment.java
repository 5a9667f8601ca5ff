/*
 * Shows one video's details: a description cut to 40 characters until expanded, play and like
 * counts, a like toggle, and a paged, pull-to-refresh comment list where comments can be posted,
 * replied to, liked, copied, reported or deleted, plus a share dialog. initView must have bound
 * the views and setVideo must have supplied the video before initData runs, since initData reads
 * both. Video likes and comment posting call UURemoteApi with inline response handlers. Comment
 * paging, comment likes and deletion go through VideoEngine, whose results come back on
 * MyVideoSub, registered in onResume and unregistered in onDestroy. Shared fields carry state
 * between steps: list holds the comments that positions index into, mComment and is_reply_video
 * pass a chosen comment from the item dialog to the send button, delPosition and commentLikeBean
 * pass a request's target to its callback, and currentPage, isNextPage and isRefresh drive paging.
 */
package com.alvivo.uushow.fragment;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.VideoCommentAdapter;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.CommentListBean;
import com.alvivo.uushow.model.CommentListResp;
import com.alvivo.uushow.model.VideoDatailsBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.MyScrollView;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.view.playview.MyLogoutConfirmDialog;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the scroll, link and paging callbacks, the fragment is itself the click listener only
 * for the face button; the like, send, share and "more" buttons use their own listeners.
 */
public class VideoInfoFragment extends BaseFragment implements View.OnClickListener,MyScrollView.OnScrollListener,WeiboTextView.OnLinkClickListener,AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener{

    private static final String TAG = "VideoInfoFragment";
    /**
     * Inline placeholder whose top edge is the lowest position the floating bar suspension_Top_ll
     * may take in onScroll.
     */
    private LinearLayout suspension_ll;
    private LinearLayout suspension_Top_ll;
    private MyScrollView scroll_ll;
    private VideoDatailsBean mVideo;
    private TextView tv_info,play_nums,like_nums,look_all_comment,look_all_comment_top;
    public WeiboTextView video_des;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private VideoCommentAdapter videoCommentAdapter;
    /**
     * The list that adapter positions index into; initView sets it to an empty list, initData
     * points it at the video's own comment list, and every loaded page replaces it with the
     * adapter's returned list.
     */
    private List<CommentListBean> list;
    private EditText comment_content;
    private ImageView comment_send,comment_face;
    private LinearLayout comment_view;
    private ListView commentList;
    /**
     * Comment last tapped in the list; the item dialog acts on it, and SendCommentListener replies
     * to it while is_reply_video is false.
     */
    private CommentListBean mComment;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Paging state: currentPage is the 1-based page sent to getCommentList, isNextPage is cleared
     * once a page returns fewer than pageSize items, and isRefresh makes the next result replace
     * the adapter contents instead of appending to them.
     */
    protected int currentPage = 1;//当前页面页数
    protected boolean isNextPage = true;//是否还有下一页
    protected int pageSize = 10;
    public String lable_name;
    boolean is_reply_video=true;//true :点击回复发送按钮，false：点击回复评论
    protected boolean isRefresh;
    /**
     * Index chosen in the item dialog for deletion; onDeleteCommentSuccess removes this entry once
     * the server replies.
     */
    private int delPosition;
    private ImageView more_img,good_add_img;
    /**
     * Comment whose like state is being changed; the comment-like callbacks in MyVideoSub update
     * this same object when the result arrives.
     */
    private CommentListBean commentLikeBean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_info, null);
        LogUtil.d("ACTIVITY","VideoInfoFragment");
        return view;
    }

    /**
     * Must be called before initData, which dereferences mVideo with no null check.
     */
    public void setVideo(VideoDatailsBean video){
        this.mVideo =video;
    }
    @Override
    public void initView(final View view) {
        mVideoEngine=new VideoEngine();
        myVideoSub=new MyVideoSub();

         list=new ArrayList<>();
        scroll_ll= (MyScrollView) view.findViewById(R.id.scroll_ll);
        suspension_ll= (LinearLayout) view.findViewById(R.id.suspension_ll);
        suspension_Top_ll= (LinearLayout) view.findViewById(R.id.suspension_Top_ll);
        video_des= (WeiboTextView) view.findViewById(R.id.video_des);
        play_nums= (TextView) view.findViewById(R.id.play_nums);
        like_nums= (TextView) view.findViewById(R.id.like_nums);
        look_all_comment= (TextView) view.findViewById(R.id.look_all_comment);
        look_all_comment_top= (TextView) view.findViewById(R.id.look_all_comment_top);
        comment_content= (EditText) view.findViewById(R.id.comment_content);
        comment_send= (ImageView) view.findViewById(R.id.comment_send);
        comment_face= (ImageView) view.findViewById(R.id.comment_face);
        more_img= (ImageView) view.findViewById(R.id.more_img);
        good_add_img= (ImageView) view.findViewById(R.id.good_add_img);
        commentList= (ListView) view.findViewById(R.id.comment_list);
        comment_view= (LinearLayout) view.findViewById(R.id.comment_view);
        tv_info= (TextView) view.findViewById(R.id.tv_info);
        mAbPullToRefreshView= (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);

        // The "more" icon opens the share dialog; the position argument passed here is 0.
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSelect(0,view);
            }
        });

        good_add_img.setOnClickListener(new GoodClickListener());

        comment_send.setOnClickListener(new SendCommentListener());
        comment_face.setOnClickListener(this);
        comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the send icon's image changes here, based on the trimmed text, so
                // whitespace-only input shows the empty-state icon.
                if(TextUtils.isEmpty(comment_content.getText().toString().trim())){
                    comment_send.setImageResource(R.drawable.send_focus);
                }else{
                    comment_send.setImageResource(R.drawable.send_pass);
                }
            }
        });
        scroll_ll.setOnScrollListener(this);
        // Re-running onScroll after each layout pass places the floating bar correctly even when
        // no scroll event has happened yet, for example on first display or after the description
        // expands.
        view.findViewById(R.id.info_rl).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScroll(scroll_ll.getScrollY());
                    }
                });
        video_des.setOnLinkClickListener(this);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // Both pull-to-refresh edges use the same circular progress drawable.
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    }

    @Override
    public void initData() {
        // The adapter is built here rather than in initView; the like callback below reads list at
        // the adapter position, so list must be in step with the adapter's data.
        videoCommentAdapter=new VideoCommentAdapter(getActivity());
        videoCommentAdapter.setmICommentCallback(new ICommentCallback() {
            @Override
            public void ClickLike(int pos,boolean isAdd) {
                 // The bean is stored in a field so the asynchronous add or remove result in
                 // MyVideoSub can update the same comment object and redraw it.
                 commentLikeBean= (CommentListBean) list.get(pos);
                if(isAdd){
                    mVideoEngine.addCommentLike(commentLikeBean.getCom_id(), UserController.getInstance().getUserId(),commentLikeBean.getAuthor_id());
                }else{
                    mVideoEngine.delCommentLike(commentLikeBean.getCom_id(),UserController.getInstance().getUserId());
                }

            }
        });
        commentList.setAdapter(videoCommentAdapter);

        String videoDescribe=mVideo.getVideo_describe();
        // A throwaway TextView is used only to count the description's characters; tv.length()
        // returns the length of its text.
        TextView tv=new TextView(getActivity());
        tv.setText(videoDescribe);

        // Both branches set a 40-character filter, which TextView applies on each setText; the
        // branches differ only in whether the expand link is shown. Example: a 55-character
        // description shows its first 40 characters with tv_info visible, while a 30-character one
        // shows whole with tv_info hidden and not clickable.
        if(tv.length()>40){
            video_des.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setClickable(true);
        }else{
            video_des.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            tv_info.setVisibility(View.INVISIBLE);
            tv_info.setClickable(false);
        }

        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding raises the limit to 300 and sets the text again, because the new
                // filter only takes effect on the next setText.
                video_des.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                video_des.setText(StringUtils.getWiboString(mVideo.getVideo_describe()));
                tv_info.setVisibility(View.INVISIBLE);
            }
        });

        // Set after the filters so the 40-character limit already applies to this first display.
        video_des.setText(StringUtils.getWiboString(mVideo.getVideo_describe()));
        // Shows the stored play count plus one, counting the current viewing on screen without
        // changing mVideo.
        play_nums.setText((mVideo.getPlay_nums()+1)+"");
        like_nums.setText(mVideo.getLike_nums()+"");
        // is_like 1 means the current user already liked the video, shown with the filled icon and
        // a yellow count; any other value shows the unliked state.
        if(mVideo.getIs_like()==1){
            good_add_img.setImageResource(R.drawable.good_has);
            like_nums.setTextColor(Color.parseColor("#F3BB1C"));
        }else{
            good_add_img.setImageResource(R.drawable.good_add);
            like_nums.setTextColor(Color.parseColor("#656565"));
        }
        // With a null comment list nothing here runs, so list stays the empty list from initView.
        // An empty list blanks both counters instead of showing "(0)".
        if(mVideo.getComment_list()!=null){
            if(mVideo.getComment_list().size()==0){
                look_all_comment.setText("");
                look_all_comment_top.setText("");
            }else{
                look_all_comment.setText("("+mVideo.getComment_nums()+")");
                look_all_comment_top.setText("("+mVideo.getComment_nums()+")");
            }

            videoCommentAdapter.setData(mVideo.getComment_list());
            // list now refers to the same object held by mVideo, so later removals and like
            // updates on list change the video bean's comments as well.
            list = mVideo.getComment_list();
        }
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            MyLogoutConfirmDialog myLogoutConfirmDialog;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, final int position, long id) {
                // The tapped comment goes into a field because the dialog buttons and a later
                // reply send both read it after this method returns.
                mComment=videoCommentAdapter.getItem(position);
                final int postition = position;
                Log.d(TAG, "onItemClick: "+mComment.getCom_id()+"=="+mVideo.getVideo_id()+"=="+user_id);

                // user_id 0 is read as not logged in here and in the report branch below.
                boolean login=user_id == 0 ? false:true;
                // The author check compares against UserController's id, while the login check
                // above uses user_id; both flags go to setDeleteVisible before the dialog is
                // shown.
                boolean isAuthor=mComment.getAuthor_id()==UserController.getInstance().getUserId() ? true : false;
                myLogoutConfirmDialog = new MyLogoutConfirmDialog(
                        getActivity(), R.style.MyDialogStyle,
                        new MyLogoutConfirmDialog.LeaveMeetingDialogListener() {
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.delete_view://删除

                                        // This position is applied to list in
                                        // onDeleteCommentSuccess.
                                        delPosition=postition;
                                        // Ids are sent as strings; the outcome arrives on
                                        // onDeleteCommentSuccess or onDeleteCommentFail in
                                        // MyVideoSub.
                                        mVideoEngine.DeleteComment(mComment.getCom_id()+"",mVideo.getVideo_id()+"",""+user_id);

                                        break;
                                    case R.id.look_info_view://查看个人资料
                                        // Opens the author's home page through the simple-back
                                        // container, passing the author id under
                                        // "attention_user_id".
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("attention_user_id",mComment.getAuthor_id());
                                        JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

                                        break;
                                    case R.id.copy_view://复制
                                        ClipboardManager cmb = (ClipboardManager)
                                                getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                                        cmb.setText(mComment.getContent());
                                        JumpUtil.showToastShort(getActivity(),"已复制到剪贴板");

                                        break;
                                    case R.id.report_view://举报
                                        // Reporting needs a logged-in user; with user_id 0 the
                                        // login screen opens instead of the report page.
                                        if(user_id==0){
                                            JumpUtil.startActivity(getActivity(),LoginActivity.class);
                                        }else{
                                            Bundle bundle2=new Bundle();//video_id, comment_id
                                            bundle2.putInt("video_id",mVideo.getVideo_id());
                                            bundle2.putInt("comment_id",mComment.getCom_id());
                                            JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.REPORTCOMMENT, bundle2);
                                        }

                                        break;
                                    case R.id.reply_view://回复评论
                                        // Reply mode forces the soft keyboard up, focuses the
                                        // input and shows the target author in the hint; clearing
                                        // is_reply_video makes the next send target mComment until
                                        // a successful post sets it back to true.
                                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                        comment_content.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) comment_content.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        comment_content.setHint("回复：@"+mComment.getAuthor_name());
                                        is_reply_video=false;

                                        myLogoutConfirmDialog.dismiss();
                                        break;
                                    case R.id.cancel_view://取消
                                        myLogoutConfirmDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                               // Runs after every branch, so any button closes the dialog,
                               // including those that already dismissed it.
                               myLogoutConfirmDialog.dismiss();
                            }
                        });

                myLogoutConfirmDialog.setDeleteVisible(login, isAuthor);
                myLogoutConfirmDialog.show();

            }
        });

    }

    public void showShareSelect(int position, View view) {
        // When CreateShareDialog returns null the method does nothing.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext, null);
        if (normalRecyDialog != null) {
            // The dialog takes a VideoListBean, so the needed fields are copied over from mVideo.
            // The description comes from the displayed text, which may be the 40-character
            // truncated form.
            VideoListBean bean = new VideoListBean();
            bean.setComment_nums(mVideo.getComment_nums());
            bean.setVideo_describe(video_des.getText().toString());
            bean.setDescription(mVideo.getDescription());
            bean.setLike_nums(mVideo.getLike_nums());
            bean.setVideo_url(mVideo.getVideo_url());
            bean.setShare_url(mVideo.getShare_url());
            bean.setIs_like(mVideo.getIs_like());
            bean.setCreate_time(mVideo.getCreate_time());
            bean.setVideo_cover(mVideo.getVideo_cover());
            bean.setPlay_nums(mVideo.getPlay_nums());
            bean.setVideo_id(mVideo.getVideo_id());
            bean.setAuthor_name(mVideo.getAuthor_name());

            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String channelName, int msgLeve) {
                    // The "复制" channel only copies, so it shows the clipboard toast and is not
                    // recorded; every other completed channel is reported to the server via
                    // getRecordShare with the channel name.
                    if (channelName.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.show("分享成功!");
                        mVideoEngine.getRecordShare(""+mVideo.getVideo_id(), ""+ UserController.getInstance().getUserId(),channelName);
                    }
                }

                @Override
                public void onCancel(String channelName, int msgLeve) {
                    ToastUtils.show("分享取消!");
                }

                @Override
                public void onError(String channelName, int msgLeve, String strMsg) {
                    ToastUtils.show("分享失败! 错误码:" + msgLeve + " 错误信息:" + strMsg);
                }
            });

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // The face button is the only view registered with this listener, and it only shows a
            // toast.
            case R.id.comment_face://评论表情
                ToastUtils.show("表情");
                break;
        }

    }


    @Override
    public void onScroll(int scrollY) {
        // The floating bar follows the scroll once the scroll passes the placeholder and otherwise
        // stays at the placeholder's top. Example: with the placeholder at 600 px, scrollY 200
        // gives top 600 (bar sits in place) and scrollY 800 gives top 800 (bar pinned at the
        // visible top).
        int top = Math.max(scrollY, suspension_ll.getTop());
        // layout() is called directly to move the bar without a layout request, keeping its
        // current width and height.
        suspension_Top_ll.layout(0, top, suspension_Top_ll.getWidth(), top
                + suspension_Top_ll.getHeight());
    }

    @Override
    public void onAtClick(String at) {

    }

    @Override
    public void onTopicClick(String topic) {
        // A tapped topic opens the topic's video list, passed under "INTENT_FLAG_TYPE".
        Bundle bundler = new Bundle();
        bundler.putString("INTENT_FLAG_TYPE", topic);
        JumpUtil.showSimpleBack(mContext, SimpleBackPage.TYPEVIDEO, bundler);
    }

    @Override
    public void onUrlClick(String url) {

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshTask();

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        loadMoreTask();

    }


    /**
     * Pull-down resets paging to page 1 with isRefresh set, so the returned page replaces the
     * list.
     */
    public void refreshTask() {
        defParams();
        refreshData();
    }

    /**
     * Pull-up asks for the next page only while the previous page was full; otherwise it just
     * stops the footer spinner.
     */
    public void loadMoreTask() {
        if (isNextPage) {
            currentPage++;
            refreshData();
        } else {
           mAbPullToRefreshView.onFooterLoadFinish();
        }
    }
    protected void refreshData() {
        // Without a network only a toast is shown and no request is made.
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(getActivity(),R.string.tip_network_error);
        } else {
           loadCommentList();
        }
    }
    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;
    }

    private void loadCommentList() {
       // Requests one page for this video and user; the result arrives on onGetCommentListSuccess.
       mVideoEngine.getCommentList(mVideo.getVideo_id(),user_id,currentPage);
    }

    /**
     * Callers adjust mVideo's like count first; this then stores the new status and redraws the
     * count and icon.
     */
    private void changeGoodState(int status) {
        mVideo.setIs_like(status);
        like_nums.setText(""+mVideo.getLike_nums());
        if(mVideo.getIs_like()==1){
            good_add_img.setImageResource(R.drawable.good_has);
        }else{
            good_add_img.setImageResource(R.drawable.good_add);
        }
    }

    /**
     * 点赞Listener
     */
    private class GoodClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!TDevice.hasInternet()) {
                JumpUtil.showToastShort(getActivity(), R.string.tip_network_error);
            } else {
                // Unliking goes ahead without checking the user id; only adding a like sends a
                // logged-out user to the login screen.
                if (mVideo.getIs_like() == 1) { // 先判断状态, 如果点过赞, 则取消赞
                    cancelGood(); // 不管怎么点赞和取消赞, 都需要发起网络请求
                } else {  //如果没点过赞

                    // 先判断用户是否登陆, 若登陆, 则点赞, 若没登陆, 则跳转到登陆页面
                    if (UserController.getInstance().getUserId() == 0) {
                        JumpUtil.startActivity(getActivity(), LoginActivity.class);
                    } else {
                        addGood();
                    }
                }
            }
        }

        private void cancelGood() {
            UURemoteApi.cancelGood(UserController.getInstance().getUserId(), mVideo.getVideo_id(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body is parsed as JSON with status 1 meaning success; any other status
                    // shows the server's "msg" text, and a parse error is only printed.
                    String result = new String(responseBody);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("status") == 1) { //取消点赞成功了
                            // The count is adjusted locally by one instead of being fetched again,
                            // then changeGoodState redraws.
                            mVideo.setLike_nums(mVideo.getLike_nums()-1);
                            changeGoodState(0);
                        } else { // 取消点赞失败了.
                            JumpUtil.showToastShort(getActivity(), obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    JumpUtil.showToastShort(getActivity(), R.string.cancel_good_fail);
                }
            });
        }

        private void addGood() {
            UURemoteApi.addGood(UserController.getInstance().getUserId(), mVideo.getVideo_id(), mVideo.getAuthor_id(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("status") == 1) { // 加点赞成功
                            // Same handling as cancelGood, with the count raised by one and status
                            // 1 stored.
                            mVideo.setLike_nums(mVideo.getLike_nums()+1);
                            changeGoodState(1);
                        } else {
                            JumpUtil.showToastShort(getActivity(), obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    JumpUtil.showToastShort(getActivity(), R.string.good_fail);
                }
            });
        }
    }


    /**
     * 回复评论Listener
     */
    private class SendCommentListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Login here is checked with isLogin(), while other actions check for a user id of 0.
            if (!UserController.getInstance().isLogin()) { // 用户未登陆
                JumpUtil.startActivity(getActivity(), LoginActivity.class);
            } else { // 用户登陆了, 可点评论
                String content_text = comment_content.getText().toString();
                if (StringUtils.isEmpty(content_text)) {
                    JumpUtil.showToastShort(getActivity(), "评论内容不能为空");
                } else if (!TDevice.hasInternet()) {
                    JumpUtil.showToastShort(getActivity(), R.string.tip_network_error);
                } else {
                    String content, by_content;
                    int reply_id;

                // Replying to the video targets its author with no quoted text; replying to a
                // comment targets that comment's author and quotes its content as by_content.
                if(is_reply_video){

                            content=content_text;
                            reply_id=mVideo.getAuthor_id();
                             by_content="";
                }else{

                    content=content_text;
                    reply_id=mComment.getAuthor_id();
                    by_content=mComment.getContent();
                }
                    UURemoteApi.uploadComment(mVideo.getVideo_id(), UserController.getInstance().getUserId(), reply_id, content, by_content, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            try {
                                JSONObject object = new JSONObject(result);
                                // status 1 means the request was handled; comment_status then
                                // tells whether the post was accepted: 0, 2 and 3 are refusals
                                // each with its own toast, and any other value is treated as a
                                // successful post.
                                int status = object.getInt("status");
                                if (status == 1) { // 评论成功
                                    int comment_status = object.getInt("comment_status");
                                    if (comment_status == 0) {
                                        JumpUtil.showToastShort(getActivity(), "用户不能评论");
                                    } else if (comment_status == 2) {
                                        JumpUtil.showToastShort(getActivity(), "该视频已禁止评论");
                                    } else if (comment_status == 3) {
                                        JumpUtil.showToastShort(getActivity(), "您已被禁止评论");
                                    } else {
                                        JumpUtil.showToastShort(getActivity(), "评论成功");
                                        // The counters show the video's stored comment count plus
                                        // one; mVideo itself is not updated here.
                                        look_all_comment.setText("("+(mVideo.getComment_nums()+1)+")");
                                        look_all_comment_top.setText("("+(mVideo.getComment_nums()+1)+")");
                                        // After a successful post the input and hint are reset,
                                        // reply mode returns to the video, and page 1 is reloaded
                                        // with isRefresh set so the new comment appears in a fresh
                                        // list.
                                        comment_content.setText("");
                                        comment_content.setHint("我想说..");
                                        is_reply_video=true;
                                        defParams();
                                        loadCommentList();
                                    }
                                } else { // 评论失败
                                    JumpUtil.showToastShort(getActivity(), "评论失败");
                                }
                            } catch (JSONException e) {
                                // A malformed response is reported the same way as a refused one.
                                JumpUtil.showToastShort(getActivity(), "评论失败");
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            JumpUtil.showToastShort(getActivity(), "请求服务失败！");
                        }
                    });
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Engine results reach MyVideoSub only while it is registered, from onResume until
        // onDestroy.
        mVideoEngine.register(myVideoSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Receives VideoEngine results for comment paging, comment likes and deletion, and applies
     * them to the adapter and the shared list.
     */
    class MyVideoSub extends VideoCallback.Stub{

        @Override
        public void onGetCommentListSuccess(CommentListResp rsp) {
            super.onGetCommentListSuccess(rsp);
            // Both counters take the server's total, and both spinners stop, even when the page
            // itself is null.
            look_all_comment.setText("("+rsp.getComment_num()+")");
            look_all_comment_top.setText("("+rsp.getComment_num()+")");
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if(rsp.getComment_list()!=null){
                // A page shorter than pageSize (10) is taken as the last one. Example: page 1
                // returns 10 items and isNextPage stays true; page 2 returns 4, so isNextPage
                // becomes false, loading more is disabled and the footer gets state 3.
                if (rsp.getComment_list().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page on refresh clears the adapter; on load-more it only shows a
                    // "no more" toast. Either way the footer gets state 4 and nothing is appended.
                    if (rsp.getComment_list().size() == 0) {
                        if (isRefresh) {
                            videoCommentAdapter.clearForNotify();
                        } else {
                            JumpUtil.showToastShort(getActivity(),R.string.load_no_more);
                        }
                        mAbPullToRefreshView.onFooterLoadState(4);
                        return;
                    } else {
                        mAbPullToRefreshView.onFooterLoadState(3);
                    }
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }
                // On refresh the old rows are cleared just before the new page is added, so the
                // previous list stays visible until results arrive.
                if (isRefresh) {
                    videoCommentAdapter.clear();
                    isRefresh = false;
                }
                // The adapter returns its updated list, and list is replaced with it so positions
                // from the adapter and from list stay in step.
                list = videoCommentAdapter.addItemListForNotify(rsp.getComment_list());
            }

        }

        @Override
        public void onGetCommentListFail(int errCode, String msg) {
            super.onGetCommentListFail(errCode, msg);
        }

        @Override
        public void onAddCommentLikeSuccess(BaseResp rsp) {
            super.onAddCommentLikeSuccess(rsp);
            // Status 1 updates the bean saved in ClickLike; because that bean is an element of
            // list, setData(list) redraws the row with the new count and state.
            if(rsp.getStatus()==1){
                commentLikeBean.setLike_nums(commentLikeBean.getLike_nums()+1);
                commentLikeBean.setIs_like(1);
                videoCommentAdapter.setData(list);

            }else{
                JumpUtil.showToastShort(mContext, rsp.getMsg());
            }
        }

        @Override
        public void onAddCommentLikeFail(int errCode, String msg) {
            super.onAddCommentLikeFail(errCode, msg);
        }

        @Override
        public void onDelCommentLikeSuccess(BaseResp rsp) {
            super.onDelCommentLikeSuccess(rsp);
            // Mirror of the add case: the count goes down by one and is_like becomes 0.
            if(rsp.getStatus()==1){
                commentLikeBean.setLike_nums(commentLikeBean.getLike_nums()-1);
                commentLikeBean.setIs_like(0);
                videoCommentAdapter.setData(list);
            }else{
                JumpUtil.showToastShort(mContext, rsp.getMsg());
            }
        }

        @Override
        public void onDelCommentLikeFail(int errCode, String msg) {
            super.onDelCommentLikeFail(errCode, msg);
        }

        @Override
        public void onDeleteCommentSuccess(BaseResp rsp) {
            super.onDeleteCommentSuccess(rsp);
            // When delPosition is 0 and the list is already empty, clear() runs instead of
            // remove(0), which would throw IndexOutOfBoundsException; any other position is
            // removed directly.
            if(delPosition==0){
                if(list.size()>0){
                    list.remove(delPosition);
                }else{
                    list.clear();
                }

            }else{
                list.remove(delPosition);
            }

            // list may be the video bean's own comment list or the adapter's list, so this removal
            // changes that shared object before the adapter is refreshed.
            videoCommentAdapter.setData(list);
            Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDeleteCommentFail(int errCode, String msg) {
            super.onDeleteCommentFail(errCode, msg);
            Toast.makeText(getActivity(),"删除失败",Toast.LENGTH_SHORT).show();
        }
    }
}
