/*
 * Opens the services list on filled data. It checks two header rows that dial and four service
 * rows with a name and subtitle. It then checks that clicking a service row reveals its details,
 * with buttons for call, email, web, directions and adding a contact.
 */
package hr.privalio.krkhike.ui.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServicesTest extends ScreenTestBase {
    @Test
    public void headersDialAndAServiceRowExpandsToItsContactActions() throws Exception {
        StandIn.fill();
        locate(45.0, 14.6);
        var activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // A count of 6 is two headers plus four services. More than two laid-out children means
        // getChildAt(2) below returns a row.
        StandIn.await(() -> list.getAdapter().getCount() == 6 && list.getChildCount() > 2);

        // Each header row starts a dial intent.
        assertEquals("DIAL tel:112|DIAL tel:+385917210000|",
                started(list.getChildAt(0)) + started(list.getChildAt(1)));
        String rows = "";
        for (int i = 2; i < 6; i++) {
            // getView with a null convert view builds a fresh row for each position, so all four
            // are read whether or not they are laid out.
            rows += texts(list.getAdapter().getView(i, null, list), R.id.name, R.id.subtitle);
        }
        assertEquals("Bike Service Krk|Bike repair|Health Centre Krk|Hospital|Island Taxi|Taxi|Bike Rental Baška|Bike rental|", rows);

        View row = list.getChildAt(2);
        // Details start hidden, and one click on the row shows them.
        assertEquals(View.GONE, row.findViewById(R.id.details).getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.details).getVisibility());
        assertEquals("Lukobran 3,\n51500 Krk|", texts(row, R.id.address));
        String started = "";
        for (int id : new int[] {R.id.btnPhone, R.id.btnEmail, R.id.btnWeb, R.id.btnAddress}) {
            // The directions button can act here because locate() gave a last known location.
            started += started(row.findViewById(id));
        }
        assertEquals("DIAL tel:+385 51 000 411|SENDTO mailto:servis@bikeservice-krk.example.hr|VIEW http://www.bikeservice-krk"
                + ".example/|VIEW http://maps.google.com/maps?daddr=45.0301,14.5788|", started);
        row.findViewById(R.id.btnAddContact).performClick();
        Intent add = next();
        // Adding a contact uses ACTION_INSERT with name, phone and email extras taken from the
        // service.
        assertEquals(Intent.ACTION_INSERT + " Bike Service Krk +385 51 000 411 servis@bikeservice-krk.example.hr", add.getAction()
                + " " + add.getStringExtra("name") + " " + add.getStringExtra("phone") + " " + add.getStringExtra("email"));
    }
}
