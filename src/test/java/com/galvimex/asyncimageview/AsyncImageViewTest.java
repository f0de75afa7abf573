/*
 * Checks that pausing an AsyncImageView, as a list does during a fling, holds its loading. An
 * address set while paused replaces the one already loading, nothing is shown until the view is
 * resumed, and then only the latest address loads. png builds blank images of a given size, so the
 * width of the shown bitmap tells which address was loaded; url builds the address from an image
 * id.
 */
package com.galvimex.asyncimageview;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galvimex.andpsgfotofan.AppDriver;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Services;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static String url(String id) {
		return "http://cdn.example/imgs/media/" + id.substring(0, 3) + "/" + id.substring(3, 6) + "/" + id + "_640.jpg";
	}

	private static int shownWidth(AsyncImageView view) {
		return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	/** A row rebound while its load runs, during a fling (paused): the old image never shows, the new address waits for the end of the fling. */
	@Test
	public void pausedViewHoldsLoading() throws Exception {
		FotoFanActivity screen = AppDriver.launch(false);
		String user = StubServer.get().addUser("lucas75", "secret", "lucas@psg.fr");
		String small = url(StubServer.get().addImage(user, "a.jpg", png(20, 20)));
		String large = url(StubServer.get().addImage(user, "b.jpg", png(40, 40)));
		AsyncImageView view = new AsyncImageView(screen, null);
		view.setUrl(large);
		view.setPaused(true);
		view.setUrl(small);
		// The sleep and idle give a load of the first address time to finish and post its result;
		// a still-null drawable shows that result was dropped.
		Thread.sleep(500);
		AppDriver.idle();
		assertNull(view.getDrawable());
		view.setPaused(false);
		// Width 20 identifies the small image, the address set last.
		Services.await(() -> shownWidth(view) == 20);
	}
}
