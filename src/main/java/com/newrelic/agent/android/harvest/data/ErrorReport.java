/*
 * Holds one error's details and flattens them into a positional list for serialization: five
 * scalar fields in fixed order, then a JSON object carrying the custom parameters.
 */
package com.newrelic.agent.android.harvest.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import com.newrelic.agent.android.logging.AgentLog;
import com.newrelic.agent.android.logging.AgentLogManager;

/**
 * This class holds information about an error, serialized as a list of values.
 */
public final class ErrorReport {
    private String url;
    private int statusCode;
    private int count;
    private String exceptionName;
    private String stackTrace;
    private Map<String, Object> customParams = new TreeMap<String, Object>();

    private static final AgentLog log = AgentLogManager.getLogger();

    /**
     * Index matters to the reader of the list: 0 url, 1 statusCode, 2 count, 3 exceptionName, 4
     * stackTrace, 5 a JSON object whose only key is custom_params.
     */
    public final List<Object> toList() {
        final List<Object> data = new ArrayList<Object>();

        data.add(url);
        data.add(statusCode);
        data.add(count);
        data.add(exceptionName);
        data.add(stackTrace);

        final Map<String, JSONObject> attributes = new TreeMap<String, JSONObject>();
        attributes.put("custom_params", new JSONObject(customParams));
        data.add(new JSONObject(attributes));

        return data;
    }

}
