/*
 * Hosts a search screen whose results live in one of two fragments, user search or video search,
 * chosen from the "INTENT_FLAG_TYPE" intent extra, with user search used when the extra is absent.
 * findViewById builds both fragments, wires each one's callback to write text back into the search
 * box, and swaps the chosen one into R.id.container. When the keyboard's search or done action or
 * an Enter key press fires, the activity hides the keyboard, resets its paging fields, clears both
 * fragments' tags and passes the typed text to the fragment matching searchType.
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.fragment.SearchUserFragment;
import com.alvivo.uushow.fragment.patanswer.SearchVideoFragment;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.TitleColorUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseImmerToolBarActivity implements View.OnClickListener {
    private EditText mContent;
    private ImageView mDelete;
    //搜索的类型
    private String searchType;
    /**
     * The fragment placed in the container, set in findViewById from searchType.
     */
    private Fragment fragment;

    private SearchUserFragment searchUserFragment;
    private SearchVideoFragment searchVideoFragment;

    /**
     * These paging fields are reset by defParams before every keyboard-triggered search: page back
     * to 1, next page allowed, refresh flag on.
     */
    protected int currentPage = 1;//记录当前的页
    protected boolean isNextPage = true;//true:可以加载下一页； false:不加载下一页
    protected int pageSize = 8;//每页的item数
    protected boolean isRefresh;//true:刷新
    private final List<FansBean.ListBean> mEntity = new ArrayList<FansBean.ListBean>();

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
        TitleColorUtils.addStatusBarView(this);
        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void findViewById() {
        mContent = (EditText) this.findViewById(R.id.edt_content);
        mDelete = (ImageView) this.findViewById(R.id.iv_delete);
        // The extra is read before the fragment choice below, so searchType is already set when
        // any search runs.
        searchType = getIntent().getStringExtra("INTENT_FLAG_TYPE");
        //初始化搜索Fragment
        searchUserFragment = new SearchUserFragment();
        searchVideoFragment = new SearchVideoFragment();
        // Both fragments report text back through these callbacks, which replace the search box
        // contents; that fires the TextWatcher, so the clear button appears for non-empty text.
        searchVideoFragment.setCallBack(new SearchVideoFragment.CallBack() {
            @Override
            public void getContent(String content) {
                mContent.setText(content);
            }
        });
        searchUserFragment.setCallBack(new SearchUserFragment.CallBack() {
            @Override
            public void getContent(String content) {
                mContent.setText(content);
            }
        });
        FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        if (searchType != null) {
            if (searchType.equals("search_user")) {
                mContent.setHint("查找好友,加关注'山椒君'");
                fragment = searchUserFragment;
            } else if (searchType.equals("search_video")) {
                mContent.setHint("请输入搜索内容，例如'极限运动'");
                fragment = searchVideoFragment;
                // Only the video fragment gets arguments: the bundle carries searchType under the
                // same key it arrived with.
                bundle.putString("INTENT_FLAG_TYPE", searchType);
                fragment.setArguments(bundle);
            }
        } else {
            mContent.setHint("查找好友,加关注'山椒君'");
            fragment = searchUserFragment;
        }
        trans.replace(R.id.container, fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // at the cost that this transaction may be lost on restore.
        trans.commitAllowingStateLoss();


    }

    @Override
    public void initDataAfterView() {
        mDelete.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The clear button starts hidden because the box starts empty; afterTextChanged then shows
        // it for any text length above zero and hides it at zero.
        mDelete.setVisibility(View.GONE);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }
        });
        mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME actions often arrive with a null event, while a hardware Enter key sends a
                // KeyEvent; only its ACTION_DOWN counts, so one press does not search again on key
                // up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before searching so it does not cover the results.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    defParams();//处理搜索参数
                    // Both fragments are cleared, not just the visible one, before the new text is
                    // delivered.
                    searchUserFragment.clearTag();
                    searchVideoFragment.clearTag();
                    refreshData();
                    // Returning true consumes the action; any other action returns false so
                    // default editor handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text also runs afterTextChanged, which hides the button as well.
                mContent.setText("");
                mDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                finish();
                break;
        }

    }

    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;

    }


    /**
     * 请求搜索的数据
     */
    public void refreshData() {
        // Without a network connection the text is not delivered and a long toast is shown
        // instead.
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(SearchActivity.this, R.string.tip_network_error);
            return;
        } else {
            final String content = mContent.getText().toString();
            // Empty text is ignored, so the shown fragment keeps its previous results.
            if (!StringUtils.isEmpty(content)) {
                // Mirrors the choice in findViewById: null or "search_user" goes to the user
                // fragment, "search_video" to the video fragment, and any other value delivers
                // nothing.
                if (null == searchType || "search_user".equals(searchType)) {
                    searchUserFragment.setContent(content);
                } else if ("search_video".equals(searchType)) {
                    searchVideoFragment.setContent(content);
                }
            }

        }
    }

}
