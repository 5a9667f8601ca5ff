/*
 * Renders the same event rows as MyEventAdapter, but for a ListView through BaseAdapter. getView
 * inflates item_my_event only when no recycled view is offered, fills a MyEventHolder through
 * createVideo and stores it on the row under the R.id.tag_video key; recycled rows read the holder
 * back from that key and are refilled from the entry at the position. setData replaces the
 * adapter's own copy of the entries without calling notifyDataSetChanged, so the caller must do
 * that for the list to redraw.
 */
package com.alvivo.uushow.adapter.kaadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.MyEventBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyEventAdpater extends BaseAdapter
{
    private Context context;

    private ArrayList<MyEventBean.ListEntity> lists;

    public MyEventAdpater(Context context)
    {
        LogUtil.d("MyEventAdpater");
        this.context = context;
        // Starts empty, so getCount returns 0 until setData is called.
        lists = new ArrayList<>();
    }

    /**
     * Clears before copying, so a null argument throws from addAll after the old entries are gone.
     */
    public void setData(List<MyEventBean.ListEntity> lists)
    {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount()
    {
        // Both branches yield lists.size(); an empty list gives 0.
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public MyEventBean.ListEntity getItem(int position)
    {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MyEventHolder holder;
        // A new row gets a holder stored under the tag_video key; a recycled row must be read back
        // with the same key, otherwise getTag returns null and the first holder access throws.
        if (convertView == null)
        {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_event, parent, false);
            createVideo(convertView, holder);
            convertView.setTag(R.id.tag_video, holder);
        } else
        {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        MyEventBean.ListEntity bean = lists.get(position);

        LoadImageUtil.displayImage(bean.getPic(), holder.header_img);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_number.setText(String.valueOf(bean.getShare_num()));
        holder.tv_ranking.setText(String.valueOf(bean.getSort()));
        // A vote count of 12 is shown as "12票".
        holder.tv_number_votes.setText(String.valueOf(bean.getVote_num())+"票");
        holder.tv_profit.setText(String.valueOf(bean.getBenefit()));

        // Replaced on each getView call; the empty body means share taps do nothing.
        holder.iv_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //分享
            }
        });
        // Only status 0 counts as ended; any other value shows the in-progress image.
        if (bean.getStatus()==0)//0结束
        {
            holder.iv_event_state.setImageDrawable(context.getResources().getDrawable(R.drawable.end_event));
        }else {
            holder.iv_event_state.setImageDrawable(context.getResources().getDrawable(R.drawable.have_in_hand_event));
        }
        return convertView;
    }

    /**
     * Fills the holder with the row's child views; ids must exist in item_my_event or the fields
     * stay null.
     */
    private void createVideo(View convertView, MyEventHolder holder)
    {
        holder.header_img = (ImageView) convertView.findViewById(R.id.header_img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
        holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
        holder.tv_number_votes = (TextView) convertView.findViewById(R.id.tv_number_votes);
        holder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
        holder.iv_event_state = (ImageView) convertView.findViewById(R.id.iv_event_state);
    }


    /**
     * Empty base type that MyEventHolder extends.
     */
    class ViewHolder
    {

    }

    class MyEventHolder extends ViewHolder
    {
        private ImageView iv_event_state;//活动状态
        private ImageView header_img;
        private TextView tv_title;
        private ImageView iv_share;
        private TextView tv_number;
        private TextView tv_ranking;
        private TextView tv_number_votes;
        private TextView tv_profit;

    }


}
