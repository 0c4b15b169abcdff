/* Stand-in for Google Play services (not the real library): the fused location provider, handing on to the platform LocationManager. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * getLastLocation is the platform's last known location of the GPS, then the network, then the
 * passive provider (null without one, or without permission). A location is "available" when
 * getLastLocation would return one.
 */
public class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER
    };

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                return null;
            } catch (IllegalArgumentException e) {
                // No such provider: try the next one.
            }
        }
        return null;
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        return new LocationAvailability(getLastLocation(client) != null);
    }
}
