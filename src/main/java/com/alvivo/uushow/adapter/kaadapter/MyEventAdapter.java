/*
 * Shows a list of the user's events in a RecyclerView, one item_my_event row per entry. setData
 * copies the given entries into the adapter's own list, onCreateViewHolder inflates a row and
 * caches its child views in ViewHolder, and onBindViewHolder fills those views from the entry at
 * that position. setData does not notify the RecyclerView, so callers must call a notify method
 * afterwards for the rows to change.
 */
package com.alvivo.uushow.adapter.kaadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.MyEventBean;
import com.alvivo.uushow.util.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MyEventAdapter extends RecyclerView.Adapter
{
    private Context mContext;

    /**
     * Owned by the adapter; setData copies entries in, so later changes to the caller's list
     * object do not reach this one.
     */
    private ArrayList<MyEventBean.ListEntity> lists = new ArrayList<>();

    public MyEventAdapter(Context context)
    {
        this.mContext = context;

    }

    /**
     * Clears first, then copies; an empty list leaves zero rows, and a null argument makes addAll
     * throw after the old rows are already gone.
     */
    public void setData(List<MyEventBean.ListEntity> lists)
    {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to the RecyclerView.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_event, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindContent((ViewHolder) holder, position);
    }

    private void bindContent(ViewHolder holder, int position)
    {
        // The position must be below lists.size(), which getItemCount guarantees for positions the
        // RecyclerView asks for.
        MyEventBean.ListEntity bean = lists.get(position);

        LoadImageUtil.displayImage(bean.getPic(), holder.header_img);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_number.setText(String.valueOf(bean.getShare_num()));
        holder.tv_ranking.setText(String.valueOf(bean.getSort()));
        // Numbers are shown as plain text; the vote count gets the 票 suffix, so 12 votes displays
        // as "12票".
        holder.tv_number_votes.setText(String.valueOf(bean.getVote_num()) + "票");
        holder.tv_profit.setText(String.valueOf(bean.getBenefit()));

        // The listener is replaced on every bind and its body is empty, so tapping share currently
        // has no effect.
        holder.iv_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //分享
            }
        });
        // Only status 0 shows the ended image; every other value, including unexpected ones, shows
        // the in-progress image.
        if (bean.getStatus() == 0)//0结束
        {
            holder.iv_event_state.setImageDrawable(mContext.getResources().getDrawable(R.drawable.end_event));
        } else
        {
            holder.iv_event_state.setImageDrawable(mContext.getResources().getDrawable(R.drawable.have_in_hand_event));
        }
    }

    @Override
    public int getItemCount()
    {
        return lists.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_event_state;//活动状态
        private ImageView header_img;
        private TextView tv_title;
        private ImageView iv_share;
        private TextView tv_number;
        private TextView tv_ranking;
        private TextView tv_number_votes;
        private TextView tv_profit;


        public ViewHolder(View itemView)
        {
            super(itemView);
            header_img = (ImageView) itemView.findViewById(R.id.header_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_number_votes = (TextView) itemView.findViewById(R.id.tv_number_votes);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
            iv_event_state = (ImageView) itemView.findViewById(R.id.iv_event_state);
        }
    }
}
