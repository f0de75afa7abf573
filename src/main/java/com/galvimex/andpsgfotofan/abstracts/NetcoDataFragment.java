/*
 * Fragment version of NetcoDataActivity's refresh scheme. Runnables registered with addAutoRefresh
 * are scheduled only after a request of their worker type finishes, or on resume after a pause,
 * and onPause cancels them all. Request results go to RequestDispatcher before any rescheduling.
 * The handler and maps are created in onCreate, so addAutoRefresh must not be called before it.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.galvimex.andpsgfotofan.data.RequestCallback;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.andpsgfotofan.util.RequestDispatcher;

import java.util.HashMap;

public abstract class NetcoDataFragment extends DataFragment implements RequestCallback {

	protected Handler mHandler;

	private HashMap<Runnable, Long> mRunnables;
	private SparseArray<Runnable> mWorkerTypesRunnables;

	protected boolean mIsPaused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHandler = new Handler();
		mRunnables = new HashMap<Runnable, Long>();
		mWorkerTypesRunnables = new SparseArray<Runnable>();
	}

	protected void addAutoRefresh(Runnable r, long delay, WorkerType wtp) {
		mRunnables.put(r, delay);
		mWorkerTypesRunnables.put(wtp.ordinal(), r);
	}

	protected void addAutoRefresh(long delay, WorkerType wtp) {
		// The cast to Bundle selects the extras overload, which wraps the request in a
		// FragmentRequestRunnable.
		addAutoRefresh((Bundle) null, delay, wtp);
	}

	protected void addAutoRefresh(Bundle extras, long delay, WorkerType wtp) {
		addAutoRefresh(new FragmentRequestRunnable(this, wtp,
				extras), delay, wtp);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reposts only after a real pause; before that, runnables start when their first request
		// finishes.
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
					// Removing first leaves at most one pending copy per runnable.
					mHandler.removeCallbacks(r);
					mHandler.postDelayed(r, delay);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if ((mRunnables != null) && (mRunnables.size() != 0)) {
			for (Runnable r : mRunnables.keySet()) {
				mHandler.removeCallbacks(r);
			}
		}
		// Blocks rescheduling from request callbacks until onResume.
		mIsPaused = true;
	}

	@Override
	public void onRequestFinishedError(int wtp, Bundle options) {
		RequestDispatcher.notifyError(this, wtp, options);
		if ((mWorkerTypesRunnables != null)
				&& (mWorkerTypesRunnables.size() != 0)) {
			// Only worker types with a registered runnable are rescheduled.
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

	public View findViewById(int viewId) {
		// getView is null before the view is created or after it is destroyed, and this call
		// throws in those cases.
		return getView().findViewById(viewId);
	}

	/**
	 * Display the right view in case of no result from server
	 */
	protected void displayNoResults() {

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

}
