/*
 * Extends the photo booth home screen with an optional "classico" frame. When the flag set through
 * setClassico is on, startNextActivity decodes the taken photo and draws the frame resource over
 * it with combineImages. It then writes the result back to the same path as a full-quality JPEG
 * before handing on to the parent flow. The flag is also stored under "is_classico" in the "PREFS"
 * shared preferences so later screens can read it.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.phone.FotoFanShareActivity;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.andpsgfotofan.workers.UploadPhotoWorker;
import com.galvimex.photobooth.fragments.PhotoHomeFragment;
import com.galvimex.photobooth.prefs.PhotoPrefs;

import java.io.FileOutputStream;

public class CustomPhotoHomeFragment extends PhotoHomeFragment {
	private boolean isClassico = false;
	
	public void setClassico(boolean isClassico) {
		this.isClassico = isClassico;
	}

	@Override
	public void startNextActivity(String path) throws Exception {
		if (isClassico) {
			Bitmap photo = BitmapFactory.decodeFile(path);
			Bitmap filter = BitmapFactory.decodeResource(getResources(), R.drawable.classico_filter);
			Bitmap combined = combineImages(photo, filter);
			// combineImages returns null when either bitmap failed to decode; the photo file is
			// then left as it was taken.
			if (combined != null) {
				saveImage(combined, path);
			}
		}
		
		// Written on every call, so false replaces an earlier true.
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
		editor.putBoolean("is_classico", isClassico);
		editor.commit();
		
		super.startNextActivity(path);
	}
	
	public Bitmap combineImages(Bitmap photo, Bitmap filter) {
		Bitmap combined = null;
		if (photo != null && filter != null) {
			// check if there are pixels to fill a potential gap
			int bgcolor = getResources().getColor(R.color.black_empty_image);
			Paint paint = new Paint();
			paint.setColor(bgcolor);
			
			int photoW = photo.getWidth();
			int photoH = photo.getHeight();
			int minH = Math.min(photoH, filter.getHeight());
			// The frame is scaled to the smaller of the two heights, keeps its aspect ratio and is
			// centered. For a 1000x800 photo and a 600x800 frame, minH is 800, newW is 600 and
			// delta is 200.
			int newW = (int) ((float) filter.getWidth() / filter.getHeight() * minH);
			int delta = (photoW - newW) / 2;
			
			combined = Bitmap.createBitmap(photoW, photoH, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(combined);
			canvas.drawBitmap(photo, 0, 0, null);
			canvas.drawBitmap(filter, null, new Rect(delta, 0, delta + newW, minH), null);
			// When the scaled frame is narrower than the photo, the two side bands of width delta
			// are painted in the background color, covering the photo edges the frame leaves bare.
			if (delta > 0) {
				canvas.drawRect(0, 0, delta, photoH, paint);
				canvas.drawRect(photoW - delta, 0, photoW, photoH, paint);
			}
		}
		return combined;
	}
	
	private void saveImage(Bitmap bitmap, String photoPath) throws Exception {
		try {
			FileOutputStream stream = new FileOutputStream(photoPath);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
			} finally {
				stream.close();
			}
			
			PhotoPrefs.saveImage(getActivity(), photoPath);
			
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			// The photo is not taken further as if it had the filter.
			throw e;
		}
	}
	
	public void startShareActivity(String photoPath) {
		Intent shareIntent = new Intent(getActivity(), FotoFanShareActivity.class);
		shareIntent.putExtra("filePath", photoPath);
		if (UserPreferences.isLoggedIn(getActivity())) {
			// The upload service is started only for a logged-in user; the share screen opens
			// either way.
			getActivity().startService(new Intent(getActivity(), UploadPhotoWorker.class).putExtra("imagePath", photoPath));
		}
		shareIntent.putExtra("is_classico", true);
		startActivity(shareIntent);
	}
}
