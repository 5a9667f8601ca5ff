/*
 * Binds the activities the user created to list rows, showing cover image, fee label, review-state
 * badge, title, time, address and participant count. setData replaces the backing list, and
 * getView inflates or reuses a row, caching its child views in a holder stored under the tag_video
 * key before filling them from the bean at that position. Delete taps are forwarded to the
 * DeleteActivityClickListener given through setDeleteActivityClickListener, which is called
 * without a null check and so must be set before a delete control can be tapped. setData does not
 * call notifyDataSetChanged, so the list only redraws once the adapter is notified after it.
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
import com.alvivo.uushow.model.activity.MyCreateActivityInfo;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的活动
 */

public class MyCreateActivityAdapter extends BaseAdapter {
    /**
     * Receives the row position when a delete control is tapped; stays null until
     * setDeleteActivityClickListener is called.
     */
    DeleteActivityClickListener listener;
    private Context context;
    /**
     * Owned by the adapter; setData copies the caller's entries into it, so later adds or removals
     * on the caller's list do not change the rows.
     */
    private ArrayList<MyCreateActivityInfo.ListAtivityBean> lists;

    public MyCreateActivityAdapter(Context context) {
        LogUtil.d("MyCreateActivityAdapter");
        this.context = context;
        this.lists = new ArrayList<MyCreateActivityInfo.ListAtivityBean>();
    }

    /**
     * Clearing first means an empty list removes every row; a null list makes addAll throw a
     * NullPointerException after the old rows are already cleared.
     */
    public void setData(List<MyCreateActivityInfo.ListAtivityBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        // Returns the list size; an empty list gives zero rows.
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public MyCreateActivityInfo.ListAtivityBean getItem(int position) {
        // Positions outside 0 to size-1 throw IndexOutOfBoundsException.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the data is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        // A null convertView means no row is available for reuse; otherwise the holder attached at
        // inflation is read back under the same tag key.
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_my_create_activity, parent, false);
            createVideo(convertView, holder);
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        MyCreateActivityInfo.ListAtivityBean bean = lists.get(position);
        LoadImageUtil.displayImage(bean.getAtivityUrl(), holder.iv_activity, Options.getOtherImageOptions());
        // isFree 1 shows the paid label and 2 the free label; any other value leaves whatever text
        // a reused row already had.
        if (bean.getIsFree() == 1) {
            holder.tv_isFree.setText("收费");
        } else if (bean.getIsFree() == 2) {
            holder.tv_isFree.setText("免费");
        }

        // State 0 (pending review) and 2 (rejected) show a badge image, 1 and 3 set it INVISIBLE
        // so it keeps its space, and state 2 is the branch that shows both delete controls.
        // tv_state gets text in every branch but is always set GONE.
        if (bean.getState() == 0) {
            holder.tv_state.setText("待审核");
            holder.tv_state.setVisibility(View.GONE);
            holder.iv_pic2.setVisibility(View.VISIBLE);
            holder.iv_pic2.setImageResource(R.drawable.shenhe);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        } else if (bean.getState() == 3) {
            holder.tv_state.setText("活动未关闭");
            holder.tv_state.setVisibility(View.GONE);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        } else if (bean.getState() == 1) {
            holder.tv_state.setText("审核通过");
            holder.tv_state.setVisibility(View.GONE);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        } else if (bean.getState() == 2) {
            holder.tv_state.setText("审核未通过");
            holder.iv_pic2.setImageResource(R.drawable.sheheshibai);
            holder.tv_state.setVisibility(View.GONE);
            holder.iv_pic2.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.VISIBLE);
        }

        holder.tv_activity_name.setText(bean.getTitle());
        // A new listener is attached on each bind, capturing this position and replacing the one
        // left from the row's previous use.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
        holder.time.setText(bean.getActivityData());
        holder.address.setText(bean.getAddress());
        // The participant text, for example 5 giving "5人参加", is set for states 0 to 3 but made
        // visible only for states 1 and 3.
        if (bean.getState() == 0) {
            holder.takeinno.setText(bean.getPraiseNum() + "人参加");
            holder.takeinno.setVisibility(View.INVISIBLE);

        } else if (bean.getState() == 1) {
            holder.takeinno.setText(bean.getPraiseNum() + "人参加");
            holder.takeinno.setVisibility(View.VISIBLE);

        } else if (bean.getState() == 2) {
            holder.takeinno.setText(bean.getPraiseNum() + "人参加");
            holder.takeinno.setVisibility(View.INVISIBLE);

        } else if (bean.getState() == 3) {
            holder.takeinno.setText(bean.getPraiseNum() + "人参加");
            holder.takeinno.setVisibility(View.VISIBLE);

        }


        return convertView;

    }

    /**
     * Runs once per inflated row; the casts must match the view types declared in
     * item_my_create_activity.
     */
    private void createVideo(View convertView, MyEventHolder holder) {
        holder.iv_activity = ((SelectableRoundedImageView) convertView.findViewById(R.id.iv_activity));
        holder.tv_isFree = (((TextView) convertView.findViewById(R.id.tv_isFree)));
        holder.tv_activity_name = (((TextView) convertView.findViewById(R.id.tv_activity_name)));
        holder.tv_delete = (((TextView) convertView.findViewById(R.id.tv_delete)));
        holder.iv_delete = (((ImageView) convertView.findViewById(R.id.iv_delete)));
        holder.tv_state = (((TextView) convertView.findViewById(R.id.tv_state)));
        holder.iv_pic2 = (((ImageView) convertView.findViewById(R.id.iv_pic2)));
        holder.takeinno = (((TextView) convertView.findViewById(R.id.takeinno)));
        holder.time = (((TextView) convertView.findViewById(R.id.time)));
        holder.address = (((TextView) convertView.findViewById(R.id.address)));
    }

    public void setDeleteActivityClickListener(DeleteActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is the index into the adapter list as it was when the row was last bound.
     */
    public interface DeleteActivityClickListener {
        void delete(int position);
    }

    class ViewHolder {
    }

    /**
     * Holds the child views found once per row so getView avoids repeated findViewById calls on
     * reuse.
     */
    class MyEventHolder extends ViewHolder {
        private ImageView iv_activity, iv_delete, iv_pic2;
        private TextView tv_isFree, tv_activity_name, takeinno, time, address, tv_delete, tv_state;
    }
}
