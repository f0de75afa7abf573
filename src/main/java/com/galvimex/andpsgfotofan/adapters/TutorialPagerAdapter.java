/*
 * Supplies tutorial pages by creating a TutorialFragment for each position, with that position's
 * layout id in its arguments. It shows one page fewer when every saved credential and user field
 * is present.
 */
package com.galvimex.andpsgfotofan.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andpsgfotofan.fragments.TutorialFragment;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.utils.adapters.FragmentPagerBase;

public final class TutorialPagerAdapter extends FragmentPagerBase {
	private int[] layouts;
	private Context mContext;
	
	public TutorialPagerAdapter(Context context, FragmentManager fragmentManager, int[] layouts) {
		super(fragmentManager);
		this.layouts = layouts;
		this.mContext = context;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = new TutorialFragment();
		Bundle b = new Bundle();
		// The position must be below layouts.length.
		b.putInt("layout", layouts[position]);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public final int getCount() {
		// Counts as logged in only if every one of these preferences is non-null; a single missing
		// value shows all pages.
		boolean isLoggedIn = (UserPreferences.getSavedLogin(mContext) != null
				&& UserPreferences.getSavedLogin(mContext) != null
				&& UserPreferences.getSavedPassword(mContext) != null
				&& UserPreferences.getLogin(mContext) != null
				&& UserPreferences.getPassword(mContext) != null
				&& UserPreferences.getEmail(mContext) != null
				&& UserPreferences.getUserAppId(mContext) != null && UserPreferences
				.getUserId(mContext) != null);
		if (isLoggedIn) {
			// the last page is left out once all user data is saved
			return layouts.length - 1;
		} else {
			return  layouts.length;
		}
	}
}
