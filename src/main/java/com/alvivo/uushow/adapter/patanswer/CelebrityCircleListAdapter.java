/*
 * Shows a list of star entries, each with an avatar, an intro, fan, answer and view counts and a
 * name, and opens the star's answer screen when a row is tapped. Rows live in mInfos: setList
 * replaces them and notifies the list view, while addItemLast and addItemTop change them without
 * notifying. getView reuses row views through a ViewHolder stored as the view's tag. It fills the
 * text at once and loads the avatar asynchronously through Glide, using the image view's tag to
 * drop a bitmap that arrives after the row has been rebound.
 */
package com.alvivo.uushow.adapter.patanswer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.model.patanswer.SuperStartListBean;
import com.alvivo.uushow.util.BitmapFillet;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class CelebrityCircleListAdapter extends BaseAdapter {

    /**
     * Backing rows for every count, item and bind lookup; setList keeps this list object, while
     * addItemTop swaps in the caller's.
     */
    private ArrayList<SuperStartListBean.ListBean> mInfos;
    private Context mContext;

    public CelebrityCircleListAdapter(Context context) {
        this.mContext = context;
        mInfos = new ArrayList<SuperStartListBean.ListBean>();
        LogUtil.d("CelebrityCircleListAdapter");
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    /**
     * 从外界传入list对象，更新mInfos
     * @param list
     */
    public void setList(ArrayList<SuperStartListBean.ListBean> list) {
        // Clears and refills in place, so the adapter keeps the list object it already holds;
        // notifyDataSetChanged then makes the list view rebind its rows.
        mInfos.clear();
        mInfos.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SuperStartListBean.ListBean bean = mInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the item's root element
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_super_start, null);
            holder = new ViewHolder();
            holder.tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.tv_fan = (TextView) convertView.findViewById(R.id.tv_fan);
            holder.tv_pat_num = (TextView) convertView.findViewById(R.id.tv_pat_num);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.ic_avatar = (ScaleImageView) convertView.findViewById(R.id.ic_avatar);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width and height come from the bean and are set before the asynchronous load starts, so
        // they don't wait for the bitmap.
        holder.ic_avatar.setImageHeight(bean.getHeight());
        holder.ic_avatar.setImageWidth(bean.getWidth());
        // The tag records which bean this image view currently shows; the Glide callback compares
        // against it before setting a bitmap.
        holder.ic_avatar.setTag(bean);
        holder.tv_intro.setText(bean.getDetails());
        holder.tv_fan.setText("粉丝:" + bean.getFans());
        holder.tv_pat_num.setText("拍答:" + bean.getLikeNume());
        holder.tv_num.setText("围观:" + bean.getPlayNume());
        final ViewHolder finalHolder = holder;
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mInfos at click time with the captured position, so the jump uses whatever
                // item sits at that position when tapped, not necessarily the bean bound here.
                JumpUtil.jumpAnswerPaActivity(mContext,mInfos.get(position).getStarUserId(), mInfos.get(position).getStarId(), mInfos.get(position).getStarName());
            }
        });
        // Loading through the application context ties the request to the application rather than
        // to a screen. The avatar is set when the bitmap arrives, if the row still shows this bean.
        Glide.with(AppApplication.getContext()).load(bean.getStarAvatarUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                if (finalHolder.ic_avatar.getTag() != bean) {
                    return;
                }
                // A null bitmap falls back to the bundled empty_photo drawable, rounded with the
                // same arguments.
                if(bitmap != null){
                    finalHolder.ic_avatar.setImageBitmap(BitmapFillet.fillet(bitmap, 8, 3));
                }else {
                    //设置默认图片
                    finalHolder.ic_avatar.setImageBitmap(BitmapFillet.fillet(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.empty_photo), 8, 3));
                }
            }
        });
        holder.tv_user.setText(bean.getStarName());
        holder.tv_user.getBackground().setAlpha(50);//0~255透明度值
        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_intro,tv_fan,tv_pat_num,tv_num,tv_user;
        ScaleImageView ic_avatar;
    }

    /**
     * Appends to the backing list without notifying, so the caller must call notifyDataSetChanged
     * before the new rows show; returns the backing list itself.
     */
    public ArrayList<SuperStartListBean.ListBean> addItemLast(List<SuperStartListBean.ListBean> datas) {
        mInfos.addAll(datas);
        return mInfos;
    }
    /**
     * Makes the caller's list the backing list, so later setList or addItemLast calls change that
     * same object; no notification is sent here either.
     */
    public ArrayList<SuperStartListBean.ListBean> addItemTop(ArrayList<SuperStartListBean.ListBean> datas) {
        mInfos = datas;
        return mInfos;
    }


}
