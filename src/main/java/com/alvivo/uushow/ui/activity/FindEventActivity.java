/*
 * Shows a pull-to-refresh list of activities, with a banner carousel as the list header, and pages
 * through it with ActivityEngine.getAtivityCircle. The page field holds the next page to request.
 * Header refresh and onRestart reset it to 1 and turn load-more back on; footer load requests the
 * current value; a successful non-empty reply appends the items and advances it. The adapter's
 * like listener records the row in index, so the praise callbacks can update that item's isLike
 * flag and count. Results arrive through MyActivitySub, registered with the engine in onResume and
 * unregistered in onDestroy.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.NewFindEventAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.activity.FindEventList;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.viewpager.CBViewHolderCreator;
import com.alvivo.uushow.widget.viewpager.ConvenientBanner;
import com.alvivo.uushow.widget.viewpager.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现活动
 */

public class FindEventActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private AbPullToRefreshView mPullRefreshView;
    private NewFindEventAdapter adapter;
    private ListView lv_mian;
    private ImageView iv_back;
    private ImageView iv_right_btn;
    /**
     * Backing list handed to the adapter through setData; adapter positions index it directly,
     * while ListView positions are one higher because of the banner header.
     */
    private ArrayList<FindEventList.ListAtivityBean> lists;
    private ConvenientBanner convenientBanner;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Position of the item whose like or unlike was last sent; the praise success callbacks read
     * it to update that item.
     */
    private int index;
    private TextView tv_trailer;
    private TextView tv_near;

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Going back to page 1 makes the success handler clear the list and rebuild the banner.
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getAtivityCircle(page, 3);
    }

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Requests the current page value, which the last successful load has already advanced.
        mActivityEngine.getAtivityCircle(page, 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_event);
        // 添加透明的 statusBar
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
        // The banner and its two text views live in a separately inflated header added to the
        // list, which shifts ListView item positions by one.
        View view = LinearLayout.inflate(this, R.layout.item_find_binner, null);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);//初始化布局
        tv_trailer = (TextView) view.findViewById(R.id.tv_trailer);
        tv_near = (TextView) view.findViewById(R.id.tv_near);
        lv_mian.addHeaderView(view);
        adapter = new NewFindEventAdapter(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        lists = new ArrayList<FindEventList.ListAtivityBean>();
        mActivityEngine = new ActivityEngine();
        mActivityEngine.getAtivityCircle(page, 3);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        adapter.setListener(new NewFindEventAdapter.SetOnSaveLoveListener() {
            @Override
            public void saveLove(int position) {
                // A user id of 0 opens the login screen instead of sending a like request.
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(FindEventActivity.this);
                } else {
                    index = position;
                    // isLike 1 sends an unlike and 0 sends a like; any other value sends nothing.
                    if (lists.get(position).getIsLike() == 1) {//已点赞
                        mActivityEngine.deleteActivityPraise(lists.get(position).getAtivityId(), UserController.getUser_Id());
                    } else if (lists.get(position).getIsLike() == 0) {//未点赞
                        mActivityEngine.addActivityPraise(lists.get(position).getAtivityId(), UserController.getUser_Id());
                    }
                }
            }
        });
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 第 0 项是轮播头部
                if (position < 1) {
                    return;
                }
                // Subtracting 1 maps the ListView position past the header to the lists index; for
                // example, position 3 opens lists.get(2).
                JumpUtil.jumpSiginDetailActivity(FindEventActivity.this, String.valueOf(lists.get(position - 1).getAtivityId()),lists.get(position-1).getActivity_detail_url(),lists.get(position - 1).getAtivityUrl(),lists.get(position - 1).getTitle());
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);
        tv_near.setOnClickListener(this);
        tv_trailer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_btn:
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    startActivity(new Intent(FindEventActivity.this, NewMyEventActivcity.class));
                }
                break;
            default:
                break;
        }
    }

    //设置图片轮播
    private void setBanner(final List<FindEventList.ListBannerBean> banner) {
        // Rebinds the carousel to the given banners, each drawn by a FindEventHolderView, and
        // starts automatic turning; the success handler calls this only for page 1.
        convenientBanner.setPages(
                new CBViewHolderCreator<FindEventHolderView>() {
                    @Override
                    public FindEventHolderView createHolder() {
                        return new FindEventHolderView();
                    }
                }, banner)
                .setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable.aio_face_indicator_current})
                .setOnItemClickListener(new IOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A banner opens its entrance screen only when its id text is numeric and
                        // parses to 0 or more; with any other id the tap does nothing.
                        if (StringUtils.isNumber(String.valueOf(banner.get(position).getAtivityBannerId())) && Integer.valueOf(banner.get(position).getAtivityBannerId()) >= 0)
                            JumpUtil.jumpEventEntranceActivityForData(FindEventActivity.this, String.valueOf(banner.get(position).getAtivityBannerId()));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
        convenientBanner.startTurning(3000L);
    }

    /**
     * Inflates one banner page and loads the banner's image URL into it with LoadImageUtil.
     */
    class FindEventHolderView implements Holder<FindEventList.ListBannerBean> {
        private ImageView findevent_img;

        @Override
        public View createView(Context context) {
            View inflate = LinearLayout.inflate(context, R.layout.item_person_home, null);
            findevent_img = (ImageView) inflate.findViewById(R.id.findevent_img);
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, FindEventList.ListBannerBean data) {
            LoadImageUtil.displayImage(data.getAtivityBannerUrl(), findevent_img, Options.getOtherImageOptions());
        }

    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onAtivityCircleFail(int errCode, String msg) {
            super.onAtivityCircleFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            ToastUtils.show(msg);
        }

        @Override
        public void onAtivityCircleSuccess(FindEventList rsp) {
            super.onAtivityCircleSuccess(rsp);
            // Status 0 shows the server message and ends both the refresh and the load indicators.
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            } else if (rsp.getStatus() == 1) {
                // Only an empty reply while nothing is loaded ends the indicators and resets page
                // to 1. An empty reply after earlier pages goes to the else branch: it adds
                // nothing, turns load-more off and still advances page.
                if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                    if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;
                    }
                } else {
                    // Page 1 replaces the list and rebuilds the banner, so a refresh does not
                    // duplicate rows.
                    if (page == 1) {
                        lists.clear();
                        setBanner(rsp.getListBanner());
                    }
                    lists.addAll(rsp.getListAtivity());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 items counts as the last page. Example: page 1 returns 10
                    // rows, so page becomes 2 and load-more stays on; page 2 returns 4, so lists
                    // holds 14, load-more turns off and page becomes 3.
                    if (rsp.getListAtivity().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                        ToastUtils.show("没有更多的数据了");
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                }
            }
        }

        @Override
        public void onAddActivityPraiseFail(int errCode, String msg) {
            super.onAddActivityPraiseFail(errCode, msg);
            ToastUtils.show(msg);
        }

        @Override
        public void onAddActivityPraiseSuccess(BaseResp rsp) {
            super.onAddActivityPraiseSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Updates the item at index in place instead of reloading: isLike becomes 1 and
                // the count rises by one.
                lists.get(index).setIsLike(1);
                lists.get(index).setPraiseNum(lists.get(index).getPraiseNum() + 1);
                adapter.notifyDataSetChanged();
            } else ToastUtils.show(rsp.getMsg());
        }

        @Override
        public void onDeleteActivityPraiseFail(int errCode, String msg) {
            super.onDeleteActivityPraiseFail(errCode, msg);
            ToastUtils.show(msg);
        }

        @Override
        public void onDeleteActivityPraiseSuccess(BaseResp rsp) {
            // Status 1 sets isLike to 0 and lowers the count by one for the item at index; any
            // other status shows the server message.
            if (rsp.getStatus() == 1) {
                super.onDeleteActivityPraiseSuccess(rsp);
                lists.get(index).setIsLike(0);
                lists.get(index).setPraiseNum(lists.get(index).getPraiseNum() - 1);
                adapter.notifyDataSetChanged();
            } else ToastUtils.show(rsp.getMsg());
        }
    }


    /**
     * Coming back to this screen reloads page 1 with load-more turned back on, which replaces the
     * list and the banner.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getAtivityCircle(page, 3);
    }
}
