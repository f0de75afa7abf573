/*
 * Final screen of the photo flow: the share fragment in the layout reads its file through getPath,
 * which returns the intent's file path extra, and gets the classico flag from the "is_classico"
 * extra, false when absent. There is no further step, so startNextActivity does nothing.
 */
package com.galvimex.andpsgfotofan.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.fragments.CustomPhotoShareFragment;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.fragments.PhotoShareFragment;

/**
 * Last photo step: shares the file of the "filePath" extra.
 */
public class FotoFanShareActivity extends NetcoDataActivity implements ActivityNavigator {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// After super.onCreate, the layout's fragment must be a CustomPhotoShareFragment; a
		// missing one makes setClassico throw.
		super.onCreate(savedInstanceState);
		((CustomPhotoShareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment))
				.setClassico(getIntent().getBooleanExtra("is_classico", false));
	}

	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_fotofan_share);
	}

	@Override
	public String getPath() {
		return getIntent().getStringExtra(PhotoShareFragment.FILE_PATH);
	}

	/**
	 * Share is the last step, so a call from the fragment has nowhere to go.
	 */
	@Override
	public void startNextActivity(String path) {
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tuto_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // setFlags replaces any flags the factory set, so clear-top is the only one.
        case R.id.action_quit:
        	// Like ShareActivity: back to the home, closing the screens above it.
        	startActivity(IntentFactory.createFotoFanIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
    	// The caller's flags are ignored; both are passed up as true.
    	super.onCreate(savedInstanceState, true, true);
    }
}
