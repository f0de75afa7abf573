/*
 * Follows a photo from capture to upload: a logged-in user's shot passes the crop and filter
 * steps, reaches the share screen and is uploaded under that user's session. When the server is
 * down, the path is kept in the FILEPATH preference. Each relaunch retries it: success clears the
 * entry, a rejected session keeps it, and after logout nothing is sent. photo writes a red JPEG
 * into the app files directory for each case.
 */
package com.galvimex.andpsgfotofan.workers;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.bo.Image;
import com.galvimex.andpsgfotofan.fragments.CustomPhotoHomeFragment;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanShareActivity;
import com.galvimex.andpsgfotofan.views.ImagesListView;
import com.galvimex.photobooth.WidgetIds;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoWorkerTest {

	private static File photo(String name) throws Exception {
		File file = new File(app().getFilesDir(), name);
		Files.write(file.toPath(), jpeg(Color.RED));
		return file;
	}

	@Test
	public void photoOfALoggedInUserIsUploaded() throws Exception {
		FotoFanActivity home = launch(false);
		String user = StubServer.get().addUser("supporter", "secret", "s@example.com");
		home = logIn(home, "supporter", "secret");
		String path = photo("shot.jpg").getPath();
		home.startNextActivity(path);
		for (int step = 0; step < 2; step++) { // crop, then filters
			idle();
			shadowOf(home).clickMenuItem(WidgetIds.frameContainer);
		}
		FotoFanShareActivity share = open(FotoFanShareActivity.class);
		assertEquals(path, share.getPath());
		EditText text = (EditText) share.findViewById(R.id.edit);
		text.requestFocus();
		assertEquals(" #Fotofan", text.getText().toString()); // not classico, whatever the screen was told
		// Exactly one upload runs, and its id then heads the My photos list.
		assertEquals(1, Services.run());
		assertEquals(1, StubServer.get().imageIds(user).size()); // under that user: the session cookie reached the upload
		// A successful upload leaves the pending list empty rather than absent.
		assertEquals("", prefs().getString("FILEPATH", null));

		ImagesListView list = (ImagesListView) myPhotos(home).findViewById(R.id.photo_list);
		assertEquals(StubServer.get().imageIds(user).get(0), ((Image) list.getItemAtPosition(1)).mongoId);

		StubServer.get().stop();
		String failed = photo("later.jpg").getPath();
		((CustomPhotoHomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")).startShareActivity(failed);
		// The log is cleared first so that only this failed run's entries are counted.
		ShadowLog.clear();
		Services.run();
		assertEquals(5, ShadowLog.getLogsForTag(UploadPhotoWorker.class.getName()).size());
		// The failed path is kept with its terminating semicolon.
		assertEquals(failed + ";", prefs().getString("FILEPATH", null));

		// Server back, a new launch sends the pending photo; logged out, it stays pending.
		StubServer.get().start();
		home = relaunch();
		assertEquals(1, Services.run());
		assertEquals(2, StubServer.get().imageIds(user).size());
		assertEquals("", prefs().getString("FILEPATH", null));
		// The pending entry is put back so the rejected-session case has something to send.
		prefs().edit().putString("FILEPATH", failed + ";").commit();
		// The server forgot the session: it refuses the upload, which stays pending.
		StubServer.get().reset();
		home = relaunch();
		assertEquals(1, Services.run());
		assertEquals(failed + ";", prefs().getString("FILEPATH", null));
		tap(home, R.id.logo);
		tap(home, R.id.deconnexion);
		Services.run();
		relaunch();
		// After logout a relaunch queues no upload at all.
		assertEquals(0, Services.run());
	}
}
