/*
 * Callback through which implementers start loading items for a worker type and a parameter
 * bundle.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.os.Bundle;

import com.galvimex.andpsgfotofan.data.WorkerType;

/**
 * Used to notify activities they should load items
 *
 */
public interface ItemsLoader {
	
	public void loadItems(final WorkerType workerType, final Bundle params);
}
