/*
 * Opens the details of tourist office 2 after deleting its stored photo. It checks the title and
 * text fields, that each action button is enabled, what each one starts, and that the image view
 * ends up hidden.
 */
package hr.privalio.krkhike.ui.touristoffice.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TouristOfficeDetailsTest extends ScreenTestBase {
    @Test
    public void showsTheOfficeHidesAMissingPhotoAndStartsEachAction() throws Exception {
        StandIn.fill();
        // A last known location is set so the directions button can be enabled.
        locate(45.0, 14.6);
        // delete() must return true, so the photo file existed after fill; the deletion is what
        // should hide the image.
        assertTrue(new File(app.getFilesDir(), "img_office_2.png").delete());
        // EXTRA_ID selects the office by its id.
        Intent intent = new Intent(app, TouristOfficeDetailsActivity.class).putExtra(TouristOfficeDetailsActivity.EXTRA_ID, 2);
        var activity = Robolectric.buildActivity(TouristOfficeDetailsActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        assertEquals("Tourist Office Baška", activity.getTitle().toString());
        assertEquals("Zvonimirova 114,\n51523 Baška|+385 51 000 202|info@tz-baska.example.hr|http://www.tz-baska.example/|"
                + "Mon–Sun 8:00–21:00|", texts(screen, R.id.address, R.id.phone, R.id.email, R.id.web, R.id.hours));
        String started = "";
        for (int id : new int[] {R.id.btnAddress, R.id.btnPhone, R.id.btnEmail, R.id.btnWeb}) {
            assertTrue(screen.findViewById(id).isEnabled());
            started += started(screen.findViewById(id));
        }
        assertEquals("VIEW http://maps.google.com/maps?daddr=44.9695,14.7545|DIAL tel:+385 51 000 202|"
                + "SENDTO mailto:info@tz-baska.example.hr|VIEW http://www.tz-baska.example/|", started);
        // The test waits for the image view to become GONE instead of checking it at once.
        StandIn.await(() -> screen.findViewById(R.id.image).getVisibility() == View.GONE);
    }
}
