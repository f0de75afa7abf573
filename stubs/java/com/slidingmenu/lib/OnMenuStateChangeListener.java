// Stands in for the SlidingMenu library's opened/closed listener.
package com.slidingmenu.lib;

public interface OnMenuStateChangeListener {
	void onMenuStateChanged();
}
