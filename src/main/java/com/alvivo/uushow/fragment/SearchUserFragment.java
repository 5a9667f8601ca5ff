/*
 * Runs a user search against UserEngine and shows the paged results in an inherited
 * pull-to-refresh list whose header holds the saved search-history tags. A query arrives through
 * setContent or a tap on a history tag; refreshData or the tag listener calls getSearchUserList,
 * and the inner MyUserSub callback fills mEntity and the adapter. The callback also adds each
 * query that returned users to a comma-separated "userTag" preference, which onResume reads back
 * into tags. Follow and unfollow actions share the position field between the adapter callback and
 * the concern responses. The requests need initData to have built mUserEngine and the header
 * views.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyAttentionAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagHobbyListView;
import com.alvivo.uushow.widget.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUserFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener {

    /**
     * Captured in onAttach; used as the context for the adapter and for toasts.
     */
    private Activity mContext;
    private UserEngine mUserEngine;

    /**
     * Receives every engine response; registered in onResume and unregistered in onDestroy.
     */
    private MyUserSub myUserSub;
    /**
     * The current query; when it is empty, refreshData sends no request.
     */
    private String searchContent;
    private LinearLayout nodata;
    /**
     * Shows the saved history entries as tappable tags.
     */
    private TagHobbyListView historytag;
    private TextView tv_clear;
    /**
     * Reused on each onResume: setUpData2 clears and refills it before it goes to historytag.
     */
    private List<Tag> tagss = new ArrayList<>();
    /**
     * Told about a tapped history tag so the owner can show that text; it must be set through
     * setCallBack before any tag is tapped.
     */
    private CallBack callBack;
    private View header;
    /**
     * Title of the last tapped history tag; while it is non-empty, refreshData also queries it.
     */
    String selectedTag;

    /*
    关注/取消关注时，刷新Adapter的位置
     */
    private int position;
    /*
    从Adapter出剥离的entity集合
     */
    private final List<FansBean.ListBean> mEntity = new ArrayList<>();
    /*
    我的用户列表适配器
     */
    private MyAttentionAdapter mUserAdapter;

    /**
     * The signed-in user's id, read once in initData and sent with every search and follow
     * request.
     */
    private int mUserId;

    /**
     * 界面用户某项处理
     */
    private int mPositin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.d("ACTIVITY", "SearchUserFragment");
        mContext = activity;
    }

    /**
     * The header must be inflated and added here because initData calls this before setAdapter,
     * and older ListView versions reject addHeaderView after an adapter is set.
     */
    public void initHeaderView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_user, null);
        mList.addHeaderView(header);
        nodata = (LinearLayout) header.findViewById(R.id.nodata);
        historytag = (TagHobbyListView) header.findViewById(R.id.history_tag);
        tv_clear = (TextView) header.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes the stored history; the tags on screen stay as they are until the next
                // onResume rebuilds them.
                SharedpreferncesUtil.setString("userTag", "");
                nodata.setVisibility(View.GONE);
                ToastUtils.show("已清除");
            }
        });
        historytag.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // A tag tap starts a fresh first page for that title, so the success callback
                // replaces mEntity rather than appending to it.
                selectedTag = tag.getTitle();
                callBack.getContent(selectedTag);
                currentPage = 1;
                isRefresh = true;
                mUserEngine.getSearchUserList(mUserId, selectedTag, currentPage);
            }

        });
    }

    /**
     * Lets the owner stop refreshData from sending the extra tag query.
     */
    public void clearTag() {
        selectedTag = "";
    }

    @Override
    public void initData() {
        super.initData();
        // Runs before the adapter is created and set, so the header sits at list position 0 above
        // every user row.
        initHeaderView();
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
        mUserId = UserController.getInstance().getUserId();
        /*
        ListView 初始化数据
         */
        mUserAdapter = new MyAttentionAdapter(mContext, mUserId, 2);
        mUserAdapter.setiCommentCallback(new ICommentCallback() {
            @Override
            public void ClickLike(int pos, boolean isAdd) {
                // Stored so the concern success callbacks know which row to update; the response
                // always updates the row tapped most recently.
                position = pos;
                if (isAdd) {
                    mUserEngine.getAddConcren(mUserId, mEntity.get(position).getUser_id());
                } else {
                    mUserEngine.getDelConcern(mUserId, mEntity.get(position).getUser_id());
                }
            }
        });
        mList.setAdapter(mUserAdapter);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mList.setOnItemClickListener(this);
        // Both gestures stay off until the first search response arrives, and both response
        // handlers turn pull-to-refresh back on.
        mAbPullToRefreshView.setPullRefreshEnable(false);
        mAbPullToRefreshView.setLoadMoreEnable(false);
    }

    /**
     * Entry point for a new query; refreshTask resets the paging state and then loads it.
     */
    public void setContent(String content) {
        this.searchContent = content;
        refreshTask();
    }

    @Override
    protected void loadMoreTask() {
        // During a refresh the page was already reset to 1, so it is not advanced; otherwise the
        // next page is requested.
        if (isNextPage) {
            if (!isRefresh) {
                currentPage++;
            }
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    protected void refreshTask() {
        defParams();
        refreshData(false);
    }

    @Override
    protected void refreshData(boolean useCache) {
        // With no connection both spinners are stopped and the page advance is undone. For
        // example, a load-more from page 2 that fails here leaves currentPage back at 1, so the
        // next attempt asks for page 2 again.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (currentPage > 1) {
                currentPage--;
            }
            JumpUtil.showToastLong(mContext, R.string.tip_network_error);
            return;
        }
        // An empty query only clears the loading state and sends no request.
        if (StringUtils.isEmpty(searchContent)) {
            showLoading(LOAD_OK);
        } else {
            showProgressDialog(getString(R.string.load_loading));
            mUserEngine.getSearchUserList(mUserId, searchContent, currentPage);
            if (!TextUtils.isEmpty(selectedTag)) {
                mUserEngine.getSearchUserList(mUserId, selectedTag, currentPage);
            }
        }
    }

    /**
     * Exact match against each comma-separated entry, so a history of "ab,c" does not contain "a".
     * An empty history splits to one empty entry.
     */
    public boolean isHave(String history, String content) {
        List<String> list = Arrays.asList(history.split(","));
        for (int i = 0; i < list.size(); i++) {
            if (content.equals(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        // Forces the first-page refresh path before loading.
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mUserEngine must already exist here, so initData has to run before this method.
        mUserEngine.register(myUserSub);
        String historyTag = SharedpreferncesUtil.getString("userTag", "");
        if (!TextUtils.isEmpty(historyTag)) {
            // The history is split on commas into tag titles; a value with no comma becomes a
            // single tag.
            if (historyTag.contains(",")) {
                String[] s = historyTag.split(",");
                List<String> list = Arrays.asList(s);
                setUpData2(list);
                historytag.setTags(tagss);
            } else {
                List<String> s = new ArrayList<>();
                s.add(historyTag);
                setUpData2(s);
                historytag.setTags(tagss);
            }
        } else {
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Each title becomes a checked Tag whose id is its index in the list.
     */
    private void setUpData2(List<String> list) {
        tagss.clear();
        for (int i = 0; i < list.size(); ++i) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(list.get(i));
            tagss.add(tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    /**
     * Dispatches each engine response back into the fragment's shared list and paging state.
     */
    class MyUserSub extends UserCallback.Stud {
        @Override
        public void onGetSearchUserListSuccess(FansBean rsp) {
            super.onGetSearchUserListSuccess(rsp);
            mAbPullToRefreshView.setPullRefreshEnable(true);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            dismissProgressDialog();
            nodata.setVisibility(View.GONE);
            // History is saved only when the query returned at least one user.
            if (null != rsp.getList() && 0 != rsp.getList().size()) {
                if (!TextUtils.isEmpty(searchContent)) {
                    if (TextUtils.isEmpty(SharedpreferncesUtil.getString("userTag", ""))) {
                        SharedpreferncesUtil.setString("userTag", searchContent);
                    } else {
                        String s = SharedpreferncesUtil.getString("userTag", "");
                        // Appends without duplicates. For example, a history of "a,b" plus the
                        // query "c" becomes "a,b,c", while the query "b" leaves it unchanged.
                        if (!isHave(s, searchContent)) {
                            SharedpreferncesUtil.setString("userTag", s + "," + searchContent);
                        }
                    }
                }
                // A page shorter than pageSize is taken as the last page. With a pageSize of 10
                // and 7 rows returned, load-more is switched off; a full page of 10 switches it
                // on.
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    if (0 == rsp.getList().size()) {
                        if (isRefresh) {
                            mEntity.clear();
                            mUserAdapter.setData(mEntity);
                        } else {
                            JumpUtil.showToastShort(mContext, R.string.load_no_more);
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
                // The first page after a refresh replaces the old rows; later pages append to
                // them.
                if (isRefresh) {
                    mEntity.clear();
                    isRefresh = false;
                }
                mEntity.addAll(rsp.getList());
                mUserAdapter.setData(mEntity);
                showLoading(LOAD_OK);
            } else {
                // On an empty or null list, a refresh clears the rows and shows the no-data state,
                // while a load-more keeps the existing rows and shows a toast.
                isNextPage = false;
                mAbPullToRefreshView.setLoadMoreEnable(false);
                if (isRefresh) {
                    mEntity.clear();
                    mUserAdapter.setData(mEntity);
                    showLoading(LOAD_NODATA);
                } else {
                    JumpUtil.showToastShort(mContext, R.string.load_no_more);
                    showLoading(LOAD_OK);
                }
            }
        }

        @Override
        public void onGetSearchUserListFail(int errcode, String msg) {
            super.onGetSearchUserListFail(errcode, msg);
            mAbPullToRefreshView.setPullRefreshEnable(true);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            dismissProgressDialog();
            showLoading(LOAD_OK);
            JumpUtil.showToastShort(mContext, R.string.load_date_faile);
            // The page that just failed is rolled back, so the next load-more asks for it again.
            if (currentPage > 1) {
                currentPage--;
            }
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            // Only a status of 1 updates the row's mutual_concern flag; any other status shows the
            // server message.
            if (rsp.getStatus() == 1) {
                mEntity.get(position).setMutual_concern(1);
                mUserAdapter.setData(mEntity);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddConcernFail(int errcode, String msg) {
            super.onAddConcernFail(errcode, msg);
            ToastUtils.show(R.string.attention_fail);
        }

        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                mEntity.get(position).setMutual_concern(0);
                mUserAdapter.setData(mEntity);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            ToastUtils.show(R.string.cancel_attention_fail);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        //头部视图不对应任何用户
        if (position < 1 || position > mEntity.size()) {
            return;
        }

        // The header takes list position 0, so list position 3 maps to mEntity index 2. That index
        // is kept for onActivityResult.
        mPositin = position-1;

        Bundle bundle = new Bundle();
        bundle.putInt("attention_user_id", mEntity.get(position-1).getUser_id());
        JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result from the profile page updates the mutual_concern flag of the row last opened
        // through onItemClick.
        if(resultCode == 16){
            //已关注
            mEntity.get(mPositin).setMutual_concern(1);
            mUserAdapter.notifyDataSetChanged();
        }else if(resultCode == 17){
            //已取消关注
            mEntity.get(mPositin).setMutual_concern(0);
            mUserAdapter.notifyDataSetChanged();
        }
    }

    public interface CallBack {
        public void getContent(String tag);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
