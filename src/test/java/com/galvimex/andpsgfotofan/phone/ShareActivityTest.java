/*
 * Checks the screen that shares a photo's web address with apps handling plain-text ACTION_SEND.
 * install registers a fake app for that intent with the package manager; three are installed, and
 * the grid must list the last two installed ahead of the first, in a fixed order. The test then
 * checks the caption filled in on focus, the text sent to the chosen app, the other hashtag when
 * the is_classico preference is set, and the quit action returning home.
 */
package com.galvimex.andpsgfotofan.phone;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvimex.andpsgfotofan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * Only package and activity names are filled in; the grid's order and the sent intent rely on
	 * activityInfo.packageName.
	 */
	private static void install(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void sharesTheAddressWithTextApps() throws Exception {
		launch(false);
		String id = StubServer.get().addImage(StubServer.get().addUser("supporter", "secret", "s@example.com"), "photo.jpg", jpeg(Color.BLUE));
		// The address is built from the id: its first three and next three characters become
		// folders, so an id starting abcdef gives .../abc/def/<id>_640.jpg.
		String url = "http://cdn.example/imgs/media/" + id.substring(0, 3) + "/" + id.substring(3, 6) + "/" + id + "_640.jpg";
		install("com.example.notes");
		install("com.twitter.android");
		install("com.facebook.katana");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app(), ShareActivity.class).putExtra("imagePath", url)).setup().get();
		ImageView image = (ImageView) share.findViewById(R.id.image);
		Services.await(() -> image.getDrawable() != null);
		GridView apps = (GridView) share.findViewById(R.id.grid);
		String[] order = { "com.facebook.katana", "com.twitter.android", "com.example.notes" };
		// The expected order is not the install order, so the grid sorts the apps rather than
		// keeping the package manager's order.
		for (int i = 0; i < order.length; i++) assertEquals(order[i], ((ResolveInfo) apps.getAdapter().getItem(i)).activityInfo.packageName);

		EditText text = (EditText) share.findViewById(R.id.edit);
		text.requestFocus();
		// Focusing the empty caption fills in the hashtag with a leading space, leaving room for
		// typed text before it.
		assertEquals(" #Fotofan", text.getText().toString());
		text.getText().insert(0, "Au stade");
		text.clearFocus();
		text.requestFocus(); // focused again, the caption stays

		// Position 1 is the second app in the sorted grid; the started intent wraps the send
		// intent in EXTRA_INTENT, which carries the package and the caption followed by a newline
		// and the image address.
		apps.performItemClick(null, 1, 0);
		Intent sent = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", sent.getPackage());
		assertEquals("Au stade #Fotofan\n" + url, sent.getStringExtra(Intent.EXTRA_TEXT));
		// With is_classico set, a new share screen built from the same intent offers the other
		// hashtag.
		prefs().edit().putBoolean("is_classico", true).commit();
		EditText classico = (EditText) Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().get().findViewById(R.id.edit);
		classico.requestFocus();
		assertEquals(" #Classico", classico.getText().toString());

		shadowOf(share).clickMenuItem(R.id.action_quit);
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(FotoFanActivity.class.getName(), home.getComponent().getClassName());
		// Here the flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
