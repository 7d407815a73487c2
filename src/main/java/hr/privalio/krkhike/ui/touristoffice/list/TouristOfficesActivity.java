/*
 * Hosts the tourist office list under the menu activity, titled from the tourist info string, and
 * answers false to the base class's shouldFinish check.
 */
package hr.privalio.krkhike.ui.touristoffice.list;

import android.os.Bundle;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.activity.MenuActivity;

public class TouristOfficesActivity extends MenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceFragment(new TouristOfficesFragment(), savedInstanceState);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.tourist_info);
    }

    @Override
    protected boolean shouldFinish() {
        return false;
    }
}
