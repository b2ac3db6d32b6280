/*
 * Backs a ListView with a list it shares with the caller, inflating one fixed layout per row and
 * leaving the filling of each row to subclasses through bindView. Callers can grow or replace the
 * list, rebind one visible row in place, and cache child lookups on a row's tag. Optional settings
 * split rows into separate view types, and the adapter also acts as a click listener that forwards
 * clicks after throttling them.
 */
package com.cynelin.lib.framework.apdater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter implements View.OnClickListener {

	public static interface ClickListener {

		public void click(View v);

	}

	private List<T> items;
	private Context context;
	private int layoutId;
	private int viewTypeLimit;
	private int viewTypeCount;
	private final int clickInterval = 500;
	private long lastClickTime = 0;
	private ClickListener clickListener;

	protected abstract void bindView(int position, View v, T item);

	public SimpleListAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	public SimpleListAdapter(Context context, List<T> items, int layoutId, ClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.clickListener = clickListener;
	}

	public List<T> getItems() {
		return items;
	}

	public SimpleListAdapter<T> setViewTypeCount(int viewTypeCount) {
		this.viewTypeCount = viewTypeCount;
		return this;
	}

	public SimpleListAdapter<T> setViewTypeLimit(int viewTypeLimit) {
		this.viewTypeLimit = viewTypeLimit;
		return this;
	}

	public int size() {
		return items != null ? items.size() : 0;
	}

	public void addItems(List<T> items) {
		addItems(items, 3);
	}

	// An op of 2 replaces the current items, any other value appends.
	public void addItems(List<T> items, int op) {
		// Does nothing when the adapter was given no list. If the same list is passed with op 2,
		// the clear empties it and nothing is added.
		if (this.items == null || items == null) return;
		if (op == 2) this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		if (items != null)
			items.clear();
		// The caller's list is emptied too, since it is shared.
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount > 0 ? viewTypeCount : super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// With a limit of 3, positions 0 to 2 get types 0 to 2 and all later positions share type
		// 3. ListView needs every type to be below the view type count, so the count set here must
		// be at least 4.
		return viewTypeLimit > 0 ?
				position >= viewTypeLimit ? viewTypeLimit : position :
				super.getItemViewType(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (context == null) {
			return convertView;
		}
		// Inflates a fresh row on each call rather than reusing convertView, so every row starts
		// from the plain layout.
		View v = LayoutInflater.from(context).inflate(layoutId, null);
		T item = getItem(position);
		if (v != null) {
			bindView(position, v, item);
		}
		return v;
	}

	public void refreshItem(ListView listView, int index) {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// Only on-screen rows are rebound, and the child index is the offset from the first
		// visible position: index 12 with first 10 is child 2.
		if (index >= first && index <= last) {
			View v = listView.getChildAt(index - first);
			bindView(index, v, getItem(index));
		}
	}

	public <T extends View> T findCachedView(View listItem, int id) {
		// The row's tag holds its id cache, so the tag must be unset or already hold this cache.
		SparseArray<View> cachedViews = (SparseArray<View>) listItem.getTag();
		if (cachedViews == null) {
			cachedViews = new SparseArray<>();
			listItem.setTag(cachedViews);
		}
		View cachedView = cachedViews.get(id);
		if (cachedView == null) {
			cachedView = listItem.findViewById(id);
			cachedViews.put(id, cachedView);
		}
		return (T) cachedView;
	}

	// Ignores clicks that follow the previous one within the interval.
	@Override
	public void onClick(View v) {
		long cTime = System.currentTimeMillis();
		// With clicks at 1000 ms and 1400 ms the second is dropped, since 400 is not over 500.
		// lastClickTime starts at 0, so the first click passes.
		if ((cTime - lastClickTime) > clickInterval) {
			lastClickTime = cTime;
			clickListener.click(v);
		}
	}
}
