/*
 * Lists the activities the user has joined, each with an image and a title. A view holder lets
 * recycled rows skip the view lookups. The holder is stored under the key R.id.tag_video rather
 * than the plain tag, so reads must use that same key. The list is held by reference, so the
 * caller's changes appear after notifyDataSetChanged.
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
import com.alvivo.uushow.model.MyTakeinBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

import java.util.List;

/**
 * 我参加的活动
 */
public class MyTakeinAdapter extends BaseAdapter {
    private Context context;
    private List<MyTakeinBean.ListBean> lists;

    public MyTakeinAdapter(Context context, List<MyTakeinBean.ListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public MyTakeinBean.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTakeinHolder holder;
        if (convertView == null) {
            holder = new MyTakeinHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_takein, parent, false);
            holder.iv_activity = (ImageView) convertView.findViewById(R.id.iv_activity);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            // Stored under a keyed tag. Reading it back with any other key, or with plain
            // getTag(), returns null, and the binds below would then fail on the null holder.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyTakeinHolder) convertView.getTag(R.id.tag_video);
        }
        MyTakeinBean.ListBean bean = lists.get(position);
        // The image and title are set on every bind, so a recycled row never keeps the previous
        // activity. The image uses the same Options.getOtherImageOptions() set as the news list.
        LoadImageUtil.displayImage(bean.getAtivityUrl(), holder.iv_activity, Options.getOtherImageOptions());
        holder.tv_activity_name.setText(bean.getTitle());
        return convertView;
    }

    /**
     * Holds the two views found once per inflated row.
     */
    class MyTakeinHolder {
        private ImageView iv_activity;
        private TextView tv_activity_name;
    }
}
