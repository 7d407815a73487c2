/*
 * Lists the three tourist offices from a position near Malinska. It checks they come nearest
 * first, with a distance under 1 km in metres and larger ones in km to one decimal. It then checks
 * that tapping a row opens its details by id.
 */
package hr.privalio.krkhike.ui.touristoffice.list;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.ListView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TouristOfficesTest extends ScreenTestBase {
    @Test
    public void listsOfficesNearestFirstAndOpensTheTappedOne() throws Exception {
        StandIn.fill();
        locate(45.12, 14.53);
        var activity = Robolectric.buildActivity(TouristOfficesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        String rows = "";
        for (int i = 0; i < 3; i++) {
            int row = i;
            // Each row is read only once three rows are laid out and that row's image has loaded.
            // row copies i because the lambda needs an effectively final variable.
            StandIn.await(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(row).findViewById(R.id.image)).getDrawable() != null);
            rows += texts(list.getChildAt(i), R.id.name, R.id.distance);
        }
        assertEquals("Tourist Office Malinska|438 m|Tourist Office Krk|11.0 km|Tourist Office Baška|24.3 km|", rows);

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        var next = next();
        assertEquals(TouristOfficeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is the Krk office, whose id is 1.
        assertEquals(1, next.getIntExtra(TouristOfficeDetailsActivity.EXTRA_ID, -1));
    }
}
