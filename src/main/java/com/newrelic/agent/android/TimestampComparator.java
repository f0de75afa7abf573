/*
 * Comparator that sorts HttpTransaction objects by getTimestamp in descending order.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.Comparator;

// Orders transactions newest first.
final class TimestampComparator implements Comparator<HttpTransaction> {
    TimestampComparator() {
    }

    public final int compare(HttpTransaction first, HttpTransaction second) {
        // Timestamps 200 and 100 give -1, which places 200 first; equal timestamps give 0.
        return first.getTimestamp() > second.getTimestamp() ? -1 : first.getTimestamp() < second.getTimestamp() ? 1 : 0;
    }
}
