package com.newrelic.agent.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    final LocationService locationService;

    LocationUpdateListener(LocationService locationService) {
        this.locationService = locationService;
    }

    public final void onLocationChanged(final Location location) {
        // Fixes rejected by LocationService.isValidLocation are dropped before they reach the
        // service.
        if (LocationService.isValidLocation(location)) {
            this.locationService.handleLocation(location);
        }
    }

    public final void onProviderDisabled(String str) {
        // Only the passive provider being disabled is reported. Other providers are ignored.
        if ("passive".equals(str)) {
            this.locationService.onPassiveProviderDisabled();
        }
    }

    /**
     * Enable and status callbacks are deliberately left empty.
     */
    public final void onProviderEnabled(String str) {
    }

    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
