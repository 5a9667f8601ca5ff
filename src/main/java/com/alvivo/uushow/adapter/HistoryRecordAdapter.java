/*
 * Binds each HistoryPeople to a row showing only its name, inflating item_history_record only when
 * no recycled view is given. Rows appear in the list's own order, so the newest-first order
 * depends on how the caller builds the list. getItem returns the entity, so a click handler can
 * read more than the name. Item ids are positions and change when the list shifts.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.HistoryPeople;

import java.util.List;

/**
 * The labels typed before, newest first, one name per row. The list is held by reference, so the
 * caller's changes show after notifyDataSetChanged.
 */
public class HistoryRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistoryPeople> mList;

    public HistoryRecordAdapter(Context context, List<HistoryPeople> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HistoryPeople getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_history_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
