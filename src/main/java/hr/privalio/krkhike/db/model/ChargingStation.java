/*
 * A stored charging station that exposes its name, address and map position through Findable.
 */
package hr.privalio.krkhike.db.model;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;

import hr.privalio.krkhike.db.model.interfaces.Findable;

public class ChargingStation extends Data implements Findable {

	@DatabaseField
	private String name;
	@DatabaseField
	private String address;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private String description;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAddress() {
		return address;
	}

	/**
	 * Latitude and longitude are separate columns, and each call builds a new LatLng with latitude
	 * first.
	 */
	@Override
	public LatLng getPosition() {
		return new LatLng(latitude, longitude);
	}

	public String getDescription() {
		return description;
	}
}
