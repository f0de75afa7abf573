/*
 * Reads the last saved image path from PhotoPrefs and, when one exists, decodes a reduced copy and
 * hands it to the gallery button by posting to that button.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.galvimex.photobooth.prefs.PhotoPrefs;

final class LoadGalleryRunnable implements Runnable {

    final PhotoHomeStandardFragment fragment;

    LoadGalleryRunnable(PhotoHomeStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        String imagePath = PhotoPrefs.loadImage(fragment.getActivity());
        if (!TextUtils.isEmpty(imagePath)) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
            // decodes to 1000x750, enough for a button thumbnail.
            options.inSampleSize = 4;
            final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // post queues the update on the button's UI thread; the bitmap may be null if decoding
            // failed.
            fragment.galleryBtn.post(new SetGalleryBitmapRunnable(this, bitmap));
        }
    }

}
