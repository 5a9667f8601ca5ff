/*
 * Shows the videos of an event topic as rows with a cover scaled to each video's own size, the
 * author's avatar and name, a description with clickable topics, a play count and a time line.
 * Rows are bound from a list shared with the caller. Tapping the cover opens the video detail
 * screen and tapping the avatar opens the author's home page. Tapping a topic opens the topic
 * video page.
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
import com.alvivo.uushow.model.EventBean;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.ScaleImageView;

import java.util.ArrayList;

public class EventVideoAdapter extends RecyclerView.Adapter {

	public EventVideoAdapter(Context mContext, ArrayList<EventBean.TopicVideoBean> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.infos_list,
				parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders are never recycled, so each bind starts from a new row and nothing is left over
		// from another item.
		holder.setIsRecyclable(false);
		BindView((ViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

	private void BindView(ViewHolder holder, final int position) {
		final EventBean.TopicVideoBean uVideo = lists.get(position);
		// The cover's size comes from the item's own width and height, so each cover keeps its
		// proportions.
		holder.imageView.setImageWidth(uVideo.getCover_width());
		holder.imageView.setImageHeight(uVideo.getCover_hieght());

		holder.imageView.setTag(uVideo);
        holder.ic_avatar.setTag(uVideo);


		holder.contentView.setText(StringUtils.getWiboString(uVideo.getVideo_describe()));
		holder.author_name.setText(uVideo.getAuthor_name());
		// Joined to an empty string so setText gets text. An int passed alone would be read as a
		// resource id.
		holder.tv_play_count.setText(""+uVideo.getPlay_nums());
		holder.out_time.setText(uVideo.getTimeDescribe());

		LoadImageUtil.displayImage(uVideo.getVideo_cover(), holder.imageView,
				Options.getOtherImageOptions());
		LoadImageUtil.displayImage(uVideo.getAuthor_avatar(), holder.ic_avatar,
				Options.getListOptionsAvatar());

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The play count is raised on the shared item before the detail screen opens. The
				// number on screen only changes when the row is bound again.
				uVideo.setPlay_nums(uVideo.getPlay_nums()+1);
				// 此处进入视频详情
				Bundle bundle = new Bundle();
				// The video id, author id and pixel value go to VideoInfoActivity as extras in the
				// bundle.
				bundle.putInt("video_id", Integer.valueOf(uVideo.getVideo_id()));
				bundle.putInt("author_id", uVideo.getAuthor_id());
                bundle.putDouble("pixel", uVideo.getPixel());
				JumpUtil.startActivity(mContext, VideoInfoActivity.class, bundle);
			}
		});

        holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("attention_user_id", uVideo.getAuthor_id());
				JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME,bundle);
            }
        });

		// URL and mention clicks do nothing. Only topic clicks go anywhere, passing the topic text
		// under INTENT_FLAG_TYPE to the TYPEVIDEO page.
		holder.contentView.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {
			@Override
			public void onUrlClick(String url) {
			}

			@Override
			public void onAtClick(String at) {
			}

			@Override
			public void onTopicClick(String topic) {
				Bundle bundler = new Bundle();
				bundler.putString("INTENT_FLAG_TYPE", topic);
				JumpUtil.showSimpleBack(mContext, SimpleBackPage.TYPEVIDEO, bundler);
			}
		});
	}

	/**
	 * The description view is looked up by the news_title id, and the cover by news_pic.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		ScaleImageView imageView;
		CircleImageView ic_avatar;
		TextView author_name,out_time,tv_play_count;
		WeiboTextView contentView;

		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ScaleImageView) itemView.findViewById(R.id.news_pic);
			ic_avatar = (CircleImageView) itemView.findViewById(R.id.ic_avatar);
			author_name = (TextView) itemView.findViewById(R.id.author_name);
			out_time = (TextView) itemView.findViewById(R.id.out_time);
			contentView = (WeiboTextView) itemView.findViewById(R.id.news_title);
			tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
		}
	}

	private ArrayList<EventBean.TopicVideoBean> lists;
	private Context mContext;
}
