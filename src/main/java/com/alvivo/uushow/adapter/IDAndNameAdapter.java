/*
 * Feeds a Spinner from a list of TopLabelObject, showing each label's name in the platform's stock
 * layouts. The closed spinner and the open drop-down both go through bind, differing only in the
 * layout. A null list counts as empty.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.entity.TopLabelObject;

import java.util.List;

/**
 * Spinner items that show each label's name; getItem gives the TopLabelObject, so its id can be
 * read from the selection.
 */
public class IDAndNameAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopLabelObject> mList;

    public IDAndNameAdapter(Context context, List<TopLabelObject> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the label, not the position, so the Spinner's getSelectedItemId gives
        // the label id directly. Two labels with the same id get the same item id.
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Inflates the given layout only when no view is recycled. Both stock layouts contain a
     * TextView with id android.R.id.text1, so one lookup serves both.
     */
    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
        return convertView;
    }
}
