// Stand-in for the Google Maps Android SDK (not served here): keeps state, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Snapshot of the camera and view size. Spherical Web-Mercator: the world is 256 * 2^zoom pixels
 * wide; world coordinates below run 0..1, x eastwards from -180 degrees, y southwards from the north edge.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** latLngBounds is the smallest box holding the view, rotated by the camera bearing (tilt is ignored). */
    public VisibleRegion getVisibleRegion() {
        double world = 256 * Math.pow(2, camera.zoom);
        double cx = worldX(camera.target.longitude) * world;
        double cy = worldY(camera.target.latitude) * world;
        double rad = Math.toRadians(camera.bearing);
        double cos = Math.abs(Math.cos(rad));
        double sin = Math.abs(Math.sin(rad));
        double halfW = (width * cos + height * sin) / 2;
        double halfH = (width * sin + height * cos) / 2;
        double north = latitude(Math.max(0, cy - halfH) / world);
        double south = latitude(Math.min(world, cy + halfH) / world);
        LatLng sw;
        LatLng ne;
        if (2 * halfW >= world) {
            sw = new LatLng(south, -180.0);
            ne = new LatLng(north, Math.nextDown(180.0));
        } else {
            sw = new LatLng(south, longitude((cx - halfW) / world));
            ne = new LatLng(north, longitude((cx + halfW) / world));
            if (ne.longitude == -180.0) {
                ne = new LatLng(north, Math.nextDown(180.0));
            }
        }
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    static double worldX(double longitude) {
        return longitude / 360.0 + 0.5;
    }

    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return (x - 0.5) * 360.0;
    }

    static double latitude(double y) {
        return 90.0 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }
}
