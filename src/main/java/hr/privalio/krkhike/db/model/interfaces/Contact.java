/*
 * Contact details of a place: name, position, phone, email, url, full address and city.
 */
package hr.privalio.krkhike.db.model.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface Contact {
    String getName();

    LatLng getPosition();

    String getPhone();

    String getEmail();

    String getUrl();

    String getFullAddress();

    String getCity();
}
