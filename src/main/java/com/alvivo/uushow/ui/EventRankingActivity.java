/*
 * Shows one event's ranking: a header image above a vertical list of entries, fetched page by page
 * with ActivityEngine.getQueryRanking for the event id from the launching intent. Replies come
 * through MyActivitySub, which appends them to lists, advances pageNo and switches the footer
 * between spinner and tip text. Here isLoad means a request is pending: true blocks load-more and
 * false allows it. The flag starts true, so load-more stays blocked until the first page arrives.
 * The callback is registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.EventRankingAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.EventRankBaseResp;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;

import java.util.ArrayList;

public class EventRankingActivity extends BaseImmerToolBarActivity {
    private RecyclerView entrance_rv;
    private View footer;
    private View header;
    private TextView footTv;
    private ProgressBar footpb;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper<Object> ofWrapper;
    private EventRankingAdapter adapter;
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private ArrayList<EventRankBaseResp.ListBean> lists;
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful reply that
     * carries a list.
     */
    private int pageNo = 1;
    private ImageView header_img;
    private ImageView iv_back;
    private boolean isLoad = true;
    /**
     * Holds -1 when the intent carries no id.
     */
    private int activityId;

    @Override
    protected void initDataBeforeView() {
        activityId = getIntent().getIntExtra("INTENT_FLAG_OBJECT", -1);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_eventranking);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        entrance_rv = getViewById(R.id.entrance_rv);
    }

    @Override
    public void initDataAfterView() {
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        lists = new ArrayList<>();
        // Requests page 1 straight away; its reply appends to lists and clears isLoad so that
        // scrolling can fetch page 2.
        mActivityEngine.getQueryRanking(activityId, pageNo);
        header = LayoutInflater.from(this).inflate(R.layout.row_ranking_header, null);
        header_img = (ImageView) header.findViewById(R.id.header_img);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        iv_back = getViewById(R.id.iv_back);
        entrance_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given lists, the same object the callback appends to; no new data is
        // passed to it later.
        adapter = new EventRankingAdapter(this, lists);
        ofWrapper = new HeaderAndFooterWrapper<Object>(adapter);
        ofWrapper.addHeaderView(header);
        mLoadMoreWrapper = new LoadMoreWrapper<Object>(ofWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sets the flag before requesting, so repeated triggers do nothing until a reply
                // clears it.
                if (!isLoad) {
                    isLoad = true;
                    loadData(pageNo);
                }
            }
        });
        entrance_rv.setAdapter(mLoadMoreWrapper);
    }

    public void loadData(int pageNo) {
        mActivityEngine.getQueryRanking(activityId, pageNo);

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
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

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetQueryRankingSuccess(EventRankBaseResp rsp) {
            super.onGetQueryRankingSuccess(rsp);
            // Status 1 with a list appends the entries, reopens paging and advances pageNo; fewer
            // than 10 entries is taken as the last page, as on the entrance screen.
            if (rsp.getStatus() == 1) {
                if (rsp != null && rsp.getList() != null) {
                    lists.addAll(rsp.getList());
                    if (rsp.getList().size() < 10) {
                        mLoadMoreWrapper.setHasNextPosition(false);
                        footTv.setVisibility(View.VISIBLE);
                        footpb.setVisibility(View.GONE);
                    } else {
                        mLoadMoreWrapper.setHasNextPosition(true);
                        footTv.setVisibility(View.GONE);
                        footpb.setVisibility(View.VISIBLE);
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                    isLoad = false;
                    pageNo++;
                }
            } else if (rsp.getStatus() == 0) {
                isLoad = true;
                footTv.setVisibility(View.VISIBLE);
                footpb.setVisibility(View.GONE);
            }

        }

        @Override
        public void onGetQueryRankingFail(int errCode, String msg) {
            super.onGetQueryRankingFail(errCode, msg);
            // A failure also leaves load-more blocked, so no further page is requested after it.
            isLoad = true;
            footTv.setVisibility(View.VISIBLE);
            footpb.setVisibility(View.GONE);

        }
    }
}
