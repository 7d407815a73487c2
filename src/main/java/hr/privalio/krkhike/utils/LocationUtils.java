package hr.privalio.krkhike.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Helpers for location relevant operations.
 *
 */
public class LocationUtils {
    /**
     * Mean Earth radius in kilometres, so calculateDistance returns kilometres.
     */
    private static final int EARTH_R = 6371;
    private static String unknownDistance = "";

    /**
     * Returns the last known user position.
     *
     * @param context accessible context
     * @return last known user position or null if no enabled provider has a last known location
     */
    public static LatLng getLastUserPos(Context context) {
        if(context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked.
            List<String> providers = lm.getProviders(true);
            // Loop over the array backwards, and if you get a location, then break out the
            // loop
            Location loc = null;
            // Providers are tried from last to first, and the first non-null fix wins even if
            // another provider has a newer one.
            for (int i = providers.size() - 1; i >= 0; i--) {
                loc = lm.getLastKnownLocation(providers.get(i));
                if (loc != null)
                    break;
            }

            return loc == null ? null : new LatLng(loc.getLatitude(), loc.getLongitude());
        }

        return null;
    }


    /**
     * Returns a distance from user position to given position or string indicating that it can't be calculated.
     *
     * @param context accessible context
     * @param pos destination position
     * @return user to destination distance in m/km or string indicating that there was an error while calculating
     * distance return value is human readable string.
     */
    public static String calculateDistanceToUser(Context context, LatLng pos) {
        // This value is kept when either position is missing.
        String distance = unknownDistance;
        LatLng userLoc = getLastUserPos(context);
        if (userLoc != null && pos != null) {
            float meters = calculateDistance(pos.latitude, pos.longitude, userLoc.latitude, userLoc.longitude);
            // The value is in kilometres. 2.345 gives "2.3 km", with the decimal separator taken
            // from the default locale. 0.4567 is truncated to "456 m".
            if (meters > 1) {
                distance = String.format("%.1f km", meters);
            } else {
                distance = ((int)(meters * 1000) + " m");
            }

        }
        return distance;
    }

    /**
     * Returns a distance (in kilometres) between two points or Float.POSITIVE_INFINITY in case of error.
     *
     * @param pos position
     * @param userLoc user position
     * @return a distance (in kilometres) between two point or Float.POSITIVE_INFINITY in case of error.
     */
    public static float calculateDistanceToUser(LatLng pos, LatLng userLoc) {
        // Infinity when a point is missing, so such positions sort after every real distance.
        float result = Float.POSITIVE_INFINITY;
        if (userLoc != null && pos != null) {
            result = calculateDistance(pos.latitude, pos.longitude, userLoc.latitude, userLoc.longitude);
        }
        return result;
    }

    /**
     * Calculates a distance between two coordinates.
     *
     * The calculation uses the equirectangular approximation (Pythagoras on projected coordinates).
     * @param lat1 latitude 1 in degrees
     * @param lon1 longitude 1 in degrees
     * @param lat2 latitude 2 in degrees
     * @param lon2 longitude 2 in degrees
     * @return The distance, as the crow flies, between the 2 geo-points of the earth
     *         in kilometres
     */
    private static float calculateDistance(double lat1, double lon1, double lat2, double lon2) {

        // convert to radians
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        lon1 = Math.toRadians(lon1);
        lon2 = Math.toRadians(lon2);

        double x, y;

        // The latitude difference is used as is, while the longitude difference is scaled by the
        // cosine of the mean latitude. At 45° a longitude gap of 0.01 rad gives x ≈ 0.00707 and
        // about 45 km.
        y = (lat2 - lat1);
        x = (lon2 - lon1) * Math.cos((lat1+lat2)/2d);


        return EARTH_R * (float) Math.sqrt(x*x + y*y);
    }
}
