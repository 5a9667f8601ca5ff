/*
 * Shows comment details in a RecyclerView, turning expression codes in each comment into images
 * through FaceConversionUtil. Each bind fills the holder from the bean, sends like-area taps to
 * ICommentCallback with the row and wanted state, and whole-row taps to IOnItemClickListener with
 * the row. The list comes from the constructor or setData by reference, and neither notifies the
 * view, so callers must notify after changing it.
 */
package com.alvivo.uushow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.CommentListBean;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 视频评论详情适配器
 */
public class VideoInfoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference from the constructor; getData returns this same list.
     */
    private ArrayList<CommentListBean> lists;
    private ICommentCallback mICommentCallback;
    private IOnItemClickListener iOnItemClickListener;
    private Activity activity;

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    public VideoInfoAdapter(Context mContext, ArrayList<CommentListBean> lists, Activity activity) {
        this.mContext = mContext;
        this.lists = lists;
        this.activity = activity;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setData(ArrayList<CommentListBean> datas) {
        lists = datas;
    }

    public ArrayList<CommentListBean> getData() {
        return lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params on the XML root are ignored.
        ViewHolder viewHolder = new ViewHolder(LinearLayout.inflate(mContext, R.layout.item_act_comment_list, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is marked not recyclable, so RecyclerView does not reuse it for other rows
        // and a disabled like area never moves to another comment.
        holder.setIsRecyclable(false);
        final ViewHolder holder1 = (ViewHolder) holder;
        BindContent(holder1, position);
    }

    private void BindContent(final ViewHolder holder, final int position) {
        final CommentListBean bean = lists.get(position);
        LoadImageUtil.displayImage(bean.getAuthor_avatar(), holder.author_avatar);
        holder.author_name.setText(bean.getAuthor_name());
        holder.send_time.setText(DateUtil.getStandardDate("" + bean.getCreate_time()));
        // The Activity goes to getInstace and mContext to getExpressionString; the result keeps
        // the text with expression images in place.
        SpannableString spannableString = FaceConversionUtil.getInstace(activity).getExpressionString(mContext, bean.getContent());
        holder.comment_content.setText(spannableString);
        holder.comm_like_nums.setText(bean.getLike_nums() + "");
        // Both branches set icon and color, so each bind fully resets the like state.
        if (bean.getIs_like() == 1) {//已点赞
            holder.comm_like_img.setImageResource(R.drawable.good_has);
            holder.comm_like_nums.setTextColor(Color.parseColor("#F3BB1C"));
        } else {//未点赞
            holder.comm_like_img.setImageResource(R.drawable.good_add);
            holder.comm_like_nums.setTextColor(Color.parseColor("#656565"));
        }
        holder.right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点赞或取消点赞
                if (!TDevice.hasInternet()) {
                    JumpUtil.showToastShort(mContext, R.string.tip_network_error);
                } else {
                    // After one tap with network the like area stays unclickable, even on the
                    // login path; it becomes clickable again only when the row is bound again,
                    // because setOnClickListener makes the view clickable.
                    holder.right_view.setClickable(false);
                    if (bean.getIs_like() == 1) {//已点赞
                        if (mICommentCallback != null) {
                            mICommentCallback.ClickLike(position, false);
                        }
                    } else {
                        // A user id of 0 counts as logged out; only liking needs login.
                        if (UserController.getInstance().getUserId() == 0) {
                            JumpUtil.startActivity(mContext, LoginActivity.class);
                        } else {
                            if (mICommentCallback != null) {
                                mICommentCallback.ClickLike(position, true);
                            }
                        }
                    }
                }
            }
        });
        // The whole row reports its bound position; nothing happens when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClickListener != null) {
                    iOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Looks up every view once in the constructor, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //头像，用户名，时间，评论内容
        ImageView author_avatar;
        TextView author_name;
        LinearLayout right_view;
        TextView send_time, comment_content, comm_like_nums;
        ImageView comm_like_img;

        public ViewHolder(View itemView) {
            super(itemView);
            author_avatar = (ImageView) itemView.findViewById(R.id.author_avatar);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            right_view = (LinearLayout) itemView.findViewById(R.id.right_view);
            send_time = (TextView) itemView.findViewById(R.id.send_time);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comm_like_img = (ImageView) itemView.findViewById(R.id.comment_like);
            comm_like_nums = (TextView) itemView.findViewById(R.id.comm_like_nums);
        }
    }
}
