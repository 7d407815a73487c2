/*
 * A stored tourist office that serves Findable, Cityable and BasicInfo from one set of columns.
 * Most getters return the raw values. getPosition treats a zero latitude as no location, and
 * getFullAddress builds a two-line address.
 */
package hr.privalio.krkhike.db.model;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hr.privalio.krkhike.db.model.interfaces.BasicInfo;
import hr.privalio.krkhike.db.model.interfaces.Cityable;
import hr.privalio.krkhike.db.model.interfaces.Findable;

@DatabaseTable
public class TouristOffice extends Data implements Findable, Cityable, BasicInfo {

	private static final long serialVersionUID = -8914097068737589103L;

	@DatabaseField
	private String name;
	@DatabaseField
	private String address;
	@DatabaseField
	private String town;
	/**
	 * Stored as an int, so an unset postal code reads as 0.
	 */
	@DatabaseField
	private int postal;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String email;
	@DatabaseField
	private String url;
	@DatabaseField
	private String opening_hours;
	@DatabaseField
	private String photo_url;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private double latitude;

	@Override
	public String getName() {

		return name;
	}

	@Override
	public String getCity() {
		return town;
	}

	@Override
	public String getAddress() {
		return address;
	}

	public int getZip() {
		return postal;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns the opening-hours column.
	 */
	public String getTime() {
		return opening_hours;
	}

	@Override
	public String getPhoto() {
		return photo_url;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	@Override
	public LatLng getPosition() {
		// Only latitude is checked: latitude 0 gives null whatever the longitude, while latitude
		// 45 with longitude 0 still gives a LatLng.
		return latitude == 0 ? null : new LatLng(latitude, longitude);
	}

	public String getFullAddress() {
		// Plain concatenation: address "Main St 1", postal 51000 and town "Town" give "Main St
		// 1,\n51000 Town"; a null address or town appears as the text "null", and an unset postal
		// code as 0.
		return address + ",\n" + postal + " " + town;
	}

	@Override
	public void update() {
		super.update();
	}
}
