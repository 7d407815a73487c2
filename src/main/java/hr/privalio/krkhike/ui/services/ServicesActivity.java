/*
 * Hosts the services list screen: after the base menu activity's setup it places a
 * ServicesFragment, and it titles the action bar with the help-services string.
 */
package hr.privalio.krkhike.ui.services;

import android.os.Bundle;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.activity.MenuActivity;

public class ServicesActivity extends MenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceFragment(new ServicesFragment(), savedInstanceState);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.help_services);
    }

}
