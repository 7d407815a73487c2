/*
 * Opens the charging-station map on filled data and checks one marker per station, with its title,
 * address snippet and icon. It also checks a camera fitted to every marker and the directions
 * intent started from an info-window click.
 */
package hr.privalio.krkhike.ui.chargestations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChargeStationsTest extends ScreenTestBase {
    @Test
    public void marksEachStationFitsTheCameraAndGivesDirections() throws Exception {
        StandIn.fill();
        var load = holdAsyncTasks(); // the stations arrive after the map's first layout
        var activity = Robolectric.buildActivity(ChargeStationsMapActivity.class).setup().get();
        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).getMap();
        // The held load is released only after the fragment's map was obtained, so markers and the
        // camera fit arrive on a map that is already laid out.
        load.complete(null);
        StandIn.await(() -> map.getMarkers().size() == 2);

        String shown = "";
        for (Marker marker : map.getMarkers()) {
            shown += marker.getTitle() + "|" + marker.getSnippet() + "|";
            // The icon is identified by the drawable name recorded in the bitmap shadow's
            // description.
            assertTrue(shadowOf(marker.getIcon().getBitmap()).getDescription().contains("drawable/ic_charging_station"));
            // Every marker must lie inside the visible region, so the camera fit covers both
            // stations.
            assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(marker.getPosition()));
        }
        assertEquals("Krk – Town car park (2 x Type 2, 22 kW)|Ulica Stjepana Radića 2, Krk|Baška – Beach car park "
                + "(1 x CCS, 50 kW; 1 x Type 2, 22 kW)|Ulica Emila Geistlicha 10, Baška|", shown);
        // The fit must also zoom in past level 9.
        assertTrue(map.getCameraPosition().zoom > 9);

        map.clickInfoWindow(map.getMarkers().get(1));
        // The second marker's info window, for the Baška station, launches a directions view to
        // that station's coordinates.
        assertEquals("VIEW http://maps.google.com/maps?daddr=44.9712,14.7528|", started(null));
    }
}
