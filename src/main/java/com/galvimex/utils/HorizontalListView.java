/*
 * A single LinearLayout inside the scroll view holds one child per adapter position. setAdapter
 * moves the DataSetObserver to the new adapter and calls fillRow. fillRow offers the child at each
 * index as convertView, swaps it if the adapter returns a different view, and trims surplus
 * children. Every child gets this view as its click listener, and onClick maps the tapped child
 * back to its index.
 */
package com.galvimex.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrollable row of an adapter's item views. The row is rebuilt when the adapter reports a
 * change, and a tap on item i reaches the item click listener with position i.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener {

	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	/**
	 * Both a change and an invalidation rebuild the whole row through fillRow.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the old adapter from rebuilding this row later.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Views of the previous adapter are not offered to the new one for reuse.
		mRow.removeAllViews();
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fillRow();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void fillRow() {
		// A null adapter counts as empty, so only the trimming at the end runs.
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = mRow.getChildAt(i);
			// The child now at index i is offered as convertView, and past the current end it is
			// null.
			View child = mAdapter.getView(i, old, mRow);
			if (child != old) {
				if (old != null) {
					// Replacing at the same index keeps later children in place, so child i always
					// stays item i.
					mRow.removeViewAt(i);
				}
				mRow.addView(child, i);
			}
			child.setOnClickListener(this);
		}
		// For example, 5 children and a count of 3 remove children 3 and 4, and equal counts
		// remove nothing.
		mRow.removeViews(count, mRow.getChildCount() - count);
	}

	@Override
	public void onClick(View view) {
		int position = mRow.indexOfChild(view);
		if (mOnItemClickListener != null) {
			// The AdapterView argument is always null. mAdapter is non-null here because children
			// are only added while an adapter is set, and setAdapter clears them.
			mOnItemClickListener.onItemClick(null, view, position, mAdapter.getItemId(position));
		}
	}
}
