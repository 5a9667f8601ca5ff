/*
 * Turns a discovery feed into list rows: every bean but the last is one header row (banner, event
 * strip, ranking strip or section title), and the video list held by the last bean is flattened
 * into the rows that follow. getItemViewType picks a row kind from the bean's item type or from
 * the position. getView inflates the matching layout and hands a holder to a bind method. Video
 * row clicks go to the VedioItemClickListener with the row position, and topic and mention links
 * go to IWeiboCallback. When the needed callback is unset, topic and mention links open pages
 * directly, while the other video row clicks are ignored.
 */
package com.alvivo.uushow.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.IWeiboCallback;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.FindEventBaseBean;
import com.alvivo.uushow.model.TopBean;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.ui.activity.FindEventActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.HorizontalListView;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.alvivo.uushow.widget.CircleImageView;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页发现的适配器
 * 
 */
public class FindEventAdapter extends BaseAdapter{

	/**
	 * Used to inflate rows, load images and start pages from click handlers.
	 */
	private Context context;
	/**
	 * Must be non-empty with a non-null video list on its last bean whenever getCount, getView or
	 * setFindVideo run, since each reads that last bean directly.
	 */
	private ArrayList<FindEventBaseBean> lists;
	/**
	 * Replaced with a new adapter each time a ranking row is bound, so it only refers to the most
	 * recently bound strip.
	 */
	private HorizontalListViewAdapter rankAdapter;
	/**
	 * Like rankAdapter, overwritten on every bind of an event row.
	 */
	private HorizontalListViewAdapter eventAdapter;
	private VedioItemClickListener mListener;
	/**
	 * Starts at 0 and is only updated by a video player's item click; read back through
	 * returnPosition.
	 */
	private int clickedPosition = 0;
    private IWeiboCallback mIWeiboCallback;  //@，话题点击回调接口

	public void setOnVedioItemClickListener(VedioItemClickListener listener) {
		this.mListener = listener;
	}
	
	public void setmIWeiboCallback(IWeiboCallback mIWeiboCallback) {
        this.mIWeiboCallback = mIWeiboCallback;
    }
	
	
	public FindEventAdapter(Context context, ArrayList<FindEventBaseBean> lists) {
		super();
		LogUtil.d("FindEventAdapter");
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// An empty or null list yields 0 rows, so no other method touches it.
		int count = 0;
		if (lists != null && lists.size() > 0) {
			// The last bean's own slot is taken by its first video; with 4 beans and 10 videos
			// this gives 4 + 10 - 1 = 13 rows, positions 3 to 12 being videos.
			count = lists.size() + lists.get(lists.size() - 1).getVideo_list().size() - 1;
		}
		return count;
	}

	

	@Override
	public FindEventBaseBean getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		// A fresh view is inflated on every call and convertView is never reused, so each holder
		// lives only as long as the view it is built for.
		switch (getItemViewType(position)) {
		case 10000:
			holder = new BannerHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_findeventvp, parent, false);
			((BannerHolder) holder).convenientBanner = (ImageView) view
					.findViewById(R.id.convenientBanner);
			// Each holder kind is stored under its own tag key rather than the default tag.
			view.setTag(R.id.tag_banner, holder);
			SetBanner(position, (BannerHolder) holder);
			break;
		case 10001:
			holder = new EventHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_findevent, parent, false);
			((EventHolder) holder).eventList = (HorizontalListView) view
					.findViewById(R.id.event_listview);
			ViewGroup.LayoutParams layoutParams = ((EventHolder) holder).eventList
					.getLayoutParams();
			// Event and ranking rows share the adapter_findevent layout and differ only in strip
			// height, converted from dp to pixels: 172 here, 130 for ranking.
			layoutParams.height = (int) TDevice.dpToPixel(172);
			((EventHolder) holder).eventList.setLayoutParams(layoutParams);
			view.setTag(R.id.tag_event, holder);
			setEvent(position, (EventHolder) holder);
			break;
		case 10002:
			holder = new RankHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_findevent, parent, false);
			((RankHolder) holder).rankingList = (HorizontalListView) view
					.findViewById(R.id.event_listview);
			ViewGroup.LayoutParams layoutParam = ((RankHolder) holder).rankingList
					.getLayoutParams();
			layoutParam.height = (int) TDevice.dpToPixel(130);
			((RankHolder) holder).rankingList.setLayoutParams(layoutParam);
			view.setTag(R.id.tag_rank, holder);
			setRanking(position, (RankHolder) holder);
			break;
		case 10003:
			holder = new TitleTvHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_findeventtv, parent, false);
			((TitleTvHolder) holder).find_img = (ImageView) view
					.findViewById(R.id.find_img);
			((TitleTvHolder) holder).find_tv = (TextView) view
					.findViewById(R.id.find_tv);
			view.setTag(R.id.tag_titletv, holder);
			((TitleTvHolder) holder).find_tv.setText(lists.get(position).getTitlename());
			((TitleTvHolder) holder).find_img.setImageResource(lists.get(position).getTitleRes());
			break;
		// Reached for type 10004 and for any item type other than 10000 to 10003.
		default:
			holder = new VideoHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.find_video_item, parent, false);
			createVideo(view,(VideoHolder) holder);
			view.setTag(R.id.tag_video, holder);
			setFindVideo(position, (VideoHolder) holder);
			break;
		}
		return view;
	}
	
	/**
	 * Looks up every child of find_video_item into the holder; setFindVideo reads these fields, so
	 * this must run first.
	 */
	private void createVideo(View convertView,VideoHolder holder) {
		holder.user_item = (LinearLayout) convertView.findViewById(R.id.user_item);
		holder.videoplayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
		holder.ic_avatar = (CircleImageView) convertView.findViewById(R.id.ic_avatar);
		holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
		holder.out_time = (TextView) convertView.findViewById(R.id.out_time);
		holder.describe = (WeiboTextView) convertView.findViewById(R.id.tv_describe);
		holder.is_good = (ImageView) convertView.findViewById(R.id.iv_is_good);
		holder.rl_is_good = (RelativeLayout) convertView.findViewById(R.id.rl_is_good);
		holder.play_count = (TextView) convertView.findViewById(R.id.tv_play_count);
		holder.good_count = (TextView) convertView.findViewById(R.id.tv_good_count);
		holder.comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
		holder.more_img = (ImageView) convertView.findViewById(R.id.iv_more_img);
		holder.more_ll = (RelativeLayout) convertView.findViewById(R.id.more_ll);
		holder.comment_ic = (ImageView) convertView.findViewById(R.id.iv_comment_count);
		holder.play_ic = (ImageView) convertView.findViewById(R.id.iv_play_count);
		holder.is_attention = (ImageView) convertView.findViewById(R.id.iv_attention);
		holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
	}
	/**
	 * Gives the row of the last video whose player was clicked, or 0 if none has been.
	 */
	public int returnPosition(){
		return clickedPosition;
	}

	@SuppressWarnings("ResourceType")
	private void setFindVideo(final int position, final VideoHolder holder){
		Logger.e("position=="+position+"lists.size()=="+lists.size()+"  videolist=="+lists.get(lists.size() - 1).getVideo_list().size(),"pos");
		// Maps the list row back into the last bean's video list: with 4 beans, row 3 gives index
		// 3 - 4 + 1 = 0 and row 12 gives index 9.
		final VideoListBean uVideo =  lists.get(lists.size() - 1).getVideo_list().get(position-lists.size()+1);
		// The link listener is only attached when there is a description to show.
		if (StringUtils.isEmpty(uVideo.getVideo_describe())) {
			holder.describe.setVisibility(View.GONE);
		}else {
			holder.describe.setVisibility(View.VISIBLE);
			holder.describe.setText(StringUtils.getWiboString(uVideo.getVideo_describe()));
            holder.describe.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {
                @Override
                public void onUrlClick(String url) {
                }
                
                @Override
                public void onTopicClick(String topic) {
                    // The callback, when set, takes over; otherwise the topic string is passed to
                    // the TYPEVIDEO page under INTENT_FLAG_TYPE.
                    if (mIWeiboCallback != null){
                        mIWeiboCallback.onTopicClick(topic);
                    } else {
                        Bundle bundler = new Bundle();
                        bundler.putString("INTENT_FLAG_TYPE", topic);
                        JumpUtil.showSimpleBack(context, SimpleBackPage.TYPEVIDEO, bundler);
                    }

                }
                
                @Override
                public void onAtClick(String at) {
                	// A mention matches only as "@" + name + " " with the trailing space; a later
                	// match overrides an earlier one, and with no match -1 is passed on. Nothing
                	// happens when the bean has no mention list.
                	String pos="-1";
                	if (uVideo.getAt_list()!=null) {
						for (VideoListBean.AtListBean bean : uVideo.getAt_list()) {
							if (("@"+bean.getAt_name()+" ").equals(at)) {
								pos = bean.getAt_id();
							}
						}
						if (mIWeiboCallback != null){
	                        mIWeiboCallback.onAtClick(at,Integer.valueOf(pos));
	                    } else {
	                        Bundle bundle = new Bundle();
	                        bundle.putInt("attention_user_id", Integer.valueOf(pos));
	                        JumpUtil.showSimpleBack(context, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
	                    }
					}
                }
            });
		}
		holder.author_name.setText(uVideo.getAuthor_name());
		holder.out_time.setText(uVideo.getTimeDescribe());
		holder.play_count.setText(""+uVideo.getPlay_nums());
		holder.good_count.setText(""+uVideo.getLike_nums());
		// Negative comment counts are shown as 0.
		if (uVideo.getComment_nums()>=0) {
			holder.comment_count.setText(""+uVideo.getComment_nums());
		}else {
			holder.comment_count.setText("0");
		}
		// Each of these views carries the bound bean so its own handlers can read it.
		holder.more_img.setTag(uVideo);
		holder.comment_ic.setTag(uVideo);
		holder.is_attention.setTag(uVideo);
		holder.rl_is_good.setTag(uVideo);
		// 是否赞了
		if (uVideo.getIs_like() == 1) {
			holder.is_good.setImageResource(R.drawable.good_has);
			holder.good_count.setTextColor(Color.parseColor("#F3BB1C"));

		} else {
			holder.is_good.setImageResource(R.drawable.good_add);
			holder.good_count.setTextColor(Color.parseColor("#656565"));

		}
		holder.user_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every click handler in this row does nothing when no listener is set.
				if (mListener != null) {
					mListener.onUserClickListener(v, position);
				}
			}
		});
		
		// The player is sized from the bean's pixel value before setUp gives it the URL.
		holder.videoplayer.setScreenHeight(holder.videoplayer, uVideo.getPixel());
		holder.videoplayer.setUp(holder.videoplayer, uVideo.getVideo_url(), "");
		holder.videoplayer.setiOnItemClickListener(new IOnItemClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				return;
			}
			@Override
			public void onItemClick(View view, int itemPosition) {
				// remembers the adapter row, not the player's own position
				clickedPosition = position;
			}
		});
		
		holder.comment_ic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommentClickListener(v, position);
				}
			}
		});
		holder.more_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onMoreClickListener(v, position);
				}
			}
		});
		
		holder.rl_is_good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The liked flag is read from the bean at click time, so it reflects any
					// change made to the bean after binding.
					mListener.onVideoLikeClickListener(v, position,
							uVideo.getIs_like() != 1 ? false : true);
				}
			}
		});
		// The author of the video gets a delete button in place of the follow icon.
		if (UserController.getInstance().getUserId() == uVideo.getAuthor_id()) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.is_attention.setVisibility(View.GONE);
			holder.delete.setOnClickListener(new DeleteClickListener(position));
		}else {
			holder.delete.setVisibility(View.GONE);
			holder.is_attention.setVisibility(View.VISIBLE);
			// An is_concern of 1 shows the already-following icon; the same flag is sent to the
			// listener on click.
			if (uVideo.getIs_concern() == 1) {
				holder.is_attention.setImageResource(R.drawable.attention_has_h);
            } else {
            	holder.is_attention.setImageResource(R.drawable.attention_add_h);
            }
			holder.is_attention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						if (mListener != null) {
							mListener.onUserFollowClickListener(v, position,
									uVideo.getIs_concern() != 1 ? false : true);
						}
					}
			});
		}
		
		// The cover goes into the player's thumbnail view so it shows before playback.
		LoadImageUtil.displayImage(uVideo.getVideo_cover(),  holder.videoplayer.thumbImageView, Options.getOtherImageOptions());
		LoadImageUtil.displayImage(uVideo.getAuthor_avatar(), holder.ic_avatar, Options.getListOptionsAvatar());
		
	}
	
	/**
	 * Binds a ranking strip from the row bean's ranking list; tapping an entry opens
	 * VideoInfoActivity with that entry's video id and pixel value.
	 */
	private void setRanking(int position, RankHolder holder) {
		final List<TopBean> rankinglist = lists.get(position).getRankinglist();
		rankAdapter = new HorizontalListViewAdapter(context, rankinglist);
		holder.rankingList.setAdapter(rankAdapter);
		holder.rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("video_id", rankinglist.get(position).getVideo_id());
				bundle.putDouble("pixel", rankinglist.get(position).getPixel());
				Log.e("xxxx",String.valueOf(rankinglist.get(position).getPixel()));
				JumpUtil.startActivity(context,VideoInfoActivity.class,bundle);
			}
		});
		
	}

	/**
	 * Binds an event strip from the row bean's topic list, with the strip adapter built in its
	 * 10001 mode.
	 */
	private void setEvent(int position, EventHolder holder) {
		final List<TopicBean> topic = lists.get(position).getTopic();
		eventAdapter = new HorizontalListViewAdapter(context,
				10001, topic);
		holder.eventList.setAdapter(eventAdapter);
		holder.eventList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundler = new Bundle();
						// The TopicBean itself is passed; the cast fails at runtime unless the
						// bean is Serializable.
						bundler.putSerializable("INTENT_FLAG_TYPE",
								(Serializable) topic.get(position));
						JumpUtil.showSimpleBack(context,
								SimpleBackPage.EVENTVIDEO, bundler);
					}
				});
	}

	/**
	 * Shows only the first banner's picture, so the banner list must be non-empty; a tap always
	 * opens FindEventActivity.
	 */
	private void SetBanner(int position, BannerHolder holder) {
		LoadImageUtil.displayImage(lists.get(position).getBanner().get(0).getPictureUrl(), holder.convenientBanner);
		holder.convenientBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, FindEventActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Empty base so getView can hold any holder kind in one variable.
	 */
	class ViewHolder {

	}

	class BannerHolder extends ViewHolder {
		private ImageView convenientBanner;
	}

	class EventHolder extends ViewHolder {
		private HorizontalListView eventList;
	}

	class RankHolder extends ViewHolder {
		private HorizontalListView rankingList;
	}

	class TitleTvHolder extends ViewHolder {
		private ImageView find_img;
		private TextView find_tv;
	}
	
	/**
	 * Filled by createVideo and bound by setFindVideo.
	 */
	class VideoHolder extends ViewHolder {
		private LinearLayout user_item;//用户信息
		private JCVideoPlayerStandard videoplayer;//视频播放
		private CircleImageView ic_avatar;//用户头像
		private TextView author_name;//昵称
		private TextView out_time;//时间
		private WeiboTextView describe;//描述
		private ImageView is_good;//点赞
		private RelativeLayout rl_is_good;//点赞父容器
		private TextView play_count;//播放数
		private TextView good_count; //点赞数
		private TextView comment_count;//评论数
		private ImageView more_img;//更多
		private RelativeLayout more_ll;//更多的父容器	
		private ImageView comment_ic;//评论
		private ImageView play_ic; //播放
		private ImageView is_attention;//关注
		private TextView delete;
	}
	
	/**
	 * Positions past the header beans are always videos; a header bean with item type -1 is also
	 * shown as a video, and any other item type is returned as is, e.g. 10002 for a ranking row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position>=lists.size()) {
			return 10004;
		}else if (lists.get(position).getItemType()==-1) {
			return 10004;
		}else {
			return lists.get(position).getItemType();
		}
	}
	
	/**
	 * Holds the row position captured at bind time and reports it only after the user confirms.
	 */
	private class DeleteClickListener implements View.OnClickListener {

		private int mPosition;
		
		public DeleteClickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(final View v) {
			// Offline, only a toast is shown and no dialog opens.
			if (!TDevice.hasInternet()) {
				JumpUtil.showToastShort(context, R.string.tip_network_error);
				return;
			}
			showDialog(R.string.video_delete_sure);
		}
		
		private void showDialog(int message) {
			// A new dialog is built for each click; cancel just dismisses it, while confirm
			// dismisses it and then reports the deletion.
			final Dialog auditDialog = new Dialog(context, R.style.AlertDialogStyle);
	        View view = LayoutInflater.from(context)
	                .inflate(R.layout.dialog_for_hint, null);
	        TextView text = (TextView) view.findViewById(R.id.message_text);
	        text.setText(message);
	        auditDialog.setContentView(view);
	        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                auditDialog.dismiss();
	            }
	        });
	        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                auditDialog.dismiss();
	                if (mListener != null) {
	                    mListener.onVideoDeleteClickListener(v, mPosition);
	                }
	            }
	        });
	        auditDialog.show();
		}
	}


}
