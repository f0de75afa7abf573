/*
 * Shows the live camera through a PhotoBoothRenderer and turns a captured frame, or a picture
 * chosen with the picker, into a file path for the hosting ActivityNavigator. One RoundedShape
 * object is shared by the camera and the renderer, and saveImage reads its mImageTime to name and
 * date the output. When the camera reports a picture, onPictureTaken posts the save runnable to a
 * Handler made in onCreate, and saveImage writes a JPEG under the public Pictures folder,
 * registers it in MediaStore and navigates. Camera and renderer follow the fragment's onPause and
 * onResume.
 */
package com.galvimex.photobooth.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.ColorIds;
import com.galvimex.photobooth.DrawableIds;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.PhotoBoothRenderer;
import com.galvimex.photobooth.RoundedShape;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.instacam.InstaCamCamera;
import com.galvimex.photobooth.instacam.PictureListener;
import com.galvimex.photobooth.prefs.PhotoPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PhotoHomeFragment extends Fragment implements PictureListener {

    /**
     * Request code matched in onActivityResult for picture picks.
     */
    public static final int                     REQUEST_CODE_PICKER = 0x2a;

    final InstaCamCamera						mCamera = new InstaCamCamera();

	final RoundedShape							mSharedData;

    PhotoBoothRenderer                         mRenderer;
    
	Handler 									mHandler;

    private final PhotoHomeClickListener        mObserverButton = new PhotoHomeClickListener(this);
    final PhotoHomeCaptureCallback              mObserverCamera = new PhotoHomeCaptureCallback(this);
    private final PreviewTextureHandler         mObserverRenderer = new PreviewTextureHandler(this);

    Runnable mSaveImageRunnable = new SaveScreenshotRunnable(this);
    
    /**
     * Shared data is made in the constructor so it exists before onCreate hands it to the camera
     * and onViewCreated hands it to the renderer.
     */
    public PhotoHomeFragment() {
    	mSharedData = new RoundedShape();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so it posts to the thread that runs fragment callbacks; the back
        // camera is the default.
        mHandler = new Handler();
        mCamera.setCameraFront(false);
        mCamera.setSharedData(mSharedData);
    }

    final void setCameraFront(boolean isCameraFront) {
        mCamera.setCameraFront(isCameraFront);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRenderer = (PhotoBoothRenderer) view.findViewById(WidgetIds.switchToggle);
    	mRenderer.setSharedData(mSharedData);
        mRenderer.setObserver(mObserverRenderer);
        
        
        // Puts the renderer's surface above the window, so it draws over the other views of this
        // layout.
        mRenderer.setZOrderOnTop(true);
        
        view.findViewById(WidgetIds.spinner).setOnClickListener(mObserverButton);
        View cameraSwitch = view.findViewById(WidgetIds.seekBar);
        cameraSwitch.setOnClickListener(mObserverButton);
        // The switch is shown only when there is more than one camera; INVISIBLE keeps its space
        // in the layout.
        changeCameraSwitchButtonState(cameraSwitch);

        ImageButton imageButton = (ImageButton) getView().findViewById(WidgetIds.checkBox);
        imageButton.setOnClickListener(mObserverButton);

        // Thumbnail of the last saved image; inSampleSize 4 quarters each side, so a 4000x3000
        // file decodes to 1000x750.
        String imageFilePath = PhotoPrefs.loadImage(getActivity());
        if (!TextUtils.isEmpty(imageFilePath)) {	
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageButton.setImageBitmap(BitmapFactory.decodeFile(imageFilePath, options));
            imageButton.setBackgroundResource(DrawableIds.drawableBackground);
        }
    }

    private void changeCameraSwitchButtonState(View cameraSwitch) {
    	if (Camera.getNumberOfCameras() > 1) {
	        cameraSwitch.setVisibility(View.VISIBLE);
    	} else {
	        cameraSwitch.setVisibility(View.INVISIBLE);
    	}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Camera and renderer pause and resume in the same order, camera first.
        mCamera.onPause();
        mRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCamera.onResume();
        mRenderer.onResume();
    }
    
	@Override
	public void onPictureTaken() {
	    // Save work is posted rather than run here, moving it onto the handler's thread.
	    mHandler.post(mSaveImageRunnable);
	}
	
    final void saveImage(Bitmap bitmap) {
        try {
        	
        	Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(mSharedData.mImageTime);
        	
        	// The name is Fotofan_ plus year, two-digit month and day, then an underscore and
        	// two-digit hour, minute and second; Calendar months start at 0, hence the +1.
        	String date = String.format("Fotofan_%d%02d%02d_%02d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
        			cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        	
    		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    		// Subfolder of the public Pictures directory named by the string resource
    		// ColorIds.colorPrimary; the mkdirs result is not checked.
    		File dir = new File(path, "/" + getString(ColorIds.colorPrimary) + "/");
    		dir.mkdirs();
    		
    		File file = new File(dir, date + ".jpeg");
    		file.createNewFile();

    		FileOutputStream out = new FileOutputStream(file);
    		// The stream closes in finally even if compress throws, and the error then still
    		// reaches the outer catch.
    		try {
    			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    			out.flush();
    		} finally {
    			out.close();
    		}

    		ContentValues values = new ContentValues();
    		
    		values.put(MediaStore.Images.Media.TITLE, date);
    		values.put(MediaStore.Images.Media.DISPLAY_NAME, date);
    		values.put(MediaStore.Images.Media.DESCRIPTION, "Taken with " + getString(ColorIds.colorPrimary));
    		// DATE_ADDED and DATE_MODIFIED are in seconds and DATE_TAKEN is in milliseconds, all
    		// from the shared image time.
    		values.put(MediaStore.Images.Media.DATE_ADDED, cal.getTimeInMillis() / 1000);
    		values.put(MediaStore.Images.Media.DATE_TAKEN, cal.getTimeInMillis());
    		values.put(MediaStore.Images.Media.DATE_MODIFIED, cal.getTimeInMillis() / 1000);
    		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
    		
    		File parent = file.getParentFile();
			String bucketPath = parent.toString().toLowerCase();
			String bucketName = parent.getName().toLowerCase();
			// The bucket id is the hashCode of the lowercased parent path and the bucket name is
			// its lowercased folder name; size is read after the write has closed.
			values.put(MediaStore.Images.Media.BUCKET_ID, bucketPath.hashCode());
			values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
			values.put(MediaStore.Images.Media.SIZE, file.length());

    		getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            startNextActivity(file.getAbsolutePath());
        } catch (Exception e) {
            // Any failure in writing, registering or navigating ends here with a short toast of
            // the ColorIds.colorAccent string.
            e.printStackTrace();
            Toast.makeText(getActivity(), ColorIds.colorAccent, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        // Resolves the picked content Uri to a file path through its DATA column. Only the first
        // row is read; without that column or a row, the home stays.
        case REQUEST_CODE_PICKER:
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                boolean found = cursor.moveToFirst();

                // getColumnIndex gives -1 when the column is absent; the found flag and that index
                // both gate getString.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (picturePath == null) {
                    break;
                }

                // A navigator failure here is only printed.
                try {
                    startNextActivity(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Throws unless the host activity implements ActivityNavigator; otherwise passes the path to
     * it.
     */
    public void startNextActivity(String path) throws Exception {
        if (!(getActivity() instanceof ActivityNavigator)) {
            throw new Exception("You must implement FotofanActivityInterface");
        }
        ((ActivityNavigator) getActivity()).startNextActivity(path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.fragmentPhotoHome, container, false);
    }

    /**
     * Same titleless progress dialog as in the filter screen, returned unshown.
     */
    protected Dialog getProgressDialog(int messageResId) {
        Dialog progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(Layouts.dialogProgress);
        TextView message = (TextView)progressDialog.findViewById(WidgetIds.toolbar);
        message.setText(messageResId);
        return progressDialog;
    }
}
