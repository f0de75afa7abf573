// Stands in for the SlidingMenu library's opened/closed listener (com.slidingmenu.lib.q).
package com.slidingmenu.lib;

public interface q {
	void aJ();
}
