// Stands in for the DataDroid request manager (com.foxykeep.datadroid.requestmanager): starts the
// app's request service (action com.foxykeep.datadroid.action.REQUEST) with the worker type, the
// params and a receiver; delivers on the main thread; keeps results by type and params and answers
// again from them unless forced or invalidated; a request still under way is not started again.
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class RequestManager {

	public static final int SUCCESS = 1;

	private static final Map<String, Bundle> CACHE = new HashMap<String, Bundle>();

	private final Context mContext;

	private final Listener mListener;

	private final Set<String> mPending = new HashSet<String>();

	public interface Listener {
		void onRequestFinishedSuccess(int type, Bundle data);

		void onRequestFinishedError(int type, Bundle data);
	}

	public RequestManager(Context context, Listener listener) {
		mContext = context.getApplicationContext();
		mListener = listener;
	}

	public static Map<String, Bundle> getCache() {
		return CACHE;
	}

	public void loadRequest(final int type, Bundle params, boolean force) {
		final String key = key(type, params);
		ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle data) {
				mPending.remove(key);
				if (resultCode == SUCCESS) {
					CACHE.put(key, data);
					mListener.onRequestFinishedSuccess(type, data);
				} else {
					mListener.onRequestFinishedError(type, data);
				}
			}
		};
		if (!force && CACHE.containsKey(key)) {
			receiver.send(SUCCESS, CACHE.get(key));
			return;
		}
		if (!mPending.add(key)) {
			return;
		}
		Intent intent = new Intent("com.foxykeep.datadroid.action.REQUEST").setPackage(mContext.getPackageName());
		if (params != null) {
			intent.putExtras(params);
		}
		intent.putExtra("com.foxykeep.datadroid.extras.workerType", type);
		intent.putExtra("com.foxykeep.datadroid.extras.receiver", receiver);
		mContext.startService(intent);
	}

	public void invalidateRequest(int type) {
		for (Iterator<String> it = CACHE.keySet().iterator(); it.hasNext();) {
			if (it.next().startsWith(type + ":")) {
				it.remove();
			}
		}
	}

	private static String key(int type, Bundle params) {
		StringBuilder key = new StringBuilder().append(type).append(':');
		if (params != null) {
			for (String name : new TreeSet<String>(params.keySet())) {
				key.append(name).append('=').append(params.get(name)).append('&');
			}
		}
		return key.toString();
	}
}
