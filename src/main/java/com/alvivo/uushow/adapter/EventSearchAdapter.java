/*
 * Shows a list of search results for an event as rows that each have a cover image, an avatar, a
 * name, an introduction line, a vote count and a vote button. Each bind reads the item at its
 * position from the list shared with the caller and attaches click handlers that capture that
 * position. Taps on the cover open the event data screen and then report the position through the
 * VoteCallBack. Taps on the vote button check the network and login state before passing the vote
 * to the VoteCallBack. setData replaces the list contents in place.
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
import com.alvivo.uushow.model.EventSearchBaseResp;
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

public class EventSearchAdapter extends RecyclerView.Adapter {

	/**
	 * Must be set through setVoteListener before any cover or vote tap, because both handlers call
	 * it without a null check.
	 */
	private VoteCallBack callBack;

	public void setName(String name) {
		this.name = name;
	}

	private String name;
	/**
	 * Passed along with name when a cover is tapped. It is the same for every row.
	 */
	private int activtyId;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so setData and getData work on
	 * that same list.
	 */
	public EventSearchAdapter(Context mContext, ArrayList<EventSearchBaseResp.ListBean> lists) {
		this.mContext = mContext;
		this.lists = lists;
	}

	public void setActivtyId(int activtyId) {
		this.activtyId = activtyId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(
				R.layout.row_activitydetails, parent,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BindContent(position, (ViewHolder) holder);
	}

	/**
	 * Each listener captures the position at bind time, so a row moved without rebinding would act
	 * on the item at its old index.
	 */
	private void BindContent(final int position, ViewHolder holder) {
		// Every row gets the same 1280 by 720 size, a 16:9 ratio, whatever the cover's real size
		// is.
		holder.news_pic.setImageWidth(1280);
		holder.news_pic.setImageHeight(720);
		LoadImageUtil.displayImage(lists.get(position).getCoverAvatar(), holder.news_pic,
				Options.getOtherImageOptions());

		holder.news_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpUtil.jumpEventDataActivityById2(mContext, activtyId, lists.get(position).getUserId(),name);
				// Runs after the jump is started, so the callback is told which row was opened.
				callBack.updateUI(position);
			}
		});
		LoadImageUtil.displayImage(lists.get(position).getAvatar(), holder.ic_avatar,
				Options.getOtherImageOptions());

		holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putInt("attention_user_id", lists.get(position).getUserId());
				JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME,bundle);
			}
		});

		holder.author_name.setText(lists.get(position).getName());
		holder.out_time.setText(lists.get(position).getIntroduce());

		// getVoteNum is joined to the text suffix, so a count of 12 shows as 12 followed by the
		// suffix.
		holder.vote_num.setText(lists.get(position).getVoteNum() + "票");

		// Only 1 and 0 are handled. Any other value leaves the label and background from the item
		// this recycled holder last showed.
		if (lists.get(position).getIs_like() == 1) {
			holder.vote_tv.setText("已投票");
			holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_gray_event));
		} else if(lists.get(position).getIs_like() == 0) {
			holder.vote_tv.setText("投票");
			holder.vote_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_event_buttonright_colorprimarydark));
		}
		holder.vote_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no connection, the tap only shows a toast and changes nothing.
				if (!TDevice.hasInternet()) {
					ToastUtils.show(R.string.tip_network_error);
				} else {
					// For a row already marked as liked, the tap only logs the position. The item
					// is not voted again.
					if (lists.get(position).getIs_like() == 1) {
						LogUtil.d(position + "");
					} else {
						// not logged in: open the login screen instead of voting
						if(UserController.getInstance().getUserId() != 0){
							// The adapter does not change is_like here, so the button keeps its
							// label until the row is bound again.
							callBack.vote(lists.get(position).getApplicant_id(),lists.get(position).getUserId(),position);
						}else {
							// This cast needs mContext to be an EventEntranceActivity. Any other
							// context throws ClassCastException when a logged-out user taps vote.
							JumpUtil.jumpLoginActivity((EventEntranceActivity)mContext);
						}
						LogUtil.d(position + "");
					}

				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

	public void setVoteListener(VoteCallBack callBack) {
		this.callBack = callBack;
	}

	public interface VoteCallBack {
		void vote(int applicantId, int userId, int index);

		void updateUI(int index);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private CircleImageView ic_avatar;
		private TextView author_name;
		private TextView out_time;
		private ScaleImageView news_pic;
		private TextView vote_num;
		private TextView vote_tv;

		public ViewHolder(View itemView) {
			super(itemView);
			ic_avatar = (CircleImageView) itemView.findViewById(R.id.ic_avatar);
			author_name = (TextView) itemView.findViewById(R.id.author_name);
			out_time = (TextView) itemView.findViewById(R.id.out_time);
			news_pic = (ScaleImageView) itemView.findViewById(R.id.news_pic);
			vote_num = (TextView) itemView.findViewById(R.id.vote_num);
			vote_tv = (TextView) itemView.findViewById(R.id.vote_tv);
		}
	}

	private ArrayList<EventSearchBaseResp.ListBean> lists;
	private Context mContext;

	public ArrayList<EventSearchBaseResp.ListBean> getData() {
		return lists;
	}

	/**
	 * Clears the list and copies goodsList into it without notifying the RecyclerView, so the
	 * caller has to refresh it.
	 */
	public void setData(ArrayList<EventSearchBaseResp.ListBean> goodsList) {
		this.lists.clear();
		this.lists.addAll(goodsList);
	}
}
