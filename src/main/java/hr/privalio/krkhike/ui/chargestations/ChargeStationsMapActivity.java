/*
 * Screen that hosts the charging-station map: onCreate places a new ChargeStationsFragment with
 * the inherited replaceFragment, and the overrides give MenuActivity the
 * activity_charge_stations_map layout and the charging_stations title string.
 */
package hr.privalio.krkhike.ui.chargestations;

import android.os.Bundle;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.activity.MenuActivity;

public class ChargeStationsMapActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new ChargeStationsFragment(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_stations_map;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.charging_stations);
    }
}
