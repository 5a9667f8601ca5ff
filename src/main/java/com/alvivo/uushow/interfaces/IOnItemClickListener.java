/*
 * Listener contract for short and long clicks on an item view at a list position.
 */
package com.alvivo.uushow.interfaces;

import android.view.View;

public interface IOnItemClickListener {
	void onItemClick(View v, int position);

	void onItemLongClick(View v, int position);
}
