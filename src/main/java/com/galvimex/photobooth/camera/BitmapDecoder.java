/*
 * Decodes image bytes into a bitmap downsampled by a power of two. The first pass reads only the
 * bounds, and the second pass decodes the pixels with the computed sample size.
 */
package com.galvimex.photobooth.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

final class BitmapDecoder {

    /**
     * Doubles the sample size while both halved sides still exceed the request, so the decoded
     * image stays at or above the request on both sides. Example: a 4000x3000 image with a
     * 1000x750 request gives halves of 2000x1500; the loop doubles once to 2, then stops because
     * 2000/2 is not above 1000, so the result is about 2000x1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns null when decoding fails. Any exception, including one from null data, is logged and
     * swallowed.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth, int reqHeight) {
        Bitmap b = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeByteArray returns no bitmap but fills outWidth
            // and outHeight, which calculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Log.e("decodefile", "error", e);
        }
        return b;
    }
}
