// Stand-in for the Google Maps Android SDK (not served here): keeps state, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Holds a camera change; the map applies it with its current position and view size. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
