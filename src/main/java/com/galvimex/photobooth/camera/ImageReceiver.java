/*
 * Callback for a captured bitmap or an error message.
 */
package com.galvimex.photobooth.camera;

import android.graphics.Bitmap;

public interface ImageReceiver {

    void requestImageReceived(Bitmap bitmap);

    void requestImageError(String error);
}
