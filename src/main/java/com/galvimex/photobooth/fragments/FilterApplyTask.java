/*
 * Background task that decodes the source photo again from the fragment's mPath and runs the
 * chosen filter on it when applyFilter is set. It then shows the result in the fragment's image
 * and dismisses the progress dialog opened by FilterItemClickListener. Because it starts from the
 * file each time, filters never stack, and a deselect shows the unfiltered photo.
 */
package com.galvimex.photobooth.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

final class FilterApplyTask extends AsyncTask<Void, Void, Bitmap> {

    private final FilterItemClickListener filterItemClickListener;
    private final boolean applyFilter;
    private final int filterId;

    FilterApplyTask(FilterItemClickListener filterviewListener, boolean apply, int index) {
        filterItemClickListener = filterviewListener;
        applyFilter = apply;
        filterId = index;
    }

    @Override
    final protected Bitmap doInBackground(Void... params) {

        // Decoding runs in doInBackground so the file read stays off the UI thread; it gives null
        // when the file cannot be decoded, and then no filter runs and null is shown.
        Bitmap bmp = BitmapFactory.decodeFile(filterItemClickListener.fragment.mPath);

        if ((bmp != null) && applyFilter) {
            // The return value is not used; the same bitmap object passed in here is the one
            // handed to onPostExecute.
            filterItemClickListener.fragment.mInstaCamRS.applyFilter(bmp, filterId);
        }
        return bmp;
    }

    @Override
    final protected void onPostExecute(Bitmap result) {
        filterItemClickListener.fragment.mImage.setImageBitmap(result);
        // Any exception from dismissing is swallowed so onPostExecute still finishes.
        try {
            filterItemClickListener.fragment.mDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
