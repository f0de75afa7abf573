/*
 * Names the positions of a device summary's fields; ordinal order is significant.
 */
package com.newrelic.agent.android.harvest.events;

enum DeviceField {
    OS_NAME,
    OS_VERSION,
    MANUFACTURER_MODEL,
    AGENT_NAME,
    AGENT_VERSION,
    DEVICE_ID,
    COUNTRY_CODE,
    REGION_CODE,
    MANUFACTURER,
    MISC
};
