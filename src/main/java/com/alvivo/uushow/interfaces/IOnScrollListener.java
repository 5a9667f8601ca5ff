/*
 * Listener contract that receives a vertical scroll offset as scrollY.
 */
package com.alvivo.uushow.interfaces;

public interface IOnScrollListener {

	void onScroll(int scrollY);
}
