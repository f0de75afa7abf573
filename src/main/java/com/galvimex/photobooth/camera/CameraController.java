/*
 * Builds a CameraPreview over the given layout and a PictureTaker bound to this controller;
 * takePicture forwards to that taker and does nothing until setCameraParams has run.
 */
package com.galvimex.photobooth.camera;

import android.content.Context;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
final class CameraController {

  	CameraPreview preview;
  	Context mContext;
  	
  	private PictureTaker pictureTaker = null;

  	public final void setCameraParams(final Context context, final FrameLayout previewLayout) {    	
    	preview = new CameraPreview(context, previewLayout);
    	pictureTaker = new PictureTaker(this);   	
    	mContext = context;
  	}

  	public final void takePicture() {
    	if (pictureTaker != null) {
    		pictureTaker.takePicture();
    	}
  	}
  	
}
