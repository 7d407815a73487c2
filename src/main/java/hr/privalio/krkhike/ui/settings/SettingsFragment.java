/*
 * Shows the preference screen defined in R.xml.preferences; the Android preference framework
 * stores each changed value in the app's default shared preferences.
 */
package hr.privalio.krkhike.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import hr.privalio.krkhike.R;

/**
 * The three checkboxes that PrefsHandler reads.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
