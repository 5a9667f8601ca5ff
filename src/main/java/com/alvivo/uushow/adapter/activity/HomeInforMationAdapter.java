/*
 * Shows news items, each with a title, a created date and a picture, from the adapter's own copy
 * of the list. setData clears and refills that copy but does not call notifyDataSetChanged, so the
 * caller must call it afterwards. Rows use a view holder stored under the key R.id.tag_video, and
 * reads must use the same key.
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
import com.alvivo.uushow.model.activity.InfoMationBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class HomeInforMationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<InfoMationBean.ListBean> lists;
    private String lid = "0";

    public HomeInforMationAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
    }

    public void setData(List<InfoMationBean.ListBean> lists) {
        this.lists.clear();
        // Copies the items, so later edits to the caller's list are not seen. addAll throws on a
        // null list.
        this.lists.addAll(lists);
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public InfoMationBean.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_infomation, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            // Stored under a keyed tag; getTag must use R.id.tag_video to find it.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_video);
        }
        InfoMationBean.ListBean bean = lists.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_date.setText(bean.getCreateDate());
        // Title, date and picture are all set on every bind, so a recycled row keeps nothing from
        // an earlier item.
        LoadImageUtil.displayImage(bean.getPictureUrl(), holder.iv_pic, Options.getOtherImageOptions());
        return convertView;
    }

    /**
     * Holds the three views, found once per inflated row.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private ImageView iv_pic;
    }
}
