/*
 * Callbacks for a finished request's success or error, told apart by WorkerType.
 */
package com.galvimex.andpsgfotofan.data;

import android.os.Bundle;

public interface RequestCallback {
	void onRequestFinishedSuccess(WorkerType type, Bundle bundle);
	void onRequestFinishedError(WorkerType type, Bundle bundle);
}
