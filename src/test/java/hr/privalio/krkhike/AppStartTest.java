/*
 * Robolectric test of the real launch path against the local content API server that StandIn
 * starts. SplashActivity updates the database and must hand over to TracksActivity, after which
 * the stored row counts are printed. The test then builds TracksActivity from the intent the
 * splash sent, waits for map markers and prints them. Finally it switches to the list and prints
 * and checks the rows. Each wait polls through StandIn.await, which advances the main looper,
 * because the update and the map and list loading finish only after setup returns.
 */
package hr.privalio.krkhike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import hr.privalio.krkhike.db.repository.ChargingStationRepository;
import hr.privalio.krkhike.db.repository.ServiceRepository;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.db.repository.WeatherRepository;
import hr.privalio.krkhike.ui.SplashActivity;
import hr.privalio.krkhike.ui.track.all.TracksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as a user opens the app: the launcher updates the content from the API stand-in and
 * opens the Tracks screen. README's start command runs this test; it prints what the screen shows.
 */
public class AppStartTest extends ScreenTestBase {

    @Test
    public void launcherUpdatesAndOpensTracks() throws Exception {
        // Must run before the splash is built so that the API base URL is set when the updater
        // first reads it; it also resets the served data.
        StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes only in openTracks, which onSuccess, onError and the offline path
        // all reach, so this wait ends after a failed update as well; the printed counts show
        // whether data arrived.
        StandIn.await(splash::isFinishing);
        // Removes and returns the intent the splash started, which is checked to target
        // TracksActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TracksActivity.class.getName(), next.getComponent().getClassName());

        // The counts are printed, not asserted.
        System.out.println("Stored rows: tracks " + new TrackRepository(app).getAll().size()
                + ", tourist offices " + new TouristOfficeRepository(app).getAll().size()
                + ", charging stations " + new ChargingStationRepository(app).getAll().size()
                + ", weather " + new WeatherRepository(app).getAll().size()
                + ", services " + new ServiceRepository(app).getAll().size());

        // Building from the captured intent gives TracksActivity the same extras the splash set.
        TracksActivity tracks = Robolectric.buildActivity(TracksActivity.class, next).setup().get();
        // A marker without a title is printed as a cluster of tracks.
        StandIn.await(() -> !map(tracks).getMarkers().isEmpty());
        System.out.println("Tracks screen: " + tracks.getTitle());
        for (Marker marker : map(tracks).getMarkers()) {
            System.out.println("  map marker: " + (marker.getTitle() == null ? "a cluster of tracks"
                    : marker.getTitle() + " | " + marker.getSnippet()));
        }

        // The click switches to the list; the wait holds until R.id.list exists and has an
        // adapter.
        tracks.findViewById(R.id.type_switch_icon_container).performClick();
        StandIn.await(() -> tracks.findViewById(R.id.list) != null
                && ((ListView) tracks.findViewById(R.id.list)).getAdapter() != null);
        ListView list = tracks.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes every row inflate fresh, independent of what the ListView
            // has laid out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.track_code)).getText() + " "
                    + ((TextView) row.findViewById(R.id.track_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.track_location)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.track_info)).getText());
        }
        rows.forEach(row -> System.out.println("  list row: " + row));
        // The served data must yield exactly five tracks. The first row's code must be "1"
        // followed by a space, so a code like "10" doesn't pass.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).startsWith("1 "));
    }

    private static GoogleMap map(TracksActivity activity) {
        // Casts the fragment in content_frame to MapFragment and returns its GoogleMap.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).getMap();
    }
}
