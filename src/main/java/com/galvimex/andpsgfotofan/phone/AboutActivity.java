/*
 * Shows the about layout with a quit item in the action bar that closes the screen; it starts no
 * requests, so both request callbacks do nothing.
 */
package com.galvimex.andpsgfotofan.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;

/**
 * The about page.
 */
public class AboutActivity extends NetcoDataActivity {

	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_about);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Reuses the tuto_menu resource for its action_quit item, handled below.
        inflater.inflate(R.menu.tuto_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_quit:
        	// Finishing returns to whichever screen started this one.
        	finish();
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
