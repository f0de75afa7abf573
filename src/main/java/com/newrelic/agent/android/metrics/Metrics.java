/*
 * Keeps a process-wide map of named MetricValue accumulators that callers increment or feed
 * durations into, then copies them as JSON into a caller's object. getMetric looks up or creates
 * an entry, and each update locks that entry so concurrent updates to one name don't lose counts.
 * The map itself is concurrent, so lookups need no global lock. When enabled is false, new names
 * get a throwaway value that is never stored, while names already in the map keep accumulating.
 */
package com.newrelic.agent.android.metrics;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.newrelic.agent.android.logging.AgentLog;
import com.newrelic.agent.android.logging.AgentLogManager;

public final class Metrics {
    public static final Metrics instance;
    private static final AgentLog logger;

    public boolean enabled;
    private ConcurrentHashMap<String, MetricValue> metrics;

    static {
        instance = new Metrics();
        logger = AgentLogManager.getLogger();
    }

    private Metrics() {
        enabled = true;
        metrics = new ConcurrentHashMap();
    }

    public static Metrics getInstance() {
        return instance;
    }

    public final void increment(String name) {
        MetricValue metricValue = getMetric(name);
        synchronized (metricValue) {
            metricValue.count += 1;
        }
    }

    /**
     * Like increment, this changes only count and leaves hasValue false, so toJson reports min and
     * max as zero.
     */
    public final void incrementBy(String name, long count) {
        MetricValue metricValue = getMetric(name);
        synchronized (metricValue) {
            metricValue.count += count;
        }
    }

    public final void recordDuration(String name, long duration) {
        // Divides by 1000; for example, 1500 becomes 1.5, which adds 2.25 to the sum of squares.
        float durationInSeconds = ((float) duration) / 1000.0f;

        MetricValue metricValue = getMetric(name);
        synchronized (metricValue) {
            // Marks the value so toJson reports the real min and max instead of zero.
            metricValue.hasValue = true;

            metricValue.count += 1;
            metricValue.total += durationInSeconds;
            metricValue.sumOfSquares += durationInSeconds * durationInSeconds;

            metricValue.min = Math.min(durationInSeconds, metricValue.min);
            metricValue.max = Math.max(durationInSeconds, metricValue.max);
        }
    }

    public static void populateJson(JSONObject dest) {
        // Iterating a ConcurrentHashMap view never throws on concurrent change; entries added or
        // removed during the loop may or may not appear.
        Set<Entry<String, MetricValue>> entrySet = instance.metrics.entrySet();
        Iterator<Entry<String, MetricValue>> iterator = entrySet.iterator();

        // For each entry in our map, add an entry into our JSON object. We are ok to not lock here,
        // since we are already doing so inside MetricValue
        while (iterator.hasNext()) {
            Entry<String, MetricValue> entry = iterator.next();
            try {
                dest.put(entry.getKey(), entry.getValue().toJson());
            } catch (JSONException jsonException) {
                logger.warning("Unable to build metric for " + entry.getKey() + ":" + jsonException.toString());
            }
        }
    }

    public static void reset() {
        // Removes every entry, so the next update to any name creates a fresh value with zero
        // count.
        instance.metrics.clear();
    }

    private MetricValue getMetric(String name) {
        MetricValue metricValue = metrics.get(name);
        if (metricValue == null) {
            metricValue = new MetricValue(this);
            if (enabled) {
                // putIfAbsent settles races: if another thread stored a value for the name first,
                // that one is used and ours is discarded, so both threads update the same entry.
                MetricValue stored = metrics.putIfAbsent(name, metricValue);
                if (stored != null) {
                    metricValue = stored;
                }
            }
        }

        return metricValue;
    }
}
