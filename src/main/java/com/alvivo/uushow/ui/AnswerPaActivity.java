/*
 * Shows one person's question-and-answer page: a header with profile, follow button and question
 * box sits above a paged list of answers. initDataAfterView builds the adapter chain, with
 * AnswerPaAdapter wrapped by HeaderAndFooterWrapper and then LoadMoreWrapper, and requests page 1.
 * Pages come back through MySub, which calls initData to fill the header and append rows.
 * Following and unfollowing go through UserEngine and MyUser, which flip the shared state field. A
 * question submit disables its button until MySub's ask callbacks enable it again. The callbacks
 * are attached in onResume and detached in onDestroy, so the engines must already exist from
 * initDataAfterView.
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.AnswerPaAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.model.AnswerPaBean;
import com.alvivo.uushow.model.GetVideoBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.share.ShareUrl;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.joooonho.SelectableRoundedImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AnswerPaActivity extends BaseToolBarActivity {

    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private View header;
    /**
     * Backing list shared with the adapter; initData clears it on a successful first page and
     * appends every page after that.
     */
    private List<AnswerPaBean.ListBean> list = new ArrayList<>();
    private AnswerPaAdapter adapter;
    private RecyclerView pai_recycler;
    private View footer;
    private TextView footTv;
    private ProgressBar footpb;
    /**
     * Page number of the last request, starting at 1; loadData raises it before asking, and a
     * failed page lowers it again.
     */
    private int page_no = 1;
    //headerview
    private SelectableRoundedImageView eventdata_icon;
    private TextView pa_name;
    private TextView pa_persion_content;
    private TextView fans_number;
    private TextView pada_number;
    private TextView pa_pay;
    private TextView pa_fouce;
    private TextView input_number;
    private EditText input;
    private Button eventdata_comment;
    private NestedScrollView myscrollview;
    private ImageView on_public;
    /**
     * Read from the intent with default 0 and sent with every page request and every question.
     */
    private int start_id;
    private int start_user_id;//关注的用户id
    private String title;//标题
    private LinearLayout cancel_input;
    private LinearLayout lin1;
    /**
     * Last page response; sharing works only once this is set and carries a share URL.
     */
    AnswerPaBean mRsp;
    private MySub mySub;
    private MyUser myUser;
    //PatAnswerEngine（register/unregister）。
    private PatAnswerEngine patAnswerEngine;
    private UserEngine userEngine;
    /**
     * Follow state: 0 means not followed and shows the follow label, any other value shows the
     * cancel label; it is set from page 1 and flipped by MyUser.
     */
    private int state = 0;
    private boolean isLoad;
    /**
     * Share description built in initData from the person's name and details.
     */
    private String content;
    /**
     * Toggled by the on_public click and sent unchanged as the visibility flag of a question.
     */
    public int publicstatic = 0;//0 不公开 1公开

    @Override
    protected void initDataBeforeView() {
        start_id = getIntent().getIntExtra("start_id", 0);
        start_user_id = getIntent().getIntExtra("start_user_id", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_anseer_pa);
    }

    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(mySub);
        userEngine.register(myUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(mySub);
        userEngine.unregister(myUser);
    }

    @Override
    public int getRightImg1Resource() {
        //分享icon
        return R.drawable.icon_white_share;
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // showShareSelect reads mRsp without checks, so sharing stays inert until a response with
        // a non-empty share URL has arrived.
        if (mRsp != null && !TextUtils.isEmpty(mRsp.getShare_homePage_url())) {
            showShareSelect();
        }
    }

    @Override
    public void findViewById() {
        pai_recycler = (RecyclerView) findViewById(R.id.pai_recycler);

    }

    @Override
    public void initDataAfterView() {
        mySub = new MySub();
        myUser = new MyUser();
        patAnswerEngine = new PatAnswerEngine();
        userEngine = new UserEngine();
        // The first page is requested before the header exists; this works because initData looks
        // up the header's children itself when the response arrives.
        patAnswerEngine.getPatAnswer(page_no, start_id, UserController.getInstance().getUserId());
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        header = LayoutInflater.from(this).inflate(R.layout.activity_answer_pa_header, null);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        // The adapter gets the engine so rows can request video viewing, whose result returns to
        // onGetPatAnswerLookSuccess.
        adapter = new AnswerPaAdapter(this, list, patAnswerEngine);
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        objectHeaderAndFooterWrapper.addHeaderView(header);
        objectHeaderAndFooterWrapper.setHasStableIds(false);
        // LoadMoreWrapper is outermost, so the loading footer follows the header and the rows, and
        // list-wide refreshes go through it.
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

    }

    /**
     * The page is raised before the request. If page 2 fails, the fail callback drops page_no back
     * to 1, so the next scroll asks for page 2 again.
     */
    private void loadData() {
        page_no++;
        patAnswerEngine.getPatAnswer(page_no, start_id, UserController.getInstance().getUserId());
    }

    @Override
    protected void setListener() {

    }


    @Override
    public String getTitleString() {
        return title + "的拍答";
    }

    @Override
    public void onClick(View view) {
        // These views are wired up in initData, so the header controls respond only after the
        // first page response.
        switch (view.getId()) {
            case R.id.pa_fouce://关注
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.jumpLoginActivity(this);
                    return;
                }
                // The label changes only after MyUser sees a successful server reply, not at click
                // time.
                if (state == 0) {
                    userEngine.getAddConcren(UserController.getInstance().getUserId(), start_user_id);
                } else {
                    userEngine.getDelConcern(UserController.getInstance().getUserId(), start_user_id);
                }
                break;
            case R.id.cancel_input://隐藏输入框
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the clicked view's window token, which belongs to the
                // same window as the input.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            case R.id.on_public://公开与不公开 默认为不公开
                //点击操作互换
                if (publicstatic == 0) {
                    publicstatic = 1;
                    publickState(publicstatic);
                } else {
                    publicstatic = 0;
                    publickState(publicstatic);
                }
                break;
            case R.id.eventdata_comment://点击问答按钮
                if (UserController.getInstance().isLogin()) {
                    // Only zero-length text is rejected here; text made only of spaces still goes
                    // to the server.
                    if (TextUtils.isEmpty(input.getText().toString())) {
                        ToastUtils.show("提交的问题不能为空");
                    } else {
                        patAnswerEngine.getAskQuesstionResult(UserController.getInstance().getUserId(), start_id, input.getText().toString(), publicstatic);
                        //进行网络请求之前设置当前的按钮点击状态为不可点击 防止控制一次性连续发送多个网络请求
                        eventdata_comment.setClickable(false);
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player when the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Runs for every page response. It looks up the header views each time and attaches their
     * listeners before deciding what to show.
     */
    public void initData(AnswerPaBean rsp) {
        mRsp = rsp;
        eventdata_icon = (SelectableRoundedImageView) header.findViewById(R.id.eventdata_icon);
        input = (EditText) header.findViewById(R.id.input);
        input_number = (TextView) header.findViewById(R.id.input_num);
        pa_name = (TextView) header.findViewById(R.id.pa_name);
        pa_persion_content = (TextView) header.findViewById(R.id.pa_persion_content);
        fans_number = (TextView) header.findViewById(R.id.fans_number);
        pada_number = (TextView) header.findViewById(R.id.pada_number);
        pa_pay = (TextView) header.findViewById(R.id.pa_pay);
        eventdata_comment = (Button) header.findViewById(R.id.eventdata_comment);
        myscrollview = (NestedScrollView) header.findViewById(R.id.myscrollview);
        //关注
        pa_fouce = (TextView) header.findViewById(R.id.pa_fouce);
        //公开与不公开
        on_public = (ImageView) header.findViewById(R.id.on_public);
        //输入框
        cancel_input = (LinearLayout) header.findViewById(R.id.cancel_input);
        cancel_input.setOnClickListener(this);
        on_public.setOnClickListener(this);
        //监听键盘弹出与隐藏，调整布局位置
        controlKeyboardLayout(lin1, eventdata_comment);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        eventdata_comment.setOnClickListener(this);
        pa_fouce.setOnClickListener(this);
        // With a null list nothing is drawn, though mRsp is already stored for sharing.
        if (rsp.getList() != null) {
            Glide.with(this).load(rsp.getStarAvatarUrl()).into(eventdata_icon);
            //上拉刷新时无刷新头部局部
            if (page_no == 1 && rsp != null) {
                if (rsp.getStatus() == 1) {
                    list.clear();
                    pa_name.setText(rsp.getStarName());
                    pa_persion_content.setText(rsp.getDetails());
                    fans_number.setText(String.valueOf(rsp.getFans()));
                    pada_number.setText(String.valueOf(rsp.getAnswerNume()));
                    pa_pay.setText("￥" + rsp.getMoney());
                    // The attention state arrives as a string and is parsed into the int that
                    // checkState reads.
                    state = Integer.parseInt(rsp.getTtentionState());
                    checkState(state);
                }
            }
            // Details longer than 50 characters are cut. For 80 characters, the first 50 are kept
            // and "..." is added; empty details leave only the name part.
            if (!TextUtils.isEmpty(rsp.getDetails()) && rsp.getDetails().length() > 50) {
                content = "【明星问答】" + rsp.getStarName() + "的个人主页 " + rsp.getDetails().substring(0, 50) + "...";
            } else if (TextUtils.isEmpty(rsp.getDetails())) {
                content = "【明星问答】" + rsp.getStarName() + "的个人主页";
            } else {
                content = "【明星问答】" + rsp.getStarName() + "的个人主页 " + rsp.getDetails();
            }
            // Fewer than 10 rows marks the last page: loading stops, the tip text replaces the
            // spinner, and an empty page returns without touching the list. For example, 7 rows
            // are appended with no further loads, while 10 rows keep the spinner and allow another
            // page.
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
            // The refresh goes through the outermost wrapper so header and footer positions are
            // recomputed too.
            list.addAll(rsp.getList());
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }


    public void checkState(int state) {
        if (state == 0) {
            pa_fouce.setText("+ 关 注");
        } else {
            pa_fouce.setText("取消关注");
        }
    }

    //处理公开与不公开之间的状态处理
    public void publickState(int state) {
        // State 1 gets the check_normal background and state 0 gets check_click.
        if (state == 1) {//点击公开
            on_public.setBackgroundResource(R.drawable.check_normal);
        } else {
            on_public.setBackgroundResource(R.drawable.check_click);
        }
    }

    /**
     * Shown when a question or a video view returns status 2; confirm opens GoTopUpActivity and
     * cancel only closes the dialog.
     */
    public void showPayDialog() {
        MyAlertDialog dialog = new MyAlertDialog(this).builder()
                .setMsg("余额不足是否前往充值")
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(AnswerPaActivity.this, GoTopUpActivity.class));
            }
        });
        dialog.show();
    }

    //分享的功能
    public void showShareSelect() {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        // If DialogUtil returns no dialog, the share click does nothing.
        if (normalRecyDialog != null) {
            // The shared item uses the home page URL, the avatar as cover and the description
            // built in initData.
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(mRsp.getShare_homePage_url());
            bean.setVideo_cover(mRsp.getStarAvatarUrl());
            ShareUrl.state = 1;
            bean.setDescription(content);
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String name, int type) {
                    // A completion named "复制" is the copy action and gets its own toast; any other
                    // completion counts as a finished share.
                    if (name.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(AnswerPaActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String name, int type) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(AnswerPaActivity.this, "分享取消!");
                }

                @Override
                public void onError(String name, int type, String message) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(AnswerPaActivity.this, "分享失败! 错误码:" + type + " 错误信息:" + message);
                }
            });
        }


    }

    /**
     * @param root             最外层布局，需要调整的布局
     * @param scrollToView     被键盘遮挡的scrollToView，滚动root,使scrollToView在root可视区域的底部
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Runs on every layout pass of root, including each time the keyboard opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于400，则键盘显示
                if (rootInvisibleHeight > 400) {

                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    if (rootInvisibleHeight < (getBottomStatusHeight(AnswerPaActivity.this) + 100)) {
                        root.scrollTo(0, 0);
                    }
                }

            }
        });
    }

    /**
     * 底部虚拟按键栏的高度
     *
     * @param context
     * @return
     */
    public int getBottomStatusHeight(Context context) {
        // Full physical height minus the height the display reports for app content, for example
        // 1920 − 1776 = 144. If the reflective call fails, getDpi gives 0 and the result is
        // negative.
        int totalHeight = getDpi(context);

        int contentHeight = getHeight();

        return totalHeight - contentHeight;
    }

    public static int getDpi(Context mContext) {
        int dpi = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        @SuppressWarnings("rawtypes")
        Class c;
        try {

            // Calls Display.getRealMetrics by reflection to get the height including system bars;
            // any exception leaves the result at 0.
            c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, displayMetrics);

            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dpi;

    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public int getHeight() {

        WindowManager wm = getWindowManager();

        // This height can be smaller than getRealMetrics' height by system decoration such as a
        // navigation bar, which getBottomStatusHeight relies on.
        int height = wm.getDefaultDisplay().getHeight();

        return height;

    }

    /**
     * Follow callbacks. Status 1 flips state and the label, other statuses show the server
     * message, and transport failures show a generic toast.
     */
    class MyUser extends UserCallback.Stud {
        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                state = 1;
                checkState(state);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddConcernFail(int errcode, String msg) {
            super.onAddConcernFail(errcode, msg);
            ToastUtils.show("关注失败");
        }

        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                state = 0;
                checkState(state);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            ToastUtils.show("取消关注失败");
        }
    }

    /**
     * Page, question and video-view callbacks from PatAnswerEngine, all delivered to this
     * activity's views.
     */
    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetAnswerPersionSuccess(AnswerPaBean rsp) {
            super.onGetAnswerPersionSuccess(rsp);
            dismissProgressDialog();
            initData(rsp);
        }

        @Override
        public void onGetAnswerPersionFail(int errCode, String msg) {
            super.onGetAnswerPersionFail(errCode, msg);
            dismissProgressDialog();
            // Undoes loadData's increment so the same page is asked for again; page 1 is never
            // lowered.
            if (page_no > 1) page_no--;
        }

        @Override
        public void onAskQuesstionSuccess(BaseResp rsp) {
            super.onAskQuesstionSuccess(rsp);

            // Status 1 clears the input, status 2 means the balance is too low and offers a
            // top-up, and other statuses show the server message.
            if (rsp.getStatus() == 1) {
                ToastUtils.show("提交成功");
                input.setText("");
            } else if (rsp.getStatus() == 2) {
                showPayDialog();
            } else {
                ToastUtils.show(rsp.getMsg());
            }
            // Enabled again on every reply, as well as in the fail callback, so one submit never
            // blocks the button for good.
            eventdata_comment.setClickable(true);
        }

        @Override
        public void onAskQuesstionFail(int errCode, String msg) {
            super.onAskQuesstionFail(errCode, msg);
            eventdata_comment.setClickable(true);
        }

        @Override
        public void onGetPatAnswerLookSuccess(GetVideoBean rsp) {
            super.onGetPatAnswerLookSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Uses the adapter's remembered row to mark it playable, store the video URL and
                // redraw only that row.
                adapter.setViodePlay(adapter.returnPostion());
                adapter.setViodePlay_url(adapter.returnPostion(), rsp.getVideo_url());
                adapter.notifyItemChanged(adapter.returnPostion());
            } else if (rsp.getStatus() == 2) {
                showPayDialog();
            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetPatAnswerLookFail(int errCode, String msg) {
            super.onGetPatAnswerLookFail(errCode, msg);
        }
    }
}
