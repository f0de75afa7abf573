/*
 * Tutorial screen: a ViewPager shows the six tutorial layouts through TutorialPagerAdapter, and a
 * CirclePageIndicator bound to that pager marks the current page.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.adapters.TutorialPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class InfoFragment extends Fragment {
	
	private Resources mResources;
	private ViewPager mViewPager;
	private TutorialPagerAdapter mAdapter;
	private CirclePageIndicator indicator;
	
	/**
	 * The pages follow the order of this array; adding a layout here adds a page.
	 */
	private int[] layouts = { R.layout.layout_tuto_1, 
			R.layout.layout_tuto_2, 
			R.layout.layout_tuto_3, 
			R.layout.layout_tuto_4,
			R.layout.layout_tuto_5,
			R.layout.layout_tuto_6};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mResources = getResources();
		View rootView = inflater.inflate(R.layout.fragment_info, container, false);
		mViewPager = (ViewPager) rootView.findViewById(R.id.infoViewPager);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		mAdapter = new TutorialPagerAdapter(getActivity(), getFragmentManager(), layouts);
		mViewPager.setAdapter(mAdapter);
		// setViewPager needs the pager to have its adapter already, so this line must stay after
		// setAdapter.
		indicator.setViewPager(mViewPager);
		return rootView;
	}
}
