package com.galvimex.asyncimageview;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galvimex.andpsgfotofan.AppDriver;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanActivity;
import com.galvimex.andpsgfotofan.phone.ImagesActivity;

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

	/** My photos: the row loads its image from the CDN and takes the list's width, its height following the image. */
	@Test
	public void photoRowsLoadTheirImage() throws Exception {
		FotoFanActivity home = AppDriver.launch(false);
		String user = StubServer.get().addUser("lucas75", "secret", "lucas@psg.fr");
		StubServer.get().addImage(user, "photo.jpg", png(200, 100));
		home = AppDriver.logIn(home, "lucas75", "secret");
		AppDriver.tap(home, R.id.logo);
		AppDriver.tap(home, R.id.mes_photos);
		ImagesActivity photos = AppDriver.open(ImagesActivity.class);
		Services.await(() -> photos.findViewById(R.id.image) != null && ((AsyncImageView) photos.findViewById(R.id.image)).getDrawable() != null);
		AppDriver.idle();
		AsyncImageView row = (AsyncImageView) photos.findViewById(R.id.image);
		assertEquals(200, shownWidth(row));
		assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
		assertEquals(row.getWidth() / 2f, row.getHeight(), 1f);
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
		Thread.sleep(500);
		AppDriver.idle();
		assertNull(view.getDrawable());
		view.setPaused(false);
		Services.await(() -> shownWidth(view) == 20);
	}
}
