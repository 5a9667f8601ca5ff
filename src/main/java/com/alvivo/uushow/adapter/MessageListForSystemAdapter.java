/*
 * Keeps its own copy of the system messages and shows each one's content and time in
 * item_system_message. setData replaces the copy and redraws. Later edits to the caller's list
 * therefore do not show until setData is called again.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：内容和时间
 */
public class MessageListForSystemAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The adapter owns this list, and only setData changes it, so the count and the rows stay in
     * step.
     */
    private final List<Message> mList = new ArrayList<Message>();

    public MessageListForSystemAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Message> list) {
        mList.clear();
        // addAll throws on a null list, so a caller that wants to clear the rows passes an empty
        // list.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, parent, false);
        }
        // No holder is cached, so each bind looks up both TextViews again.
        Message msg = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(msg.getInfo_content());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(msg.getInfo_time());
        return convertView;
    }
}
