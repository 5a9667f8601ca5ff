/*
 * Shows the followed users who can be chosen as private message recipients, one name per row.
 * setData makes the adapter's own copy, so edits to the caller's list after that call are not
 * seen. getItem returns the bean, giving a click handler the full record for the chosen person.
 */
package com.alvivo.uushow.adapter.privatemessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.privatemessage.PrivateMessageFansListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发私信时可选的关注的人，一行一个名字
 */
public class SelectFansListAdapter extends BaseAdapter {
    private final Context context;
    private final List<PrivateMessageFansListBean.ListBean> lists = new ArrayList<>();

    public SelectFansListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items but does not redraw; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<PrivateMessageFansListBean.ListBean> lists) {
        this.lists.clear();
        // addAll throws on a null list, so a caller that wants to clear the rows passes an empty
        // list.
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_fans, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(lists.get(position).getName());
        return convertView;
    }
}
