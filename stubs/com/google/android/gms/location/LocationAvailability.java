/* Stand-in for Google Play services (not the real library): whether a location is known. */
package com.google.android.gms.location;

public class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
