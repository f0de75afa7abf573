/*
 * Opens and releases an android.hardware.Camera across resume and pause, feeding its preview into
 * a kept SurfaceTexture and taking JPEG pictures for a CameraObserver. setSharedData must come
 * before onResume, which writes the rotation, mirroring and crop ratios into that shared object
 * for the renderer.
 */
package com.galvimex.photobooth.instacam;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.Matrix;

import com.galvimex.photobooth.RoundedShape;

import java.io.IOException;

/**
 * The camera behind the GL preview. It is open between onResume and onPause, and it writes the
 * orientation matrix and the preview aspect into the shared data the renderer reads every frame.
 */
@SuppressWarnings("deprecation")
public final class InstaCamCamera implements Camera.PictureCallback {

    /**
     * Null whenever no camera is open; every method but takePicture checks it.
     */
    private Camera mCamera;
    /**
     * Reused for each lookup; after an open it holds that camera's info, since the loop stops
     * there.
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /**
     * False by default, so a back-facing camera is wanted first.
     */
    private boolean mCameraFront;
    private RoundedShape mSharedData;
    private SurfaceTexture mSurfaceTexture;
    private CameraObserver mObserver;

    /**
     * An open camera is reopened with the other facing.
     */
    public void setCameraFront(boolean cameraFront) {
        mCameraFront = cameraFront;
        if (mCamera != null) {
            // onPause releases the camera and onResume picks one with the new facing, reusing the
            // kept texture.
            onPause();
            onResume();
        }
    }

    public boolean isCameraFront() {
        return mCameraFront;
    }

    /**
     * Fills in an identity orientation and a square aspect, so the first frame has both even
     * before a camera is open.
     */
    public void setSharedData(RoundedShape sharedData) {
        mSharedData = sharedData;
        sharedData.orientationMatrix = new float[16];
        Matrix.setIdentityM(sharedData.orientationMatrix, 0);
        sharedData.aspectRatioPreview = new float[]{1f, 1f};
    }

    /**
     * Opens the first camera with the wanted facing, or the last one when none has it.
     */
    public void onResume() {
        final int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count && mCamera == null; ++i) {
            Camera.getCameraInfo(i, mCameraInfo);
            // With a back camera at 0 and a front one at 1, wanting the front skips 0 and opens 1;
            // with only a back camera, index 0 is also the last and opens anyway.
            if ((mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == mCameraFront || i == count - 1) {
                mCamera = Camera.open(i);
            }
        }
        if (mCamera == null) {
            return;
        }

        // Turns the preview upright; the front camera is also mirrored.
        Matrix.setRotateM(mSharedData.orientationMatrix, 0, mCameraInfo.orientation, 0f, 0f, 1f);
        if (mCameraFront) {
            Matrix.scaleM(mSharedData.orientationMatrix, 0, -1f, 1f, 1f);
        }
        // Ratio of the shorter preview side to each side, as upright on screen.
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // A 640x480 preview on a camera mounted at 90 degrees counts as 480 wide and 640 high,
        // giving 1 and 0.75.
        final boolean turned = mCameraInfo.orientation % 180 != 0;
        final float width = turned ? size.height : size.width;
        final float height = turned ? size.width : size.height;
        mSharedData.aspectRatioPreview[0] = Math.min(width, height) / width;
        mSharedData.aspectRatioPreview[1] = Math.min(width, height) / height;

        // Without a texture yet, the preview starts later, when setPreviewTexture and startPreview
        // are called.
        if (mSurfaceTexture != null) {
            try {
                setPreviewTexture(mSurfaceTexture);
                startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // Released so a later onResume can open a camera again.
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Kept, so a camera opened later gets the same texture.
     */
    public void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException {
        mSurfaceTexture = surfaceTexture;
        if (mCamera != null) {
            mCamera.setPreviewTexture(surfaceTexture);
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Without an open camera, or if the camera refuses, the observer gets a failed result.
     */
    public void takePicture(CameraObserver observer) {
        // Kept for onPictureTaken, which reports to the observer of the latest call.
        mObserver = observer;
        try {
            // Passes this class as the JPEG callback only; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            observer.onCaptureResult(false);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        mObserver.onCaptureResult(data != null);
        if (data != null) {
            mObserver.onPhotoCaptured(data);
        }
    }
}
