/*
 * Tracks the wanted URL in mUrl and the one whose load began in mStartedUrl, so setUrl, setPaused
 * and load agree on whether a fetch is still owed; results return through a main-thread handler.
 */
package com.galvimex.asyncimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that loads the image at its URL on a background thread and shows it on the main
 * thread. While paused, a new URL is only remembered; its load starts when the view is unpaused.
 */
public class AsyncImageView extends ImageView {

	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private String mUrl;
	private String mStartedUrl;
	private boolean mPaused;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String url) {
		// The same URL, null included, changes nothing, so rebinding a view neither refetches nor
		// blanks it.
		if (url == null ? mUrl == null : url.equals(mUrl)) {
			return;
		}
		mUrl = url;
		// Cleared so an unpause will start this URL.
		mStartedUrl = null;
		setImageDrawable(null);
		if (!mPaused) {
			load();
		}
	}

	public void setPaused(boolean paused) {
		mPaused = paused;
		// With no URL set, load returns at once and the flag stays null.
		if (!paused && mStartedUrl == null) {
			load();
		}
	}

	private void load() {
		final String url = mUrl;
		if (url == null) {
			return;
		}
		// Marked before the fetch starts, so a failed fetch is not retried on unpause.
		mStartedUrl = url;
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// On any failure the bitmap stays null, so the view is set blank.
					Log.d(AsyncImageView.class.getName(), url, e);
				}
				final Bitmap result = bitmap;
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A view recycled for another URL in the meantime keeps its own image.
						if (url.equals(mUrl)) {
							setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
