/*
 * Android location callback that passes valid fixes to its LocationService and tells the service
 * when the passive provider is turned off. Other provider changes are ignored.
 */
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
        // Fixes rejected by LocationService.isValidLocation are dropped and never reach the
        // service.
        if (LocationService.isValidLocation(location)) {
            this.locationService.handleLocation(location);
        }
    }

    public final void onProviderDisabled(String provider) {
        if ("passive".equals(provider)) {
            this.locationService.onPassiveProviderDisabled();
        }
    }

    public final void onProviderEnabled(String provider) {
    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
