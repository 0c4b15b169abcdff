/* Stand-in for Google Maps (not the real library): map UI switches; there are no map controls, so the setters do nothing. */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
