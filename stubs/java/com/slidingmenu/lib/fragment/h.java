// Stands in for the SlidingMenu library's menu item click callback (com.slidingmenu.lib.fragment.h).
package com.slidingmenu.lib.fragment;

public interface h {
	boolean SlidingMenuItemClick(int id);
}
