package hr.privalio.krkhike.ui.chargestations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import hr.privalio.krkhike.Content;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ChargeStationsTest {
    @After
    public void tearDown() throws Exception {
        StandIn.closeDb();
    }

    @Test
    public void marksEachStationFitsTheCameraAndGivesDirections() throws Exception {
        Content.fill();
        // the stations arrive after the map's first layout, as when loading them takes a while
        CountDownLatch load = Content.holdAsyncTasks();
        ChargeStationsMapActivity activity = Robolectric.buildActivity(ChargeStationsMapActivity.class).setup().get();
        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).getMap();
        load.countDown();
        StandIn.await(() -> map.getMarkers().size() == 2);

        List<Marker> markers = map.getMarkers();
        assertEquals("Krk – Town car park (2 x Type 2, 22 kW)", markers.get(0).getTitle());
        assertEquals("Ulica Stjepana Radića 2, Krk", markers.get(0).getSnippet());
        assertEquals("Baška – Beach car park (1 x CCS, 50 kW; 1 x Type 2, 22 kW)", markers.get(1).getTitle());
        assertEquals("Ulica Emila Geistlicha 10, Baška", markers.get(1).getSnippet());
        LatLngBounds seen = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(map.getCameraPosition().zoom > 9);
        for (Marker marker : markers) {
            assertTrue(shadowOf(marker.getIcon().getBitmap()).getDescription().contains("drawable/ic_charging_station"));
            assertTrue(seen.contains(marker.getPosition()));
        }

        map.clickInfoWindow(markers.get(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://maps.google.com/maps?daddr=44.9712,14.7528", next.getAction() + " " + next.getData());
    }
}
