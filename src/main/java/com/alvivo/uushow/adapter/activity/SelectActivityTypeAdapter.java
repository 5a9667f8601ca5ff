/*
 * Shows activity types as tiles with a round picture and a name, and highlights the tile whose tId
 * matches the id given to setId. setData copies the new items into the adapter's own list and
 * redraws. getView inflates item_activity_list_type only when no recycled view is offered, and
 * keeps the looked-up views in a holder on the row. setId does not trigger a redraw itself, so a
 * new highlight shows on the next redraw, such as the one setData causes.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.ActivityTypeInfo;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectActivityTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActivityTypeInfo.ListBean> lists;
    /**
     * tId of the highlighted type. It is 0 until setId is called, so before then a type whose tId
     * is 0 matches.
     */
    private int typeId;

    public SelectActivityTypeAdapter(Context context) {
        LogUtil.d("Adapter", "SelectActivityTypeAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the caller's
     * list don't reach the rows until setData is called again.
     */
    public void setData(List<ActivityTypeInfo.ListBean> list) {
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void setId(int id) {
        typeId = id;
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public ActivityTypeInfo.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list_type, parent, false);
            createVideo(convertView, holder);
            // The holder is stored under the tag_video key rather than the plain tag, and the else
            // branch reads it back with the same key.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }

        ActivityTypeInfo.ListBean item = lists.get(position);
        LoadImageUtil.displayImage(item.getPictureUrl(), holder.iv, Options.getOtherImageOptions());
        // Every bind sets one of the two backgrounds. A recycled tile keeps whatever background it
        // had before, so skipping the else branch would let an old highlight show on another type.
        if (typeId == lists.get(position).getTId()) {
            holder.iv.setBackgroundResource(R.drawable.shape_activity_type);
        } else {
            holder.iv.setBackgroundResource(R.drawable.shape_activity_type2);
        }
        holder.type.setText(item.getTypeName());

        return convertView;
    }


    class ViewHolder {

    }

    private void createVideo(View convertView, MyEventHolder holder) {
        holder.iv = (CircleImageView) convertView.findViewById(R.id.iv);
        holder.type = (TextView) convertView.findViewById(R.id.type);
    }

    class MyEventHolder extends ViewHolder {
        private CircleImageView iv;
        private TextView type;
    }
}
