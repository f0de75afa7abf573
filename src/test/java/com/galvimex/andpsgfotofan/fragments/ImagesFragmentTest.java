/*
 * Drives the My photos list through the stub server to check the per-row delete and share buttons.
 * listOf launches the home screen, registers a user with the given photos, logs in and returns the
 * list view. Both tests then act on child 1, because child 0 is the header row. The user field
 * carries the stub user id from listOf into the assertions on the server's image ids.
 */
package com.galvimex.andpsgfotofan.fragments;

import static com.galvimex.andpsgfotofan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.bo.Image;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.FotoFanShareActivity;
import com.galvimex.andpsgfotofan.views.ImagesListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImagesFragmentTest {

	/**
	 * Stub-server id of the user created by the latest listOf call; set there and read by the
	 * tests after it returns.
	 */
	private String user;

	/** The logged-in user's My photos, with the given photos loaded. */
	private ImagesListView listOf(byte[]... photos) throws Exception {
		FotoFanActivity home = launch(false);
		user = StubServer.get().addUser("supporter", "secret", "s@example.com");
		// Photos are stored before the screen is opened, so the list's first load already includes
		// them.
		for (byte[] photo : photos) StubServer.get().addImage(user, "photo.jpg", photo);
		return (ImagesListView) myPhotos(logIn(home, "supporter", "secret")).findViewById(R.id.photo_list);
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		ImagesListView list = listOf(jpeg(Color.RED), jpeg(Color.BLUE));
		List<String> ids = StubServer.get().imageIds(user);
		// Child 0 is the header, so child 1 is the first photo, the one whose id is ids.get(0), as
		// the check after the deletion confirms.
		list.getChildAt(1).findViewById(R.id.supprimer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.non).performClick();
		assertFalse(dialog.isShowing());
		// Declining must send nothing: Services.run returns the number of queued calls it ran,
		// here 0.
		assertEquals(0, Services.run());

		list.getChildAt(1).findViewById(R.id.supprimer).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.oui).performClick();
		assertFalse(dialog.isShowing());
		Services.run();
		layout();
		// With two photos and the first deleted, only the second id is left on the server, and the
		// list holds the header plus one row whose item is that second photo.
		assertEquals(ids.subList(1, 2), StubServer.get().imageIds(user));
		assertEquals(1 + 1, list.getCount());
		assertEquals(ids.get(1), ((Image) list.getItemAtPosition(1)).mongoId);
	}

	@Test
	public void shareDownloadsThePhoto() throws Exception {
		byte[] photo = jpeg(Color.GREEN);
		ImagesListView list = listOf(photo);
		// Sharing first downloads the photo in the background; await polls until the next activity
		// intent has been queued.
		list.getChildAt(1).findViewById(R.id.partager).performClick();
		Services.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
		String path = shadowOf(app()).peekNextStartedActivity().getStringExtra("filePath");
		// The file must land in a subfolder of the public Pictures directory, with bytes identical
		// to the uploaded JPEG.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fotofan"), new File(path).getParentFile());
		assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
		FotoFanShareActivity share = open(FotoFanShareActivity.class);
		assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap());

		// With the server stopped the download fails: a toast reports the error and no share
		// activity is started.
		StubServer.get().stop();
		list.getChildAt(1).findViewById(R.id.partager).performClick();
		Services.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Erreur d'enregistrement", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
