package com.cynelin.android.ui.homepage.fragment.adapter;

/**
 * Listener receiving a position.
 *
 */
public interface PositionListener {
	/**
	 * Called with a position.
	 *
	 * @param position the position
	 */
	void onPositionChanged(final int position);
}
