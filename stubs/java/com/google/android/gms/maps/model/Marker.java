// Stand-in for the Google Maps Android SDK (not served here): keeps state, draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

/** Equality is identity, as each marker on a map is one object. */
public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    /** Stand-in only: GoogleMap.addMarker makes markers; owner is the map's marker list. */
    public Marker(String id, MarkerOptions options, List<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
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

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Test accessor (not in the real API): the icon from the MarkerOptions, null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Takes the marker off its map; a second call does nothing. */
    public void remove() {
        owner.remove(this);
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + position + " " + title + "}";
    }
}
