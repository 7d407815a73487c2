package hr.privalio.krkhike.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Map related utilities.
 */
public class MapUtils {
    /**
     * Creates track polyline for given track points, color and width.
     *
     * @param trackPoints whose values will be placed into polyline
     * @param color       of polyline
     * @param width       of polyline
     * @return PolylineOptions options
     */
    public static PolylineOptions createTrackPolyline(List<LatLng> trackPoints, int color, float width) {
        PolylineOptions po = new PolylineOptions();
        po.color(color);
        po.width(width);

        // Points are joined in list order. An empty list gives options with colour and width but
        // no points.
        for (LatLng latLng : trackPoints) {
            po.add(latLng);
        }

        return po;
    }
}
