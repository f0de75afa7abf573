/*
 * Shows layout_info, records a first-launch marker in shared preferences before inflating that
 * layout, and closes itself from a one-action menu. Both request callbacks are empty.
 */
package com.galvimex.andpsgfotofan.phone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.UserPreferences;

public class InfoActivity extends NetcoDataActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		// first launch: mark it as done
		if (UserPreferences.getFirstLaunch(getApplicationContext()) == 0) {
			// MODE_PRIVATE makes the file private to the app. commit() writes synchronously, so the
			// value is stored before the layout is set.
			SharedPreferences preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			// Stores 1 under "first_launch" in the "PREFS" file. The block runs only while
			// UserPreferences.getFirstLaunch reports 0.
			edit.putInt("first_launch", 1);
			edit.commit();
		}
		setContentView(R.layout.layout_info);
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // tuto_menu supplies the action_quit item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.tuto_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_quit:
        	// Ends this screen, so the activity beneath it in the back stack returns.
        	finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
    	// Forces both base-class flags to true regardless of the arguments received.
    	super.onCreate(savedInstanceState, true, true);
    }
}
