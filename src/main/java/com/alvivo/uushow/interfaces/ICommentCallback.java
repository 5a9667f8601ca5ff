/*
 * Callback that reports a like toggle for the comment at a given list position.
 */
package com.alvivo.uushow.interfaces;

public interface ICommentCallback {
	void ClickLike(int position, boolean isLike);
}
