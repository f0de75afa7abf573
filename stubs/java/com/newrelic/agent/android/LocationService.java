// Stands in for the monitoring agent's location service (com.newrelic.agent.android.LocationService):
// keeps the last valid fix its listener hands over.
package com.newrelic.agent.android;

import android.location.Location;

public final class LocationService {

    private Location location;

    static boolean isValidLocation(Location location) {
        return location != null;
    }

    void handleLocation(Location location) {
        this.location = location;
    }

    void onPassiveProviderDisabled() {
        location = null;
    }
}
