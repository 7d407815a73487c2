// Stand-in for the Google Maps Android SDK (not served here): keeps state, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    /** Keeps the current bearing and tilt. */
    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, width, height) ->
                new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    /**
     * Centres on bounds.getCenter() with the largest zoom at which the bounds, plus padding pixels
     * on each side, fit the map's view (the map clamps the zoom); bearing and tilt become 0.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height) -> {
            LatLng center = bounds.getCenter();
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360.0;
            double spanX = lngSpan / 360.0;
            double cy = Projection.worldY(center.latitude);
            double spanY = 2 * Math.max(cy - Projection.worldY(bounds.northeast.latitude),
                    Projection.worldY(bounds.southwest.latitude) - cy);
            double availW = Math.max(1, width - 2 * padding);
            double availH = Math.max(1, height - 2 * padding);
            double zoom = Math.min(log2(availW / (spanX * 256)), log2(availH / (spanY * 256)));
            return new CameraPosition(center, (float) zoom, 0, 0);
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
