/*
 * Share screen that passes two intent extras, a classico flag and an image path, to its fragment.
 * Its quit action returns to the FotoFan screen through an intent built by IntentFactory. onCreate
 * configures the fragment only after the base class has run.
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
import com.galvimex.andpsgfotofan.fragments.ShareFragment;
import com.galvimex.andpsgfotofan.util.IntentFactory;

public class ShareActivity extends NetcoDataActivity {
	
	private ShareFragment mShareFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the layout holding R.id.fragment to be inflated by the time super.onCreate
		// returns. Otherwise the lookup returns null and the next line throws.
		mShareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		// A missing "is_classico" defaults to false, and a missing "imagePath" arrives as null.
		mShareFragment.setClassico(getIntent().getBooleanExtra("is_classico", false));
		mShareFragment.loadImage(getIntent().getStringExtra("imagePath"));
	}
	
	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_share);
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
        case R.id.action_quit:
        	// Unlike the info and subscription screens, quit here does not finish this activity
        	// directly. It goes back through a fresh FotoFan intent.
        	Intent fotoFanIntent = IntentFactory.createFotoFanIntent(this);
    		// If a FotoFan instance is already in the task, CLEAR_TOP closes the activities above
    		// it, this one included, instead of stacking a new copy.
    		fotoFanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(fotoFanIntent);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
    	super.onCreate(savedInstanceState, true, true);
    }
}
