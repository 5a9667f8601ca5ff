/*
 * Shows a news feed whose header row holds an auto-turning banner and a horizontal strip of
 * labels, with the news items below it paged by pull-to-refresh. The label request made while the
 * views are set up starts a chain: MyActivitySub gets the labels, fills the banner and strip,
 * selects the first label and requests its page 1. Choosing a label, pulling down and pulling up
 * all call getQueryNewsList with LableId and page, and the success callback replaces or appends to
 * lists and advances page. LableId, page and lists are shared by the listeners and the callback,
 * which is registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.HomeInforMationAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.activity.InfoMationBean;
import com.alvivo.uushow.model.activity.InfoMationListBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.activity.InformationDetailsActivity;
import com.alvivo.uushow.ui.activity.NewEventEntranceActivity;
import com.alvivo.uushow.ui.activity.SeachInfoMationActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.view.HorizontalListView;
import com.alvivo.uushow.widget.viewpager.CBViewHolderCreator;
import com.alvivo.uushow.widget.viewpager.ConvenientBanner;
import com.alvivo.uushow.widget.viewpager.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——资讯
 */
public class HomeInforMationFragment extends BaseNewFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mPullRefreshView;
    private ListView lv_mian;
    private HomeInforMationAdapter adapter;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private ImageView button_more_columns;
    private HorizontalListView listView;
    /**
     * News rows shown below the header; list row p maps to lists[p - 1] because the header takes
     * position 0.
     */
    private ArrayList<InfoMationBean.ListBean> lists;
    /**
     * Next page to request: reset to 1 on refresh or label change, incremented after each
     * successful page.
     */
    private int page = 1;// 页面
    ActivityEngine mActivityEngine;
    /**
     * Labels from the last successful label response; positions in the label strip index into this
     * list.
     */
    List<InfoMationListBean.NewsLabelBean> NewsLabelBean;
    /**
     * End-of-list footer, added when a page is short and removed at the start of each successful
     * page response.
     */
    View footView;
    private MyActivitySub myActivitySub;
    /**
     * Created only when labels arrive, so it stays null until then.
     */
    HorizontalListViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_infomation;
    }

    @Override
    protected void initBeforeView() {
        LogUtil.d("ACTIVITY", "HomeInforMationFragment");
    }

    @Override
    protected void findViewById() {
        lists = new ArrayList<>();
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        footView = View.inflate(getActivity(), R.layout.list_foot_view, null);
        lv_mian = getViewById(R.id.lv_mian);
        adapter = new HomeInforMationAdapter(getActivity());
        // The header holds the banner, the more-columns button and the label strip, and it scrolls
        // with the list as its first row.
        View view = LinearLayout.inflate(getActivity(), R.layout.item_infomation_binner, null);

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        button_more_columns = (ImageView) view.findViewById(R.id.button_more_columns);
        listView = (HorizontalListView) view.findViewById(R.id.listview);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        lv_mian.addHeaderView(view);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mActivityEngine = new ActivityEngine();
        // Only the labels are requested here; the news list loads once the label response has
        // picked a label.
        mActivityEngine.getNewsLabel();
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping the selected label does nothing. Any other label resets paging, turns
                // load-more back on (a short last page may have turned it off), moves the
                // highlight and requests page 1. That response clears lists because page is 1.
                if (!LableId.equals(NewsLabelBean.get(position).getLid())) {
                    page = 1;
                    mPullRefreshView.setLoadMoreEnable(true);
                    LableId = NewsLabelBean.get(position).getLid();
                    mAdapter.setLid(LableId);
                    mAdapter.notifyDataSetChanged();
                    mActivityEngine.getQueryNewsList(Integer.valueOf(LableId), 1);
                }

            }
        });
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // header and footer rows have no entry in lists
                if (position < 1 || position > lists.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), InformationDetailsActivity.class);
                // The position - 1 offset skips the header, e.g. the first news row at position 1
                // reads lists[0].
                intent.putExtra("activityId", lists.get(position - 1).getNewsId());
                intent.putExtra("type", lists.get(position - 1).getCommunType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        button_more_columns.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are delivered from the first resume until the fragment is destroyed.
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_more_columns: {
                Intent intent = new Intent(getActivity(), SeachInfoMationActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * @param banner 设置banner图片
     */
    private void setBanner(final List<InfoMationListBean.BinnerBean> banner) {
        // Each banner page gets its own FindEventHolderView, and the two drawables mark normal and
        // current indicator dots.
        convenientBanner.setPages(new CBViewHolderCreator<FindEventHolderView>() {
            @Override
            public FindEventHolderView createHolder() {
                return new FindEventHolderView();
            }
        }, banner)
                .setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable.aio_face_indicator_current})
                .setOnItemClickListener(new IOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap acts only when nid is a non-negative number. Status 1 opens the
                        // event entrance by id, status 2 passes nid as "event_url" to
                        // NewEventEntranceActivity, and other statuses are ignored.
                        if (StringUtils.isNumber(String.valueOf(banner.get(position).getNid())) && Integer.valueOf(banner.get(position).getNid()) >= 0) {
                            if (banner.get(position).getStatus() == 1) {
                                JumpUtil.jumpEventEntranceActivityForData(getActivity(), String.valueOf(banner.get(position).getNid()));
                            } else if (banner.get(position).getStatus() == 2) {
                                Intent intent = new Intent(getActivity(), NewEventEntranceActivity.class);
                                intent.setClass(getActivity(), NewEventEntranceActivity.class);
                                intent.putExtra("event_url", String.valueOf(banner.get(position).getNid()));
                                // Starting an activity from a context that is not an Activity
                                // needs FLAG_ACTIVITY_NEW_TASK.
                                if (!Activity.class.isInstance(getActivity())) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // Anything thrown while starting the page is swallowed, so a
                                // banner tap cannot crash the fragment.
                                try {
                                    getActivity().startActivity(intent);
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
        //播放
        convenientBanner.startTurning(3000);
    }

    /**
     * 轮播图Holder类
     */
    public class FindEventHolderView implements Holder<InfoMationListBean.BinnerBean> {
        /**
         * Set in createView and reused by UpdateUI, so each holder serves one banner page.
         */
        private ImageView findevent_img;

        @Override
        public View createView(Context context) {
            View inflate = LinearLayout.inflate(context, R.layout.info_mation_view, null);
            findevent_img = (ImageView) inflate.findViewById(R.id.findevent_img);
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, InfoMationListBean.BinnerBean data) {
            LoadImageUtil.displayImage(data.getUrl(), findevent_img, Options.getOtherImageOptions());
        }

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // page already points past the last loaded page because the success handler incremented
        // it, so this fetches the following page.
        mActivityEngine.getQueryNewsList(Integer.valueOf(LableId), page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Restarts at page 1, and the success handler then replaces lists instead of appending.
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getQueryNewsList(Integer.valueOf(LableId), page);
    }

    /**
     * Id of the selected label, kept as text and "0" until labels arrive. Every request parses it
     * with Integer.valueOf, so it must stay numeric.
     */
    private String LableId = "0";

    /**
     * Label strip adapter that highlights the entry whose lid equals Lid.
     */
    public class HorizontalListViewAdapter extends BaseAdapter {
        private Context mContext;
        List<InfoMationListBean.NewsLabelBean> rankbean = new ArrayList<>();
        private String Lid = "0";

        public HorizontalListViewAdapter(Context context, List<InfoMationListBean.NewsLabelBean> rankbean) {
            this.mContext = context;
            // The adapter keeps its own list, so later changes to the caller's list do not reach
            // the strip.
            this.rankbean.clear();
            this.rankbean.addAll(rankbean);
        }

        public void setLid(String Lid) {
            this.Lid = Lid;
        }

        @Override
        public int getCount() {
            return rankbean.size();
        }

        @Override
        public Object getItem(int position) {
            return rankbean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HorizontalListViewAdapter.ViewHolder holder = null;
            // Inflates a row and caches its TextView only when no recycled view is given.
            if (convertView == null) {
                holder = new HorizontalListViewAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_new, null);
                holder.list_item_tv = (TextView) convertView.findViewById(R.id.list_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (HorizontalListViewAdapter.ViewHolder) convertView.getTag();
            }
            if (Lid.equals(rankbean.get(position).getLid())) {
                holder.list_item_tv.setText(rankbean.get(position).getLable());
                holder.list_item_tv.setBackgroundResource(R.drawable.btn_colorprimary_select_new);
            } else {
                holder.list_item_tv.setText(rankbean.get(position).getLable());
                // Clearing the background is needed because a recycled view may still carry the
                // highlight from another label.
                holder.list_item_tv.setBackgroundResource(0);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView list_item_tv;
        }
    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetNewsLabelFail(int errCode, String msg) {
            super.onGetNewsLabelFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候再试");
        }

        @Override
        public void onGetNewsLabelSuccess(InfoMationListBean rsp) {
            super.onGetNewsLabelSuccess(rsp);
            // Status 1 means success. The first label becomes the default selection before the
            // strip is built, so setLid highlights it on the first draw.
            if (rsp.getStatus() == 1) {
                setBanner(rsp.getBinner());
                LableId = String.valueOf(rsp.getNewsLabel().get(0).getLid());
                mActivityEngine.getQueryNewsList(Integer.valueOf(rsp.getNewsLabel().get(0).getLid()), 1);
                NewsLabelBean = rsp.getNewsLabel();
                mAdapter = new HorizontalListViewAdapter(getActivity(), rsp.getNewsLabel());
                mAdapter.setLid(LableId);
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void onGetQueryNewsListSuccess(InfoMationBean rsp) {
            super.onGetQueryNewsListSuccess(rsp);
            // Status 0 shows the server message and stops both refresh and load spinners without
            // touching lists.
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            } else if (rsp.getStatus() == 1) {
                // The footer is removed first and added back below only if this page turns out to
                // be short.
                lv_mian.removeFooterView(footView);
                // Only when both the response and lists are empty does this branch stop the
                // spinners and keep page at 1. An empty response on page 1 for a new label, with
                // 15 old rows in lists, goes to the else branch instead: lists is cleared, the
                // footer shows, and page becomes 2.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    if (rsp.getList().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;
                    }
                } else {
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(rsp.getList());
                    adapter.setLid(LableId);
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 items marks the last page. For example, 7 items turn off
                    // pull-up loading and show the footer.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                        lv_mian.addFooterView(footView);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                }

            }
        }

        @Override
        public void onGetQueryNewsListFail(int errCode, String msg) {
            // page is left unchanged, so pulling again retries the same page.
            super.onGetQueryNewsListFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候再试");
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }
    }
}
