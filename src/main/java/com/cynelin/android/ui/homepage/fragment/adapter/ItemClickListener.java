package com.cynelin.android.ui.homepage.fragment.adapter;

import android.view.View;

/**
 * Item Click Listener.
 *
 */
public interface ItemClickListener {
	/**
	 * Item click.
	 *
	 * @param view     the view
	 * @param position the position
	 */
	void onItemClick(View view, int position);
}
