package hr.privalio.krkhike.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.track.all.TrackViewType;

import java.util.Date;

/**
 * Class that handles all reading/writing to preferences.
 *
 */
public class PrefsHandler {
    /**
     * Stores milliseconds from Date.getTime, -1 when nothing is stored and 0 after a reset.
     */
    private static final String LAST_UPDATE = "last_update";

    /**
     * App remembers last update time by storing timestamp as a value in shared preferences.
     *
     * @param c accessible context
     * @return last update Unix timestamp or -1 if application was never updated or 0 if
     * last update timestamp was manually reset by {@link #resetLastUpdateTimestamp(android.content.Context)}
     */
    public static long getLastUpdate(Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        return sp.getLong(LAST_UPDATE, -1);
    }

    /**
     * Checks if application has never been updated.
     *
     * @param c accessible context
     * @return true if no last update timestamp is stored
     */
    public static boolean isFirstUpdate(Context c) {
        // Only the absent default counts as a first update. A reset value of 0 does not.
        return getLastUpdate(c) <= -1;
    }


    /**
     * Sets new last update time to be current time.
     *
     * @param c accessible context
     */
    public static void onUpdate(Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // apply writes in the background, so the value is visible in memory at once but may not be
        // on disk yet.
        sp.edit().putLong(LAST_UPDATE, (new Date()).getTime()).apply();
    }

    /**
     * Resets last update timestamp to 0.
     *
     * @param c accessible context
     */
    public static void resetLastUpdateTimestamp(Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // 0 differs from the -1 default, so after a reset isFirstUpdate stays false while the
        // stamp is older than any real update.
        sp.edit().putLong(LAST_UPDATE, 0).apply();
    }

    /**
     * Returns device language mapped to a supported one ("hr" or "en").
     * @param c context
     * @return supported device language
     */
    public static String getLang(Context c){
        // Only the language part of the locale is used, so hr with any region still maps to hr.
        String lang = c.getResources().getConfiguration().locale.getLanguage();
        return toSupportedLang(lang);
    }

    private static String toSupportedLang(String lang){
        // Anything other than exactly "hr", including null, falls back to "en".
        if (lang == null) {
            lang = "en";
        } else if(lang.equals("hr")){
            lang = "hr";
        } else {
            lang = "en";
        }
        return lang;
    }

    public static boolean getAccurateGps(Context c){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // Keys come from string resources and must match wherever these preferences are written.
        // An unset key reads as false.
        return sp.getBoolean(c.getString(R.string.pref_accurate_gps), false);
    }

    public static boolean getDimScreen(Context c){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        return sp.getBoolean(c.getString(R.string.pref_dim_screen), false);
    }

    public static boolean getRotateCamera(Context c){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        return sp.getBoolean(c.getString(R.string.pref_rotate_camera), false);
    }


    public static void storeTrackViewType(Context c, TrackViewType type){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // The numeric code is stored instead of the enum, so codes must not change once stored.
        sp.edit().putInt(c.getString(R.string.pref_track_view_type), type.code).apply();
    }

    public static TrackViewType getTrackViewType(Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // Missing or unknown codes fall back to MAP. Only the exact LIST code gives LIST.
        int type = sp.getInt(c.getString(R.string.pref_track_view_type), TrackViewType.MAP.code);

        return type == TrackViewType.LIST.code ? TrackViewType.LIST : TrackViewType.MAP;
    }
}
