/*
 * Base fragment that fills a ListView with the id list and switches its view between the list,
 * empty and loading states through ListViewUtils. Subclasses supply the adapter, the request and
 * any extra views. setAdapter builds the adapter from the first batch of data and appends later
 * batches. The items of an ArrayListAdapter are saved across recreation, so a restored fragment
 * shows them without a new request.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.util.ListViewUtils;
import com.galvimex.andpsgfotofan.R;

import java.util.ArrayList;

public abstract class NetcoListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

	protected static final String SAVED_INSTANCE_STATE_LIST = "SAVED_INSTANCE_STATE_LIST";

	protected ListAdapter mAdapter;

	protected ListView mListView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only ArrayListAdapter contents are saved; other adapter types save nothing here.
		if (mAdapter instanceof ArrayListAdapter) {
			ArrayList items = ((ArrayListAdapter)mAdapter).getItems();
			outState.putParcelableArrayList(SAVED_INSTANCE_STATE_LIST, items);
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setViewVariables(view);
		mListView = (ListView) view.findViewById(R.id.list);
		if (mListView != null) {
			mListView.setOnItemClickListener(this);
			// An adapter that outlived the previous view is reattached to the new ListView, with
			// headers added again before it.
			if (mAdapter != null) {
				addHeader();
				mListView.setAdapter(mAdapter);
				if (mAdapter.getCount() != 0) {
					ListViewUtils.showList(getView());
				} else {
					ListViewUtils.showEmpty(getView());
				}
			} else {
				// Saved items are restored without a request. A saved state lacking the list loads
				// nothing, and only a fresh start calls refresh.
				if (savedInstanceState != null) {
					final ArrayList array = savedInstanceState.getParcelableArrayList(SAVED_INSTANCE_STATE_LIST);
					if (array != null) {
						setAdapter(array);
					}
				} else {
					refresh(false);
				}
			}
		}
	}

	/**
	 * Add the data from the request in the list adapter
	 * 
	 * @param adapter ListAdapter
	 * @param data Data
	 */	
	public void setDataInAdapter(ListAdapter adapter, ArrayList data) {
		// Adapters of other types ignore the new data.
		if (adapter instanceof ArrayListAdapter) {
			((ArrayListAdapter)adapter).addItems(data);
		}
	}

	public abstract void setViewVariables(View view);

	public abstract ListAdapter createAdapter(final ArrayList data);

	public abstract void makeRequest();

	public void refresh(final boolean forced) {
		// Only a forced refresh shows the loading state before the request is made.
		if (forced) {
			ListViewUtils.showLoading(getView());
		}
		makeRequest();
	}

	public void addHeader() {

	}

	protected void setAdapter(final ArrayList array) {
		if (array != null) {
			if (mAdapter == null) {
				mAdapter = createAdapter(array);
				// Headers are added before setAdapter because ListView, before API level 19,
				// accepts header views only before its adapter is set.
				addHeader();
				mListView.setAdapter(mAdapter);
			} else {
				setDataInAdapter(mAdapter, array);
			}
			// The empty or list state follows the size of this batch, not of the whole adapter.
			if (array.size() != 0) {
				ListViewUtils.showList(getView());
			} else {
				ListViewUtils.showEmpty(getView());
			}
		} else {
			ListViewUtils.showEmpty(getView());
		}
	}
}
