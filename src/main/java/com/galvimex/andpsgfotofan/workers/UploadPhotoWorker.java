/*
 * Uploads one image file per incoming intent as a multipart POST, keeping a semicolon-separated
 * list of pending paths in the "PREFS" preferences under "FILEPATH". onHandleIntent adds the path
 * to that list unless it is already there. uploadPhoto then sends the file with the application's
 * session cookie store attached, and UploadResponseHandler decides whether the reply counts as
 * success. UserPreferences.removeFilePath is called only when execute returns normally.
 */
package com.galvimex.andpsgfotofan.workers;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.andpsgfotofan.NetcoApplication;
import com.galvimex.andpsgfotofan.SessionCookieStore;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.twitternetcolib.HttpClientFactory;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadPhotoWorker extends IntentService {
	/**
	 * The field is kept between intents, so it is reset to zero before each upload starts.
	 */
	private int mRetryCount = 0;

	public UploadPhotoWorker() {
		super("Upload photo worker");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String imgPath = intent.getStringExtra("imagePath");
		SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
		Editor editor = prefs.edit();
		String paths = prefs.getString("FILEPATH", "");

		// A path matches only when it equals a whole ';'-separated entry, so a listed path is not
		// appended again; for example, with "a.jpg;b.jpg;" stored, b.jpg uploads without a write.
		if (!TextUtils.isEmpty(paths)) {
			// search path
			String[] split = paths.split(";");
			for (int i = 0; i < split.length; i++) {
				if (split[i].equals(imgPath)) {
					mRetryCount = 0;
					uploadPhoto(imgPath);
					return;
				}
			}
		}

		// The trailing ';' keeps entries apart for the next split.
		editor.putString("FILEPATH", paths + imgPath + ";");
		editor.commit();
		mRetryCount = 0;
		uploadPhoto(imgPath);
	}

	// Uploads the file, retrying on failure up to 5 attempts in total
	private void uploadPhoto(String imgPath) {
		do {
			try {
				File file = new File(imgPath);
				HttpPost httppost = new HttpPost(
						"https://api.photos.example/api/1/YOUR_API_KEY/images/uploadImgs/1");

				MultipartEntity multipart = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				FileBody bin = new FileBody(file);
				multipart.addPart("file", bin);

				httppost.setEntity(multipart);
				SessionCookieStore cookieStore = ((NetcoApplication) getApplicationContext()).getCookieStore();
				DefaultHttpClient client = HttpClientFactory.createHttpClient();
				client.setCookieStore(cookieStore);
				client.execute(httppost, new UploadResponseHandler(this));
				UserPreferences.removeFilePath(this, imgPath);
				return;
			} catch (Exception e) {
				Log.d(UploadPhotoWorker.class.getName(), e.getLocalizedMessage(), e);
				mRetryCount++;
			}
		} while (mRetryCount < 5);
	}

}
