/*
 * Feeds a RecyclerView with two fixed header rows, then one row per topic video, then an optional
 * loading footer. getItemViewType maps each position to a row kind: 0 is a title image showing the
 * first video's cover, 1 is a tab strip, 2 onward are video rows, and the slot after the last
 * video is a full-span loading view that exists only while hasNextPage is true. onCreateViewHolder
 * builds a holder for the row kind, and onBindViewHolder passes it to the matching bind helper.
 * getItemCount and getItemViewType both read the list size and hasNextPage, so they agree on where
 * the footer sits.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.alvivo.uushow.R;
import com.alvivo.uushow.model.EventBean;
import com.alvivo.uushow.model.TabEntityBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.LoadingView;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference, not copied. Its size drives getItemCount, and video rows read it at
     * position minus two.
     */
    private ArrayList<EventBean.TopicVideoBean> lists;
    private CommonTabLayout tl_layout;
    /**
     * Reused tab list. It is cleared and refilled on each bind of the tab row, so entries do not
     * pile up across rebinds.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * View-type codes. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    private final static int TITLE_IMG = 1;
    private final static int FLOAT_VIEW = 2;
    private final static int VIDEO_VIEW = 3;
    private final static int TYPE_BOTTOM = 4;


    public EventAdapter(Context context, ArrayList<EventBean.TopicVideoBean> lists) {
        this.mContext = context;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the four codes handled below, so every case assigns a
        // holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE_IMG:
                holder = new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.view_findevent, parent, false));
                break;
            case FLOAT_VIEW:
                holder = new FloatHolder(LayoutInflater.from(mContext).inflate(R.layout.row_eventfloat, parent, false));
                break;
            case VIDEO_VIEW:
                holder = new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.infos_list, parent, false));
                break;
            case TYPE_BOTTOM:
                LoadingView loadingView = new LoadingView(mContext);
                // The footer is built in code rather than inflated. Full span makes it cover every
                // column of a staggered grid instead of a single cell.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                loadingView.setLayoutParams(layoutParams);
                holder = new LoadingViewHolder(loadingView);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Video rows use list index position minus two, because the title and tab rows take
        // positions 0 and 1. The title row borrows the first item, and every other row kind gets
        // null. Example: position 2 binds lists.get(0).
        EventBean.TopicVideoBean mTopicVideoBean = getItemViewType(position) == VIDEO_VIEW ? lists.get(position - 2)
                : position == 0 && !lists.isEmpty() ? lists.get(0) : null;
        switch (getItemViewType(position)) {
            case TITLE_IMG:
                BindTitleImg((TitleHolder) holder, mTopicVideoBean);
                break;
            case FLOAT_VIEW:
                // Clearing first keeps the strip at exactly two tabs however often this row is
                // rebound.
                mTabEntities.clear();
                mTabEntities.add(new TabEntityBean("最新", 0, 0));
                mTabEntities.add(new TabEntityBean("最火", 0, 0));
                ((FloatHolder) holder).tl_layout.setTabData(mTabEntities);
                break;
            case VIDEO_VIEW:
                BindVideo((VideoHolder)holder,mTopicVideoBean);
                break;
            case TYPE_BOTTOM:
                handleLoading(position, (LoadingViewHolder) holder);
                break;
        }
    }

    /**
     * 绑定 普通的 {@link EventBean.TopicVideoBean}
     */
    private void BindVideo(VideoHolder holder, EventBean.TopicVideoBean mTopicVideoBean) {

    }

    /**
     * 正在加载的ViewHolder
     */
    private void handleLoading(final int position, final LoadingViewHolder holder) {
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager. Full span is set
        // again on each bind of the footer.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * 头部图片
     */
    private void BindTitleImg(TitleHolder holder, EventBean.TopicVideoBean mTopicVideoBean) {
        // With an empty list no cover is loaded, but the row is still made visible below.
        if (mTopicVideoBean != null) {
            LoadImageUtil.displayImage(mTopicVideoBean.getVideo_cover(), holder.findevent_img, Options.getOtherImageOptions());
        }
        holder.findevent_row_rl.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        // Two header rows plus one footer while another page exists. Example: 5 videos with
        // hasNextPage true gives 8 positions: 0 title, 1 tabs, 2 to 6 videos, 7 footer.
        return hasNextPage ? lists.size() + 2 + 1 : lists.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at lists.size() + 2, the first slot after the last video. Without
        // hasNextPage that slot is not counted.
        if (hasNextPage && position == lists.size() + 2) {
            return TYPE_BOTTOM;
        }
        // This runs after the footer test, so every remaining position from 2 up is a video row.
        return position == 0 ? TITLE_IMG : position == 1 ? FLOAT_VIEW : VIDEO_VIEW;

    }

    /**
     * Holds the tab strip whose two tabs are refilled in onBindViewHolder.
     */
    class FloatHolder extends RecyclerView.ViewHolder {
        private CommonTabLayout tl_layout;

        public FloatHolder(View itemView) {
            super(itemView);
            tl_layout = (CommonTabLayout) itemView.findViewById(R.id.tl_layout);
        }

    }

    /**
     * Looks up the title row's views once per inflation. Binding only touches the image and the
     * outer layout.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        private ImageView findevent_img;
        private TextView findevent_tv;
        private TextView findevent_content;
        private RelativeLayout findevent_row_rl;
        public TitleHolder(View itemView) {
            super(itemView);
            findevent_img = (ImageView) itemView.findViewById(R.id.findevent_img);
            findevent_row_rl = (RelativeLayout) itemView.findViewById(R.id.findevent_row_rl);
            findevent_tv = (TextView) itemView.findViewById(R.id.findevent_tv);
            findevent_content = (TextView) itemView.findViewById(R.id.findevent_content);

        }

    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private ScaleImageView news_pic;
        private TextView tv_play_count;
        private TextView out_time;
        private TextView author_name;
        private WeiboTextView contentView;
        private CircleImageView ic_avatar;


        public VideoHolder(View itemView) {
            super(itemView);
            news_pic = (ScaleImageView) itemView.findViewById(R.id.news_pic);
            ic_avatar = (CircleImageView) itemView.findViewById(R.id.ic_avatar);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            out_time = (TextView) itemView.findViewById(R.id.out_time);
            contentView = (WeiboTextView) itemView.findViewById(R.id.news_title);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
        }

    }

    /**
     * Read by both getItemCount and getItemViewType. Setting it does not notify the RecyclerView
     * by itself.
     */
    private boolean hasNextPage =false;
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

}
