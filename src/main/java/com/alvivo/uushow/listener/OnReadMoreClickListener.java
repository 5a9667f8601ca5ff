/*
 * Listener pair for expand and fold events, both without arguments.
 */
package com.alvivo.uushow.listener;

public interface OnReadMoreClickListener {

	public void onExpand();

	public void onFold();
}
