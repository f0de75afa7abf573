/*
 * Triggers autofocus on the preview's camera every three seconds, on its own thread, until the
 * camera field is null, autoFocus throws, or the thread is interrupted.
 */
package com.galvimex.photobooth.camera;

final class AutoFocusRunnable implements Runnable{

    final CameraPreview preview;

    AutoFocusRunnable(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @Override
    public final void run() {
        // releaseCamera sets this field to null, which ends the loop at its next check.
        while (preview.camera != null) {
            try {
                preview.camera.autoFocus(null);
                Thread.sleep(3000); // 3 seconds interval
            } catch (RuntimeException e) {
                break;
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
