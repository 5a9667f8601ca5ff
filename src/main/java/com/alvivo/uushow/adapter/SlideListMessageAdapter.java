/*
 * Each row shows the user a subclass picks, plus the message time and the video cover, inside a
 * SliderView that is closed again on every bind. Subclasses supply only avatar, name and content;
 * recycling and layout are shared. The list given to setData is kept as is. It is handed to every
 * row's UserMessageDeleteListener together with this adapter and the row position, so deletions
 * work on the same list object.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.UserMessage;
import com.alvivo.uushow.listener.UserMessageDeleteListener;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.SliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论、赞、@消息列表的共同部分：每行包在 SliderView 里，左滑露出删除（R.id.holder），删除经
 * UserMessageDeleteListener 请求服务器。子类只决定显示哪个用户和哪段文字。
 */
abstract class SlideListMessageAdapter extends BaseAdapter {
    protected final Context mContext;
    /** The list shown is the caller's own, so a row deleted here is gone from the caller's list too. */
    private List<UserMessage> mList = new ArrayList<UserMessage>();

    SlideListMessageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UserMessage> list) {
        // Keeps the caller's reference rather than a copy. A null list would make getCount throw,
        // so the caller must pass a list.
        mList = list;
        notifyDataSetChanged();
    }

    /** 行里显示的用户头像、用户名和消息文字 */
    protected abstract String avatar(UserMessage msg);

    protected abstract String name(UserMessage msg);

    protected abstract String content(UserMessage msg);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is a SliderView, so a recycled convertView can be cast
        // straight to it.
        SliderView sliderView = (SliderView) convertView;
        ViewHolder holder;
        if (sliderView == null) {
            sliderView = new SliderView(mContext);
            sliderView.setContentView(LayoutInflater.from(mContext).inflate(R.layout.item_slide_message, parent, false));
            holder = new ViewHolder(sliderView);
            sliderView.setTag(holder);
        } else {
            holder = (ViewHolder) sliderView.getTag();
        }
        // Closes any row left swiped open, so a recycled view never shows the delete area next to
        // a different message.
        sliderView.shrink();
        UserMessage msg = mList.get(position);
        LoadImageUtil.displayImage(avatar(msg), holder.avatar, Options.getListOptionsAvatar());
        holder.name.setText(name(msg));
        holder.content.setText(content(msg));
        holder.time.setText(msg.getInfo_time());
        LoadImageUtil.displayImage(msg.getVideo_cover(), holder.cover, Options.getOtherImageOptions());
        // A new listener is attached on each bind because it captures the position being drawn
        // now; an old listener would act on the message this view showed before. The position is
        // fixed at bind time, so after a deletion the rows need a redraw to carry current
        // positions.
        holder.delete.setOnClickListener(new UserMessageDeleteListener(mContext, this, mList, position));
        return sliderView;
    }

    /**
     * Built once from the row view. The delete field is the view with id R.id.holder, revealed by
     * the swipe.
     */
    static class ViewHolder {
        final CircleImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final ImageView cover;
        final View delete;

        ViewHolder(View v) {
            avatar = (CircleImageView) v.findViewById(R.id.iv_avatar);
            name = (TextView) v.findViewById(R.id.tv_name);
            content = (TextView) v.findViewById(R.id.tv_content);
            time = (TextView) v.findViewById(R.id.tv_time);
            cover = (ImageView) v.findViewById(R.id.iv_video_cover);
            delete = v.findViewById(R.id.holder);
        }
    }
}
