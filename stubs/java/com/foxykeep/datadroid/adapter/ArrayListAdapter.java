// Stands in for the DataDroid list adapter base: an adapter over an ArrayList whose rows are
// inflated from getLayoutId() and filled by bindView(position, view, item).
package com.foxykeep.datadroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter extends BaseAdapter {

	private final ArrayList mItems;

	public ArrayListAdapter(ArrayList items) {
		mItems = items;
	}

	public abstract int getLayoutId();

	public abstract View bindView(int position, View view, Object item);

	public ArrayList getItems() {
		return mItems;
	}

	public void addItems(ArrayList items) {
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
		}
		return bindView(position, convertView, getItem(position));
	}
}
