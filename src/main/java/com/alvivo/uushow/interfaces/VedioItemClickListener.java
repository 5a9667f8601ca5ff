/*
 * Listener contract for a video list item. The like and comment methods put a count (likenum,
 * commentnum) in the int slot, and the other methods put a position there.
 */
package com.alvivo.uushow.interfaces;

import android.view.View;

/**
 * 点赞关注 评论监听
 */
public interface VedioItemClickListener {
	void onUpDataListener(View v, int position);
	//改变关注状态
	void onUserFollowClickListener(View v, int position,
								   boolean isFollow);
	//改变点赞状态
	void onVideoLikeClickListener(View v, int likenum,
								  boolean isLike);

	void onCommentClickListener(View v, int commentnum);

	void onMoreClickListener(View v, int position);

	void onUserClickListener(View v, int position);

	void onVideoDeleteClickListener(View v, int position);

}
