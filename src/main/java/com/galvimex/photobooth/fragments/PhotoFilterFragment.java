/*
 * Edits the photo at the navigator's path by stacking a colour filter, overlay images and a border
 * on a StackImageView, then saves the composed view over that file. onViewCreated builds three
 * adapters: filter thumbnails made by running InstaCamFilterProcessor on scaled copies of the
 * photo, overlay ids from the arguments or a default set, and a fixed border set. One horizontal
 * list shows filters; a second, mList, switches between overlays and borders as the two checkable
 * buttons are pressed, each with its own item-click listener. Saving captures the view's drawing
 * cache, writes it, records it in PhotoPrefs and moves on.
 */
package com.galvimex.photobooth.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.ButtonIds;
import com.galvimex.photobooth.DrawableIds;
import com.galvimex.photobooth.LayoutIds;
import com.galvimex.photobooth.Layouts;
import com.galvimex.photobooth.PhotoEntry;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.adapter.MultiSelectImageAdapter;
import com.galvimex.photobooth.adapter.SingleSelectBitmapAdapter;
import com.galvimex.photobooth.adapter.SingleSelectImageAdapter;
import com.galvimex.photobooth.instacam.InstaCamFilterProcessor;
import com.galvimex.photobooth.prefs.PhotoPrefs;
import com.galvimex.photobooth.views.StackImageView;
import com.galvimex.utils.CheckableImageButton;
import com.galvimex.utils.HorizontalListView;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class PhotoFilterFragment extends Fragment implements View.OnClickListener {

    public static final String FILE_PATH = "filePath";
    public static final String FOTOFAN_PICTURES_IDS = "pictures_ids";

    StackImageView										mImage;
    String                              				mPath;

    SingleSelectBitmapAdapter       					mFiltersAdapter;
    SingleSelectImageAdapter       						mBordersAdapter;
    MultiSelectImageAdapter       						mCalquesAdapter;

    private HorizontalListView								mList;

    private CheckableImageButton							mCalquesButton;
    private CheckableImageButton							mCadresButton;
    
    InstaCamFilterProcessor								mInstaCamRS;
    Dialog                              				mDialog;

    /**
     * Each listener gets this fragment; the calques and border listeners are swapped onto mList
     * together with their adapters.
     */
    private AdapterView.OnItemClickListener                  mFilterClickListener = new FilterItemClickListener(this);
    private AdapterView.OnItemClickListener                  mCalquesClickListener = new CalqueItemClickListener(this);
    private AdapterView.OnItemClickListener                  mBorderClickListener = new BorderItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs mList, so it only works after onViewCreated; the new overlay adapter is shown at once
     * even while borders are selected.
     */
    public void setCalques(ArrayList<Integer> ids) {
        mCalquesAdapter = new MultiSelectImageAdapter(ids);
        mList.setAdapter(mCalquesAdapter);
    }

    /**
     * Only replaces the adapter; mList picks it up on the next press of the borders button, and a
     * call before onViewCreated is overwritten there.
     */
    public void setBorders(ArrayList<Integer> ids) {
        mBordersAdapter = new SingleSelectImageAdapter(ids);
    }

    /**
     * Always true, so every name in the string array gets a thumbnail.
     */
    public boolean isFilterSupported(int index) {
    	return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    	FragmentActivity activity = getActivity();
        mInstaCamRS = new InstaCamFilterProcessor(activity);

        mImage = (StackImageView) view.findViewById(WidgetIds.image);
        mPath =  ((ActivityNavigator)getActivity()).getPath();
        // Decoded at full size with no sampling; this bitmap is also the source of every filter
        // thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(mPath);
        mImage.setImageBitmap(bitmap);

        ArrayList<Integer> poolImagesList = new ArrayList<Integer>();
        // getArguments() must be set; a missing or empty id list falls back to six built-in
        // drawables.
        ArrayList<Integer> extras = getArguments().getIntegerArrayList(FOTOFAN_PICTURES_IDS);
        if (extras != null && !extras.isEmpty()) {
        	poolImagesList.addAll(extras);
        } else {
        	poolImagesList.add(DrawableIds.drawableSticker);
        	poolImagesList.add(DrawableIds.drawableArrow);
        	poolImagesList.add(DrawableIds.drawableCheck);
        	poolImagesList.add(DrawableIds.drawableClose);
        	poolImagesList.add(DrawableIds.drawablePlaceholder);
        	poolImagesList.add(DrawableIds.drawableStickerAlt);
        }
        
        mCalquesAdapter = new MultiSelectImageAdapter(poolImagesList);
        
        ArrayList<PhotoEntry> instaList = new ArrayList<PhotoEntry>();

		// The array position i is the filter index: it is passed to applyFilter and stored in
		// info.index, so a skipped entry would leave a gap in indices rather than renumber them.
		String[] instaNames = getResources().getStringArray(LayoutIds.mainLayout);
		int thumbSize = getResources().getDimensionPixelSize(ButtonIds.buttonConfirm);
		for (int i = 0; i < instaNames.length; i++) {
			
			if (!isFilterSupported(i)) {
				continue;
			}
			
			PhotoEntry info = new PhotoEntry();
			info.caption = instaNames[i];
			// A fresh square copy per filter keeps filters from piling up; with four names, four
			// thumbSize-square bitmaps are made, the first filtered with index 0.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);

			mInstaCamRS.applyFilter(thumb, i);
			info.bitmap = thumb;
			instaList.add(info);
			
			info.index = i;
        }
		
        mFiltersAdapter = new SingleSelectBitmapAdapter(instaList);
        
        // The border set is fixed at seven drawables, unlike the overlays.
        ArrayList<Integer> borders = new ArrayList<Integer>();
        borders.add(DrawableIds.drawableFrame);
        borders.add(DrawableIds.drawableLogo);
        borders.add(DrawableIds.drawableIconOne);
        borders.add(DrawableIds.drawableIconTwo);
        borders.add(DrawableIds.drawableIconThree);
        borders.add(DrawableIds.drawableIconFour);
        borders.add(DrawableIds.drawableIconFive);

        mBordersAdapter = new SingleSelectImageAdapter(borders);

        // instantiate horizontal list view
        HorizontalListView filtersList = (HorizontalListView) view.findViewById(WidgetIds.buttonClear);
        filtersList.setAdapter(mFiltersAdapter);
        filtersList.setOnItemClickListener(mFilterClickListener);
        
        // mList starts on overlays, matching the overlay button checked below; onClick later swaps
        // its adapter and listener as a pair.
        mList = (HorizontalListView) view.findViewById(WidgetIds.buttonRedo);
        mList.setAdapter(mCalquesAdapter);
        mList.setOnItemClickListener(mCalquesClickListener);
        
        view.findViewById(WidgetIds.buttonUndo).setOnClickListener(this);
        mCalquesButton = (CheckableImageButton)view.findViewById(WidgetIds.buttonGallery);
        mCadresButton = (CheckableImageButton) view.findViewById(WidgetIds.buttonCapture);
        mCalquesButton.setOnClickListener(this);
        mCadresButton.setOnClickListener(this);
        
        mCalquesButton.setChecked(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == WidgetIds.frameContainer) {
        	// The drawing cache renders the whole stacked view, so filter, overlays and border end
        	// up in one bitmap.
        	mImage.setDrawingCacheEnabled(true);
            saveImage(mImage.getDrawingCache());
            return true;
        }
        return false;
    }
  
    /**
     * Overwrites the source file at quality 100, then recycles the cache bitmap and turns the
     * cache off only after navigation has started; an exception skips both and is only printed.
     */
    private void saveImage(Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(mPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            
            PhotoPrefs.saveImage(getActivity(), mPath);
            startNextActivity(mPath);
            
            bitmap.recycle();
            mImage.setDrawingCacheEnabled(false);
            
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layouts.fragmentPhotoFilter, container, false);
	}

	/**
	 * Undo rotates the image; the gallery and capture buttons switch mList between overlays and
	 * borders and keep just one of the two toggles checked.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == WidgetIds.buttonUndo) {
			mImage.rotate();
		} else if (view.getId() == WidgetIds.buttonGallery) {
			mCalquesButton.setChecked(true);
			mCadresButton.setChecked(false);
			mList.setAdapter(mCalquesAdapter);
			mList.setOnItemClickListener(mCalquesClickListener);
		} else if (view.getId() == WidgetIds.buttonCapture) {
			mCalquesButton.setChecked(false);
			mCadresButton.setChecked(true);
			mList.setAdapter(mBordersAdapter);
			mList.setOnItemClickListener(mBorderClickListener);
		}
	}

	/**
	 * Builds a titleless dialog from the progress layout and sets the given string resource on its
	 * WidgetIds.toolbar text view; the caller must show it.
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
