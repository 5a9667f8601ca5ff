/*
 * Lists contacts as rows with an avatar, a nickname and a checked or unchecked icon. The adapter
 * does not keep selection state itself. Each bind reads it from the static
 * SelectContactsActivity.hashMap, keyed by the user id as a string, where the value "1" means
 * checked. setData replaces the list contents but does not redraw, so the caller triggers the
 * refresh. Rows reuse recycled views through a holder stored under a keyed tag.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.ui.activity.SelectContactsActivity;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactsListInfo.ListBean> lists;

    public SelectContactsAdapter(Context context) {
        LogUtil.d("SelectContactsAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's list. notifyDataSetChanged must be called
     * afterwards for the list view to show them.
     */
    public void setData(List<ContactsListInfo.ListBean> list) {
        lists.clear();
        lists.addAll(list);
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public ContactsListInfo.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_contacts, parent, false);
            createVideo(convertView, holder);
            // The holder is stored under the tag_video key, which the else branch reads back. A
            // view tagged only by other means would give null here.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }

        ContactsListInfo.ListBean item = lists.get(position);
        LoadImageUtil.displayImage(item.getUser_avatar(), holder.iv_avatar);
        holder.tv_name.setText(item.getNick_name());
        // The key is the id turned into a string, so user id 42 looks up "42". A missing key gives
        // null, which fails the "1".equals test below and shows the nochecked icon.
        String flag = SelectContactsActivity.hashMap.get(String.valueOf(lists.get(position).getUser_id()));
        if ("1".equals(flag)) {
            // Both branches set an image because a recycled row may still show the previous
            // contact's checkmark.
            holder.iv_checked.setImageResource(R.drawable.checked);
        } else {
            holder.iv_checked.setImageResource(R.drawable.nochecked);
        }
        holder.iv_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    class ViewHolder {

    }

    private void createVideo(View convertView, MyEventHolder holder) {
        holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
        holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
    }

    class MyEventHolder extends ViewHolder {
        private ImageView iv_checked;
        private CircleImageView iv_avatar;
        private TextView tv_name;
    }
}
