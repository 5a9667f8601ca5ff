/*
 * Shows the entries of one contest, identified by the "id" argument, in an XListView with
 * pull-to-refresh and load-more, and lets the user share the contest. Each request goes through
 * AddItemToContainer, which stores type (1 for the first page or a refresh, 2 for a load-more)
 * before calling loadData. MyPatAnswerSub reads that type to decide whether to replace or append
 * the rows in lists and the adapter. A successful vote, or a return from another screen with
 * RESULT_OK, marks the row at mPosition as liked and adds one to its praise count, without
 * reloading.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.NewContestantsAdapter;
import com.alvivo.uushow.list.internal.PLA_AdapterView;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.model.NewContestantsBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.remote.NetWorkHelper;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.List;

public  class NewContestantsFragment extends BaseNewListViewFragment implements XListView.IXListViewListener {
    private XListView mListView=null;
    private NewContestantsAdapter mAdapter = null;
    private int currentPage = 1;
    /**
     * The rows on screen, which mPosition indexes. A refresh clears and refills it, and a
     * load-more replaces it with the list that the adapter's addItemLast returns.
     */
    private List<NewContestantsBean.ListBean> lists = new ArrayList<>();
    /**
     * When setChange(false) has been called, loadData sends nothing and no callback follows.
     */
    private boolean isLoad = true;
    private int state = 100; // set to 0 once no more pages remain
    /**
     * The contest id from the arguments, sent with every page request.
     */
    private String id;
    private PatAnswerEngine mEngine;
    private MyPatAnswerSub mySub;
    private ImageView back,shareimage;
    private TextView title;
    /**
     * Filled from the first page's reply. The share button does nothing until it is non-empty.
     */
    private String shareurl;
    private String titles;
    private String photourl;
    /**
     * Set before each request and read by the callback. 1 replaces the rows, and 2 appends them
     * and allows the page to be rolled back.
     */
    private int type;
    // list position of the item whose vote count gets refreshed
    private int mPosition;

    /**
     * A returning screen has to finish with 1000 as its result code, and request code 1, for
     * onActivityResult to count a vote.
     */
    public static int RESULT_OK = 1000;
    public static int RESULT_CANCELED = 1001;

    public void setChange(boolean Change) {
        isLoad = Change;
    }

    /**
     * type must be stored before the request, because the reply reads it to know how to apply the
     * page.
     */
    public void AddItemToContainer(int page,int type) {
        this.type = type;
        loadData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcontestants;
    }

    public void loadData(int page) {
        // Offline, the method returns without sending anything, so no callback runs and the list
        // indicators are not stopped from here.
        if (!NetWorkHelper.checkConnection(getActivity())) {
            JumpUtil.showToastShort(getActivity(), "网络不可用,请检查网络连接是否正常");
            return;
        }
        if (isLoad) {
            mEngine.getContestants(UserController.getInstance().getUserId(), page,id);
        }
    }

    @Override
    protected void initBeforeView() {
        // Needs arguments holding "id", "sharetitle" and "photourl". A missing key leaves the
        // matching field null.
        id = getArguments().getString("id");
        titles = getArguments().getString("sharetitle");
        photourl = getArguments().getString("photourl");
    }

    @Override
    protected void findViewById() {
        LogUtil.d("ACTIVITY", "NewContestantsFragment");
        back = (ImageView) getViewById(R.id.iv_back);
        title = (TextView) getViewById(R.id.tv_title);
        shareimage = (ImageView) getViewById(R.id.iv_right_btn);
        title.setText("参赛作品");
        back.setOnClickListener(this);
        shareimage.setOnClickListener(this);
        shareimage.setVisibility(View.VISIBLE);
        shareimage.setImageResource(R.drawable.icon_white_share);
        mEngine = new PatAnswerEngine();
        mySub = new MyPatAnswerSub();
        mListView = (XListView)getViewById(R.id.list);
        mListView.setCacheColorHint(0);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initAfterView() {
        // The first page is loaded as type 1, so the reply fills lists from empty and sets
        // shareurl.
        AddItemToContainer(currentPage,1);
    }

    public void onResume() {
        super.onResume();
        // Uses mAdapter, so setListener must have run before the fragment resumes.
        mAdapter.notifyDataSetChanged();
        mEngine.register(mySub);
    }

    public void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK (1000) counts as a vote. The row's position comes
        // from the adapter before refreshUI marks it.
        if(requestCode == 1 && resultCode == RESULT_OK){
            mPosition = mAdapter.getBackPostion();
            refreshUI();
        }

    }

    @Override
    public void onRefresh() {
        // currentPage goes to 0 and is then pre-incremented, so page 1 is requested. Resetting
        // state lets load-more work again after the last page had been reached.
        currentPage=0;
        state = 100;
        AddItemToContainer(++currentPage,1);
        if (lists != null) {
            lists.clear();
        }
    }

    @Override
    protected void setListener() {
        mAdapter = new NewContestantsAdapter(getActivity(), lists,mEngine);
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore() {
        // state 0 means the last page was already seen, so the footer just stops and shows that
        // there is no more.
        if (state == 0) {
            mListView.stopLoadMore();
            mListView.noMoreMessage();
            state = 0;
        } else if (!NetWorkHelper.checkConnection(getActivity())) {
            JumpUtil.showToastShort(getActivity(), "网络不可用,请检查网络连接是否正常");
            mListView.stopLoadMore();
        } else {
            // The page is raised before the request. A failed or null reply lowers it again, so a
            // retry asks for the same page.
            AddItemToContainer(++currentPage,2);
        }
    }

    @Override
    public void onClickSendButton() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_right_btn:
                // Sharing waits until a loaded page has supplied shareurl.
                if (!TextUtils.isEmpty(shareurl)){
                    showShareSelect();
                }
                break;
            default:
                break;
        }
    }

    @Override
    void loadReportMessage() {

    }

    class MyPatAnswerSub extends PatAnswerCallBack.Stud{
        @Override
        public void ongetContestantsSuccess(NewContestantsBean rsp) {
            super.ongetContestantsSuccess(rsp);
            // A non-null list is handled by size: an empty page ends the paging, exactly 10 rows
            // leave paging open, and 1 to 9 rows are applied but end the paging. A size above 10
            // matches none of these branches and changes nothing.
            if (rsp != null && rsp.getList() != null) {
                    // An empty page only sets the no-more state and stops the refresh header. The
                    // rows already shown stay.
                    if (rsp.getList().size() == 0) {
                        state = 0;
                        mListView.noMoreMessage();
                        mListView.stopRefresh();
                    }else if (rsp.getList().size() == 10) {
                        if (type ==1 ) {
                            // A refresh replaces lists in place, hands it to the adapter, and
                            // takes shareurl from this reply.
                            lists.clear();
                            shareurl = rsp.getShare_url();
                            lists.addAll(rsp.getList());
                            mAdapter.addItemTop(lists);
                            mAdapter.notifyDataSetChanged();
                            mListView.stopRefresh();
                        }else if(type == 2) {
                            // lists becomes the adapter's returned list, so refreshUI indexes the
                            // same rows the adapter shows.
                            lists = mAdapter.addItemLast(rsp.getList());
                            mListView.stopLoadMore();
                            mAdapter.notifyDataSetChanged();
                        }
                    }else if (rsp.getList().size() > 0 && rsp.getList().size() < 10) {
                            // A short page, such as 6 rows, is the last one: state goes to 0
                            // before the rows are applied exactly as a full page would be.
                            state = 0;
                            mListView.noMoreMessage();
                        if (type ==1 ) {
                            lists.clear();
                            shareurl = rsp.getShare_url();
                            lists.addAll(rsp.getList());
                            mAdapter.addItemTop(lists);
                            mAdapter.notifyDataSetChanged();
                            mListView.stopRefresh();
                        }else if(type == 2) {
                            lists = mAdapter.addItemLast(rsp.getList());
                            mListView.stopLoadMore();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
            }else {
                // A missing list only rolls the page back for a load-more. A refresh keeps
                // currentPage at 1.
                if (type == 2) {
                    currentPage--;
                    mListView.stopLoadMore();
                }
                JumpUtil.showToastShort(getActivity(),"数据加载失败");
            }
        }

        @Override
        public void ongetContestantsFail(int errCode, String msg) {
            super.ongetContestantsFail(errCode, msg);
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            if (type == 2) {
                currentPage--;
                mListView.stopLoadMore();
            }
            ToastUtils.show(msg);
        }

        @Override
        public void onAddContestVoteSuccess(BaseResp rsp) {
            super.onAddContestVoteSuccess(rsp);
            if (rsp.getStatus() ==1) {
                ToastUtils.show("投票成功");

                // The voted row's position is read from the adapter, and refreshUI updates that
                // row locally.
                mPosition = mAdapter.returnPostion();
                refreshUI();
            }else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddContestVoteFail(int errCode, String msg) {
            super.onAddContestVoteFail(errCode, msg);
            ToastUtils.show(msg);
        }
    }

    public void refreshUI(){
        // Marks the row liked and adds one to its praise count, for example 5 to 6. mPosition must
        // be a valid index into lists.
        lists.get(mPosition).setIs_like(1);
        lists.get(mPosition).setPraiseNum(lists.get(mPosition).getPraiseNum()+1);
        Log.e("xxxxxxx",String.valueOf(mPosition)  + " " + lists.toString());
        mAdapter.notifyDataSetChanged();
    }

    public void showShareSelect() {
        // If no dialog is returned, the share does nothing.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(getActivity(), null);
        if (normalRecyDialog != null) {
            // A fresh bean carries only the share fields: the contest's share url, and the photo
            // url and title from the arguments.
            final VideoListBean  bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(shareurl);
            bean.setVideo_cover(photourl);
            bean.setDescription(titles);
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String plat, int act) {
                    // The copy choice only confirms the clipboard. The other outcomes show a toast
                    // on the main thread, and unlike the video list, nothing is recorded on the
                    // server.
                    if (plat.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(getActivity(), "分享成功!");
                    }
                }

                @Override
                public void onError(String plat, int action, String errorMsg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(getActivity(), "分享失败! 错误码:" + action + " 错误信息:" + errorMsg);
                }

                @Override
                public void onCancel(String plat, int action) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(getActivity(), "分享取消!");
                }
            });
        }
    }
}
