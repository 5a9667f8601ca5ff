/*
 * One adapter serves two kinds of horizontal row, and the constructor fixes which one. The
 * two-argument form leaves mType at 0 and shows TopBean items. The three-argument form stores the
 * given type, and a type of 10001 makes every method read the TopicBean list instead. Both kinds
 * fill the same image and text views of item_horizontal_list, so a recycled view needs nothing
 * else reset.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.TopBean;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.util.LoadImageUtil;

import java.util.List;

/**
 * Items of the horizontal rows of the discovery tab: the week's top videos (cover and author), or
 * with type 10001 the topics (picture and name).
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Set only by the constructor and never changed afterwards. Each constructor sets one of the
     * two lists and leaves the other null.
     */
    private int mType;
    private List<TopBean> mTops;
    private List<TopicBean> mTopics;

    public HorizontalListViewAdapter(Context context, List<TopBean> tops) {
        mContext = context;
        mTops = tops;
    }

    public HorizontalListViewAdapter(Context context, int type, List<TopicBean> topics) {
        mContext = context;
        mType = type;
        mTopics = topics;
    }

    @Override
    public int getCount() {
        // Picks the list that the current type reads and counts a null list as empty. For example,
        // type 10001 with null topics gives 0, so the row draws nothing instead of failing.
        List<?> l = mType == 10001 ? mTopics : mTops;
        return l == null ? 0 : l.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here because positions only reach getItem below getCount, which
        // is 0 for a null list.
        return mType == 10001 ? mTopics.get(position) : mTops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.horizontal_img);
        TextView name = (TextView) convertView.findViewById(R.id.horizontal_name);
        // The same test as getCount. A topic shows its name and picture, and a top video shows its
        // author name and cover.
        if (mType == 10001) {
            TopicBean topic = mTopics.get(position);
            name.setText(topic.getTopicName());
            LoadImageUtil.displayImage(topic.getPictureUrl(), img);
        } else {
            TopBean top = mTops.get(position);
            name.setText(top.getAuthor_name());
            LoadImageUtil.displayImage(top.getVideo_cover(), img);
        }
        return convertView;
    }
}
