/*
 * Checks that removeFilePath deletes only exact entries from the semicolon-terminated list of
 * pending file paths kept under FILEPATH in the PREFS preferences.
 */
package com.galvimex.andpsgfotofan.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Seeds FILEPATH unless saved is null, removes path and returns the list as getFilePaths reads
	 * it. With null the previous value stays, so the last case runs on the empty list left by the
	 * one before.
	 */
	private String removed(String saved, String path) {
		SharedPreferences prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
		if (saved != null) prefs.edit().putString("FILEPATH", saved).commit();
		UserPreferences.removeFilePath(context, path);
		return UserPreferences.getFilePaths(context);
	}

	@Test
	public void removeFilePathDropsOnlyThatPath() {
		assertEquals("/a.jpg;/c.jpg;", removed("/a.jpg;/b.jpg;/c.jpg;", "/b.jpg"));
		assertEquals("/a.jpg;", removed("/a;/a.jpg;/a;", "/a")); // every copy, not a longer path
		assertEquals("/a.jpg;/b.jpg;", removed("/a.jpg;/b.jpg;", "/x.jpg"));
		assertEquals("", removed("/a.jpg;", "/a.jpg"));
		assertEquals("", removed(null, "/a.jpg"));
	}
}
