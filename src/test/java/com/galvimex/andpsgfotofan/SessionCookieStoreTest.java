package com.galvimex.andpsgfotofan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.photobooth.WidgetIds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionCookieStoreTest {

	/** Logged in through the app, a photo taken to the end of its steps is uploaded with the session, so it lands under that user. */
	@Test
	public void uploadCarriesTheSession() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		String user = StubServer.get().addUser("lucas75", "secret", "lucas@psg.fr");
		home = AppDriver.logIn(home, "lucas75", "secret");
		File photo = new File(home.getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		home.startNextActivity(photo.getPath());
		for (int step = 0; step < 2; step++) {
			AppDriver.idle();
			shadowOf(home).clickMenuItem(WidgetIds.frameContainer);
		}
		assertEquals(0, StubServer.get().imageIds(user).size());
		Services.run();
		assertEquals(1, StubServer.get().imageIds(user).size());
	}
}
