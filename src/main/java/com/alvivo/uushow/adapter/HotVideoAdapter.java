/*
 * Binds a list of VideoListBean items to infos_list rows showing a scaled cover, author avatar and
 * name, time, play count and a description with topic and @ links. getView stores the current item
 * in the uVideo field and then calls setListData, which reads that field. setListData therefore
 * needs getView to have set uVideo first. Cover taps open VideoInfoActivity, avatar taps go to the
 * OnUserClickListener, and link taps open SimpleBack pages. addItemLast and addItemTop change the
 * data without refreshing, so the caller must call notifyDataSetChanged.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.OnUserClickListener;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门视频Adapter
 */
public class HotVideoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<VideoListBean> mInfos;
    private OnUserClickListener mOnUserClickListener;

    public HotVideoAdapter(Context context) {
        mContext = context;
        mInfos = new ArrayList<VideoListBean>();
    }
    /**
     * Item of the row currently being bound; it is overwritten on every getView.
     */
    private VideoListBean uVideo;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        uVideo = mInfos.get(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infos_list, null);
            holder = new ViewHolder();
            holder.imageView = (ScaleImageView) convertView.findViewById(R.id.news_pic);
            holder.ic_avatar = (CircleImageView) convertView.findViewById(R.id.ic_avatar);
            holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            holder.out_time = (TextView) convertView.findViewById(R.id.out_time);
            holder.contentView = (WeiboTextView) convertView.findViewById(R.id.news_title);
            holder.tv_play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setListData(position, holder);
        return convertView;
    }

    public void setListData(final int position, ViewHolder holder) {
        // The cover's width and height go to the ScaleImageView before the image is loaded.
        holder.imageView.setImageWidth(uVideo.getCover_width());
        holder.imageView.setImageHeight(uVideo.getCover_hieght());
        holder.imageView.setTag(uVideo);
        holder.ic_avatar.setTag(uVideo);
        holder.contentView.setText(StringUtils.getWiboString(uVideo.getVideo_describe()));
        holder.author_name.setText(uVideo.getAuthor_name());
        holder.tv_play_count.setText(uVideo.getPlay_nums() + "");
        holder.out_time.setText(uVideo.getTimeDescribe());

        LoadImageUtil.displayImage(uVideo.getVideo_cover(), holder.imageView, Options.getOtherImageOptions());
        LoadImageUtil.displayImage(uVideo.getAuthor_avatar(), holder.ic_avatar, Options.getListOptionsAvatar());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read from the view tag because uVideo may point at another row by
                // the time of the tap. The play count goes up by 1 locally, and the string
                // video_id is parsed to an int for the bundle.
                VideoListBean bean = (VideoListBean) view.getTag();
                bean.setPlay_nums(bean.getPlay_nums()+1);
                Bundle bundle = new Bundle();
                bundle.putInt("video_id", Integer.valueOf(bean.getVideo_id()));
                bundle.putInt("author_id", bean.getAuthor_id());
                bundle.putDouble("pixel", bean.getPixel());
                JumpUtil.startActivity(mContext, VideoInfoActivity.class, bundle);
            }
        });

        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the row position is forwarded; nothing happens when no listener is set.
                if (mOnUserClickListener != null) {
                    mOnUserClickListener.onUserClick(view, position);
                }
            }
        });
        // keep this row's video; the uVideo field changes as other rows are bound
        final VideoListBean rowVideo = uVideo;
        holder.contentView.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {

            @Override
            public void onUrlClick(String url) {

            }

            @Override
            public void onTopicClick(String topic) {
                // Topic taps always open the TYPEVIDEO page with the topic text.
                Bundle bundler = new Bundle();
                bundler.putString("INTENT_FLAG_TYPE", topic);
                JumpUtil.showSimpleBack(mContext, SimpleBackPage.TYPEVIDEO, bundler);
            }

            @Override
            public void onAtClick(String at) {
                // Looks up the user id whose "@" + name + " " equals the clicked text, keeping -1
                // if none matches, and opens that user's home page. Nothing happens when at_list
                // is null.
                String pos = "-1";
                if (rowVideo.getAt_list() != null) {
                    for (VideoListBean.AtListBean bean : rowVideo.getAt_list()) {
                        if (("@" + bean.getAt_name() + " ").equals(at)) {
                            pos = bean.getAt_id();
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("attention_user_id", Integer.valueOf(pos));
                    JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
                }
            }
        });

    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public VideoListBean getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends without refreshing and returns the adapter's own list.
     */
    public ArrayList<VideoListBean> addItemLast(List<VideoListBean> datas) {
        mInfos.addAll(datas);
        return mInfos;
    }

    /**
     * Replaces the whole list with datas rather than prepending, then returns it.
     */
    public ArrayList<VideoListBean> addItemTop(ArrayList<VideoListBean> datas) {
        mInfos = datas;
        return mInfos;
    }

    class ViewHolder {
        ScaleImageView imageView;
        CircleImageView ic_avatar;
        TextView author_name;
        TextView out_time;
        WeiboTextView contentView;
        TextView tv_play_count;
        private ImageView imageViews;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.mOnUserClickListener = onUserClickListener;
    }
}
