/*
 * A stored weather record that keeps current conditions and two forecast days as flat columns. The
 * getters wrap the columns for each day in a Today or OtherDay object. The constructors of those
 * objects turn the stored icon names into drawable resource paths through toRealIcon, using the
 * small-icon prefix for forecast days only.
 */
package hr.privalio.krkhike.db.model;

import com.j256.ormlite.field.DatabaseField;

public class Weather extends Data {

	@DatabaseField
	String weather;
	@DatabaseField
    String icon;
	@DatabaseField
	float temp_c;

	@DatabaseField
	String first_title;
	@DatabaseField
	String first_weather;
	@DatabaseField
	String first_icon;
	@DatabaseField
	float first_low_c;
	@DatabaseField
	float first_high_c;
	@DatabaseField
	String second_title;
	@DatabaseField
	String second_weather;
	@DatabaseField
	String second_icon;
	@DatabaseField
	float second_low_c;
	@DatabaseField
	float second_high_c;

	public Weather() {
	}

	public Today getTodayWeather() {
		return new Today(weather, icon, temp_c);
	}

	public OtherDay getTommorowWeather() {
		return new OtherDay(first_title, first_weather, first_icon, first_low_c, first_high_c);
	}

	public OtherDay getDayAfterTommorowWeather() {
		return new OtherDay(second_title, second_weather, second_icon, second_low_c, second_high_c);
	}

	/**
	 * The weather prefix goes outside the small prefix: icon "rain" gives "drawable/w_s_rain" when
	 * small and "drawable/w_rain" otherwise; a null icon becomes the text "null" inside the path.
	 */
	private static String toRealIcon(String icon, boolean small) {
		if (small) {
			icon = SMALL_ICON_PREFIX + icon;
		}
		icon = WEATHER_ICON_PREFIX + icon;
		return "drawable/" + icon;
	}

	public final static String SMALL_ICON_PREFIX = "s_";
	public final static String WEATHER_ICON_PREFIX = "w_";

	/**
	 * Inner, non-static class, so it needs an enclosing Weather and is created through
	 * getTodayWeather.
	 */
	public class Today {

		public final String weather;
		public final String icon;
		public final float temperature;

		public Today(String weather, String icon, float temperature) {
			this.weather = weather;
			// Today always uses the large icon path.
			this.icon = toRealIcon(icon, false);
			this.temperature = temperature;
		}
	}

	public class OtherDay {

		/**
		 * Holds the forecast day's title column.
		 */
		public final String day;
		public final String weather;
		public final String icon;
		public final float temperatureLow;
		public final float temperatureHigh;

		public OtherDay(String day, String weather, String icon, float temperatureLow, float temperatureHigh) {
			this.day = day;
			this.weather = weather;
			// Forecast days always use the small icon path.
			this.icon = toRealIcon(icon, true);
			this.temperatureLow = temperatureLow;
			this.temperatureHigh = temperatureHigh;
		}
	}
}
