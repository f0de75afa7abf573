/*
 * Routes PhotoHomeFragment button taps by view id to capture, camera switch or the system image
 * picker.
 */
package com.galvimex.photobooth.fragments;

import android.content.Intent;
import android.view.View;

import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.WidgetIds;

import java.util.Calendar;

final class PhotoHomeClickListener implements View.OnClickListener {

    final PhotoHomeFragment fragment;

    PhotoHomeClickListener(PhotoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {

        int id = v.getId();
        if (id == WidgetIds.spinner) {
            // With the back camera a real picture is taken and the result arrives at
            // mObserverCamera. With the front camera the capture step is skipped, and the rendered
            // frame is taken straight away.
            if (!fragment.mCamera.isCameraFront()) {
                fragment.mCamera.takePicture(fragment.mObserverCamera);
            } else {
                // These steps repeat those of PhotoHomeCaptureCallback.onPhotoCaptured but leave
                // pictureData unset.
                fragment.mSharedData.mImageTime = Calendar.getInstance().getTimeInMillis();
                fragment.mRenderer.takeScreenshot(fragment);
                fragment.mSharedData.mImageProgress = fragment.getProgressDialog(ColorIds.colorDivider);
                fragment.mSharedData.mImageProgress.show();
            }
        } else if (id == WidgetIds.seekBar) {
            // Inverts the current facing, so a back camera gives front = true.
            final boolean front = !fragment.mCamera.isCameraFront();
            fragment.setCameraFront(front);
        } else if (id == WidgetIds.checkBox) {
            final Intent pickImage = new Intent(Intent.ACTION_PICK);
            pickImage.setType("image/*");
            // The picked image comes back through the fragment's onActivityResult with this
            // request code.
            fragment.startActivityForResult(pickImage, PhotoHomeFragment.REQUEST_CODE_PICKER);
        }

    }

}
