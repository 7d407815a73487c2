/*
 * Covers the tracks screen on filled data: the list order and row format, the difficulty filters
 * acting on both list and map, and the list/map switch stored in preferences. It also covers
 * marker clustering, TrackComparator, TrackTypeFilter, getByType and the fallback for the stored
 * view type. The helpers list and map wait for the current fragment's content before a test reads
 * it.
 */
package hr.privalio.krkhike.ui.track.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.model.Track.DifficultyType;
import hr.privalio.krkhike.db.model.comparator.TrackComparator;
import hr.privalio.krkhike.db.model.filter.TrackTypeFilter;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.ui.track.details.TrackDetailsActivity;
import hr.privalio.krkhike.utils.PrefsHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TracksTest extends ScreenTestBase {

    @Before
    public void setUp() throws Exception {
        StandIn.fill();
    }

    private static ListView list(TracksActivity activity) throws InterruptedException {
        // The list fragment may be set up after setup() returns, so this waits until the ListView
        // and its adapter both exist.
        StandIn.await(() -> activity.findViewById(R.id.list) != null
                && ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        return activity.findViewById(R.id.list);
    }

    /**
     * Reads the adapter's items rather than laid-out rows, so every filtered track is included.
     */
    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((Track) list.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    private static GoogleMap map(TracksActivity activity, int markers) throws InterruptedException {
        // Waits until the content frame holds a MapFragment whose map has exactly the given number
        // of markers; a cluster counts as one marker.
        StandIn.await(() -> activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment
                && ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).getMap()
                        .getMarkers().size() == markers);
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).getMap();
    }

    @Test
    public void listShowsSortedTracksAndOpensDetails() throws Exception {
        PrefsHandler.storeTrackViewType(app, TrackViewType.LIST);
        TracksActivity activity = Robolectric.buildActivity(TracksActivity.class).setup().get();
        ListView list = list(activity);
        // Codes sort by number and then by letter, so 10 comes after 3.
        assertEquals(Arrays.asList("1", "2a", "2b", "3", "10"), codes(list));

        android.view.View row = list.getAdapter().getView(1, null, list);
        TextView code = row.findViewById(R.id.track_code);
        assertEquals("2a", code.getText().toString());
        // The code text takes its difficulty's color, orange for 2a.
        assertEquals(app.getResources().getColor(R.color.difficulty_orange), code.getCurrentTextColor());
        assertEquals("Krk – Punat – Stara Baška", ((TextView) row.findViewById(R.id.track_name)).getText().toString());
        assertEquals("Krk", ((TextView) row.findViewById(R.id.track_location)).getText().toString());
        assertEquals("10.5 km, 2 h 30 min", ((TextView) row.findViewById(R.id.track_info)).getText().toString());

        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 carries track id 1, and the details intent passes it on.
        assertEquals(1, details.getIntExtra(TrackDetailsActivity.EXTRA_ID, 0));
    }

    @Test
    public void filterNarrowsTheListAndCarriesToTheMap() throws Exception {
        PrefsHandler.storeTrackViewType(app, TrackViewType.LIST);
        TracksActivity activity = Robolectric.buildActivity(TracksActivity.class).setup().get();
        ListView list = list(activity);
        // The black filter starts selected.
        assertTrue(activity.findViewById(R.id.filter_black).isSelected());

        activity.findViewById(R.id.filter_green).performClick();
        // Clicking green turns it off, dropping the green tracks 1 and 10 and leaving 2a, 2b and
        // 3.
        assertEquals(Arrays.asList("2a", "2b", "3"), codes(list));

        // After the switch the map shows the same selection: two close tracks are no cluster.
        activity.findViewById(R.id.type_switch_icon_container).performClick();
        // Three markers, each with a title; cluster markers have none, as the next test relies on.
        GoogleMap map = map(activity, 3);
        for (Marker marker : map.getMarkers()) {
            assertNotNull(marker.getTitle());
        }

        activity.findViewById(R.id.filter_red).performClick();
        // Turning red off as well removes 2b, leaving two markers.
        map(activity, 2);
    }

    @Test
    public void switchFlipsTheViewAndIsRemembered() throws Exception {
        TracksActivity activity = Robolectric.buildActivity(TracksActivity.class).setup().get();
        // With no stored view type the screen opens on the map.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TracksMapFragment);

        activity.findViewById(R.id.type_switch_icon_container).performClick();
        list(activity);
        // Switching stores LIST, so the next activity opens on the list.
        assertEquals(TrackViewType.LIST, PrefsHandler.getTrackViewType(app));

        TracksActivity next = Robolectric.buildActivity(TracksActivity.class).setup().get();
        assertTrue(next.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TracksListFragment);
    }

    @Test
    public void mapClustersCloseTracksAndOpensDetails() throws Exception {
        TracksActivity activity = Robolectric.buildActivity(TracksActivity.class).setup().get();
        // With all five tracks shown the map has three markers, one of them an untitled cluster.
        GoogleMap map = map(activity, 3);
        Marker malinska = null;
        int clusters = 0;
        for (Marker marker : map.getMarkers()) {
            assertNotNull(marker.getIcon().getBitmap());
            if (marker.getTitle() == null) {
                clusters++;
            } else if (marker.getTitle().startsWith("Malinska")) {
                malinska = marker;
            }
        }
        assertEquals(1, clusters);
        assertEquals("9.8 km, 150 m", malinska.getSnippet());

        map.clickInfoWindow(malinska);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The Malinska track has id 2, which its info-window click passes to the details screen.
        assertEquals(2, details.getIntExtra(TrackDetailsActivity.EXTRA_ID, 0));

        shadowOf(activity).clickMenuItem(R.id.action_satellite);
        // The satellite menu item changes the map type directly.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        // With every filter off, zooming into the old cluster at Krk brings no tracks back.
        for (int id : new int[] {R.id.filter_green, R.id.filter_orange, R.id.filter_red, R.id.filter_black}) {
            // Each click toggles one filter off, black included, so no difficulty stays selected.
            activity.findViewById(id).performClick();
        }
        map(activity, 0);
        // Zooming to 16 at the old cluster's position makes the map lay out markers for a new
        // zoom; with no filters it must still show none.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.031, 14.578), 16));
        // Idles the main looper and sleeps in 10 ms steps for about a second, so work posted after
        // the camera move, or run on other threads, has time to finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void comparatorOrdersByNumberThenLetter() {
        List<Track> tracks = new ArrayList<>();
        for (String code : new String[] {"10", "2b", "9", "2a", "12c"}) {
            tracks.add(new Gson().fromJson("{\"code\": \"" + code + "\"}", Track.class));
        }
        Collections.sort(tracks, new TrackComparator());
        List<String> codes = new ArrayList<>();
        for (Track track : tracks) {
            codes.add(track.getCode());
        }
        // Numbers compare as integers and letters only break ties.
        assertEquals(Arrays.asList("2a", "2b", "9", "10", "12c"), codes);
        // A code without a letter counts as its "a" variant.
        assertEquals(0, new TrackComparator().compare(tracks.get(2), new Gson().fromJson("{\"code\": \"9a\"}", Track.class)));
    }

    @Test
    public void typeRulesPickTheSelectedDifficulties() {
        TrackRepository repository = new TrackRepository(app);
        List<Track> all = repository.getAll();
        List<Track> red = new TrackTypeFilter(Arrays.asList(DifficultyType.RED)).filter(all);
        assertEquals(1, red.size());
        assertEquals("2b", red.get(0).getCode());
        // An empty difficulty list filters every track out.
        assertTrue(new TrackTypeFilter(new ArrayList<>()).filter(all).isEmpty());

        // null asks for green, orange and red; an empty list for nothing.
        assertEquals(4, repository.getByType(null).size());
        assertTrue(repository.getByType(new ArrayList<>()).isEmpty());
        // Asking for black alone returns track 3.
        assertEquals("3", repository.getByType(Arrays.asList(DifficultyType.BLACK)).get(0).getCode());
    }

    @Test
    public void storedViewTypeFallsBackToMap() {
        assertEquals(TrackViewType.MAP, PrefsHandler.getTrackViewType(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(R.string.pref_track_view_type), 7).apply();
        // A stored int that matches no view type falls back to MAP.
        assertEquals(TrackViewType.MAP, PrefsHandler.getTrackViewType(app));
        PrefsHandler.storeTrackViewType(app, TrackViewType.LIST);
        assertEquals(TrackViewType.LIST, PrefsHandler.getTrackViewType(app));
    }
}
