/*
 * Accumulates one metric's count, total, extremes and sum of squares, and renders them as JSON.
 */
package com.newrelic.agent.android.metrics;

import java.util.HashMap;

import org.json.JSONObject;

final class MetricValue {
    final Metrics owner;

    public long count;
    public float total;
    public float min;
    public float max;
    public float sumOfSquares;
    public boolean hasValue;

    MetricValue(Metrics owner) {
        this.owner = owner;
        count = 0;
        total = 0f;
        // min and max start at opposite extremes so the first recorded value replaces both.
        min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        sumOfSquares = 0f;
        hasValue = false;
    }

    public final synchronized JSONObject toJson() {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("count", count);
        values.put("total", total);
        // Without a recorded duration the sentinel extremes would leak out, so zero is reported;
        // for example, a metric only incremented reports min 0 and max 0.
        values.put("min", hasValue ? min : 0f);
        values.put("max", hasValue ? max : 0f);
        values.put("sum_of_squares", sumOfSquares);

        return new JSONObject(values);
    }
}
