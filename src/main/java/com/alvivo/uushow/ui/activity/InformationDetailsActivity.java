/*
 * Shows one news or information item: it reads an activity id and a type from the launching
 * Intent, and asks ActivityEngine for the item's first page. MyActivitySub then receives the
 * result, fills in the like ("赞") and stamp ("踩") counters, sets which vote views can be clicked,
 * and loads the item's share URL into the WebView. Script in that page calls back through
 * JsInterface to open a share dialog or a live activity. Votes go through
 * ActivityEngine.addNewsCommunPraise, and comments are posted through UURemoteApi, after which
 * page 1 is requested again. The subscriber is registered in onResume and unregistered in
 * onDestroy. An emoji pager writes emoji tokens into the comment box.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.InformationDetailsAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives item clicks from every emoji GridView built in Init_viewPager. The same instance is
 * passed to setOnClickListener for the header and vote views, so onClick below handles those taps.
 */
public class InformationDetailsActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {
    private WebView webView;
    private InformationDetailsAdapter mAdapter;
    private ArrayList<InfoMationDetailsBean.ListBean> lists;
    private MyActivitySub myActivitySub;
    /**
     * Id of the item shown. It is sent with every detail request and every praise request, and is
     * passed to the comment screen.
     */
    private int activityId;
    private int type;
    private ProgressBar footpb;
    private TextView footTv;
    private View footer;
    RelativeLayout rl_main;
    private RelativeLayout rl_step, rl_good;
    private ActivityEngine mActivityEngine;
    private LoadMoreWrapper mLoadMoreWrapper;
    private int isCommun;
    /**
     * Stamp flag from the first-page response: 0 means not stamped, and any other value stops
     * onClick from sending another stamp.
     */
    int isStamp;
    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private ImageView iv_back, comments;
    /**
     * Page requested from getNewsCommun. The callback refreshes the header and the WebView only
     * when this is 1, so each refresh resets it to 1.
     */
    int page = 1;
    private ImageView iv_comment;
    private TextView tv_comment_num, tv_good_num;
    ImageView iv_good;
    private ImageView comment_send, comment_face;
    /**
     * Like flag from the server map: 0 means not liked. It is set to 1 locally once a like
     * succeeds.
     */
    private int isLike = 0;
    /**
     * Set to false just before a like request so that onAddNewsCommunPraiseSuccess knows the reply
     * belongs to a like.
     */
    private boolean isLikeBoolean = true;
    /**
     * Chooses the send path: true posts a top-level comment through httpSendPhoto, and false posts
     * a reply through reply().
     */
    private boolean isReply = true;
    /**
     * Index in lists of the comment whose praise is in flight. A value of -1 means none, and the
     * success handlers reset it to -1 after use.
     */
    int pos = -1;
    InfoMationDetailsBean mRsp;
    private RelativeLayout rl_comments, comment_view;
    InfoMationDetailsBean.ListBean commentLikeBean;
    private int commentId;
    /**
     * Set to false just before a stamp request, in the same way isLikeBoolean marks a like.
     */
    private boolean isStampBoolean = true;
    private int StampNum;
    private int praiseNum = 0;
    private String p_id;

    @Override
    protected void initDataBeforeView() {
        // Defaults to 0 when the extra is absent.
        activityId = getIntent().getIntExtra("activityId", 0);
        // The "type" extra must be a decimal String. Integer.parseInt throws NumberFormatException
        // on null or on non-numeric text.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_information_details);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {

        rl_main = (RelativeLayout) findViewById(R.id.window);
        rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
        rl_step = (RelativeLayout) findViewById(R.id.rl_step);
        rl_good = (RelativeLayout) findViewById(R.id.rl_good);
        webView = (WebView) findViewById(R.id.webview);
        // Exposes JsInterface to page script under the name getFromJsFunc. Only its
        // @JavascriptInterface methods can be called from script.
        webView.addJavascriptInterface(new JsInterface(), "getFromJsFunc");
        tv_good_num = (TextView) findViewById(R.id.tv_good_num);
        iv_good = (ImageView) findViewById(R.id.iv_good);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        comments = (ImageView) findViewById(R.id.comments);
        comments.setOnClickListener(this);
        // Used by the emoji toggle in onClick to hide or show the soft keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        iv_back = getViewById(R.id.iv_back);
        rl_comments.setOnClickListener(this);
        rl_good.setOnClickListener(this);
        rl_step.setOnClickListener(this);
        mActivityEngine = new ActivityEngine();
        lists = new ArrayList<>();
        myActivitySub = new MyActivitySub();
        // Requests page 1. The reply arrives asynchronously in
        // MyActivitySub.onGetNewsCommunSuccess.
        mActivityEngine.getNewsCommun(String.valueOf(activityId), String.valueOf(UserController.getUser_Id()), page);
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Opens the bottom share dialog for a URL sent by the page. It reads the share image and title
     * from mRsp, so a first-page response must already have arrived. If DialogUtil returns null,
     * nothing happens.
     */
    public void showShareSelect(String url) {

        final NormalRecyDialog shareDialog = DialogUtil.CreateShareDialog(InformationDetailsActivity.this, null);
        if (shareDialog != null) {
            VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(url);
            bean.setVideo_cover(mRsp.getMap().getShareImg());
            bean.setDescription(mRsp.getMap().getShareTitle());
            shareDialog.DefaultBtnClick(bean);
            shareDialog.setGRAVITY(Gravity.BOTTOM);
            shareDialog.show();
            shareDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String shareName, int platform) {
                    // A completion with the "复制" (copy) label only confirms the clipboard copy.
                    // Any other platform name counts as a successful share.
                    if (shareName.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        // Every outcome puts state_state back to 1, the same value set before the
                        // dialog opened.
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(InformationDetailsActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String shareName, int platform) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(InformationDetailsActivity.this, "分享取消!");
                }

                @Override
                public void onError(String shareName, int platform, String err_msg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(InformationDetailsActivity.this, "分享失败! 错误码:" + platform + " 错误信息:" + err_msg);
                }
            });
        }
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    private EditText comment_content;
    TextView current_length;
    InputMethodManager imm;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_good:
                if (UserController.getInstance().isLogin()) {
                    // A like is sent only while isLike is 0. Kind 1 means a like, and the stamp
                    // branch below sends kind 3. The flag is cleared before the call so the async
                    // success handler bumps the right counter.
                    if (isLike == 0) {
                        isLikeBoolean = false;
                        mActivityEngine.addNewsCommunPraise(activityId, UserController.getUser_Id(), 1);
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
            case R.id.rl_step:
                if (UserController.getInstance().isLogin()) {
                    if (isStamp == 0) {
                        isStampBoolean = false;
                        mActivityEngine.addNewsCommunPraise(activityId, UserController.getUser_Id(), 3);
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
            case R.id.rl_comments:
            case R.id.comments:
                // isCommun comes from the first-page map. Until that arrives it is still 0, so
                // taps show the "comments closed" toast.
                if (isCommun == 0) {
                    ToastUtils.show("评论已关闭，谢谢！");
                } else {
                    Intent intent = new Intent(InformationDetailsActivity.this, InformationDetailsComplexActivity.class);
                    intent.putExtra("activityId", activityId);
                    // Type is passed as a String, the same form in which this activity reads its
                    // own "type" extra.
                    intent.putExtra("type", String.valueOf(type));
                    startActivity(intent);
                }
                break;
            case R.id.comment_face:
                // state starts at 1, so the first tap makes it 2 (even): the emoji panel is shown
                // and the keyboard hidden. The next tap makes it 3 (odd) and reverses this. The
                // flag 2 is InputMethodManager.SHOW_FORCED.
                state++;
                if (state % 2 == 0) {
                    comment_face.setImageResource(R.drawable.comput);
                    relite.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(comment_content.getWindowToken(), 0);
                } else {
                    comment_face.setImageResource(R.drawable.image_icon);
                    relite.setVisibility(View.GONE);
                    imm.showSoftInput(comment_content, 2);
                }
                break;
            case R.id.comment_send:
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.startActivity(InformationDetailsActivity.this, LoginActivity.class);
                } else {
                    String content_text = comment_content.getText().toString();
                    // Empty text only shows a toast and sends nothing. The network check below
                    // also runs before any request is made.
                    if (StringUtils.isEmpty(content_text)) {
                        JumpUtil.showToastShort(InformationDetailsActivity.this, "评论内容不能为空");
                        return;
                    }
                    if (!TDevice.hasInternet()) {
                        JumpUtil.showToastShort(InformationDetailsActivity.this, R.string.tip_network_error);
                        return;
                    }
                    // The item id is passed where the send methods take their type parameter.
                    if (!isReply) {
                        reply(content_text, activityId);
                    } else {
                        httpSendPhoto(content_text, activityId);
                    }
                }
                break;
        }
    }

    private int current = 0;
    private int state = 1;

    /**
     * Builds the emoji pages: one blank page, then one GridView per inner list of emojis, then
     * another blank page. For example, 3 emoji lists give 5 pages, and only indexes 1 to 3 hold
     * grids. The blank ends let Init_Data bounce the pager back onto a real page.
     */
    private void Init_viewPager() {
        pageViews = new ArrayList<>();
        View nullView1 = new View(this);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);
        faceAdapters = new ArrayList<>();
        for (int i = 0; i < emojis.size(); i++) {
            GridView view = new GridView(this);
            FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
            view.setAdapter(adapter);
            faceAdapters.add(adapter);
            view.setOnItemClickListener(this);
            // Seven emoji per row. The raw ints for spacing and padding below are pixels.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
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
        View nullView2 = new View(this);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * Adds one dot per page to layout_point, blank pages included, so that dot indexes match pager
     * positions. The two end dots are hidden. Dot 1 starts highlighted because the pager opens on
     * position 1.
     */
    private void Init_Point() {
        pointViews = new ArrayList<>();
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
     * Attaches the pages and opens on position 1, the first real grid. current is the index into
     * faceAdapters, which is the pager position minus 1 because of the leading blank page.
     */
    private void Init_Data() {
        expression.setAdapter(new ViewPagerAdapter(pageViews));
        expression.setCurrentItem(1);
        current = 0;
        expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                current = arg0 - 1;
                draw_Point(arg0);
                // Landing on a blank end page moves the pager one step back inward. With 5 pages,
                // position 0 goes to 1 and position 4 goes to 3, and the matching dot is
                // highlighted.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        expression.setCurrentItem(arg0 + 1);
                        pointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        expression.setCurrentItem(arg0 - 1);
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
                    }
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 绘制游标背景
     */
    public void draw_Point(int index) {
        // Starts at 1, so the hidden dot 0 is never changed. Only the dot equal to index gets
        // drawable d2.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    private ViewPager expression;
    private LinearLayout layout_point;
    private RelativeLayout relite;
    private List<FaceAdapter> faceAdapters;
    private List<List<ChatEmoji>> emojis;
    private ArrayList<ImageView> pointViews;
    private ArrayList<View> pageViews;

    // 表情选中监听接口
    public interface OnCorpusSelectedListener {

        void onCorpusSelected(ChatEmoji emoji);
    }
    /**
     * Optional hook told of each emoji with a character. A null value skips the call.
     */
    private OnCorpusSelectedListener mListener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
        // The delete key removes a whole bracketed token when the character before the cursor is
        // "]". For example, with "ab[smile]" and the cursor at 9, the search finds "[" at 2 and
        // deletes range 2 to 9, leaving "ab". Otherwise one character is removed, and a cursor at
        // 0 removes nothing.
        if (emoji.getId() == R.drawable.face_del_icon) {
            int selection = comment_content.getSelectionStart();
            String text = comment_content.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(text2) && start >= 0) {
                    int end = selection;
                    comment_content.getText().delete(start, end);
                    return;
                }
                comment_content.getText().delete(selection - 1, selection);
            }
        }
        // Unless the token branch returned, execution reaches here, and only emojis with a
        // non-empty character append an image span.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            if (mListener != null)
                mListener.onCorpusSelected(emoji);
            SpannableString spannableString = FaceConversionUtil.getInstace(this).addFace(
                    this, emoji.getId(), emoji.getCharacter());
            comment_content.append(spannableString);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
        try {
            if (null != webView) {
                webView.removeAllViews();   //这行很重要
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, so engine callbacks reach MyActivitySub only while it is
        // registered.
        mActivityEngine.register(myActivitySub);
    }

    /**
     * Posts a top-level comment as the current user. Its second parameter receives the item id. A
     * failed HTTP call has an empty handler and gives no feedback.
     */
    public void httpSendPhoto(String content, int type) {
        UURemoteApi.commentReplyFirst(String.valueOf(UserController.getUser_Id()), content,
                type, "2", null, null, "", "", "1", new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // Decodes the body with the platform default charset. A body that is not
                        // JSON or has no "status" is only printed.
                        String res = new String(arg2);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            // Status 1 clears the input, reloads page 1 and hides comment_view.
                            // Any other status shows the server's "msg".
                            if (status == 1) {
                                ToastUtils.show("评论成功");
                                comment_content.setText("");
                                page = 1;
                                mActivityEngine.getNewsCommun(String.valueOf(activityId), String.valueOf(UserController.getUser_Id()), page);
                                comment_view.setVisibility(View.GONE);
                            } else {
                                JumpUtil.showToastShort(InformationDetailsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 回复评论
     */
    public void reply(String content, int type) {
        UURemoteApi.commentReplyTwo(p_id, String.valueOf(UserController.getUser_Id()), content, String.valueOf(commentId),
                type, "2", null, null, "", "", "1", new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                                          byte[] arg2, Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        String res = new String(arg2);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                // The toast is chosen before isReply is reset, so a reply shows
                                // "回复成功". Resetting to true makes the next send a top-level
                                // comment.
                                if (!isReply) {
                                    ToastUtils.show("回复成功");
                                } else {
                                    ToastUtils.show("评论成功");
                                }
                                isReply = true;
                                comment_content.setText("");
                                page = 1;
                                mActivityEngine.getNewsCommun(String.valueOf(activityId), String.valueOf(UserController.getUser_Id()), page);
                            } else {
                                JumpUtil.showToastShort(InformationDetailsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives ActivityEngine results for this screen. The failure overrides only delegate to the
     * base class.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onAddNewsCommunPraiseFail(int errCode, String msg) {
            super.onAddNewsCommunPraiseFail(errCode, msg);
        }

        @Override
        public void onAddNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onAddNewsCommunPraiseSuccess(rsp);
            // Only status 1 changes anything. The two flags tell a like reply from a stamp reply,
            // because both use the same praise call.
            if (rsp.getStatus() == 1) {
                if (!isLikeBoolean) {
                    praiseNum++;
                    isLike = 1;
                    iv_good.setImageResource(R.drawable.good_has);
                    iv_comment.setClickable(false);
                    iv_good.setClickable(false);
                    // After a successful like or stamp, all four vote views are made unclickable,
                    // which matches the first-page rule that one vote locks both.
                    rl_good.setClickable(false);
                    rl_step.setClickable(false);
                    tv_good_num.setText("赞(" + String.valueOf(praiseNum) + ")");
                    tv_good_num.setTextColor(Color.parseColor("#F3BB1C"));
                }
                if (!isStampBoolean) {
                    StampNum++;
                    iv_comment.setImageResource(R.drawable.xiangxiayellow);
                    iv_comment.setClickable(false);
                    iv_good.setClickable(false);
                    rl_good.setClickable(false);
                    rl_step.setClickable(false);
                    tv_comment_num.setText("踩(" + String.valueOf(StampNum) + ")");
                    tv_comment_num.setTextColor(Color.parseColor("#F3BB1C"));
                }

                // Same response path for a comment praise: the comment at pos is marked liked, its
                // count goes up by one, and the list is redrawn.
                if (pos != -1) {
                    lists.get(pos).setIsLikeComment(1);
                    lists.get(pos).setPraiseCommentNum(lists.get(pos).getPraiseCommentNum() + 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    pos = -1;
                }
            }
        }

        @Override
        public void onDeleteNewsCommunPraiseFail(int errCode, String msg) {
            super.onDeleteNewsCommunPraiseFail(errCode, msg);
        }

        @Override
        public void onDeleteNewsCommunPraiseSuccess(BaseResp rsp) {
            super.onDeleteNewsCommunPraiseSuccess(rsp);
            // Reverses a like locally: the flag goes back to 0 and the count down by one. The
            // label is then set to the bare number, without the "赞(...)" wrapper.
            if (rsp.getStatus() == 1) {
                isLike = 0;
                praiseNum = praiseNum - 1;
                iv_good.setImageResource(R.drawable.good_add);
                tv_good_num.setTextColor(Color.parseColor("#656565"));
                tv_good_num.setText(String.valueOf(praiseNum));
                if (pos != -1) {
                    lists.get(pos).setIsLikeComment(0);
                    lists.get(pos).setPraiseCommentNum(lists.get(pos).getPraiseCommentNum() - 1);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    pos = -1;
                }
            }
        }

        @Override
        public void onGetNewsCommunFail(int errCode, String msg) {
            super.onGetNewsCommunFail(errCode, msg);
        }

        @Override
        public void onGetNewsCommunSuccess(InfoMationDetailsBean rsp) {
            super.onGetNewsCommunSuccess(rsp);
            // Only page 1 refreshes the header, the vote state and the WebView. lists is cleared
            // here so that later pages can be appended.
            if (rsp.getStatus() == 1) {
                if (page == 1) {
                    isCommun = rsp.getMap().getIsCommun();
                    mRsp = rsp;
                    praiseNum = rsp.getMap().getPraiseNum();
                    lists.clear();
                    isLike = rsp.getMap().getIsLike();
                    isStamp = rsp.getMap().getIsStamp();
                    StampNum = rsp.getMap().getStampNum();
                    tv_comment_num.setText("踩(" + rsp.getMap().getStampNum() + ")");
                    tv_good_num.setText("赞(" + rsp.getMap().getPraiseNum() + ")");
                    if (isLike == 0) {
                        iv_good.setImageResource(R.drawable.good_add);
                        tv_good_num.setTextColor(Color.parseColor("#656565"));
                    } else if (isLike == 1) {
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

                    // The flags are 0 or 1, so a sum above 0 means the user has liked or stamped.
                    // For example, 1 + 0 locks all vote views, and 0 + 0 unlocks them.
                    if (isLike + rsp.getMap().getIsStamp() > 0) {
                        iv_comment.setClickable(false);
                        iv_good.setClickable(false);
                        rl_good.setClickable(false);
                        rl_step.setClickable(false);
                    } else {
                        iv_comment.setClickable(true);
                        iv_good.setClickable(true);
                        rl_good.setClickable(true);
                        rl_step.setClickable(true);
                    }
                        // JavaScript must be enabled for the getFromJsFunc bridge to work. The
                        // settings are applied before loadUrl so the first load uses them.
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置使用缓存
                        webView.getSettings().setDomStorageEnabled(true); //开启本地DOM存储
                    // The share URL from the response is the page shown in the body.
                    webView.loadUrl(rsp.getMap().getShareUrl());

                    // Setting any WebViewClient keeps link navigation inside this WebView instead
                    // of handing it to a browser.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url2) {
                        }
                    });

                    webView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                        }
                    });
                }
                if (rsp.getList() == null) {
                }
            }
        }
    }

    /**
     * Methods called by page script. They run on a WebView bridge thread, not the main thread.
     */
    class JsInterface {
        @JavascriptInterface
        public void sendInfo(final String url) {
            // The share dialog creates views, so the call is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareSelect(url);
                }
            });
        }

        @JavascriptInterface
        public void directSeedingClick(String newsId) {
            Intent intent = new Intent(InformationDetailsActivity.this, InformationDetailsLiveActivity.class);
            Log.e("pcy", newsId);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
    }
}
