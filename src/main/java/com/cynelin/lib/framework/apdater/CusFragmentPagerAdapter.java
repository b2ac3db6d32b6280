/*
 * Serves a fixed array of prebuilt fragments to a ViewPager, one page per array element, with
 * optional page titles or an optional argument Bundle. The constructor chosen decides whether
 * titles or arguments are set, and none sets both. For each position, getItem returns the fragment
 * instance given at construction.
 */
package com.cynelin.lib.framework.apdater;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CusFragmentPagerAdapter extends FragmentPagerAdapter {

	private Fragment fragments[];
	private String titles[];
	private Bundle arguments;

	public CusFragmentPagerAdapter(FragmentManager fm, Fragment... fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public CusFragmentPagerAdapter(FragmentManager fm, String[] titles, Fragment... fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	public CusFragmentPagerAdapter(FragmentManager fm, Bundle arguments, Fragment... fragments) {
		super(fm);
		this.fragments = fragments;
		this.arguments = arguments;
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions beyond the title array give no title instead of throwing.
		return titles != null && titles.length > 0 && position < titles.length ?
				titles[position] :
				null;
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = fragments[position];
		// Every fragment gets its own copy of the Bundle. Without the Bundle constructor, each
		// fragment keeps the arguments it was created with.
		if (arguments != null) f.setArguments(new Bundle(arguments));
		return f;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
