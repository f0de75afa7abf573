/*
 * Base sliding-menu activity that builds its content and action bar, then keeps one auto-refresh
 * timer per worker type. A refresh runnable is registered with a delay and a worker type but is
 * not posted at that point. It is scheduled when a request of that type finishes, with success or
 * error, or on resume after a pause. onPause removes every pending runnable and sets mIsPaused,
 * which blocks rescheduling until onResume reposts them all. Request results go to
 * RequestDispatcher first, and the activity reports its start and stop to Google Analytics.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.data.RequestCallback;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.ActionBarStyler;
import com.galvimex.andpsgfotofan.util.IntentFactory;
import com.galvimex.andpsgfotofan.util.RequestDispatcher;
import com.slidingmenu.lib.fragment.OnSlidingMenuItemClickListener;

import java.util.HashMap;

public abstract class NetcoDataActivity extends SlidingDataActivity implements
		ContentLayout, RequestCallback, OnSlidingMenuItemClickListener {

	protected Handler mHandler;

	/**
	 * Delay in milliseconds for each registered refresh runnable; its keys are the runnables that
	 * are cancelled and reposted.
	 */
	private HashMap<Runnable, Long> mRunnables;
	/**
	 * Maps a worker type ordinal to its refresh runnable, matching the int worker type passed to
	 * the request callbacks.
	 */
	private SparseArray<Runnable> mWorkerTypesRunnables;

	protected boolean mIsPaused = false;

	protected boolean mIsTablet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Hides the action bar decorations and installs no custom action bar.
		onCreate(savedInstanceState, true, false);
	}

	protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations) {
		super.onCreate(savedInstanceState);

		mIsTablet = getResources().getBoolean(R.bool.is_tablet);

		mHandler = new Handler();
		mRunnables = new HashMap<Runnable, Long>();
		mWorkerTypesRunnables = new SparseArray<Runnable>();

		// From API 11 on, the content is set before the action bar is styled; on older versions it
		// is set afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setContentView();
		}

		if (hideCustomActionBarDecorations) {
			ActionBarStyler.hideActionBarDecorations(getSupportActionBar());
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setContentView();
		}

		setBehindContentView(R.layout.menu_frame);

		getSlidingMenu().setTouchModeAbove(2);

	}

	protected void onCreate(Bundle savedInstanceState, boolean hideCustomActionBarDecorations, boolean setCustomActionBar) {
		super.onCreate(savedInstanceState);

		// Inflated on every call but installed only when setCustomActionBar is true; its logo
		// button starts an ActivityLauncher.
		View customActionBar = getLayoutInflater().inflate(R.layout.ab_home_without_btn, null);
		((Button) customActionBar.findViewById(R.id.logo)).setOnClickListener(new ActivityLauncher(this));

		mIsTablet = getResources().getBoolean(R.bool.is_tablet);

		mHandler = new Handler();
		mRunnables = new HashMap<Runnable, Long>();
		mWorkerTypesRunnables = new SparseArray<Runnable>();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setContentView();
		}

		if (hideCustomActionBarDecorations) {
			ActionBarStyler.hideActionBarDecorations(getSupportActionBar());
		}

		if (setCustomActionBar) {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(customActionBar);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setContentView();
		}

		setBehindContentView(R.layout.menu_frame);

		getSlidingMenu().setTouchModeAbove(2);

	}

	protected void addAutoRefresh(Runnable r, long delay, WorkerType wtp) {
		// Only stores the runnable. A later runnable for the same worker type replaces the lookup
		// entry, while the earlier one stays in mRunnables and is still cancelled and reposted on
		// pause and resume.
		mRunnables.put(r, delay);
		mWorkerTypesRunnables.put(wtp.ordinal(), r);
	}

	protected void addAutoRefresh(long delay, WorkerType wtp) {
		// The cast to Bundle selects the extras overload, which wraps the request in an
		// ActivityRequestRunnable.
		addAutoRefresh((Bundle) null, delay, wtp);
	}

	protected void addAutoRefresh(Bundle extras, long delay, WorkerType wtp) {
		addAutoRefresh(new ActivityRequestRunnable(this, wtp,
				extras), delay, wtp);
	}

	/**
	 * Reschedules the given auto refresh runnable, if it is registered
	 *
	 * @param r
	 */
	private void onRequestFinished(Runnable r) {
		if (!mIsPaused) {
			if ((mRunnables != null) && (mRunnables.size() != 0)) {
				if (mRunnables.containsKey(r)) {
					long delay = mRunnables.get(r);
					// Removing first leaves at most one pending copy when requests finish in quick
					// succession.
					mHandler.removeCallbacks(r);
					mHandler.postDelayed(r, delay);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ((mRunnables != null) && (mRunnables.size() != 0)) {
			for (Runnable r : mRunnables.keySet()) {
				mHandler.removeCallbacks(r);
			}
		}
		// Set after cancelling, so onRequestFinished won't repost while the activity is in the
		// background.
		mIsPaused = true;
	}

	public void setOnActivityResultListener(OnActivityResultListener listener) {
		mActivityResultListener = listener;
	}

	private OnActivityResultListener mActivityResultListener;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
	public void onRequestFinishedError(int wtp, Bundle options) {
		RequestDispatcher.notifyError(this, wtp, options);
		if ((mWorkerTypesRunnables != null)
				&& (mWorkerTypesRunnables.size() != 0)) {
			// Only worker types with a registered runnable are rescheduled; other results only go
			// to RequestDispatcher.
			if (mWorkerTypesRunnables.get(wtp) != null) {
				onRequestFinished(mWorkerTypesRunnables.get(wtp));
			}
		}
	}

    @Override
	public void onRequestFinishedSuccess(int wtp, Bundle options) {
		RequestDispatcher.notifySuccess(this, wtp, options);
		if ((mWorkerTypesRunnables != null)
				&& (mWorkerTypesRunnables.size() != 0)) {
			if (mWorkerTypesRunnables.get(wtp) != null) {
				onRequestFinished(mWorkerTypesRunnables.get(wtp));
			}
		}
	}

	public void loadRequest(WorkerType wtp, Bundle options) {
		loadRequest(wtp, options, false);
	}

	public void loadRequest(WorkerType wtp, Bundle options, boolean forceLoad) {
		loadRequest(wtp.ordinal(), options, forceLoad);
	}

	public void invalidateRequest(WorkerType wtp) {
		invalidateRequest(wtp.ordinal());
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reposts only after a real pause; on the first resume the runnables wait for their first
        // request to finish.
        if (mIsPaused) {
            if ((mRunnables != null) && (mRunnables.size() != 0)) {
                for (Runnable r : mRunnables.keySet()) {
                    long delay = mRunnables.get(r);
                    mHandler.postDelayed(r, delay);
                }
            }
        }
        mIsPaused = false;
    }

    @Override
	public boolean onSlidingMenuItemClick(int id) {
		switch (id) {
		case R.id.ribbon_menu_home:
			Intent intent = IntentFactory.createFotoFanIntent(this);
            // CLEAR_TOP returns to an existing home activity and drops those above it;
            // NO_ANIMATION skips the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this)
				.reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this)
				.reportActivityStop(this);
	}

	/**
	 * Static helper for drawer screens: a home tap toggles the start drawer when the drawer
	 * indicator is on, and false is always returned so the caller's own handling continues.
	 */
	public static boolean onOptionsItemSelected(ActionBarDrawerToggle drawerToggle, DrawerLayout drawerLayout, MenuItem item) {
		if ((item != null)) {
			if (item.getItemId() == android.R.id.home) {
				if (drawerToggle.isDrawerIndicatorEnabled()) {
					if (drawerLayout.isDrawerVisible(Gravity.START)) {
						drawerLayout.closeDrawer(Gravity.START);
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
				}
			}
		}
		return false;
	}
}
