/* Stand-in for Google Maps (not the real library): a marker on a GoogleMap, holding its options and a tag. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private boolean visible;
    private Object tag;

    /** Made by GoogleMap.addMarker; owner is the map's marker list, left by remove(). */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        visible = options.isVisible();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Stand-in helper, not part of the real API: the icon given in the options (null = default). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
