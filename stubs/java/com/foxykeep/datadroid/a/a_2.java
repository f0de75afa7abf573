// Stands in for the DataDroid list adapter base (com.foxykeep.datadroid.a.a_2): an adapter over an
// ArrayList whose rows are inflated from getLayoutId() and filled by a(position, view, item).
package com.foxykeep.datadroid.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class a_2 extends BaseAdapter {

	private final ArrayList mItems;

	public a_2(ArrayList items) {
		mItems = items;
	}

	public abstract int getLayoutId();

	public abstract View a(int position, View view, Object item);

	public ArrayList as() {
		return mItems;
	}

	public void a(ArrayList items) {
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
		return a(position, convertView, getItem(position));
	}
}
