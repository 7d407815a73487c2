/*
 * Hosts the settings screen in its own layout with a settings background on the window, placing a
 * SettingsFragment and titling the action bar from the settings string.
 */
package hr.privalio.krkhike.ui.settings;

import android.os.Bundle;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.activity.UpActivity;

public class SettingsActivity extends UpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_settings);

        replaceFragment(new SettingsFragment(), savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.settings);
    }
}
