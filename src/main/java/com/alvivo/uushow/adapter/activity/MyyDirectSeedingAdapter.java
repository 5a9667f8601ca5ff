/*
 * Binds the live broadcasts the user created to list rows: title, start date, creation time,
 * length in minutes, viewer count, optional HTML content and review reason, and a state icon.
 * getView inflates or reuses a row, caching its child views in a holder tagged with tag_video,
 * then fills them from the bean at that position. The state string decides the icon and which of
 * the delete, look and arrow controls show. Delete taps go to the DeleteActivityClickListener,
 * while look and arrow taps both call jump, which opens RegistrationManagementActivity for the
 * item's directId.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.MyDirectSeedingInfo;
import com.alvivo.uushow.ui.activity.RegistrationManagementActivity;
import com.alvivo.uushow.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播我的创建
 */

public class MyyDirectSeedingAdapter extends BaseAdapter {
    /**
     * Receives the tapped row's position for deletion; null until setDeleteActivityClickListener
     * is called, and it is used without a check.
     */
    DeleteActivityClickListener listener;
    private Context context;
    /**
     * Owned by the adapter and refilled by setData; jump also reads it at tap time.
     */
    private ArrayList<MyDirectSeedingInfo.ListBean> lists;

    public MyyDirectSeedingAdapter(Context context) {
        LogUtil.d("MyyDirectSeedingAdapter");
        this.context = context;
        this.lists = new ArrayList<MyDirectSeedingInfo.ListBean>();
    }

    /**
     * Clears then copies, so an empty list removes all rows; no change notification is sent from
     * here.
     */
    public void setData(List<MyDirectSeedingInfo.ListBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        // Returns the list size, or zero when empty.
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public MyDirectSeedingInfo.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position and does not follow an item across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_direct_sending, parent, false);
            createVideo(convertView, holder);
            // The holder is stored under tag_video and read back with the same key on reuse.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        MyDirectSeedingInfo.ListBean bean = lists.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_date.setText(bean.getStart_date());
        holder.tv_create_date.setText("创建时间:" + bean.getCreateDate());
        // For example a whenLong of 90 shows "直播时间:90分".
        holder.tv_time.setText("直播时间:" + bean.getWhenLong() + "分");
        holder.tv_look_num.setText("观看人数:" + bean.getWatchNum() + "人");
        // The parsed HTML is concatenated with a string, so only its plain text (tags removed)
        // reaches the view. A null or empty remark clears the text and hides the row so a reused
        // row shows nothing stale.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            holder.tv_content.setText("直播内容:" + Html.fromHtml(bean.getRemark()));
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setText("");
            holder.tv_content.setVisibility(View.GONE);
        }
        // Same pattern as the content line: the review reason shows only when present, otherwise
        // its text is cleared and the view hidden.
        if (!TextUtils.isEmpty(bean.getAuditReason())) {
            holder.tv_reason.setText("审核理由:" + bean.getAuditReason());
            holder.tv_reason.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reason.setText("");
            holder.tv_reason.setVisibility(View.GONE);
        }
        // equals is called on the state, so a null state throws a NullPointerException. "1"
        // (upcoming) and "3" (live) show the look text and arrow, "0" (pending) and "2" (rejected)
        // show delete, and "4" (ended) shows none of them. Any other value keeps the visibility
        // left from the row's previous use.
        if (bean.getStste().equals("3")) {
            //直播中
            holder.tv_delete.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.drawable.zhibo_zhibozhong);
            holder.tv_look.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.VISIBLE);

        } else if (bean.getStste().equals("1")) {
            //待开始
            holder.tv_delete.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.drawable.zhibo_daikaishi);
            holder.tv_look.setVisibility(View.VISIBLE);
            holder.iv_right.setVisibility(View.VISIBLE);

        } else if (bean.getStste().equals("0")) {
            //待审核
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(R.drawable.zhibo_shenhezhong);
            holder.tv_look.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);

        } else if (bean.getStste().equals("4")) {
            //已结束
            holder.tv_delete.setVisibility(View.GONE);
            holder.iv_state.setImageResource(R.drawable.zhibo_yijieshu);
            holder.tv_look.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);

        } else if (bean.getStste().equals("2")) {
            //未通过
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(R.drawable.zhibo_shenheshibai);
            holder.tv_look.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);

        }


        // The delete, look and arrow listeners are replaced on every bind, so each captures the
        // current position.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
        holder.tv_look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(position);
            }
        });
        holder.iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jump(position);
            }
        });
        return convertView;

    }

    /**
     * Looks up the item at tap time and passes its directId as the "directId" extra, so the
     * position must still be valid in the current list.
     */
    public void jump(int position) {
        Intent i = new Intent(context, RegistrationManagementActivity.class);
        i.putExtra("directId", lists.get(position).getDirectId());
        context.startActivity(i);
    }

    /**
     * Finds each child once per inflated row; the casts must match the view types in
     * item_direct_sending.
     */
    private void createVideo(View convertView, MyEventHolder holder) {
        holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
        holder.tv_date = (((TextView) convertView.findViewById(R.id.tv_date)));
        holder.tv_delete = (((TextView) convertView.findViewById(R.id.tv_delete)));
        holder.tv_time = (((TextView) convertView.findViewById(R.id.tv_time)));
        holder.tv_look_num = (((TextView) convertView.findViewById(R.id.tv_look_num)));
        holder.iv_state = (((ImageView) convertView.findViewById(R.id.iv_state)));
        holder.iv_right = (((ImageView) convertView.findViewById(R.id.iv_right)));
        holder.tv_content = (((TextView) convertView.findViewById(R.id.tv_content)));
        holder.tv_reason = (((TextView) convertView.findViewById(R.id.tv_reason)));
        holder.tv_delete = (((TextView) convertView.findViewById(R.id.tv_delete)));
        holder.tv_create_date = (((TextView) convertView.findViewById(R.id.tv_create_date)));
        holder.tv_look = (((TextView) convertView.findViewById(R.id.tv_look)));
    }

    public void setDeleteActivityClickListener(DeleteActivityClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is the index into the adapter list as of the row's last bind.
     */
    public interface DeleteActivityClickListener {
        void delete(int position);
    }

    class ViewHolder {
    }

    class MyEventHolder extends ViewHolder {
        private ImageView iv_right, iv_state;
        private TextView tv_title, tv_date, tv_look_num, tv_time, tv_delete, tv_content, tv_reason, tv_create_date, tv_look;
    }
}
