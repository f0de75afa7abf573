/*
 * The paging of ImagesListView and IGridView is driven through onScroll and onRequestFinished with
 * no server. The loader callback given to initListView records each request Bundle in asked, so
 * its size is the number of page requests. The adapter is an ExtensibleAdapter of strings with
 * blank item views.
 */
package com.galvimex.andpsgfotofan.abstracts;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.views.ImagesListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging rules of the photo list: next page at the end, end of paging, reload. */
@RunWith(RobolectricTestRunner.class)
public class IListViewTest {

	private final List<Bundle> asked = new ArrayList<Bundle>();

	private final ExtensibleAdapter<String> adapter = new ExtensibleAdapter<String>(RuntimeEnvironment.getApplication()) {
		@Override
		protected View createItemView(int position, View convertView, ViewGroup parent) {
			return new View(parent.getContext());
		}
	};

	private static List<String> page(String name, int size) {
		return new ArrayList<String>(Collections.nCopies(size, name));
	}

	private int lastPage() {
		return asked.get(asked.size() - 1).getInt("page");
	}

	@Test
	public void listPagesUntilAShortPageAndReloadReplaces() {
		ImagesListView list = new ImagesListView(RuntimeEnvironment.getApplication());
		list.initListView(adapter, null, (type, params) -> asked.add(params));
		// The arguments are first visible row, visible count and total. Here 1 row of 1 is
		// visible, so the end is reached and page 1 is asked.
		list.onScroll(list, 0, 1, 1);
		list.onScroll(list, 0, 1, 1); // still loading: not asked twice
		assertEquals(1, asked.size());
		assertEquals(1, lastPage());
		assertEquals(25, asked.get(0).getInt("limit"));
		assertEquals("all", asked.get(0).getString("Filter"));

		// A full page of 25 keeps paging on, and the adapter shows 26 rows including the loader
		// row.
		list.onRequestFinished(page("a", 25), adapter);
		// Rows 0 to 9 of 26 leave the last row hidden, while 16+10 = 26 reaches the end and asks
		// for page 2.
		list.onScroll(list, 0, 10, 26); // last row not shown
		assertEquals(1, asked.size());
		list.onScroll(list, 16, 10, 26);
		assertEquals(2, lastPage());
		list.onRequestFinished(page("b", 25), adapter);
		// 41+10 = 51 reaches the end after the second full page, so page 3 follows.
		list.onScroll(list, 41, 10, 51);
		assertEquals(3, lastPage());
		// 3 items are fewer than the limit of 25, so paging ends with 25+25+3 = 53 items.
		list.onRequestFinished(page("c", 3), adapter);
		assertEquals(53, adapter.getCount()); // no loader row once paging ended
		// The end is reached again, but no page is asked once paging has ended.
		list.onScroll(list, 43, 10, 53);
		assertEquals(3, asked.size());

		list.reload();
		list.reload(); // one reload at a time
		assertEquals(4, asked.size());
		assertEquals(1, lastPage());
		list.onRequestFinished(page("d", 2), adapter);
		// The reload result replaces the 53 items instead of being appended.
		assertEquals(page("d", 2), adapter.items);

		list.reload();
		list.onRequestFinished(new ArrayList<String>(), adapter); // an empty reload keeps the list
		assertEquals(page("d", 2), adapter.items);
	}

	@Test
	public void listAndGridPageOnUntilTheReportedTotal() {
		ImagesListView list = new ImagesListView(RuntimeEnvironment.getApplication());
		list.addHeaderView(new View(RuntimeEnvironment.getApplication()));
		list.initListView(adapter, null, (type, params) -> asked.add(params));
		list.onRequestFinished(page("a", 25), 26, 25, adapter); // the header and the loader row are no items
		// The 27 rows are the header, 25 items and the loader row, and 17+10 reaches the end, so
		// page 2 is asked.
		list.onScroll(list, 17, 10, 27);
		assertEquals(2, lastPage());

		// An inline IGridView uses GET_IMG and passes the request Bundle through unchanged.
		IGridView grid = new IGridView(RuntimeEnvironment.getApplication()) {
			@Override
			protected WorkerType getWorkerType() {
				return WorkerType.GET_IMG;
			}

			@Override
			public Bundle getRequestBundle(Bundle b) {
				return b;
			}
		};
		// The shared adapter is emptied so the grid starts with no items.
		adapter.resetItems();
		grid.initListView(adapter, null, (type, params) -> asked.add(params));
		grid.onRequestFinished(page("a", 25), 26, 25);
		// Without a header, 16+10 = 26 reaches the end, adding the second entry to asked.
		grid.onScroll(grid, 16, 10, 26);
		assertEquals(2, asked.size());
		assertEquals(2, lastPage());
	}
}
