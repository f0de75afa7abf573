/*
 * Maps a worker type ordinal back to its WorkerType and forwards it with the extras to the
 * callback's success or error method.
 */
package com.galvimex.andpsgfotofan.util;

import android.os.Bundle;

import com.galvimex.andpsgfotofan.data.RequestCallback;
import com.galvimex.andpsgfotofan.data.WorkerType;

public final class RequestDispatcher {

    /**
     * workerTypeIndex must be a valid WorkerType ordinal; values outside the range throw
     * ArrayIndexOutOfBoundsException. Reordering the enum changes which type an index maps to.
     */
    public static void notifyError(final RequestCallback callback, int workerTypeIndex, final Bundle extras) {
        callback.onRequestFinishedError(WorkerType.values()[workerTypeIndex], extras);
    }

    public static void notifySuccess(final RequestCallback callback, int workerTypeIndex, final Bundle extras) {
        callback.onRequestFinishedSuccess(WorkerType.values()[workerTypeIndex], extras);
    }

}
