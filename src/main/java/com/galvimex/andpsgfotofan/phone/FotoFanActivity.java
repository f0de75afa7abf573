/*
 * Drives the photo flow as fragments in one container: a camera home, then a crop step, then a
 * filter step, each pushed on the back stack by startNextActivity, after which the share screen
 * opens. Fragments call back through the ActivityNavigator methods, and getPath hands them the
 * latest path, which survives recreation. A fresh start also shows the info screen on first
 * launch, resends uploads recorded as pending, and loads an interstitial ad.
 */
package com.galvimex.andpsgfotofan.phone;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.abstracts.NetcoDataActivity;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.fragments.CustomPhotoHomeFragment;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.andpsgfotofan.util.UserPreferences;
import com.galvimex.andpsgfotofan.workers.UploadPhotoWorker;
import com.galvimex.photobooth.ActivityNavigator;
import com.galvimex.photobooth.WidgetIds;
import com.galvimex.photobooth.fragments.PhotoCropFragment;
import com.galvimex.photobooth.fragments.PhotoFilterFragment;
import com.galvimex.photobooth.fragments.PhotoHomeStandardFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Home: the camera, then crop and filter as fragment steps (back goes one step back), then the
 * share screen.
 */
public class FotoFanActivity extends NetcoDataActivity implements ActivityNavigator, View.OnClickListener {

	/**
	 * Tag of the photo home fragment, used to find it again after recreation.
	 */
	private static final String HOME = "home";

	private CustomPhotoHomeFragment mPhotoHome;
	private String mPath;
	/**
	 * Read from preferences at creation; the menu toggle changes only this field and the fragment.
	 */
	private boolean isClassico;
	/**
	 * True only while a standard-home photo is handed to the photo home, so the call that comes
	 * back skips that branch.
	 */
	private boolean mClassicoStep;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A tap on the logo opens or closes the sliding menu through onClick.
		getSupportActionBar().getCustomView().findViewById(R.id.logo).setOnClickListener(this);
		SlidingMenuInvalidator invalidator = new SlidingMenuInvalidator(this);
		getSlidingMenu().setOnOpenedListener(invalidator);
		getSlidingMenu().setOnClosedListener(invalidator);
		isClassico = UserPreferences.isClassico(this);
		FragmentManager fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			// A value of 0 opens the info screen on top; this activity still finishes its setup
			// underneath.
			if (UserPreferences.getFirstLaunch(getApplicationContext()) == 0) {
				startActivity(IntentFactory.createInfoIntent(this));
			}
			mPhotoHome = new CustomPhotoHomeFragment();
			FragmentTransaction transaction = fm.beginTransaction();
			// Without OpenGL ES 2 the standard camera is the home; the photo home, kept without a
			// view, still does the share step.
			if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000) {
				transaction.add(R.id.photo_container, mPhotoHome, HOME);
			} else {
				transaction.add(R.id.photo_container, new PhotoHomeStandardFragment())
						.add(mPhotoHome, HOME).detach(mPhotoHome);
			}
			transaction.commit();

			// Photos whose upload failed before are sent again.
			String pending = UserPreferences.getFilePaths(this);
			if (UserPreferences.isLoggedIn(this) && pending != null) {
				// Paths are joined by semicolons; for "a.jpg;;b.jpg" two upload services start, as
				// the empty piece is skipped.
				for (String path : pending.split(";")) {
					if (!TextUtils.isEmpty(path)) {
						startService(new Intent(this, UploadPhotoWorker.class).putExtra("imagePath", path));
					}
				}
			}

			// Only on a fresh start, so a rotation does not load another ad.
			PublisherInterstitialAd ad = new PublisherInterstitialAd(this);
			ad.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
			ad.setAdListener(new InterstitialAdListener(this, ad));
			ad.loadAd(new PublisherAdRequest.Builder().build());
		} else {
			// After recreation the fragment manager restores the fragments and back stack itself,
			// so only the home reference and the path are picked up.
			mPhotoHome = (CustomPhotoHomeFragment) fm.findFragmentByTag(HOME);
			mPath = savedInstanceState.getString(PhotoCropFragment.FILE_PATH);
		}
		// Runs in both branches, so a restored home also gets the current value.
		mPhotoHome.setClassico(isClassico);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PhotoCropFragment.FILE_PATH, mPath);
	}

	@Override
	public void onRequestFinishedSuccess(WorkerType workerType, Bundle data) {
	}

	@Override
	public void onRequestFinishedError(WorkerType workerType, Bundle data) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_fotofan);
	}

	@Override
	public String getPath() {
		return mPath;
	}

	@Override
	public void startNextActivity(String path) {
		// Steps are hidden rather than removed, and the fragment found here decides what follows:
		// the GL home goes to crop, crop to filter, filter to startShareActivity.
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.photo_container);
		if (current instanceof PhotoHomeStandardFragment && !mClassicoStep) {
			// The standard home's photo takes the photo home's classico step, which comes back here.
			mClassicoStep = true;
			try {
				mPhotoHome.startNextActivity(path);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Reset even when the hand-off throws, so the next standard-home photo takes the
				// guard again.
				mClassicoStep = false;
			}
			return;
		}
		// Stored before any branch, so getPath and the saved state hold the newest step's file.
		mPath = path;
		if (current instanceof PhotoFilterFragment) {
			mPhotoHome.startShareActivity(path);
			return;
		}
		if (current instanceof PhotoCropFragment) {
			// Back shows the crop step again: the size its first layout wrote, and never applied,
			// must not take effect on that next layout either.
			ViewGroup.LayoutParams params = current.getView().findViewById(WidgetIds.image).getLayoutParams();
			params.width = params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		// Anything that is not the crop step, meaning the home or the returning hand-off, gets the
		// crop step.
		Fragment next = current instanceof PhotoCropFragment ? new PhotoFilterFragment() : new PhotoCropFragment();
		Bundle args = new Bundle();
		args.putString(PhotoCropFragment.FILE_PATH, path);
		next.setArguments(args);
		// The steps answer the menu's next item (WidgetIds.frameContainer). The step left is only
		// hidden: the camera homes still use their view once they have called this.
		next.setHasOptionsMenu(true);
		// Back pops this entry, removing the new step and showing the hidden one again.
		getSupportFragmentManager().beginTransaction().hide(current).add(R.id.photo_container, next)
				.addToBackStack(null).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fotofan_menu, menu);
		// An empty back stack means the home is showing: classico is offered there, the next item
		// only on the steps.
		boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
		menu.findItem(R.id.classico).setVisible(home).setChecked(isClassico);
		menu.findItem(WidgetIds.frameContainer).setVisible(!home);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.classico) {
			// Flipped and pushed to the photo home at once.
			isClassico = !isClassico;
			item.setChecked(isClassico);
			mPhotoHome.setClassico(isClassico);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		toggle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
		// The caller's flags are ignored; both are passed up as true.
		super.onCreate(savedInstanceState, true, true);
	}
}
