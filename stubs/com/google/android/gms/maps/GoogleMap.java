/* Stand-in for Google Maps (not the real library): a map that draws nothing but keeps its markers, camera and listeners. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera moves take effect at once. getMarkers, clickMarker and clickMap are stand-in helpers, not
 * part of the real API: they let the app and tests look at the markers and act as a user would.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled = false;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** Stand-in helper, not part of the real API: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Stand-in helper, not part of the real API: a tap on the marker. Unless the listener returns
     * true, the camera then centres on the marker, as the real map does by default.
     */
    public void clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
        }
    }

    /** Stand-in helper, not part of the real API: a tap on the map at the given point. */
    public void clickMap(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
