// Stands in for the SlidingMenu library's menu item click callback.
package com.slidingmenu.lib.fragment;

public interface OnSlidingMenuItemClickListener {
	boolean onSlidingMenuItemClick(int id);
}
