/*
 * Enumerates the drawer menu entries. Each entry pairs an icon drawable resource, a title string
 * resource and the activity class it opens, and lookups by position follow declaration order.
 */
package hr.privalio.krkhike.ui.general.drawermenu;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.chargestations.ChargeStationsMapActivity;
import hr.privalio.krkhike.ui.services.ServicesActivity;
import hr.privalio.krkhike.ui.settings.SettingsActivity;
import hr.privalio.krkhike.ui.touristoffice.list.TouristOfficesActivity;
import hr.privalio.krkhike.ui.track.all.TracksActivity;
import hr.privalio.krkhike.ui.weather.WeatherActivity;

public enum DrawerMenuItem {
	STAGES(R.drawable.ic_menu_routes, R.string.tracks, TracksActivity.class),
	TOURIST_INFO(R.drawable.ic_menu_tz, R.string.tourist_info, TouristOfficesActivity.class),
	WEATHER(R.drawable.ic_menu_vrijeme, R.string.weather, WeatherActivity.class),
	CHARGING_STATION(R.drawable.ic_menu_charge, R.string.charging_stations, ChargeStationsMapActivity.class),
	HELP_AND_SERVICES(R.drawable.ic_menu_korisne, R.string.help_services, ServicesActivity.class),
	SETTINGS(R.drawable.ic_menu_preferences, R.string.settings, SettingsActivity.class);

	public final int drawable;
	public final int title;
	public final Class activityClass;

	private DrawerMenuItem(int drawable, int title, Class activityClass) {
		this.drawable = drawable;
		this.title = title;
		this.activityClass = activityClass;
	}

	/**
	 * Positions follow declaration order, so 0 gives STAGES and 5 gives SETTINGS. Any position
	 * outside 0..5 throws ArrayIndexOutOfBoundsException. values() builds a fresh array on every
	 * call.
	 */
	public static DrawerMenuItem getByPosition(int pos) {
		return DrawerMenuItem.values()[pos];
	}

	/**
	 * Returns 6, the constant count. Adding or reordering constants changes both this count and
	 * which entry each position maps to.
	 */
	public static int getCount() {
		return DrawerMenuItem.values().length;
	}
}
