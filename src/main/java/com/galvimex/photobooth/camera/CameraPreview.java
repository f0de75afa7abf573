/*
 * A SurfaceView that opens the front or back camera, sizes its preview to the parent FrameLayout,
 * and shows it there. onResume either waits for the parent's first layout through
 * PreviewLayoutListener or, once layoutReady is set, pins the parent's measured size into its
 * layout params and calls startPreview. startPreview opens the camera, adds this view to the
 * parent, and sets the picture size, preview size, JPEG format and display rotation.
 * surfaceChanged then starts the preview on the holder and picks a focus mode, starting
 * AutoFocusRunnable when the mode needs repeated triggering. onPause and onFinish release the
 * camera; the camera field is also polled by the focus thread.
 */
package com.galvimex.photobooth.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

@SuppressWarnings("deprecation")
final class CameraPreview extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnTouchListener {

    protected Context mContext;
    protected FrameLayout parentLayout;
    /**
     * Assigned from CameraSingleShotFragment.setImageHandler.
     */
    ImageReceiver mCameraImageHandler;
    /**
     * Package-private so AutoFocusRunnable can poll it. Null whenever no camera is open.
     */
    Camera camera;
    /**
     * Filled by openCamera. startPreview reads its facing and mounting orientation, and the
     * fragment reads facing to switch cameras.
     */
    Camera.CameraInfo cameraInfo;
    /**
     * Both sizes are first set from the parent's layout params in startPreview, then overwritten
     * by onMeasure.
     */
    public int previewWidth;
    public int previewHeight;
    private boolean useFrontCamera = false;
    /**
     * Stays null, so surfaceChanged registers no frame callback.
     */
    private Camera.PreviewCallback previewCallback = null;
    private SurfaceHolder mHolder;
    private Camera.Parameters mParameters;
    private Thread focusThread;
    private int orientation;
    /**
     * Set by PreviewLayoutListener after the parent's first layout; until then, onResume only
     * registers that listener.
     */
    boolean layoutReady = false;
    /**
     * Long side divided by short side of the chosen preview size. It stays 0 until startPreview
     * sets it, and onMeasure reads it.
     */
    private double aspectRatio;
    /**
     * When true, onResume and surfaceChanged do nothing, and releaseAndRemove leaves the view in
     * its parent.
     */
    public boolean finished = false;
    public boolean previewStopped = false;
    public int captureRotation = 0;

    public CameraPreview(Context context, FrameLayout parentLayout) {
        super(context);
        // In the layout editor no camera or holder is set up, so the view can still be drawn
        // there.
        if (!isInEditMode()) {
            mContext = context;
            this.parentLayout = parentLayout;
            mHolder = getHolder();
            mHolder.addCallback(this);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Before Honeycomb, a camera preview surface must be a push-buffer surface.
                mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            mHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    public final void attachTouchListener() {
        // onTouch returns false, so touches on the parent are observed but not consumed.
        parentLayout.setOnTouchListener(this);
    }

    public final void onResume() {
        if (!finished) {
            // The parent's measured size is not known before its first layout, so startPreview is
            // deferred to PreviewLayoutListener.
            if (!layoutReady) {
                ViewTreeObserver vto = parentLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new PreviewLayoutListener(this));
            } else {
                int width = parentLayout.getMeasuredWidth();
                int height = parentLayout.getMeasuredHeight();
                Log.d("CameraPreview", "Parent height= " + height + " and width=" + width);
                ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
                // Pinning the measured size gives the layout params positive width and height,
                // which startPreview requires before it will configure the camera.
                params.height = height;
                params.width = width;
                parentLayout.setLayoutParams(params);
                this.startPreview();
            }
        }
    }

    public final void onFinish() {
        try {
            // The holder callback is removed first so no further surface events reach this view.
            // Focus is cancelled before the camera is released, and any exception is dropped.
            getHolder().removeCallback(this);
            cancelFocus();
            releaseAndRemove();
        } catch (Exception e) {
        }
    }

    public final void onPause() {
        releaseAndRemove();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (finished) {
            return;
        }
        // Does nothing until startPreview has opened a camera.
        if (camera == null || mHolder.getSurface() == null) {
            return;
        }

        try {
            // Stops any running preview and interrupts the previous focus thread before
            // reconfiguring. If no preview has started yet, the exception is ignored.
            cancelFocus();
            camera.stopPreview();
        } catch (Exception e) {

        }

        try {
            camera.setPreviewCallback(previewCallback);
            camera.setPreviewDisplay(mHolder);
            camera.startPreview();
            try {
                // Resets the mode to FIXED first. If the device rejects it, the exception is
                // dropped, and the mode chosen below still replaces it in mParameters.
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                camera.setParameters(mParameters);
            } catch (Exception e) {
            }

            // Without the autofocus feature, the preview stays in the mode set above.
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
                final List<String> supportedFocusModes = mParameters.getSupportedFocusModes();
                String currentFocusMode = null;

                // The first FOCUS_MODES entry the device lists wins. A device offering only auto
                // and fixed gets auto, which starts the focus thread below.
                for (int i = 0; i < CameraConstants.FOCUS_MODES.length; i++) {
                    if (supportedFocusModes.contains(CameraConstants.FOCUS_MODES[i])) {
                        currentFocusMode = CameraConstants.FOCUS_MODES[i];
                        break;
                    }
                }

                if (currentFocusMode != null) {
                    try {
                        mParameters.setFocusMode(currentFocusMode);
                        camera.setParameters(mParameters);
                    } catch (Exception e) {
                        Log.e("CameraPreview", "Exception ocurred changing focus mode:" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Read from the local Parameters object, so it holds the mode last set on it even
                // if setParameters threw.
                String appliedFocusMode = mParameters.getFocusMode();

                // These modes need autoFocus to be triggered repeatedly
                if (Camera.Parameters.FOCUS_MODE_MACRO.equals(appliedFocusMode) || Camera.Parameters.FOCUS_MODE_AUTO.equals(appliedFocusMode)) {

                    // Continuous modes focus on their own, so only auto and macro get a thread
                    // that calls autoFocus repeatedly.
                    focusThread = new Thread(new AutoFocusRunnable(this));
                    focusThread.start();
                }
            }
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onAutoFocus(boolean success, Camera focusedCamera) {
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int actualWidth = width - getPaddingLeft() - getPaddingRight();
        int actualHeight = height - getPaddingTop() - getPaddingBottom();
        // Example: a 1080x2000 area with a 1280x960 preview (ratio 1.333) gives 2000 > 1440, so
        // the width becomes 2000 / 1.333 = 1500. Otherwise both sides are kept as measured.
        if (actualHeight > actualWidth * aspectRatio) {
            // Derive the width from the height and the preview aspect ratio
            actualWidth = (int) (actualHeight / aspectRatio);
        } else {
            Log.d("CameraPreview", "longSide<shortSide*aspectratio");
        }
        previewWidth = actualWidth;
        previewHeight = actualHeight;
        int androidTotalWidth = actualWidth + getPaddingLeft() + getPaddingRight();
        int androidTotalHeight = actualHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(androidTotalWidth, androidTotalHeight);
    }

    /**
     * Returns true only when this call opened a camera and configured it fully. A camera that is
     * already open yields -1, so the result is false.
     */
    public final boolean startPreview() {
        boolean good = false;
        int cameraResult;
        if (camera == null) {
            cameraResult = openCamera();
        } else {
            // An already opened camera is not set up again
            cameraResult = -1;
        }

        // openCamera returns the opened camera's id, or -1 on failure.
        if (cameraResult >= 0) {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so the layout params must
            // already hold pixel sizes, as onResume and PreviewLayoutListener provide.
            if (!(layoutParams.width > 0 && layoutParams.height > 0)) {
                Log.e("CameraPreview", "Error creating the camera preview");
            } else {
                layoutParams = this.parentLayout.getLayoutParams();
                if (layoutParams.height > 0 && layoutParams.width > 0) {
                    // The parent ends up holding only this preview.
                    parentLayout.removeAllViews();
                    parentLayout.addView(this);
                }
                try {
                    mParameters = camera.getParameters();
                    if (mParameters != null) {

                        // The picture size is the largest supported one; the shot is scaled to
                        // the layout size once decoded. If the device rejects a value,
                        // setParameters throws, the exception is caught at the end, and good stays
                        // false.
                        this.previewWidth = this.parentLayout.getLayoutParams().width;
                        this.previewHeight = this.parentLayout.getLayoutParams().height;
                        Camera.Size pictureSize = null;
                        for (Camera.Size size_it : mParameters.getSupportedPictureSizes()) {
                            // Picks the largest area. Example: 4000x3000 (12,000,000) beats
                            // 4608x2592 (11,943,936). An empty list leaves pictureSize null; the
                            // line below then throws, the exception is caught, and good stays
                            // false.
                            if (pictureSize == null || size_it.width * size_it.height > pictureSize.width * pictureSize.height) {
                                pictureSize = size_it;
                            }
                        }
                        this.mParameters.setPictureSize(pictureSize.width, pictureSize.height);

                        List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
                        int width = this.previewWidth;
                        int height = this.previewHeight;
                        // Go through all supported sizes and pick the largest one that fits
                        Camera.Size size = null;
                        for (Camera.Size size_it : sizes) {
                            // Example: a 1080x1920 parent with sizes 1920x1080, 1280x720 and
                            // 640x480 rejects the first two because their width exceeds 1080, and
                            // picks 640x480. If no size fits, size stays null and the exception is
                            // caught below.
                            if ((size_it.width <= width) && (size_it.height <= height)) {
                                if (size == null) {
                                    size = size_it;
                                } else {
                                    int oldarea = size.width * size.height;
                                    int newarea = size_it.width * size_it.height;
                                    if (newarea > oldarea) {
                                        size = size_it;
                                    }
                                }
                            }
                        }
                        mParameters.setPreviewSize(size.width, size.height);
                        // Example: 640x480 gives 1.333, whichever side is longer.
                        this.aspectRatio =
                                ((float) Math.max(size.width, size.height)) / Math.min(size.width, size.height);


                        List<Integer> supportedFormats = mParameters.getSupportedPictureFormats();
                        // If JPEG is not listed, the device's current picture format is kept.
                        if (supportedFormats.contains(ImageFormat.JPEG)) {
                            mParameters.setPictureFormat(ImageFormat.JPEG);
                        }

                        // 100 is the highest JPEG quality.
                        mParameters.setJpegQuality(100);
                        Log.d("CameraPreview", "Jpeg quality is :" + mParameters.getJpegQuality());
                        this.camera.setParameters(mParameters);
                    }
                    WindowManager windowManager = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE));
                    Display display = windowManager.getDefaultDisplay();
                    this.orientation = display.getRotation();

                    // The display's turn in degrees, taken from the camera's mounting turn. A
                    // front camera's preview is mirrored, so there the sum counts the other way.
                    int degrees;
                    switch (this.orientation) {
                        case Surface.ROTATION_90:
                            degrees = 90;
                            break;
                        case Surface.ROTATION_180:
                            degrees = 180;
                            break;
                        case Surface.ROTATION_270:
                            degrees = 270;
                            break;
                        default:
                            degrees = 0;
                            break;
                    }
                    // Example: a back camera mounted at 90 with the display at ROTATION_0 gives
                    // (90 - 0 + 360) % 360 = 90. A front camera at 270 with the display at 90
                    // gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        degrees = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
                    } else {
                        degrees = (cameraInfo.orientation - degrees + 360) % 360;
                    }
                    // Device-specific orientation correction
                    if (Build.MANUFACTURER.matches("HTC")) {
                        if (Build.MODEL.matches("Nexus One")) {
                            degrees -= 90;
                        }
                    } else if (Build.MANUFACTURER.matches("Samsung")) {
                        if (Build.MODEL.matches("GT-S5830i")) {

                        }
                    }

                    this.camera.setDisplayOrientation(degrees);
                    // Reached only after every parameter and the rotation have been applied
                    // without an exception.
                    good = true;
                } catch (Exception e) {
                    Log.e("CameraPreview", "init", e);
                    e.printStackTrace();
                }
            }
        }
        return good;
    }

    /**
     * When finished is true, the camera is released but the view stays in its parent.
     */
    private void releaseAndRemove() {
        if (camera != null) {
            releaseCamera();
        }
        if (!finished) {
            parentLayout.removeView(this);
        }
    }

    public final void restartPreview() {
        this.previewStopped = false;
        // Re-adds the holder callback that onFinish removed and clears finished, so later surface
        // changes configure the preview again.
        mHolder.addCallback(this);
        this.finished = false;
        if (this.camera != null) {
            this.camera.release();
        }
        // startPreview opens a camera only when this field is null, so it must be cleared before
        // the call.
        this.camera = null;
        startPreview();
    }

    private void releaseCamera() {
        if (this.camera != null) {
            // The preview callback is cleared before release so no frame is delivered to a
            // released camera. Nulling the field also ends the AutoFocusRunnable loop.
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int openCamera() {
        int result = -1;
        if (camera != null) {
            releaseCamera();
        }
        try {
            int facing;
            if (useFrontCamera) {
                facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            int camId = -1;
            final int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == facing) {
                    camId = i;
                    break;
                }
            }
            if (camId != -1) {
                try {
                    camera = Camera.open(camId);
                    result = camId;
                } catch (Exception e) {
                    Log.e("CameraPreview", "Error opening the back-facing camera of the device", e);
                }
            } else {
                Log.e("CameraPreview", "No back-facing camera available");
            }
        } catch (Exception e) {
            Log.e("CameraPreview", "findCamera", e);
        }
        return result;
    }

    private void cancelFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
        // Interrupting ends AutoFocusRunnable during its sleep, or at the next sleep if the
        // interrupt arrives during autoFocus.
        if (focusThread != null) {
            focusThread.interrupt();
        }
    }

    public final boolean takePicture(Camera.PictureCallback callback) {
        boolean good = false;
        if (camera != null) {
            // Passes no shutter or raw callback, so the callback gets only the JPEG data. Returns
            // false when no camera is open.
            camera.takePicture(null, null, callback);
            good = true;
        }
        return good;
    }

    public final void setUseFrontCamera(boolean useFrontCamera) {
        // Takes effect the next time openCamera runs, for example through restartPreview.
        this.useFrontCamera = useFrontCamera;
    }
}
