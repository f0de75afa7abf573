/*
 * Image list view whose two overrides supply the parameters for each page request and the worker
 * type GET_IMG that serves it.
 */
package com.galvimex.andpsgfotofan.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.galvimex.andpsgfotofan.abstracts.IListView;
import com.galvimex.andpsgfotofan.data.WorkerType;

public class ImagesListView extends IListView {

	public ImagesListView(Context context) {
		super(context);
	}

	public ImagesListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImagesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Bundle getRequestBundle(Bundle bCache) {
		// getInt returns 0 when "page" is absent. For example, a cache holding page 3 yields
		// {page=3, limit=LIMIT, Filter="all"}. A null bCache throws here.
		int page = bCache.getInt("page");
	
		Bundle bRequest = new Bundle();
	
		bRequest.putInt("page", page);
		bRequest.putInt("limit", LIMIT);
		bRequest.putString("Filter", "all");
	
		return bRequest;
	}

	@Override
	protected WorkerType getWorkerType() {
		return WorkerType.GET_IMG;
	}
}
