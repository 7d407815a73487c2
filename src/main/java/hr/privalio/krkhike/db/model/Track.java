/*
 * A stored hiking track. Its numeric difficulty maps to a DifficultyType that carries the color
 * and drawables used to draw it. The type is not stored: it is computed on first use and
 * recomputed on update. The nested Utils reads the track's GPX file from local storage and parses
 * it into map points.
 */
package hr.privalio.krkhike.db.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.interfaces.Findable;
import hr.privalio.krkhike.utils.GpxParser;
import hr.privalio.krkhike.utils.UtilsFile;

import java.util.ArrayList;

@DatabaseTable
public class Track extends Data implements Findable {
	private static final long serialVersionUID = 2321569233814918813L;

	@DatabaseField
	private String name;
	@DatabaseField
	private String code;
	@DatabaseField
	private int difficulty;
	@DatabaseField
	private double longitude;
	@DatabaseField
	private double latitude;
	@DatabaseField
	private String location;
	@DatabaseField
	private String description;
	@DatabaseField
	private String duration;
	@DatabaseField
	private String marking;
	@DatabaseField
	private String profile;
	@DatabaseField
	private String roadbook;
	@DatabaseField
	private String gpx; // url

	@DatabaseField
	private int elevation;
	@DatabaseField
	private int high;
	@DatabaseField
	private int low;
	@DatabaseField
	private float length;

	/**
	 * Not a database column; it is derived from difficulty and cached here by getDifficultyType
	 * and update.
	 */
	private DifficultyType difficultyType;

	/**
	 * Each constant ties a stored difficulty code (1 to 4) to a color, a map pin drawable and a
	 * circle drawable.
	 */
	public enum DifficultyType {
		GREEN(1, R.color.difficulty_green, R.drawable.ic_pin_route_g1,
				R.drawable.circle_green), ORANGE(2, R.color.difficulty_orange,
				R.drawable.ic_pin_route_g2, R.drawable.circle_orange), RED(3,
				R.color.difficulty_red, R.drawable.ic_pin_route_g3,
				R.drawable.circle_red), BLACK(4, R.color.difficulty_black,
				R.drawable.ic_pin_route_g4, R.drawable.circle_black);

		public final int code;
		public final int circleColor;
		public final int marker;
		public final int circleDrawable;

		private DifficultyType(int code, int circleColor, int marker, int circleDrawable) {
			this.code = code;
			this.circleColor = circleColor;
			this.marker = marker;
			this.circleDrawable = circleDrawable;
		}

		/**
		 * Codes 1, 2 and 3 map to GREEN, ORANGE and RED; any other value, such as 0, 4 or 7, falls
		 * through to BLACK.
		 */
		public static DifficultyType fromCategory(int category) {
			return category == GREEN.code ? GREEN
					: category == ORANGE.code ? ORANGE
							: category == RED.code ? RED : BLACK;
		}

		public int getCode() {
			return code;
		}

		public int getMarker() {
			return marker;
		}
	}

	public String getLocation() {
		return location;
	}

	public String getDuration() {
		return duration;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Unlike getPosition, this always builds a LatLng, even for a 0 latitude.
	 */
	public LatLng getCoordinates() {
		return new LatLng(latitude, longitude);
	}

	public int getElevation() {
		return elevation;
	}

	public int getLowest() {
		return low;
	}

	public int getHighest() {
		return high;
	}

	public float getLength() {
		return length;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getProfile_image() {
		return profile;
	}

	public String getGpx() {
		return gpx;
	}

	/**
	 * A null code becomes the empty string, so callers never receive null here.
	 */
	public String getCode() {
		return code == null ? "" : code;
	}

	@Override
	public LatLng getPosition() {
		// A zero latitude counts as having no position, so Findable callers get null.
		return latitude == 0 ? null : new LatLng(latitude, longitude);
	}

	@Override
	public String getAddress() {
		return "";
	}

	/**
	 * Computed on the first call and then cached; a later change to difficulty is picked up only
	 * after update.
	 */
	public DifficultyType getDifficultyType() {
		if (difficultyType == null) {
			difficultyType = DifficultyType.fromCategory(difficulty);
		}
		return difficultyType;
	}

	public String getMarking() {
		return marking;
	}

	/**
	 * Recomputes the cached type from the current difficulty after Data's update, so it does not
	 * keep a stale value.
	 */
	@Override
	public void update() {
		super.update();
		difficultyType = DifficultyType.fromCategory(difficulty);
	}

	public static class Utils {

		/**
		 * The GPX URL is mapped to a local file path and the file is parsed; any exception, such
		 * as a missing file, is printed and gives an empty list instead of an error.
		 */
		public static ArrayList<LatLng> getPoints(Track track, Context context) {

			ArrayList<LatLng> points = null;
			GpxParser parser = new GpxParser();
			try {
				String gpx = UtilsFile.getStringFromFile(UtilsFile
						.gpxUrlToFilePath(track.getGpx(), context));
				points = parser.parseGpx(gpx);

			} catch (Exception e) {
				e.printStackTrace();
				points = new ArrayList<LatLng>();
			}

			return points;
		}
	}

}
