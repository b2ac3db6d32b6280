/*
 * Wraps one RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById. Each chainable setter finds a child through that cache and changes its background,
 * text, text size, text color or visibility. It then returns the holder, so several calls can be
 * strung together.
 */
package com.cynelin.lib.framework.apdater;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

	public static final int VISIBLE = View.VISIBLE;
	public static final int INVISIBLE = View.INVISIBLE;
	public static final int GONE = View.GONE;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Visibility {

	}

	protected final SparseArray<View> views = new SparseArray<>();

	protected View itemView;

	public BaseRecyclerViewHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;
	}

	public <T extends View> T findView(@IdRes int viewId) {
		// The cache is filled on the first lookup of each id; an id that is not found stores null,
		// so later calls search the view tree again.
		View v = views.get(viewId);
		if (v == null) {
			v = itemView.findViewById(viewId);
			views.put(viewId, v);
		}
		// The cast is unchecked, so asking for the wrong view type fails where the caller assigns
		// the result.
		return (T) v;
	}

	public View getItemView() {
		return itemView;
	}

	public BaseRecyclerViewHolder setBackgroundColor(@IdRes int viewId, int color) {
		findView(viewId).setBackgroundColor(color);
		return this;
	}

	public BaseRecyclerViewHolder setBackground(@IdRes int viewId, Drawable drawable) {
		findView(viewId).setBackground(drawable);
		return this;
	}

	public BaseRecyclerViewHolder setText(@IdRes int viewId, String content) {
		((TextView) findView(viewId)).setText(content);
		return this;
	}

	public BaseRecyclerViewHolder setTextSize(@IdRes int viewId, int size) {
		((TextView) findView(viewId)).setTextSize(size);
		return this;
	}

	public BaseRecyclerViewHolder setVisibility(@IdRes int viewId, int visibility) {
		// Values other than the three constants leave the view unchanged.
		switch (visibility) {
			case VISIBLE:
				findView(viewId).setVisibility(View.VISIBLE);
				break;
			case INVISIBLE:
				findView(viewId).setVisibility(View.INVISIBLE);
				break;
			case GONE:
				findView(viewId).setVisibility(View.GONE);
				break;
		}
		return this;
	}

	public BaseRecyclerViewHolder setTextColor(int viewId, int color) {
		((TextView) findView(viewId)).setTextColor(color);
		return this;
	}
}
