/*
 * Base list adapter that shows its items followed by at most one extra row. That row is a loading
 * row while the list can still grow, or a no-results row once setNoResults finds the list empty.
 * Subclasses build only item rows, in createItemView, and the three view types let ListView
 * recycle each kind of row separately. addItems appends batches, setNoResults stops growth and
 * resetItems returns the adapter to the growing, empty state.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvimex.andpsgfotofan.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ExtensibleAdapter<T> extends BaseAdapter {

	private static final int VIEW_TYPE_ITEM = 0;

	private static final int VIEW_TYPE_LAST = 1;

	private static final int VIEW_TYPE_NO_RESULTS = 2;

	protected List<T> items;

	protected LayoutInflater mInflater;

	protected int loadingLayoutId;

	protected int noResultsLayoutId;

	private boolean mIsExtensible;

	protected boolean showNoResults;

	public ExtensibleAdapter(final Context context) {
		items = new ArrayList<T>();
		mInflater = LayoutInflater.from(context);
		loadingLayoutId = R.layout.listviewloader;
		mIsExtensible = true;
		noResultsLayoutId = R.layout.list_item_no_results;
		showNoResults = false;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the position just past the items is special. With 5 items, position 5 is the
		// no-results row when showNoResults is set, and the loading row otherwise.
		return (position == items.size()) ? (showNoResults ? VIEW_TYPE_NO_RESULTS : VIEW_TYPE_LAST) : VIEW_TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Add an extra item (the one that will load new items when selected) if the adapter is extensible or show no results
	 */
	@Override
	public int getCount() {
		// The count is the number of items plus one extra row while the list is extensible or
		// shows no results. For example, 5 items while extensible give 6; after setNoResults on
		// those items, the count is 5.
		int count = 0;
		if (items != null) {
			count += items.size();
		}
		if (mIsExtensible || showNoResults) {
			count++;
		}
		return count;
	}

	@Override
	public boolean isEmpty() {
		// True only with no items and no extra row, for example after setNoResults on a filled
		// list followed by clear().
		return getCount() == 0 && !mIsExtensible;
	}

	@Override
	public T getItem(final int position) {
		// Positions past the items, such as the extra row, return null.
		return items != null && items.size() - 1 >= position ? items.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// The loading and no-results rows cannot be clicked, so only real items are enabled.
		switch (getItemViewType(position)) {
			case VIEW_TYPE_LAST:
			case VIEW_TYPE_NO_RESULTS:
				return false;
			default:
				return true;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Stop extending the list and show the no results row if it is empty
	 */
	public final void setNoResults() {
		if (items == null || items.size() == 0) {
			/* the no results row is only shown when there are no items */
			showNoResults = true;
		}
		mIsExtensible = false;
		notifyDataSetChanged();
	}

	public final void resetItems() {
		showNoResults = false;
		mIsExtensible = true;
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		switch (getItemViewType(position)) {
			case VIEW_TYPE_LAST:
				// The loading row is inflated fresh every time, ignoring convertView.
				convertView = mInflater.inflate(loadingLayoutId, parent, false);
			break;
			case VIEW_TYPE_NO_RESULTS:
				// A recycled no-results row is reused as it is.
				if (convertView == null) {
					convertView = mInflater.inflate(noResultsLayoutId, parent, false);
				}
			break;
			default:
				convertView = createItemView(position, convertView, parent);
		}
		return convertView;
	}

	protected abstract View createItemView(int position, View convertView, ViewGroup parent);

	/**
	 * Null entries are skipped. datas itself must not be null, because iterating a null list
	 * throws NullPointerException.
	 */
	public final void addItems(final List<T> datas) {
		for(T data : datas) {
			if (data != null) {
				items.add(data);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike resetItems, this keeps the extensible and no-results flags as they are.
	 */
	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
