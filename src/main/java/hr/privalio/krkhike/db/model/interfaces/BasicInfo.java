/*
 * Common read-only view of an item's name, map position, id and photo.
 */
package hr.privalio.krkhike.db.model.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface BasicInfo {

    String getName();

    LatLng getPosition();

    int getId();

    String getPhoto();

}
