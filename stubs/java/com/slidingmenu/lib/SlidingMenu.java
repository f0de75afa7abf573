// Stands in for the SlidingMenu library's menu (com.slidingmenu.lib.SlidingMenu): holds the content
// view and the menu view; showing a menu lays the menu view over the content, showContent hides it
// again; the opened/closed listeners are told. Plain, without sliding or animation.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View mContent;

	private View mMenu;

	private boolean mSecondary;

	private OnMenuStateChangeListener mOpenedListener;

	private OnMenuStateChangeListener mClosedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		removeView(mContent);
		mContent = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		removeView(mMenu);
		mMenu = view;
		view.setVisibility(GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu(boolean animate) {
		show(false);
	}

	/**
	 * Shows the same view as showMenu, unlike the library, which shows its separate secondary
	 * menu.
	 */
	public void showSecondaryMenu(boolean animate) {
		show(true);
	}

	private void show(boolean secondary) {
		mSecondary = secondary;
		mMenu.setVisibility(VISIBLE);
		if (mOpenedListener != null) {
			mOpenedListener.onMenuStateChanged();
		}
	}

	public void showContent(boolean animate) {
		boolean wasShowing = isMenuShowing();
		mSecondary = false;
		if (mMenu != null) {
			mMenu.setVisibility(GONE);
		}
		if (wasShowing && mClosedListener != null) {
			mClosedListener.onMenuStateChanged();
		}
	}

	public void toggle(boolean animate) {
		if (isMenuShowing()) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	public boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == VISIBLE;
	}

	public boolean isSecondaryMenuShowing() {
		return isMenuShowing() && mSecondary;
	}

	/**
	 * The mode is ignored; the library uses it to choose which touches open the menu.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setOnOpenedListener(OnMenuStateChangeListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnMenuStateChangeListener listener) {
		mClosedListener = listener;
	}
}
