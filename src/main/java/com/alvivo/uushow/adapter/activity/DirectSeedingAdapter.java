/*
 * Backs a list of video entries. setData replaces the contents of the adapter's own list. getView
 * inflates item_direct_seeding rows, caches their child views in a holder stored under the
 * R.id.tag_video tag, and fills cover image, title, start date and play count from the bean at
 * that position.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.DirectSeedingListBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DirectSeedingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once in the constructor and never reassigned, so setData copies entries in rather
     * than keeping the caller's reference.
     */
    private ArrayList<DirectSeedingListBean.ListBean> lists;

    public DirectSeedingAdapter(Context context) {
        LogUtil.d("DirectSeedingAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }
    /**
     * Clears and refills in place. This method sends no change notification to the attached view.
     */
    public void setData(List<DirectSeedingListBean.ListBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }
    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size(): 0;
    }

    @Override
    public DirectSeedingListBean.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row has its child views looked up once through createVideo. A reused
        // row takes the holder kept under the tag_video key, so findViewById runs only on
        // inflation.
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_direct_seeding, parent, false);
            createVideo(convertView, holder);
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        DirectSeedingListBean.ListBean bean = lists.get(position);
        LoadImageUtil.displayImage(bean.getVideoCover(), holder.iv_pic, Options.getOtherImageOptions());
        holder.tv_describe.setText(bean.getTitle());
        holder.tv_time.setText(bean.getStartDate());
        // The play count is joined with a fixed text suffix.
        holder.tv_good_num.setText(bean.getPlayNum() + "人播放");

        return convertView;
    }
    class ViewHolder {
    }
    class MyEventHolder extends ViewHolder {
        private SelectableRoundedImageView iv_pic;
        private TextView tv_describe;
        private TextView tv_time;
        private TextView tv_good_num;
    }
    private void createVideo(View convertView, MyEventHolder holder) {
        holder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
        holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
    }
}
