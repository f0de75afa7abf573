/*
 * Runs on the gallery button's UI thread after LoadGalleryRunnable decodes the thumbnail, setting
 * it as the button image and DrawableIds.drawableBackground as its background.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.Bitmap;

import com.galvimex.photobooth.DrawableIds;

final class SetGalleryBitmapRunnable implements Runnable {

    final LoadGalleryRunnable loader;
    final Bitmap bitmap;

    SetGalleryBitmapRunnable(LoadGalleryRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    final public void run() {
        loader.fragment.galleryBtn.setImageBitmap(bitmap);
        loader.fragment.galleryBtn.setBackgroundResource(DrawableIds.drawableBackground);
    }

}
