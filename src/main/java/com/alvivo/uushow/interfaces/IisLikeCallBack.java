/*
 * Single no-argument callback, isLike, that returns nothing.
 */
package com.alvivo.uushow.interfaces;

public interface IisLikeCallBack {

	void isLike();
}
