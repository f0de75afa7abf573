// Stands in for the DataDroid list-state helper: shows one of the empty, list or loading views of
// a list screen and hides the others.
package com.foxykeep.datadroid.util;

import android.view.View;

public final class ListViewUtils {

	private static final int[] IDS = { android.R.id.empty, android.R.id.list, android.R.id.progress };

	public static void showEmpty(View root) {
		show(root, android.R.id.empty);
	}

	public static void showList(View root) {
		show(root, android.R.id.list);
	}

	public static void showLoading(View root) {
		show(root, android.R.id.progress);
	}

	private static void show(View root, int shown) {
		for (int id : IDS) {
			View view = root.findViewById(id);
			if (view != null) {
				view.setVisibility(id == shown ? View.VISIBLE : View.GONE);
			}
		}
	}
}
