/*
 * Fragment that owns a CameraController and forwards lifecycle events and commands to the
 * controller's preview field. setCameraParams must run first: onResume, setImageHandler,
 * switchCamera, restartPreview and finishCameraPreview all dereference the controller without a
 * null check, and only takePicture checks.
 */
package com.galvimex.photobooth.camera;

import android.content.Context;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

public class CameraSingleShotFragment extends Fragment {

    private CameraController singleShotCamera;

    public void setCameraParams(Context context, FrameLayout layout) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getActivity() is dereferenced, so the fragment must already be attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        singleShotCamera = new CameraController();
        singleShotCamera.setCameraParams(context, layout);
        singleShotCamera.preview.attachTouchListener();
    }

    public void setImageHandler(ImageReceiver handler) {
        singleShotCamera.preview.mCameraImageHandler = handler;
    }

    public void switchCamera() {
        final CameraPreview previewCamera = singleShotCamera.preview;

        // cameraInfo must already be filled by openCamera, or this line throws
        // NullPointerException.
        Log.d("CameraPreview", "isCameraFront : " + (previewCamera.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT));
        boolean isCameraFront = previewCamera.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Flips the facing, e.g. a front camera switches to the back one, then the restart below
        // reopens with that choice.
        if (isCameraFront) {
            isCameraFront = false;
        } else {
            isCameraFront = true;
        }
        singleShotCamera.preview.setUseFrontCamera(isCameraFront);
        restartPreview();
    }

    public void takePicture() {
        if (singleShotCamera != null) {
            singleShotCamera.takePicture();
        }
    }

    public void restartPreview() {
        singleShotCamera.preview.restartPreview();
    }

    @Override
    public void onResume() {
        Log.d("CameraSingleShot", "onResume()");
        super.onResume();
        // The preview resumes after super.onResume, and on pause it releases the camera before
        // super.onPause.
        singleShotCamera.preview.onResume();
    }

    @Override
    public void onPause() {
        Log.d("CameraSingleShot", "onPause()");
        singleShotCamera.preview.onPause();
        super.onPause();
    }

    public void finishCameraPreview() {
        singleShotCamera.preview.onFinish();
    }

}
