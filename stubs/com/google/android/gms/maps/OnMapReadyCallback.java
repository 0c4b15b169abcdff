/* Stand-in for Google Maps (not the real library): called with the map once it is ready. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
