package hr.privalio.krkhike.ui.touristoffice.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import hr.privalio.krkhike.Content;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TouristOfficeDetailsTest {
    @After
    public void tearDown() throws Exception {
        StandIn.closeDb();
    }

    @Test
    public void showsTheOfficeHidesAMissingPhotoAndStartsEachAction() throws Exception {
        Context app = Content.fill();
        Content.locate(45.0, 14.6);
        assertTrue(new File(app.getFilesDir(), "img_office_2.png").delete());
        Intent intent = new Intent(app, TouristOfficeDetailsActivity.class).putExtra(TouristOfficeDetailsActivity.EXTRA_ID, 2);
        TouristOfficeDetailsActivity activity = Robolectric.buildActivity(TouristOfficeDetailsActivity.class, intent).setup().get();

        assertEquals("Tourist Office Baška", activity.getTitle().toString());
        int[] texts = {R.id.address, R.id.phone, R.id.email, R.id.web, R.id.hours};
        String[] expected = {"Zvonimirova 114,\n51523 Baška", "+385 51 000 202", "info@tz-baska.example.hr",
                "http://www.tz-baska.example/", "Mon–Sun 8:00–21:00"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(expected[i], ((TextView) activity.findViewById(texts[i])).getText().toString());
        }
        int[] buttons = {R.id.btnAddress, R.id.btnPhone, R.id.btnEmail, R.id.btnWeb};
        String[] started = {Intent.ACTION_VIEW + " http://maps.google.com/maps?daddr=44.9695,14.7545",
                Intent.ACTION_DIAL + " tel:+385 51 000 202", Intent.ACTION_SENDTO + " mailto:info@tz-baska.example.hr",
                Intent.ACTION_VIEW + " http://www.tz-baska.example/"};
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            assertTrue(button.isEnabled());
            button.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(started[i], next.getAction() + " " + next.getData());
        }
        View image = activity.findViewById(R.id.image);
        Content.await(() -> image.getVisibility() == View.GONE);
    }
}
