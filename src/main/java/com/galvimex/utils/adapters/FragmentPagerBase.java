/*
 * Subclasses supply getItem and getCount, and FragmentPagerAdapter detaches off-screen fragments
 * rather than destroying them.
 */
package com.galvimex.utils.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the app's fragment pagers: a FragmentPagerAdapter over the given FragmentManager.
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {

	public FragmentPagerBase(FragmentManager fragmentManager) {
		super(fragmentManager);
	}
}
