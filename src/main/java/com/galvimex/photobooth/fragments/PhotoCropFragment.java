/*
 * Lets the user crop the photo at the path supplied by the hosting ActivityNavigator, then
 * overwrites that file with the result. onViewCreated decodes the file downsampled to fit two
 * dimension resources and puts the image view in crop mode. Picking the menu item whose id equals
 * WidgetIds.frameContainer takes the cropped bitmap, saves it over the same path, records the path
 * in PhotoPrefs and hands it to the navigator.
 */
package com.galvimex.photobooth.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.ButtonIds;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.prefs.PhotoPrefs;
import com.galvimex.photobooth.views.CropableImageView;

import java.io.FileOutputStream;

public class PhotoCropFragment extends Fragment {

	public static final String FILE_PATH = "filePath";
	
	private CropableImageView	mImage;

    private String              mPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        mImage = (CropableImageView) view.findViewById(WidgetIds.image);

        mPath = ((ActivityNavigator)getActivity()).getPath();

		// Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
		// size can be chosen before the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);

        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        int fullWidth = getResources().getDimensionPixelSize(ButtonIds.buttonRetake);
        int fullHeight = getResources().getDimensionPixelSize(ButtonIds.buttonCancel);
 
        int inSampleSize = 1;
 
        // Height is tested against fullWidth and width against fullHeight, and the smaller rounded
        // ratio is kept; e.g. a 4000x3000 file with fullWidth 1000 and fullHeight 1500 gives
        // round(3.0)=3 and round(2.67)=3, so inSampleSize is 3.
        if (actualHeight > fullWidth || actualWidth > fullHeight)
        {
            int heightRatio = Math.round((float) actualHeight / (float) fullWidth);
            int widthRatio = Math.round((float) actualWidth / (float) fullHeight);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
 
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
		mImage.setImageBitmap(bitmap);

        mImage.setCropMode();
	}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == WidgetIds.frameContainer) {
        	// The bitmap is recycled right after saveImage returns, since the save compresses it
        	// synchronously.
        	Bitmap croppedBitmap = mImage.getBitmap();
            saveImage(croppedBitmap);
            croppedBitmap.recycle();
            return true;
        }
        return false;
    }

    /**
     * Overwrites the source file as a quality-100 JPEG; any failure, including a host that is not
     * a navigator, is only printed, so the screen stays put.
     */
    private void saveImage(Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(mPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            PhotoPrefs.saveImage(getActivity(), mPath);
            startNextActivity(mPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    public void startNextActivity(String path) throws Exception {
        if (!(getActivity() instanceof ActivityNavigator)) {
            throw new Exception("You must implement FotofanActivityInterface");
        }
        ((ActivityNavigator) getActivity()).startNextActivity(path);
    }
    
    /**
     * Shows a bitmap returned under the "data" extra; without extras the image is left as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            ImageView imageView = (ImageView) getView().findViewById(WidgetIds.image);
            imageView.setImageBitmap(photo);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layouts.fragmentPhotoCrop, container, false);
	}
}
