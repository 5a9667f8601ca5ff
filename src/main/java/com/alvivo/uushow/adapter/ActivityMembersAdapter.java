/*
 * Lists an activity's members in a ListView: a "发起者" header, the creator row, a "参与者" header, then
 * one row per participant showing its review state and a follow button. The creator's name and
 * avatar come from setData, and participants come from a list the caller owns and may change. A
 * follow click calls UserEngine to add or remove a follow and records the participant's index,
 * which the owner reads back through returnAddPostion or returnDeltePostion. The adapter never
 * changes the follow flag itself, so the owner must update the bean and refresh the list.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.ActivityMemberBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.List;

public class ActivityMembersAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<ActivityMemberBean.ListBean> list;
    private Context context;
    /**
     * Index into list, not a row position, of the participant most recently followed; each click
     * overwrites it, so only the latest is kept, and delete works the same way for unfollows.
     */
    private int addpostion = 0;
    private int delete=0;
    private UserEngine mUserEngine;
    private String name,headerurl;

    public ActivityMembersAdapter(Context context, List<ActivityMemberBean.ListBean> list,UserEngine mUserEngine) {
        this.context = context;
        this.mUserEngine=mUserEngine;
        this.list = list;
    }

    /**
     * Must be called before the creator row is drawn, otherwise its name and avatar URL are null.
     */
    public void setData(String name,String headerurl){
        this.name = name;
        this.headerurl = headerurl;
    }

    // creator header, creator row and participant header come before the members
    @Override
    public int getCount() {
        return list.size()+3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each call inflates a fresh view, so rows of different types
        // are never mixed.
        if (position == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.creator, null);
            TextView creator = (TextView)view.findViewById(R.id.creator);
            creator.setText("发起者");
            return view;
        } else if(position == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.activitymemberitem, null);
            CircleImageView header = (CircleImageView)view.findViewById(R.id.header);
            TextView names = (TextView)view.findViewById(R.id.name);
            LoadImageUtil.displayImage(headerurl,header);
            names.setText(name);
            return view;
        }else if(position == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.creator, null);
            TextView creator = (TextView)view.findViewById(R.id.creator);
            creator.setText("参与者");
            return view;
        }else{
            // Rows from 3 onward map to list index position-3; for example, row 5 shows
            // list.get(2).
            View view = LayoutInflater.from(context).inflate(R.layout.activitymemberitem, null);
            CircleImageView header = (CircleImageView)view.findViewById(R.id.header);
            TextView names = (TextView)view.findViewById(R.id.name);
            TextView activity_state = (TextView)view.findViewById(R.id.activity_state);
            final TextView attention_state = (TextView)view.findViewById(R.id.attention_state);
            activity_state.setVisibility(View.VISIBLE);
            attention_state.setVisibility(View.VISIBLE);
                LoadImageUtil.displayImage(list.get(position-3).getUserAvatar(),header);
                names.setText(list.get(position-3).getNickNme());
                // States 0 and 1 keep the follow button visible on the primary background; state 2
                // and any other value hide it with INVISIBLE, which keeps its space, and use the
                // white background.
                if(list.get(position-3).getState() == 0){
                    activity_state.setText("未审核");
                    attention_state.setVisibility(View.VISIBLE);
                    activity_state.setBackgroundResource(R.drawable.btn_colorprimary_select);
                }else if(list.get(position-3).getState() == 1){
                    activity_state.setText("已通过");
                    attention_state.setVisibility(View.VISIBLE);
                    activity_state.setBackgroundResource(R.drawable.btn_colorprimary_select);
                }else if(list.get(position-3).getState() == 2){
                    activity_state.setText("未通过");
                    attention_state.setVisibility(View.INVISIBLE);
                    activity_state.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                }else {
                    activity_state.setText("活动关闭");
                    attention_state.setVisibility(View.INVISIBLE);
                    activity_state.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                }

            // Only follow values 0 and 1 are styled; any other value keeps the layout's default
            // text and icon.
            if(list.get(position-3).getFollow() == 0){
                attention_state.setText("关注");
                attention_state.setTextColor(Color.parseColor("#bebebe"));
                Drawable nav_up=context.getResources().getDrawable(R.drawable.attention_off);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
                attention_state.setCompoundDrawables(nav_up, null, null, null);
            }else if(list.get(position-3).getFollow() == 1){
                attention_state.setText("已关注");
                attention_state.setTextColor(Color.parseColor("#F3BB1C"));
                Drawable nav_up=context.getResources().getDrawable(R.drawable.attention_on);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
                attention_state.setCompoundDrawables(nav_up, null, null, null);
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("attention_user_id",Integer.valueOf(list.get(position - 3).getUserId()));
                    JumpUtil.showSimpleBack(context, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
                }
            });
            attention_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice uses the follow flag as it is at click time; since nothing here
                    // changes it, repeated clicks before the owner refreshes send the same request
                    // again.
                    if(list.get(position-3).getFollow() == 0){
                        mUserEngine.getAddConcren(UserController.getInstance().getUserId(),list.get(position-3).getUserId());
                        // For example, a click on row 4 stores index 1.
                        addpostion = position - 3;
                    }else{
                        mUserEngine.getDelConcern(UserController.getInstance().getUserId(),list.get(position - 3).getUserId());
                        delete = position - 3;
                    }
                }
            });
            return view;
        }
    }

    /**
     * Returns the list index, not the row position, of the last follow click, and 0 before any
     * click.
     */
    public int returnAddPostion(){
        return this.addpostion;
    }

    /**
     * Returns the list index of the last unfollow click; it is 0 before any click, which looks the
     * same as index 0.
     */
    public int returnDeltePostion(){
        return this.delete;
    }

}
