/* Stand-in for Google Maps (not the real library): a marker icon, here only the drawable resource id. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in helper, not part of the real API: the resource the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
