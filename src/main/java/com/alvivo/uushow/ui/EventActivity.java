/*
 * Shows the videos of one topic, passed as a TopicBean under INTENT_FLAG_TYPE, in a two-column
 * staggered grid. VideoEngine fetches pages of videos and reports back to the inner MyVideoSub
 * callback. That callback fills the list shared with EventAdapter and advances the page counter.
 */
package com.alvivo.uushow.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.EventAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.EventBean;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

public class EventActivity extends BaseImmerToolBarActivity {
    private TopicBean topicBean;
    private boolean isLoading;
    private RecyclerView event_rl;
    private EventAdapter mAdapter;

    /**
     * The adapter is given this same list, so changes made in the callback show after
     * notifyDataSetChanged.
     */
    private ArrayList<EventBean.TopicVideoBean> lists;

    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;

    private int sort = 1;
    /**
     * Next page to show; starts at 1 and is bumped after each successful response, so only the
     * first response clears the list.
     */
    private int page = 1;

    @Override
    protected void initDataBeforeView() {
        topicBean = (TopicBean) getIntent().getSerializableExtra("INTENT_FLAG_TYPE");
    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面：EventActivity");
        setContentView(R.layout.activity_event);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void findViewById() {
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        lists = new ArrayList<>();
        event_rl = (RecyclerView) getViewById(R.id.event_rl);
    }

    @Override
    public void initDataAfterView() {
        event_rl.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL));
        mAdapter = new EventAdapter(this, lists);
        event_rl.setAdapter(mAdapter);

        // Requests the topic's videos by its name and id, starting at page 1.
        mVideoEngine.getTopicVideo(topicBean.getTopicName(), topicBean.getTopic_id(), 0, page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoEngine.register(myVideoSub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
    }

    @Override
    public void onClick(View v) {

    }


    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onGetTopicVideoSuccess(EventBean rsp) {
            super.onGetTopicVideoSuccess(rsp);
            isLoading = false;
            if (rsp.getTopicVideo() != null) {
                // The first page replaces any earlier contents; later pages append.
                if (page == 1) {
                    lists.clear();
                }
                if (rsp.getTopicVideo().size() > 0) {
                    lists.addAll(rsp.getTopicVideo());
                }
                page++;
                // Fewer than 10 items marks the last page, so a page of 7 sets hasNextPage false
                // while a page of 10 keeps it true.
                mAdapter.setHasNextPage(rsp.getTopicVideo().size() < 10 ? false : true);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetTopicVideoFail(int errCode, String msg) {
            super.onGetTopicVideoFail(errCode, msg);
            isLoading = false;
            ToastUtils.show(msg);
        }
    }

}
