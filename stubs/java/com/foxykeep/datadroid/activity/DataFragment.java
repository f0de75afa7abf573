// Stands in for the DataDroid fragment base (com.foxykeep.datadroid.activity.DataFragment): a
// support Fragment that makes its requests through the RequestManager and gets their results.
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.foxykeep.datadroid.requestmanager.RequestManager;

public abstract class DataFragment extends Fragment implements RequestManager.Listener {

	private RequestManager mRequestManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestManager = new RequestManager(getActivity(), this);
	}

	public void loadRequest(int type, Bundle params, boolean force) {
		mRequestManager.loadRequest(type, params, force);
	}

	public void invalidateRequest(int type) {
		mRequestManager.invalidateRequest(type);
	}
}
