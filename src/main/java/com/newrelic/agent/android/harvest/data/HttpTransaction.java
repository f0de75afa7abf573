/*
 * Records one HTTP request's outcome, cutting the URL at the first ? or, if there is none, at the
 * first ;, and stamping the creation time. toList flattens the recorded values into a positional
 * list; clone builds a new instance from the same values, which therefore gets a fresh timestamp.
 */
package com.newrelic.agent.android.harvest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains data about an HTTP transaction.
 */
public final class HttpTransaction {
    /**
     * Used only to guard the read in getErrorCode.
     */
    private final Object lock = new Object();
    private final String url;
    private final String requestMethod;
    private final float duration;
    private final int statusCode;
    private int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final String contentType;
    private final long timestamp;

    @Override
    public final Object clone() {
        return new HttpTransaction(url, requestMethod, duration, statusCode, errorCode, bytesSent, bytesReceived, contentType);
    }

    public HttpTransaction(final String url, String requestMethod, float duration, int statusCode, int errorCode, long bytesSent, long bytesReceived, String contentType) {
        int endIndex; // Everything from beginning of string to either question mark or semicolon is part of URL.

        endIndex = url.indexOf('?');
        if (endIndex < 0) {
            endIndex = url.indexOf(';');
            if (endIndex < 0) {
                endIndex = url.length();
            }
        }
        this.url = url.substring(0, endIndex);

        this.requestMethod = requestMethod;
        this.duration = duration;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.contentType = contentType;
        this.timestamp = System.currentTimeMillis();
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final int getErrorCode() {
        synchronized (lock) {
            return errorCode;
        }
    }


    /**
     * Order is url, requestMethod, duration, statusCode, errorCode, bytesSent, bytesReceived,
     * contentType; the timestamp is not included.
     */
    public final List<Object> toList() {
        final List<Object> data = new ArrayList<Object>();

        data.add(url);
        data.add(requestMethod);
        data.add(duration);
        data.add(statusCode);
        data.add(errorCode);
        data.add(bytesSent);
        data.add(bytesReceived);
        data.add(contentType);

        return data;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
