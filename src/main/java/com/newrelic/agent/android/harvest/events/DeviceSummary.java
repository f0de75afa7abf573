package com.newrelic.agent.android.harvest.events;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains data about a device, such as OS, manufacturer and model, agent and region details,
 * stored as a JSON array indexed by DeviceField.
 */
public final class DeviceSummary implements Payload {
    private final JSONArray fields;

    public DeviceSummary() {
        this(null, null, null, null, null, null, null, null);
    }

    public DeviceSummary(String osVersion, String osBuild, String model, String carrier,
                         String agentName, String agentVersion, String deviceId, Map<String, String> misc) {
        // Slots follow DeviceField ordinals: osVersion goes to OS_NAME and osBuild to OS_VERSION.
        // Country and region start as JSON null. Model "M" and carrier "C" give "M C", while nulls
        // give "null null".
        this.fields = buildArray(osVersion, osBuild, model + " " + carrier, agentName,
                agentVersion, deviceId, null, null, model, misc);

    }

    /**
     * The copy is element by element so withRegion leaves the original unchanged. Nested arrays
     * and objects are still shared.
     */
    private DeviceSummary(JSONArray source) throws JSONException {
        fields = new JSONArray();

        for(int i = 0; i < source.length(); i++) {
            fields.put(source.get(i));
        }
    }

    public final DeviceSummary withRegion(String countryCode, String regionCode) throws JSONException {
        final DeviceSummary deviceSummary = new DeviceSummary(this.fields);

        deviceSummary.setField(DeviceField.COUNTRY_CODE, countryCode);
        deviceSummary.setField(DeviceField.REGION_CODE, regionCode);

        return deviceSummary;
    }

    /**
     * Returns the live array, so any change made to it shows in this summary.
     */
    public final JSONArray getData() {
        return this.fields;
    }

    @Override
    public final String toString() {
        return fields.toString();
    }

    private void setField(DeviceField field, Object value) throws JSONException {
        // Replaces the element at the field's ordinal, padding with nulls if that index is past
        // the end.
        fields.put(field.ordinal(), wrapValue(value));
    }

    private static Object wrapValue(Object value) {
        // If the value to be wrapped is a Collection or Map, convert it to a JSONArray or JSONObject; null becomes JSONObject.NULL. Otherwise, return the value as-is.
        if (value instanceof Collection) {
            value = new JSONArray((Collection) value);
        } else if (value instanceof Map) {
            value = new JSONObject((Map) value);
        } else if (value == null) {
            value = JSONObject.NULL;
        }

        return value;
    }

    private static JSONArray buildArray(Object...args) {
        final JSONArray array = new JSONArray();

        // Exactly ten arguments are read. Fewer throw ArrayIndexOutOfBoundsException, and extras
        // are ignored.
        for(int i = 0; i < 10; i++) {
            array.put(wrapValue(args[i]));
        }

        return array;
    }
};
