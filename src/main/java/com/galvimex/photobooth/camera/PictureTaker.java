package com.galvimex.photobooth.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Camera callback that takes one still at a time. While a capture is running or the preview is
 * frozen, requests are reported as errors instead.
 */
@SuppressWarnings("deprecation")
final class PictureTaker implements Camera.PictureCallback {
    final CameraController owner;
    private boolean busy;

    /**
     * Constructor with the camera controller object that takes and saves the picture
     * @param owner The camera controller object
     */
    PictureTaker(final CameraController owner) {
        this.owner = owner;
        busy = false;
    }

    /**
     * If the camera is not currently busy, and isn't currently showing a picture it will the take picture
     */
    public final void takePicture() {
        // Only take a picture if we aren't currently taking a picture
        if (!busy && !owner.preview.previewStopped) {
            // busy is set before the call, so a second tap that arrives before onPictureTaken gets
            // the busy error.
            busy = true;
            owner.preview.takePicture(this);
            // The preview is marked frozen at once. Later requests fail with the frozen-preview
            // error until previewStopped is cleared.
            owner.preview.previewStopped = true;
        } else if (busy) {
            // Notify that this camera is in use
            owner.preview.mCameraImageHandler.requestImageError("Camera is busy");
        } else if (owner.preview.previewStopped) {
            owner.preview.mCameraImageHandler.requestImageError("Unable to take pictures when the preview is "
                + "frozen");
        }
    }

    @Override
    public final void onPictureTaken(final byte[] jpegData, final Camera camera) {
        // Cleared before any work, so a failed decode does not leave the taker stuck as busy.
        busy = false;
        try {
            // stop the preview
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                camera.stopPreview();
            }
            final int requestedWidth = owner.preview.previewWidth;
            final int requestedHeight = owner.preview.previewHeight;
            int direction = 0;
            final Display display = ((WindowManager)
                    owner.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation  = display.getRotation();
            owner.preview.captureRotation = rotation;
            Bitmap picture = BitmapDecoder.decodeSampledBitmap(jpegData, requestedWidth, requestedHeight);
            final Bitmap originalPicture = picture;
            // Rotate by 90 degrees only when the decoded image and the requested size differ in
            // orientation. For example, a 1600x1200 decode for a 480x640 preview is turned to
            // portrait.
            direction = (originalPicture.getWidth() < originalPicture.getHeight()) != (requestedWidth < requestedHeight) ? 90 : 0;
            final Matrix rotationMatrix = new Matrix();
            rotationMatrix.postRotate(direction);

            // Rotating the original picture to the right orientation then resizing to to the requested size (in case
            // of a resize or crop) and then creating the new picture.
            picture = Bitmap.createScaledBitmap(Bitmap.createBitmap(originalPicture,
                    0, 0, originalPicture.getWidth(), originalPicture.getHeight(), rotationMatrix, true), requestedWidth, requestedHeight, false);
            final ByteArrayOutputStream pictureStream = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 75, pictureStream);
            final ImageView preview = new ImageView(owner.mContext);
            preview.setLayoutParams(new ViewGroup.LayoutParams(requestedWidth, requestedHeight));
            preview.setImageBitmap(picture);
            // The captured frame is placed over the live preview as an ImageView, so it stays
            // visible.
            owner.preview.parentLayout.addView(preview);
            preview.bringToFront();
            owner.preview.mCameraImageHandler.requestImageReceived(picture);
        } catch (Exception e) {
            // Any failure, including decoding, is logged and reported through requestImageError
            // rather than thrown back to the camera.
            Log.e("SingleShotCamera", "Cannot get camera picture", e);
            owner.preview.mCameraImageHandler.requestImageError("Cannot get camera picture");
        }
    }
}
