/*
 * Hosts the weather screen: on creation it hands a new WeatherFragment and the saved state to
 * replaceFragment, and it titles the action bar with the weather string.
 */
package hr.privalio.krkhike.ui.weather;

import android.os.Bundle;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.activity.MenuActivity;

/**
 * Activity that hosts {@link WeatherFragment}.
 */
public class WeatherActivity extends MenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new WeatherFragment(), savedInstanceState);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.weather);
    }
}
