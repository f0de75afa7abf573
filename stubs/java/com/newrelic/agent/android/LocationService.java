// Stands in for the monitoring agent's location service (com.newrelic.agent.android.LocationService):
// a non-null fix is valid; the fixes and the passive provider's loss its listener reports are dropped.
package com.newrelic.agent.android;

import android.location.Location;

public final class LocationService {

    static boolean isValidLocation(Location location) {
        return location != null;
    }

    void handleLocation(Location location) {
    }

    void onPassiveProviderDisabled() {
    }
}
