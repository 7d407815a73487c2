package hr.privalio.krkhike.ui.touristoffice.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hr.privalio.krkhike.Content;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouristOfficesTest {
    @After
    public void tearDown() throws Exception {
        StandIn.closeDb();
    }

    @Test
    public void listsOfficesNearestFirstAndOpensTheTappedOne() throws Exception {
        Content.fill();
        Content.locate(45.12, 14.53);
        TouristOfficesActivity activity = Robolectric.buildActivity(TouristOfficesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        Content.await(() -> list.getChildCount() == 3
                && ((ImageView) list.getChildAt(2).findViewById(R.id.image)).getDrawable() != null);

        String[][] rows = {{"Tourist Office Malinska", "438 m"}, {"Tourist Office Krk", "11.0 km"}, {"Tourist Office Baška", "24.3 km"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.distance)).getText().toString());
        }

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouristOfficeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(TouristOfficeDetailsActivity.EXTRA_ID, -1));
    }
}
