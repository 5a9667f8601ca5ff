/*
 * Contract for an activity hosting a SlidingMenu: supply the view behind the content, expose the
 * menu, and switch between the content and the primary or secondary menu.
 */
package com.alvivo.uushow.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	void setBehindContentView(int paramInt);

	void setBehindContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams);

	void setBehindContentView(View paramView);

	SlidingMenu getSlidingMenu();

	void showContent();

	void showMenu();

	void showSecondaryMenu();

	void toggle();

	void setSlidingActionBarEnabled(boolean paramBoolean);
}
