/*
 * Share screen that fills its text field the first time the field gets focus. It puts in a leading
 * space and a hashtag, using the "classico" hashtag when the stored preference says so, and places
 * the cursor before it.
 */
package com.galvimex.andpsgfotofan.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.photobooth.fragments.PhotoShareFragment;

public class CustomPhotoShareFragment extends PhotoShareFragment implements View.OnFocusChangeListener {
	
	private boolean isClassico = false;
	private Resources mResources;
	
	public void setClassico(boolean isClassico) {
		this.isClassico = isClassico;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mEdit is inherited from the parent; the listener is attached only after the parent has
		// set up the view.
		mEdit.setOnFocusChangeListener(this);
		mResources = getResources();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if(UserPreferences.isClassico(getActivity())){
				mEdit.setText(" " +mResources.getString(R.string.hashtag_classico));
			}else{
				mEdit.setText(" " +mResources.getString(R.string.hashtag));
			}
			// The cursor goes to 0 so typed text lands before the space and hashtag.
			mEdit.setSelection(0);
			// Only the first focus puts the hashtag; later ones keep what was typed.
			mEdit.setOnFocusChangeListener(null);
		}
	}
	
}
