/*
 * Lists private message conversations as rows that can slide aside to reveal a delete area. Each
 * row is a SliderViewMessage that wraps the inflated content, with a holder of its views kept in
 * the slider's tag. Binding loads the avatar, shows an unread badge when the count is not "0", and
 * converts the message through FaceConversionUtil. Taps on the avatar open the user's home page,
 * and taps on the delete area are handed to the registered listener by position.
 */
package com.alvivo.uushow.adapter.privatemessage;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.model.privatemessage.PrivateMessageListBean;
import com.alvivo.uushow.ui.privatemessage.PrivateMessageActivity;
import com.alvivo.uushow.util.DateUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.BadgeView;
import com.alvivo.uushow.view.SliderViewMessage;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, and setData copies entries into it.
	 */
	private ArrayList<PrivateMessageListBean.ListEntity> lists;
	class ViewHolder {
	}
	/**
	 * Implemented by the host to delete a row; it receives the row position the delete area was
	 * bound with.
	 */
	public interface DeletePrivateMessageClickListener {
		public void delete(int position);
	}
	public DeletePrivateMessageClickListener listener;

	public PrivateMessageAdapter(Context context) {
		LogUtil.d("adapter", "PrivateMessageAdapter");
		this.context = context;
		lists = new ArrayList<>();
	}

	/**
	 * This method does not notify the list, so the caller calls notifyDataSetChanged afterwards
	 * for the rows to redraw.
	 */
	public void setData(List<PrivateMessageListBean.ListEntity> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
	}

	@Override
	public int getCount() {
		return lists.size() != 0 ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused row is always a SliderViewMessage, because this method only ever returns the
		// slider.
		SliderViewMessage sliderView = (SliderViewMessage)convertView;
		MyPirvateMesssageHolder holder;
		View contentView;
		if (convertView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_private_message_list, parent, false);
			sliderView = new SliderViewMessage(context);
			sliderView.setContentView(contentView);

			// The holder searches the slider, which now contains the inflated content, so the
			// lookups find the row's views.
			holder = new MyPirvateMesssageHolder(sliderView);

			sliderView.setTag(holder);

		} else {
			holder = (MyPirvateMesssageHolder)sliderView.getTag();
		}
		PrivateMessageListBean.ListEntity reward = lists.get(position);
		// Runs on every bind, so a reused row starts from the same slider state whatever its
		// previous row left.
		sliderView.shrink();
		LoadImageUtil.displayImage(reward.getAvatar(), holder.ic_avatar, Options.getOtherImageOptions());
		// The badge is anchored to tv_red, so tv_red stays visible in both branches. A count of
		// "0" hides the badge, and any other string, such as "3", is shown as is.
		if ("0".equals(reward.getMsgNum())) {
			holder.tv_red.setVisibility(View.VISIBLE);
			holder.badge.setText("0");
			holder.badge.setBadgePosition(2);
			holder.badge.hide();
		} else {
			holder.tv_red.setVisibility(View.VISIBLE);
			holder.badge.setText(reward.getMsgNum());
			holder.badge.setBadgePosition(2);
			holder.badge.show();
		}
		// A blank name clears the field, so a reused row does not show the previous row's name.
		if(!TextUtils.isEmpty(lists.get(position).getName())) {
			holder.tv_nick_name.setText(reward.getName());
		}else{
			holder.tv_nick_name.setText("");
		}

		// The context must be a PrivateMessageActivity, because it is cast for FaceConversionUtil.
		SpannableString message=FaceConversionUtil.getInstace((PrivateMessageActivity)context).
				getExpressionString(context, lists.get(position).getMessage());
		holder.tv_message.setText(message);
		// The time is written only when it is positive.
		if(reward.getTime()>0){
			holder.tv_time.setText( DateUtil.formatDateTime(reward.getTime()));
		}
		holder.ic_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The guest id is parsed when the avatar is tapped and throws
				// NumberFormatException if it is not numeric; the item is read from the list at
				// tap time.
				bundle.putInt("attention_user_id", Integer.parseInt(lists.get(position).getGuset_id()));
				JumpUtil.showSimpleBack(context, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
			}
		});
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be registered before any delete tap, or this throws
				// NullPointerException.
				listener.delete(position);
			}
		});
		return sliderView;
	}



	/**
	 * 注册删除消息interface
	 * **/
	public void setDeletePrivateMessageClickListener(DeletePrivateMessageClickListener listener) {
		// Replaces any earlier listener; the listener is read only when a delete area is tapped.
		this.listener = listener;
	}
	/**
	 * An inner class, so its constructor can use the adapter's context to build the badge.
	 */
	class MyPirvateMesssageHolder extends ViewHolder{
		private ViewGroup deleteHolder;
		private TextView tv_time;
		private TextView tv_nick_name;
		private TextView tv_red;
		private TextView tv_message;
		private BadgeView badge;
		private CircleImageView ic_avatar;
		private TextView tv_from;
		private RelativeLayout rl_right;

		MyPirvateMesssageHolder(View v){
			super();
			ic_avatar = (CircleImageView)v.findViewById(R.id.ic_avatar);
			tv_red = (TextView)v.findViewById(R.id.tv_red);
			// The badge wraps tv_red as its target, with text size 12 set once for the row.
			badge = new BadgeView(context, tv_red);
			badge.setTextSize(12.0F);
			tv_nick_name = (TextView)v.findViewById(R.id.tv_nick_name);
			tv_message = (TextView)v.findViewById(R.id.tv_message);
			tv_time = (TextView)v.findViewById(R.id.tv_time);
			deleteHolder = (ViewGroup)v.findViewById(R.id.holder);
		}
	}

}
