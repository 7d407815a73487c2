/*
 * A named, addressed item with a map position, sortable by distance.
 */
package hr.privalio.krkhike.db.model.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface Findable {
    String getName();

    LatLng getPosition();

    String getAddress();
}
