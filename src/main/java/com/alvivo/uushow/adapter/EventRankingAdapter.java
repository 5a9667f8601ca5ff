/*
 * Binds ranking entries one-to-one to rows showing rank, avatar, name and points. BindContent
 * fills each row. setLayout swaps the rank number for a badge drawable for sorts 1 to 3.
 * setLayoutParams sets the row's top margin, and initBackground picks a rounded shape by position
 * so the rows read as one stacked card. Tapping an avatar opens that user's home page through
 * JumpUtil, with the user id in a Bundle.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.EventRankBaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;

import java.util.ArrayList;

public class EventRankingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference. Positions map directly to indices, and the last index decides which row
     * hides its divider and gets the bottom shape.
     */
    private ArrayList<EventRankBaseResp.ListBean> lists;

    public EventRankingAdapter(Context mContext, ArrayList<EventRankBaseResp.ListBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_ranking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are never reused, so per-row changes do not carry over to other positions. These
        // include the divider hidden on the last row and the negative top margin on the first.
        holder.setIsRecyclable(false);
        BindContent((ViewHolder) holder, position);


    }

    private void BindContent(ViewHolder holder, final int position) {
        // The sort value is shown as text first. setLayout then clears that text for sorts 1, 2
        // and 3, where a badge drawable replaces the number.
        holder.ranking_list_tv.setText(lists.get(position).getSort() + "");
        if (position == 0) {
            // setLayout runs before the margin call because it resets the margin to zero for most
            // sorts. Calling it first lets the -35dp margin stand on the first row, pulling that
            // row up by 35dp.
            setLayout(holder, position);
            setLayoutParams(holder, -35);
        } else {
            setLayout(holder, position);
            setLayoutParams(holder, 0);
        }
        LoadImageUtil.displayImage(lists.get(position).getAvatar(), holder.ranking_icon, Options.getOtherImageOptions());
        // The captured position stays tied to this holder, since holders are not recycled.
        holder.ranking_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("attention_user_id", lists.get(position).getUser_id());
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

            }
        });
        holder.ranking_name.setText(lists.get(position).getName());
        // The cast to int drops any fractional part, so 88.9 shows as 88分.
        int point = (int) lists.get(position).getPoint();
        holder.ranking_num.setText(point + "分");
        // Only the last row hides its divider.
        if (position == lists.size() - 1) {
            holder.line.setVisibility(View.GONE);
        }
        //初始化背景
        initBackground(position, holder.ranking_ll);
    }

    /**
     * With two or more rows, the first gets the top shape, the last gets the bottom shape and the
     * rest get the middle shape. For example, with 3 rows, positions 0, 1 and 2 get top, content
     * and bottom. A single row gets one standalone shape.
     */
    private void initBackground(int position, View view) {
        if (lists.size() < 2) {
            view.setBackgroundResource(R.drawable.bg_search_shape);
        } else if (lists.size() >= 2) {
            if (position == 0) {
                view.setBackgroundResource(R.drawable.bg_registration_shape_top);
            } else if (position == lists.size() - 1) {
                view.setBackgroundResource(R.drawable.bg_registration_shape_button);
            } else {
                view.setBackgroundResource(R.drawable.bg_registration_shape_content);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ranking_ll;
        private TextView ranking_list_tv;
        private ImageView ranking_icon;
        private TextView ranking_name;
        private TextView ranking_num;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ranking_ll = (LinearLayout) itemView.findViewById(R.id.ranking_ll);
            ranking_list_tv = (TextView) itemView.findViewById(R.id.ranking_list_tv);
            ranking_icon = (ImageView) itemView.findViewById(R.id.ranking_icon);
            ranking_name = (TextView) itemView.findViewById(R.id.ranking_name);
            ranking_num = (TextView) itemView.findViewById(R.id.ranking_num);
            line = (View) itemView.findViewById(R.id.view_line);
        }

    }

    /**
     * Converts the dp value to pixels with TDevice.dpToPixel and applies it as the top margin. The
     * cast requires ranking_ll to be laid out directly in the RecyclerView.
     */
    public void setLayoutParams(ViewHolder holder, int number) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.ranking_ll.getLayoutParams();
        params.topMargin = (int) TDevice.dpToPixel(number);
        holder.ranking_ll.setLayoutParams(params);

    }

    /**
     * 设置样式
     */
    public void setLayout(ViewHolder holder, int position) {

        // Sorts are compared as strings, so a null sort throws here. Sorts 1 to 3 get a badge
        // drawable and their text is cleared. Any other sort keeps its number, and background
        // resource 0 removes the drawable. Sort 1 leaves the margin alone, so the caller's value
        // decides it.
        if (lists.get(position).getSort().equals("1")) {
            holder.ranking_list_tv.setBackgroundResource(R.drawable.ranking_one);
            holder.ranking_list_tv.setText("");
        } else if (lists.get(position).getSort().equals("2")) {
            holder.ranking_list_tv.setBackgroundResource(R.drawable.ranking_two);
            holder.ranking_list_tv.setText("");
            setLayoutParams(holder, 0);
        } else if (lists.get(position).getSort().equals("3")) {
            holder.ranking_list_tv.setBackgroundResource(R.drawable.ranking_three);
            holder.ranking_list_tv.setText("");
            setLayoutParams(holder, 0);
        } else {
            holder.ranking_list_tv.setBackgroundResource(0);
            setLayoutParams(holder, 0);
        }
    }
}
