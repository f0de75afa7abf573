package com.newrelic.agent.android;

import com.newrelic.agent.android.harvest.data.HttpTransaction;

import java.util.Comparator;

// Orders transactions newest first.
final class TimestampComparator implements Comparator {
    TimestampComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        // A raw Comparator, so a non-HttpTransaction argument throws ClassCastException.
        HttpTransaction httpTransaction = (HttpTransaction) obj;
        HttpTransaction httpTransaction2 = (HttpTransaction) obj2;
        // Compares explicitly instead of subtracting, so long timestamps cannot overflow an int
        // result.
        return httpTransaction.getTimestamp() > httpTransaction2.getTimestamp() ? -1 : httpTransaction.getTimestamp() < httpTransaction2.getTimestamp() ? 1 : 0;
    }
}
