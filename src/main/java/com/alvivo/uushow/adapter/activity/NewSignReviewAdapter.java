/*
 * Shows a read-only ListView of label and value pairs from ActivitySignReview items. setData
 * replaces the contents, and getView reuses rows through a holder tagged under R.id.tag_video.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.ActivitySignReview;
import com.alvivo.uushow.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSignReviewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActivitySignReview.ItemListBean> lists;

    public NewSignReviewAdapter(Context context) {
        LogUtil.d("NewSignReviewAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Clears and copies, so the caller's list is not shared; the ListView must still be told to
     * refresh.
     */
    public void setData(List<ActivitySignReview.ItemListBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public ActivitySignReview.ItemListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_user_info, parent, false);
            createVideo(convertView, holder);
            convertView.setTag(R.id.tag_video, holder);
        } else {
            // A recycled row already carries its holder, so only the two text fields are rebound
            // below.
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        ActivitySignReview.ItemListBean bean = lists.get(position);
        holder.tv_label.setText(bean.getLabel());
        holder.tv_value.setText(bean.getValue());

        return convertView;
    }

    private void createVideo(View convertView, MyEventHolder holder) {
        holder.tv_label = (TextView) convertView
                .findViewById(R.id.tv_label);
        holder.tv_value = (TextView) convertView
                .findViewById(R.id.tv_value);
    }

    class ViewHolder {

    }

    class MyEventHolder extends ViewHolder {
        private TextView tv_label, tv_value;
    }


}
