/*
 * RecyclerView adapter for a comment list on the information details screen, showing two row
 * layouts chosen by each item's type string: top-level comments and replies that can name the user
 * being replied to. Both bind paths render emoji through FaceConversionUtil, colour a like control
 * from getIsLikeComment, and forward taps to an item-click listener and a comment callback set by
 * the host. The data list is shared by reference with the caller, and setData does not notify the
 * RecyclerView, so callers must refresh it themselves after changing data.
 */
package com.alvivo.uushow.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;

public class InformationDetailsAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType: 1 selects the comment layout and 2 the reply
     * layout.
     */
    private final int MAINXML = 1;
    private final int VICEXML = 2;
    private ArrayList<InfoMationDetailsBean.ListBean> lists;
    private Context mContext;
    private IOnItemClickListener iOnItemClickListener;
    private Activity activity;
    private ICommentCallback mICommentCallback;
    /**
     * Position of the last reply whose like control was tapped while logged in; only
     * BindContent2's click handler writes it.
     */
    int post;

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    /**
     * The first assignment is replaced at once, so the adapter keeps the caller's list object and
     * later setData calls clear and refill that same list.
     */
    public InformationDetailsAdapter(Context context, ArrayList<InfoMationDetailsBean.ListBean> list, Activity activity) {
        this.mContext = context;
        this.lists = new ArrayList<InfoMationDetailsBean.ListBean>();
        this.lists = list;
        this.activity = activity;
    }

    public InformationDetailsAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.lists = new ArrayList<InfoMationDetailsBean.ListBean>();
        this.activity = activity;

    }

    /**
     * Copies entries into the current list instead of swapping the reference, so a list obtained
     * from getData sees the change; no notify call is made here.
     */
    public void setData(ArrayList<InfoMationDetailsBean.ListBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    public ArrayList<InfoMationDetailsBean.ListBean> getData() {
        return lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than MAINXML or VICEXML.
        RecyclerView.ViewHolder holder=null;
        View view;
        switch (viewType){
            case MAINXML:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_act_comment_list, parent,false);
                holder=new ViewHolder(view);
                break;
            case VICEXML:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_info_replay_two,parent,false);
                holder=new HolderVice(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are never returned to the pool, so views are not handed to another position;
        // BindContent depends on this because its liked branch does not reset the count's text
        // colour.
        holder.setIsRecyclable(false);
        switch (getItemViewType(position)){
            case MAINXML:
            BindContent((ViewHolder) holder, position);
                break;
            case VICEXML:
                BindContent2((HolderVice) holder, position);
                break;
        }
    }

    /**
     * Binds a reply row; the position is captured at bind time, so click handlers stay valid only
     * until the list changes and the row is rebound.
     */
    private void BindContent2(HolderVice viewHolder, final int postion) {
        LoadImageUtil.displayImage(lists.get(postion).getUser_avatar(),viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(lists.get(postion).getNick_name());
        if (TextUtils.isEmpty(lists.get(postion).getGuest_name())){
            viewHolder.time.setVisibility(View.GONE);
        }else {
            viewHolder.time.setVisibility(View.VISIBLE);
            String name=lists.get(postion).getGuest_name();
            // Builds a prefix such as "回复Tom：" (length 6) for guest name "Tom".
            String endStr="回复"+name+"：";
            // The cast requires mContext to be an InformationDetailsActivity, so this layout can
            // only be bound from that screen.
            SpannableString SpannableString = FaceConversionUtil.getInstace((InformationDetailsActivity) mContext).getExpressionString(
                    mContext, endStr);
            SpannableString ss = new SpannableString(SpannableString);
            // Styles the two-character "回复" at [0,2) with style0, then the name plus the
            // full-width colon with style6; for "Tom" the second span is [2,6), which reaches the
            // end of the string.
            ss.setSpan(new TextAppearanceSpan(mContext,R.style.style0),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(mContext,R.style.style6),2,2+1+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.time.setText(ss, TextView.BufferType.SPANNABLE);
        }
        //点赞
        if (lists.get(postion).getIsLikeComment() ==1 ) {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.good_has);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable,null,null,null);
        }else {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.include_bg_color));
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.good_add);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable,null,null,null);
        }

        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like path calls mICommentCallback without a null check, so
                // setmICommentCallback must run before a reply's like control is tapped; the
                // second argument is true to add a like and false to remove one.
                if (UserController.getInstance().isLogin()){
                    post=postion;
                    if (lists.get(postion).getIsLikeComment() ==1){
                        mICommentCallback.ClickLike(postion,false);
                    }else {
                        mICommentCallback.ClickLike(postion,true);

                    }
                }else{
                    // Users who are not logged in are sent to login and no callback fires.
                    JumpUtil.jumpLoginActivity(activity);
                }


            }
        });
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                    iOnItemClickListener.onItemClick(v, postion);
                }
            }
        });
        if (TextUtils.isEmpty(lists.get(postion).getContent())){
            viewHolder.content.setVisibility(View.GONE);
        }else {
            viewHolder.content.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsActivity) mContext).getExpressionString(
                    mContext, lists.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        }

        viewHolder.goodno.setText(String.valueOf(lists.get(postion).getPraiseCommentNum()));
    }


    /**
     * Binds a top-level comment row; unlike the reply path, it passes the Activity to
     * FaceConversionUtil and shows the comment date.
     */
    private void BindContent(ViewHolder holder, int position) {
        final InfoMationDetailsBean.ListBean comment = lists.get(position);
        final int current = position;
        LoadImageUtil.displayImage(comment.getUser_avatar(), holder.author_avatar);

        holder.author_name.setText(comment.getNick_name());
        holder.send_time.setText(comment.getDate());
        SpannableString spannableString = FaceConversionUtil.getInstace(activity).getExpressionString(
                mContext, comment.getContent());
        holder.comment_content.setText(spannableString);
        holder.comm_like_nums.setText(String.valueOf(comment.getPraiseCommentNum()));

        if (comment.getIsLikeComment() == 1) {
            holder.comm_like_img.setImageResource(R.drawable.good_has);
        } else {
            holder.comm_like_img.setImageResource(R.drawable.good_add);
            // Only the unliked state sets a colour; the liked state keeps the layout's default.
            holder.comm_like_nums.setTextColor(Color.parseColor("#656565"));
        }

        holder.right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network, the tap only shows a toast and the view stays clickable.
                if (!TDevice.hasInternet()) {
                    JumpUtil.showToastShort(mContext, R.string.tip_network_error);
                } else {
                    // Blocks repeat taps while the callback runs; setOnClickListener marks the
                    // view clickable again, so the next bind of this row re-enables it.
                    holder.right_view.setClickable(false);

                    // Removing a like needs no login check, while adding one treats a user id of 0
                    // as logged out and opens LoginActivity instead.
                    if (comment.getIsLikeComment() == 1) {
                        if (mICommentCallback != null) {
                            mICommentCallback.ClickLike(current, false);
                        }
                    } else {
                        if (UserController.getInstance().getUserId() == 0) {
                            JumpUtil.startActivity(mContext, LoginActivity.class);
                        } else {
                            if (mICommentCallback != null) {
                                mICommentCallback.ClickLike(current, true);
                            }
                        }
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                    iOnItemClickListener.onItemClick(v, current);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the item's type string each call: "1" maps to MAINXML, "2" to VICEXML, and any
        // other number to 0, which matches no case in onCreateViewHolder or onBindViewHolder.
        return Integer.parseInt(lists.get(position).getType()) == 1?MAINXML:Integer.parseInt(lists.get(position).getType()) == 2?VICEXML:0;
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }
    /**
     * Caches the views of the comment layout; right_view is the like tap target and comm_like_img
     * shows the like state.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{
        ImageView author_avatar;
        TextView author_name;
        LinearLayout right_view;
        TextView send_time;
        TextView comment_content;
        ImageView comm_like_img;
        TextView comm_like_nums;
        public ViewHolder(View itemView) {
            super(itemView);
            author_avatar = (ImageView) itemView.findViewById(R.id.author_avatar);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            right_view=(LinearLayout)itemView.findViewById(R.id.right_view);
            send_time = (TextView) itemView.findViewById(R.id.send_time);
            comment_content = (TextView) itemView
                    .findViewById(R.id.comment_content);
            comm_like_img = (ImageView) itemView
                    .findViewById(R.id.comment_like);
            comm_like_nums = (TextView) itemView.findViewById(R.id.comm_like_nums);
        }

    }
    /**
     * Caches the views of the reply layout; time shows the "reply to" prefix, goodno shows the
     * like count with its icon, and rl receives item taps.
     */
    class HolderVice extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        TextView time;
        TextView goodno;
        TextView name;
        ImageView contentImage;
        ImageView image_center;
        TextView content;
        CircleImageView header_portrait;
        LinearLayout rl;
        public HolderVice(View convertView) {
            super(convertView);
            header_portrait = (CircleImageView) convertView.findViewById(R.id.header_portrait);
            name = (TextView) convertView.findViewById(R.id.name);
            time = (TextView) convertView.findViewById(R.id.time);
            content = (TextView) convertView.findViewById(R.id.content);
            goodno = (TextView) convertView.findViewById(R.id.goodno);
            contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            image_center = (ImageView) convertView.findViewById(R.id.image_center);
            rl = (LinearLayout) convertView
                    .findViewById(R.id.rl);
        }

        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null) {
                // Uses the holder's position at tap time rather than one captured at bind time.
                iOnItemClickListener.onItemClick(v,getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long-click event unconsumed.
            return false;
        }
    }
}
