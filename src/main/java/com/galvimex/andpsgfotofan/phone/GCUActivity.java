/*
 * Shows the terms page in a WebView, with a ViewSwitcher covering it until PageLoadClient flips
 * the switcher; the menu's quit item closes the screen.
 */
package com.galvimex.andpsgfotofan.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;

/**
 * The terms page: a loader until the WebView has loaded it (PageLoadClient switches to child 1).
 */
public class GCUActivity extends NetcoDataActivity {

	/**
	 * Package-private; set in setContentView(), so it is null before that content hook has run.
	 */
	ViewSwitcher mSwitcher;

	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_gcu);
		// Looked up only after the layout is set, since findViewById returns null before.
		mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
		WebView webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl so it sees this first load.
		webView.setWebViewClient(new PageLoadClient(this, mSwitcher));
		webView.loadUrl("https://api.photos.example/cgu.html");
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
