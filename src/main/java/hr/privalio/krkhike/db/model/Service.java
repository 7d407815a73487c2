/*
 * A stored service point that implements Contact. Its getters return columns as stored, except
 * getPosition, which drops coordinates outside a fixed range. getFullAddress passes address,
 * postal code and town to the shared Utils helper.
 */
package hr.privalio.krkhike.db.model;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hr.privalio.krkhike.db.model.interfaces.Contact;
import hr.privalio.krkhike.utils.Utils;

@DatabaseTable
public class Service extends Data implements Contact {

    private static final long serialVersionUID = -2607682008315597121L;

    @DatabaseField
    private String name;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String address;
    @DatabaseField
    private String town;
    @DatabaseField
    private String postal;
    @DatabaseField
    private String url;
    @DatabaseField
    private String email;
    @DatabaseField
    private String category;

    @Override
    public String getName() {
        return name;
    }

    // Coordinates outside the expected area are treated as missing
    @Override
    public LatLng getPosition() {
        // With latitude 45.1 and longitude 14.6 a LatLng is returned; an unset row with 0, 0 fails
        // the longitude check and yields null, so callers must handle a null position.
        if (longitude < 10 || longitude > 20 || latitude < 40 || latitude > 50) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getFullAddress() {
        // Formatting of the parts, including missing ones, is left to Utils.buildFullAddress.
        return Utils.buildFullAddress(address, postal, town);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getCity() {
        return town;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public String getPostal() {
        return postal;
    }

    /**
     * Returns the category column.
     */
    public String getType() {
        return category;
    }

}
