/*
 * Shows an image list through the fragment in R.id.images and swaps a refresh item for a progress
 * item while a load runs. refresh() raises the isLoading flag and resets the fragment, and the
 * fragment reports back through onFinishLoading, which lowers the flag and swaps the items back.
 * mImagesFragment must be set by setContentView() before refresh() can run.
 */
package com.galvimex.andpsgfotofan.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.fragments.ImagesFragment;
import com.galvimex.andpsgfotofan.fragments.OnFinishLoadingListener;

public class ImagesActivity extends NetcoDataActivity implements OnFinishLoadingListener {

	private ImagesFragment mImagesFragment;
    private MenuItem refreshButton, loaderButton;
    /**
     * Blocks refresh() from resetting the fragment a second time while a load is still in
     * progress.
     */
    protected boolean isLoading = false;
	
	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_images);
		// The cast throws if the fragment declared under R.id.images is not an ImagesFragment.
		mImagesFragment = (ImagesFragment) getSupportFragmentManager().findFragmentById(R.id.images);
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // With no inflater, both menu fields stay null, and setLoading tolerates that.
        if (inflater == null) {
            return super.onCreateOptionsMenu(menu);
        }
        inflater.inflate(R.menu.refresh_item, menu);
        refreshButton = menu.findItem(R.id.menu_refresh);
        loaderButton = menu.findItem(R.id.menu_progress);
        // Gives the progress item the ab_progress layout as its view, so the item shows that
        // layout instead of an icon.
        loaderButton.setActionView(R.layout.ab_progress);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    protected void refresh() {
    	if (!isLoading) {
    		setLoading(true);
    		// reset() starts the new load. The flag stays raised until onFinishLoading(true)
    		// arrives.
    		mImagesFragment.reset();
    	}
    }
    
    /**
     * Keeps the two items mutually exclusive: true shows progress and hides refresh, and false
     * does the reverse. The null checks cover calls made before the menu exists.
     */
    protected void setLoading(boolean isLoading) {
    	this.isLoading = isLoading;
    	if (this.isLoading) {
            if (loaderButton != null) {
            	loaderButton.setVisible(true);
            }
            if (refreshButton != null) {
            	refreshButton.setVisible(false);
            }
        } else {
            if (loaderButton != null) {
            	loaderButton.setVisible(false);
            }
            if (refreshButton != null) {
            	refreshButton.setVisible(true);
            }
    	}
    }

	@Override
	public void onFinishLoading(boolean isRequestEnd) {
		// onFinishLoading(true) gives setLoading(false), so refresh shows again.
		// onFinishLoading(false) keeps the progress item showing.
		setLoading(!isRequestEnd);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
		// Passes true for both base-class flags, whatever the caller gave.
		super.onCreate(savedInstanceState, true, true);
	}
}
