/*
 * Listener contract for a click on a user view at a list position.
 */
package com.alvivo.uushow.interfaces;

import android.view.View;

public interface OnUserClickListener {
	void onUserClick(View v, int position);
}
