/*
 * Holds shared camera settings: a default zoom value and the focus modes in preference order,
 * where CameraPreview picks the first mode the device supports.
 */
package com.galvimex.photobooth.camera;

import android.hardware.Camera;

final class CameraConstants {

    /**
     * Not final, so any code in the package can change the value for all later readers.
     */
    public static float defaultZoom = 2.0f;

    // Focus modes in order of preference
    public final static String[] FOCUS_MODES = {
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_EDOF,
            Camera.Parameters.FOCUS_MODE_FIXED
    };
}
