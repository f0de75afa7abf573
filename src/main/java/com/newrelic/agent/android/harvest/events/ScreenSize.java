/*
 * Coarse screen size categories, from UNKNOWN through SMALL to XLARGE.
 */
package com.newrelic.agent.android.harvest.events;

public enum ScreenSize {
    UNKNOWN, SMALL, NORMAL, LARGE, XLARGE
};
