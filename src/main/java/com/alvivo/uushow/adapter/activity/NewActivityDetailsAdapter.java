/*
 * RecyclerView adapter for the entries of one event: cover image sized from each entry's stored
 * width and height, author avatar and nickname, introduction, vote count and a vote button. The
 * caller sets activtyId and name, which are passed to the event-data page when a cover is tapped,
 * and a VoteCallBack that receives vote requests and an updateUI call after cover taps. getData
 * returns the internal list itself, so the caller can change an entry's vote state in place and
 * then refresh. Each bound holder is marked not recyclable.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.ui.activity.NewEventEntranceActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;

/**
 *新的活动详情adaper
 */
public class NewActivityDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for all positions; getData hands out this same instance.
     */
    private ArrayList<MyActivityEventBean.ListEntity> lists = new ArrayList<>();

    private Context mContext;
    private VoteCallBack callBack;
    /**
     * The same activtyId and name are sent for every cover tap, whichever entry is tapped.
     */
    private int activtyId;
    private String name;
    private int res;

    public NewActivityDetailsAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Copies the given entries into the adapter's own list; a null list throws a
     * NullPointerException.
     */
    public NewActivityDetailsAdapter(Context mContext, ArrayList<MyActivityEventBean.ListEntity> listEntities) {
        this.mContext = mContext;
        lists.addAll(listEntities);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActivtyId(int activtyId) {
        this.activtyId = activtyId;
    }

    /**
     * Returns the live list rather than a copy; changes made through it show on the next bind.
     */
    public ArrayList<MyActivityEventBean.ListEntity> getData() {
        return lists;
    }

    /**
     * Replaces all entries but sends no change notification.
     */
    public void setData(ArrayList<MyActivityEventBean.ListEntity> listEntities) {
        lists.clear();
        lists.addAll(listEntities);
    }


    public void setIsRes(int res) {
        this.res = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row uses row_activitydetails.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_activitydetails, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-recyclable holder is not put into the RecyclerView pool after it scrolls away, so
        // fresh holders get created instead of reusing old ones.
        holder.setIsRecyclable(false);
        BindContent(position, (ViewHolder) holder);
    }

    private void BindContent(final int position, ViewHolder holder) {
        //活动列表
        holder.news_pic.setImageWidth(lists.get(position).getCover_width());
        holder.news_pic.setImageHeight(lists.get(position).getCover_hieght());
        LoadImageUtil.displayImage(lists.get(position).getCover(), holder.news_pic, Options.getOtherImageOptions());
        holder.news_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the event data page for this entry's user, then calls updateUI with the
                // position; callBack must be set first or the tap throws.
                JumpUtil.jumpEventDataActivityByIdNew(mContext, activtyId, lists.get(position).getUserId(), name);
                callBack.updateUI(position);
            }
        });
        LoadImageUtil.displayImage(lists.get(position).getAvatar(), holder.ic_avatar, Options.getOtherImageOptions());
        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user home page, passing the entry's userId as "attention_user_id".
                Bundle bundle=new Bundle();
                LogUtil.d("userId",""+lists.get(position).getUserId());
                bundle.putInt("attention_user_id", lists.get(position).getUserId());
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME,bundle);
            }
        });
        holder.author_name.setText(lists.get(position).getNickName());
        holder.out_time.setText(lists.get(position).getIntroduce());
        // For example a voteNum of 12 shows "12票".
        holder.vote_num.setText(lists.get(position).getVoteNum() + "票");
        // is_like 1 shows the voted label on a gray background and 0 the vote label on the
        // primary-dark background; other values leave the layout defaults.
        if (lists.get(position).getIs_like() == 1) {
            holder.vote_tv.setText("已投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_gray_event));
        } else if (lists.get(position).getIs_like() == 0) {
            holder.vote_tv.setText("投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_event_buttonright_colorprimarydark));
        }

        holder.vote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: network, already voted, then logged in (a user id other
                // than 0). Only a logged-in user reaches the vote callback. Otherwise the login
                // screen opens, which requires mContext to be a NewEventEntranceActivity because
                // of the cast.
                if (!TDevice.hasInternet()) {
                    ToastUtils.show( R.string.tip_network_error);
                    return;
                }else if(lists.get(position).getIs_like()==1) {
                    LogUtil.d("已经投过票");
                    return;
                }else if(UserController.getInstance().getUserId()!=0){
                    callBack.vote(lists.get(position).getApplicant_id(),lists.get(position).getUserId(),position);
                }else{
                    JumpUtil.jumpLoginActivity(((NewEventEntranceActivity) mContext));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Finds the row's child views once, when RecyclerView creates the holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ic_avatar;
        private TextView author_name, out_time, vote_num, vote_tv;
        private ScaleImageView news_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            ic_avatar = (CircleImageView) itemView.findViewById(R.id.ic_avatar);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            out_time = (TextView) itemView.findViewById(R.id.out_time);
            news_pic = (ScaleImageView) itemView.findViewById(R.id.news_pic);
            vote_num = (TextView) itemView.findViewById(R.id.vote_num);
            vote_tv = (TextView) itemView.findViewById(R.id.vote_tv);
        }
    }
    /**
     * Implemented by the screen hosting the list; vote is called only for a logged-in user with
     * network, and updateUI after every cover tap.
     */
    public interface VoteCallBack{
        /**
         *
         * @param applicantId 参与活动id
         * @param userId 参与者用户id
         * @param position 当前项
         */
        void vote(int applicantId,int userId,int position);
        void updateUI(int positon);
    }
    public void setVoteListener(VoteCallBack callBack){
        this.callBack=callBack;
    }


}
