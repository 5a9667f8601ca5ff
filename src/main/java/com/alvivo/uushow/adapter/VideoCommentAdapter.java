/*
 * Fills a ListView with comments, reusing rows through a holder kept in the view tag, and shows
 * avatar, name, formatted time, text, like count and like state. Taps on the like area go to
 * ICommentCallback with the row and the wanted state: false to unlike, true to like. The bean and
 * count are not changed here, so the row changes only after the data changes and the list is
 * notified. setData swaps the whole list while clear, clearForNotify and addItemListForNotify
 * change it in place.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.CommentListBean;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {


    /**
     * Starts as an empty list in the constructor; setData replaces it with the caller's list.
     */
    List<CommentListBean> comments = null;
    Context context;
    private LayoutInflater inflater;
    DeleterComment deleterComment;
    private ICommentCallback mICommentCallback;

    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    public VideoCommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * datas is held by reference, so the clear methods also empty the caller's list, and null
     * makes getCount throw.
     */
    public void setData(List<CommentListBean> datas) {
        comments = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentListBean getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodler hodler = null;
        // A row is inflated only when no recycled view is given, with attach false so the parent's
        // layout params apply without adding it twice; the holder rides in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_act_comment_list, parent, false);
            hodler = new Hodler();
            hodler.author_avatar = (ImageView) convertView.findViewById(R.id.author_avatar);
            hodler.author_name = (TextView) convertView.findViewById(R.id.author_name);
            hodler.right_view = (LinearLayout) convertView.findViewById(R.id.right_view);
            hodler.send_time = (TextView) convertView.findViewById(R.id.send_time);
            hodler.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
            hodler.comm_like_img = (ImageView) convertView.findViewById(R.id.comment_like);
            hodler.comm_like_nums = (TextView) convertView.findViewById(R.id.comm_like_nums);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }
        final CommentListBean bean = getItem(position);
        LoadImageUtil.displayImage(bean.getAuthor_avatar(), hodler.author_avatar);
        hodler.author_name.setText(bean.getAuthor_name());
        // create_time is turned into a string before DateUtil formats it.
        hodler.send_time.setText(DateUtil.getStandardDate("" + bean.getCreate_time()));
        hodler.comment_content.setText(bean.getContent());
        hodler.comm_like_nums.setText(bean.getLike_nums() + "");
        // Both branches set icon and color, since a reused row still carries the previous
        // comment's state.
        if (bean.getIs_like() == 1) {//已点赞
            hodler.comm_like_img.setImageResource(R.drawable.good_has);
            hodler.comm_like_nums.setTextColor(Color.parseColor("#F3BB1C"));
        } else {//未点赞
            hodler.comm_like_img.setImageResource(R.drawable.good_add);
            hodler.comm_like_nums.setTextColor(Color.parseColor("#656565"));
        }
        // The listener is set again on each bind so the captured bean and position match the row
        // now shown.
        hodler.right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点赞或取消点赞
                if (!TDevice.hasInternet()) {
                    JumpUtil.showToastShort(context, R.string.tip_network_error);
                } else {
                    // Unliking needs no login check; liking sends a user id of 0 to the login
                    // screen instead.
                    if (bean.getIs_like() == 1) {//已点赞
                        if (mICommentCallback != null) {
                            mICommentCallback.ClickLike(position, false);
                        }
                    } else {
                        if (UserController.getInstance().getUserId() == 0) {
                            JumpUtil.startActivity(context, LoginActivity.class);
                        } else {
                            if (mICommentCallback != null) {
                                mICommentCallback.ClickLike(position, true);
                            }
                        }
                    }
                }
            }
        });
        return convertView;
    }


    public void setListener(DeleterComment deleterComment) {
        this.deleterComment = deleterComment;
    }

    public interface DeleterComment {
        void OnClick(int position);
    }

    /**
     * Empties the list and redraws, so the view shows no rows.
     */
    public void clearForNotify() {
        comments.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the view keeps old rows until something calls
     * notifyDataSetChanged.
     */
    public void clear() {
        comments.clear();
    }


    /**
     * Appends, redraws, and returns the held list itself, not a copy.
     */
    public List<CommentListBean> addItemListForNotify(List<CommentListBean> comment_list) {
        comments.addAll(comment_list);
        this.notifyDataSetChanged();
        return comments;
    }

    class Hodler {
        ImageView author_avatar;
        TextView author_name;
        LinearLayout right_view;
        TextView send_time, comment_content, comm_like_nums;
        ImageView comm_like_img;
    }
}
