// Stands in for the DataDroid list-state helper (com.foxykeep.datadroid.c.g): shows one of the
// empty (a), list (b) or loading (c) views of a list screen and hides the others.
package com.foxykeep.datadroid.c;

import android.view.View;

public final class g {

	private static final int[] IDS = { android.R.id.empty, android.R.id.list, android.R.id.progress };

	public static void a(View root) {
		show(root, android.R.id.empty);
	}

	public static void b(View root) {
		show(root, android.R.id.list);
	}

	public static void c(View root) {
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
