/*
 * Opens one tourist office's details: reads the office id from the launching intent, loads that
 * office so its name can be the action bar title, and passes the same id to a
 * TouristOfficeDetailsFragment, which loads and shows the data itself.
 */
package hr.privalio.krkhike.ui.touristoffice.details;

import android.os.Bundle;

import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.ui.general.activity.UpActivity;

public class TouristOfficeDetailsActivity extends UpActivity {

    public static String EXTRA_ID = "id";

    private TouristOffice touristOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int id = getIntent().getExtras().getInt(EXTRA_ID, -1);

        // -1 is the default for a missing id; the activity then closes without adding a fragment.
        if (id == -1) {
            finish();
        } else {
            TouristOfficeRepository repo = new TouristOfficeRepository(this);
            touristOffice = repo.getById(id);

            TouristOfficeDetailsFragment frag = new TouristOfficeDetailsFragment();
            Bundle args = new Bundle();
            args.putInt(EXTRA_ID, id);
            replaceFragment(frag, args);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return touristOffice.getName();
    }
}
