/*
 * Shows the stored message as a long toast through the renderer's context. run must execute on a
 * thread with a Looper, such as the main thread, for the toast to be created.
 */
package com.galvimex.photobooth;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  final PhotoBoothRenderer renderer;

  final String message;

  ToastRunnable(PhotoBoothRenderer renderer, String message) {
    this.renderer = renderer;
    this.message = message;
  }

  @Override
  public void run() {
    final Toast toast = Toast.makeText(renderer.getContext(), message, Toast.LENGTH_LONG);
    toast.show();
  }
}
