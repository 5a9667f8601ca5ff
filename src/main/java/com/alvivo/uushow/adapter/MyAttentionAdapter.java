/*
 * Shows a list of followed users, one row per FansBean.ListBean, and turns taps on each row's
 * follow icon into follow or unfollow requests. getView reuses rows through a Hodle holder and
 * sets the avatar, nickname, signature and follow icon, which shows the followed image when
 * mutual_concern is 1. The icon's listener checks network, then login, then that the row is not
 * the viewer. A followed row opens a confirm dialog whose sure button calls ClickLike(position,
 * false); any other row calls ClickLike(position, true) directly. The adapter never edits its list
 * itself, so the caller must pass updated data back through setData.
 */
package com.alvivo.uushow.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

    private final Context mContext;
    private List<FansBean.ListBean> mList;
    /**
     * Viewer's own user id; 0 is treated as not logged in, and a row whose user_id equals it gets
     * no follow icon.
     */
    private int mUserId;
    private ICommentCallback iCommentCallback;

    /**
     * Receives the follow and unfollow requests; while it is null, taps that pass every check do
     * nothing.
     */
    public void setiCommentCallback(ICommentCallback iCommentCallback) {
        this.iCommentCallback = iCommentCallback;
    }

    /**
     * The list starts empty, so getCount returns 0 until setData is called; the type argument is
     * not stored.
     */
    public MyAttentionAdapter(Context context, int user_id, int type) {
        mContext = context;
        mList = new ArrayList<>();
        mUserId = user_id;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show once
     * notifyDataSetChanged runs.
     */
    public void setData(List<FansBean.ListBean> attentions) {
        mList = attentions;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return mList.size();
    }

    @Override public Object getItem(int position) {
        return mList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hodle hodle;
        if (convertView == null) {
            // Inflated with a null parent, so the row's layout params are not taken from the
            // ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_attention_fans, null);
            hodle = new Hodle();
            hodle.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            hodle.attention_tv = (TextView) convertView.findViewById(R.id.tv_focus);
            hodle.attention_iv = (ImageView) convertView.findViewById(R.id.iv_focus);
            hodle.nick_name = (TextView) convertView.findViewById(R.id.tv_nickname);
            hodle.signature = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(hodle);

        } else {
            hodle = (Hodle) convertView.getTag();
        }
        FansBean.ListBean attention =(FansBean.ListBean) getItem(position);
        loadIMG(hodle.avatar, attention.getUser_avatar());
        hodle.nick_name.setText(attention.getNick_name());
        hodle.signature.setText(attention.getSignature());
        // Hides the icon on the viewer's own row; the click listener repeats the self check as
        // well.
        hodle.attention_iv.setVisibility(attention.getUser_id() == mUserId ? View.GONE : View.VISIBLE);

        if (attention.getMutual_concern() == 1) {
            hodle.attention_iv.setImageResource(R.drawable.attention_has);
        } else {
            hodle.attention_iv.setImageResource(R.drawable.attention_add);
        }

        // A new listener is bound on every call because a recycled row may now stand for a
        // different position.
        hodle.attention_iv.setOnClickListener(new AttentionAndFansClickListener(position));

        return convertView;
    }

    /**
     * Only Resources.NotFoundException is caught and printed; any other exception from the image
     * loader reaches getView.
     */
    private void loadIMG(ImageView img, String url) {
        try {
            LoadImageUtil.displayImageAvatar(url, img, Options.getListOptionsAvatar());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    class Hodle {
        CircleImageView avatar;
        TextView attention_tv;
        ImageView attention_iv;
        TextView nick_name;
        TextView signature;
    }

    private class AttentionAndFansClickListener implements View.OnClickListener {
        private int mPosotion;

        public AttentionAndFansClickListener(int posotion) {
            mPosotion = posotion;
        }

        /**
         * Checks run in order: no network shows a toast, user id 0 opens LoginActivity, and a tap
         * on one's own row shows a toast; each of these returns before any request is made.
         */
        @Override public void onClick(View v) {
            if (!TDevice.hasInternet()) {
                JumpUtil.showToastShort(mContext, R.string.tip_network_error);
                return;
            }
            if (mUserId == 0) {
                JumpUtil.startActivity(mContext, LoginActivity.class);
                return;
            }
            if (mUserId == mList.get(mPosotion).getUser_id()) {
                JumpUtil.showToastLong(mContext, R.string.cannot_attention_self);
                return;
            }
            if (mList.get(mPosotion).getMutual_concern() == 1) {
                showDialog(R.string.cancel_attention_sure, mPosotion);
            } else if(iCommentCallback!=null){
                iCommentCallback.ClickLike( mPosotion,true);
            }
        }

        /**
         * Only the sure button sends the unfollow request; cancel just dismisses, so the row stays
         * followed.
         */
        private void showDialog(int message, final int Position) {
            final Dialog auditDialog = new Dialog(mContext, R.style.AlertDialogStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_for_hint, null);
            TextView text = (TextView) view.findViewById(R.id.message_text);
            text.setText(message);
            auditDialog.setContentView(view);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    auditDialog.dismiss();
                }
            });

            view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    auditDialog.dismiss();

                    if(iCommentCallback!=null){
                        iCommentCallback.ClickLike(Position,false);
                    }
                }
            });

            auditDialog.show();
        }
    }
}
