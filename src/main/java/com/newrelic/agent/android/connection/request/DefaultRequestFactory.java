/*
 * Builds a new CollectorRequest on each createRequest call from a URL and body fixed at
 * construction, so every sender from one factory uses the same URL and body.
 */
package com.newrelic.agent.android.connection.request;

import com.newrelic.agent.android.connection.RequestFactory;
import com.newrelic.agent.android.connection.RequestSender;

public final class DefaultRequestFactory implements RequestFactory {
    private final String requestUrl;
    private final String requestBody;

    public DefaultRequestFactory(String requestUrl, String requestBody) {
        this.requestUrl = requestUrl;
        this.requestBody = requestBody;
    }

    /**
     * Nothing is cached or reused; each call allocates a new sender.
     */
    public final RequestSender createRequest() {
        return new CollectorRequest(requestUrl, requestBody);
    }
}
