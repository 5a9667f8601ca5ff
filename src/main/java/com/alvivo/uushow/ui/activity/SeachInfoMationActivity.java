/*
 * Searches information items by keyword, shows them in a paged pull-to-refresh list, and opens an
 * item's detail screen on tap. Past keywords are kept in shared preferences under "infomation" as
 * one comma-joined string. onResume turns that string into tags in the list header, a tag tap runs
 * its search, and each successful search appends the typed keyword if it is not already stored.
 * Queries go through one ActivityEngine and come back to MyActivitySub, which shares page, str and
 * lists with the handlers that start searches.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SeachInfoMationAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.InfoMationBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagHobbyListView;
import com.alvivo.uushow.widget.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeachInfoMationActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private EditText mContent;  //输入框
    private ImageView mDelete;
    private SeachInfoMationAdapter adapter;
    private ArrayList<InfoMationBean.ListBean> lists;
    private ListView lv_mian;
    private AbPullToRefreshView mPullRefreshView;
    private LinearLayout rl_nodata;
    /**
     * End-of-results footer, added when a page comes back short and removed before each non-empty
     * page is applied.
     */
    View footView;
    View header;
    TextView tv_clear;
    TagHobbyListView historytag;
    /**
     * History panel inside the header; it is shown by onResume only while the stored history is
     * non-empty.
     */
    LinearLayout nodata;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * Keyword of the current search; it is null until the first search, after which footer loads
     * reuse it.
     */
    private String str;
    private int page = 1;
    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_seach_info_mation);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContent = (EditText) findViewById(R.id.edt_content);
        mDelete = (ImageView) findViewById(R.id.iv_delete);
        rl_nodata = (LinearLayout) findViewById(R.id.rl_nodata);
        rl_nodata.setBackgroundColor(this.getResources().getColor(R.color.c_eeeeee));

        lists = new ArrayList<>();
        mPullRefreshView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        footView = View.inflate(this, R.layout.list_foot_view, null);
        lv_mian = (ListView) getViewById(R.id.lv_mian);
        // Inflated with no parent, so the list supplies its layout parameters when it is added as
        // a header.
        header = LayoutInflater.from(this).inflate(R.layout.fragment_search_user, null);
        header.setBackgroundColor(getResources().getColor(R.color.c_eeeeee));
        lv_mian.addHeaderView(header);
        nodata = (LinearLayout) header.findViewById(R.id.nodata);
        historytag = (TagHobbyListView) header.findViewById(R.id.history_tag);
        tv_clear = (TextView) header.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the stored string and hides the panel; the tags already set
                // stay in historytag, out of sight, until onResume rebuilds them.
                SharedpreferncesUtil.setString("infomation", "");
                nodata.setVisibility(View.GONE);
                ToastUtils.show("已清除");
            }
        });
        historytag.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                // The tag title is searched without being copied into mContent. History saving
                // reads mContent, so it does not use this tag.
                str = tag.getTitle();
                page = 1;
                mPullRefreshView.setLoadMoreEnable(true);
                nodata.setVisibility(View.GONE);
                mActivityEngine.getQueryContent(str, page);
            }
        });
        adapter = new SeachInfoMationAdapter(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the header and footer rows have no item behind them
                if (i < 1 || i > lists.size()) {
                    return;
                }
                // Position 0 is the header, so row i maps to lists.get(i - 1); with 3 results,
                // positions 1 to 3 open items and position 4 is the footer when it is shown.
                Intent intent = new Intent(SeachInfoMationActivity.this, InformationDetailsActivity.class);
                intent.putExtra("activityId", lists.get(i - 1).getNewsId());
                intent.putExtra("type", lists.get(i - 1).getCommunType());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDataAfterView() {
        mDelete.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mDelete.setVisibility(View.GONE);
        mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done and a hardware Enter key-down all start a search; returning true
                // consumes the action, and any other action is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    page = 1;
                    // The trimmed text is stored in str for later footer loads; an empty input is
                    // still sent as a query.
                    str = mContent.getText().toString().trim();
                    mPullRefreshView.setLoadMoreEnable(true);
                    mActivityEngine.getQueryContent(mContent.getText().toString().trim(), page);
                    return true;
                }
                return false;
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the box has text.
                if (editable.toString().length() > 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mContent.setText("");
                mDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                finish();
                break;
        }

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Continues the current keyword at the page after the last one loaded; str is null only
        // before any search, so the box text is used then.
        mActivityEngine.getQueryContent(str != null ? str : mContent.getText().toString().trim(), page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        // Refresh re-reads the box rather than str, so after a tag search it switches to the typed
        // text; with an empty box it only stops the indicator.
        if (!TextUtils.isEmpty(mContent.getText().toString().trim())) {
            str = mContent.getText().toString().trim();
            mActivityEngine.getQueryContent(str, page);
        } else {
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetQueryContentSuccess(InfoMationBean rsp) {
            super.onGetQueryContentSuccess(rsp);
            // Status 0 shows the server's message, status 1 carries results, and other statuses
            // leave the indicators running.
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            } else if (rsp.getStatus() == 1) {
                // The no-data view replaces the list only when nothing has been loaded; a new
                // search that returns nothing after earlier results goes to the other branch,
                // where page 1 clears lists and the list is left empty.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    if (rsp.getList().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;
                        rl_nodata.setVisibility(View.VISIBLE);
                        mPullRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    // Removing first keeps the footer from being added twice when consecutive
                    // pages are short.
                    lv_mian.removeFooterView(footView);
                    if (page == 1) {
                        lists.clear();
                    }
                    // History is saved from the box text on every non-empty page, footer loads
                    // included; isHave keeps repeats out, so stored "a,b" with "c" becomes "a,b,c"
                    // while "b" leaves it unchanged.
                    if (!TextUtils.isEmpty(mContent.getText().toString().trim())) {
                        if (TextUtils.isEmpty(SharedpreferncesUtil.getString("infomation", ""))) {
                            SharedpreferncesUtil.setString("infomation", mContent.getText().toString().trim());
                        } else {
                            String s = SharedpreferncesUtil.getString("infomation", "");
                            if (!isHave(s, mContent.getText().toString().trim())) {
                                SharedpreferncesUtil.setString("infomation", s + "," + mContent.getText().toString().trim());
                            }
                        }
                    }

                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 results marks the end: footer load is disabled and the end
                    // footer is shown.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                        lv_mian.addFooterView(footView);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                    // Brings the list back if an earlier empty search had replaced it with the
                    // no-data view.
                    rl_nodata.setVisibility(View.GONE);
                    mPullRefreshView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onGetQueryContentFail(int errCode, String msg) {
            super.onGetQueryContentFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            ToastUtils.show("系统繁忙,请稍候再试");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
        // The tags are rebuilt only here, so keywords saved during this visit appear only after
        // the screen resumes again.
        String strHistoryContent = SharedpreferncesUtil.getString("infomation", "");//历史搜索记录
        if (!TextUtils.isEmpty(strHistoryContent)) {
            nodata.setVisibility(View.VISIBLE);
            if (strHistoryContent.contains(",")) {
                // Each comma-separated entry becomes one tag, so a keyword that itself contains a
                // comma comes back as several tags; the local list shadows the results field lists
                // and does not touch it.
                String[] s = strHistoryContent.split(",");
                List<String> lists = Arrays.asList(s);
                setUpData(lists);
                historytag.setTags(tagss);
            } else {
                List<String> l = new ArrayList<>();
                l.add(strHistoryContent);
                setUpData(l);
                historytag.setTags(tagss);
            }
        } else {
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Tag list handed to historytag; setUpData refills it in place.
     */
    private List<Tag> tagss = new ArrayList<>();

    private void setUpData(List<String> list) {
        // Each tag gets its position as id and starts checked.
        tagss.clear();
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(list.get(i));
            tagss.add(tag);
        }
    }

    public boolean isHave(String strHistoryContent, String searchContent) {
        // Exact, case-sensitive match against each comma-separated entry; split drops trailing
        // empty entries, so a stored "a," holds just "a".
        List<String> stringList = Arrays.asList(strHistoryContent.split(","));
        for (int i = 0; i < stringList.size(); i++) {
            if (searchContent.equals(stringList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
