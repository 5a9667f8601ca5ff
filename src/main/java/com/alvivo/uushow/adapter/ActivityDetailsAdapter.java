/*
 * Renders one activity's entries as RecyclerView rows, each with a cover, an author avatar, a
 * name, an introduction, a vote count and a vote button. Rows are bound from the adapter's own
 * copy of the entries. The owner supplies the activity id, the name and a VoteCallBack, and each
 * click goes out through JumpUtil or that callback. The adapter does not vote itself: it checks
 * the network, any earlier vote and the login, then passes the applicant id, user id and position
 * to VoteCallBack.vote, and the owner updates the entry and refreshes. A cover click opens that
 * entry's event data page and reports its position through updateUI.
 */
package com.alvivo.uushow.adapter;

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
import com.alvivo.uushow.ui.EventEntranceActivity;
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

public class ActivityDetailsAdapter extends RecyclerView.Adapter{

    /**
     * Owned list: setData and the list constructor copy elements into it, so later changes to the
     * caller's list are not seen here, while getData hands out this same list object.
     */
    private ArrayList<MyActivityEventBean.ListEntity> lists = new ArrayList<>();
    private Context mContext;
    /**
     * Used without a null check in the cover and vote click handlers, so setVoteListener must be
     * called before those rows can be clicked.
     */
    private VoteCallBack callBack;
    /**
     * activtyId stays 0 until setActivtyId is called, and it is passed to the event data page when
     * a cover is clicked.
     */
    private int res,activtyId;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setActivtyId(int activtyId){
        this.activtyId = activtyId;
    }

    public ArrayList<MyActivityEventBean.ListEntity> getData(){
        return lists;
    }

    /**
     * Clears and then copies without notifying the RecyclerView, so the owner must call a notify
     * method afterwards.
     */
    public void setData(ArrayList<MyActivityEventBean.ListEntity> lists){
        this.lists.clear();
        this.lists.addAll(lists);
    }

    public void setIsRes(int res){
        this.res = res;
    }

    public void setVoteListener(VoteCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public ActivityDetailsAdapter(Context mContext,ArrayList<MyActivityEventBean.ListEntity> lists) {
        this.mContext = mContext;
        if (lists != null) {
            this.lists.addAll(lists);
        }
    }
    public ActivityDetailsAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_activitydetails,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks every holder non-recyclable, so a bound row's views and its listeners, which
        // capture the position, are not reused for another position.
        holder.setIsRecyclable(false);
        BindContent(position,(ViewHolder)holder);
    }

    /**
     * Each listener captures position at bind time and reads lists.get(position) when clicked, so
     * the list must not shrink between bind and click.
     */
    private void BindContent(final int position,ViewHolder holder){
        // The cover's width and height are handed to the ScaleImageView before its image is
        // loaded.
        holder.news_pic.setImageWidth(lists.get(position).getCover_width());
        holder.news_pic.setImageHeight(lists.get(position).getCover_hieght());
        LoadImageUtil.displayImage(lists.get(position).getCoverAvatar(),holder.news_pic, Options.getOtherImageOptions());
        holder.news_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpEventDataActivityById(mContext,activtyId,lists.get(position).getUserId(),name);
                // Runs after the jump has started, so the owner learns which entry was opened.
                callBack.updateUI(position);
            }
        });

        LoadImageUtil.displayImage(lists.get(position).getAvatar(),holder.ic_avatar,Options.getOtherImageOptions());
        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                LogUtil.d("userId",lists.get(position).getUserId()+"");
                bundle.putInt("attention_user_id",lists.get(position).getUserId());
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
            }
        });

        holder.author_name.setText(lists.get(position).getName());
        holder.out_time.setText(lists.get(position).getIntroduce());
        // A vote count of 12 is shown as "12票".
        holder.vote_num.setText(lists.get(position).getVoteNum()+"票");

        // Only is_like values 1 and 0 are handled; any other value keeps the text and background
        // the inflated row already had.
        if(lists.get(position).getIs_like() == 1){
            holder.vote_tv.setText("已投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_gray_event));
        }else if(lists.get(position).getIs_like() == 0){
            holder.vote_tv.setText("投票");
            holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_event_buttonright_colorprimarydark));
        }
        holder.vote_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: with no network a toast is shown; an entry already
                // voted on (is_like 1) only logs; a logged-in user (id not 0) triggers
                // callBack.vote; anyone else is sent to the login page.
                if (!TDevice.hasInternet()) {
                    ToastUtils.show(R.string.tip_network_error);
                }else{
                    if (lists.get(position).getIs_like() == 1) {
                        LogUtil.d("已经投过票");
                    } else {
                        if (UserController.getInstance().getUserId() != 0) {
                            callBack.vote(lists.get(position).getApplicant_id(), lists.get(position).getUserId(), position);
                        } else {
                            // mContext must be an EventEntranceActivity here, or the cast throws
                            // ClassCastException.
                            JumpUtil.jumpLoginActivity((EventEntranceActivity) mContext);
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * vote receives the entry's applicant id, its user id and the row position; updateUI receives
     * the position of a clicked cover.
     */
    public interface VoteCallBack{
        void vote(int applicantId,int userId,int position);
        void updateUI(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView ic_avatar;
        private TextView author_name;
        private TextView out_time;
        private ScaleImageView news_pic;
        private TextView vote_num;
        private TextView vote_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ic_avatar = (CircleImageView)itemView.findViewById(R.id.ic_avatar);
            author_name = (TextView)itemView.findViewById(R.id.author_name);
            out_time = (TextView)itemView.findViewById(R.id.out_time);
            news_pic = (ScaleImageView)itemView.findViewById(R.id.news_pic);
            vote_num = (TextView)itemView.findViewById(R.id.vote_num);
            vote_tv = (TextView)itemView.findViewById(R.id.vote_tv);
        }
    }
}
