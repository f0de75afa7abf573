// Stands in for the monitoring agent's collector request
// (com.newrelic.agent.android.connection.request.CollectorRequest): posts its body to its URL and
// returns the answer.
package com.newrelic.agent.android.connection.request;

import com.newrelic.agent.android.connection.RequestSender;
import com.newrelic.agent.android.connection.RequestType;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class CollectorRequest implements RequestSender {

    private final String url;
    private final String body;

    public CollectorRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public final String sendRequest(RequestType requestType, String payload, long value) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
