/*
 * Drives the navigation page of the track details screen under Robolectric. Each test fills the
 * database and sets the shadowed GPS provider on or off, with HOME as the last known fix. It then
 * opens TrackDetailsActivity for a track id and finds the navigation fragment by its pager tag.
 * Map checks read the fragment's GoogleMap for polylines, icon markers and the camera position.
 * Ride checks click the play and stop views and feed fixes through the shadow location manager,
 * then read the application's shared ride, notifications, toasts and dialogs. Because that ride
 * belongs to the application rather than to one activity, tearDown ends it after every test.
 */
package hr.privalio.krkhike.ui.track.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.ride.Ride;
import hr.privalio.krkhike.ui.settings.SettingsActivity;
import hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {
    /**
     * Last known GPS location set by fill; the position pin is expected here, and the my-location
     * menu item moves the camera here.
     */
    static final LatLng HOME = new LatLng(45.03, 14.58);

    final BikeApplication app = (BikeApplication) RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system location manager: tests switch the GPS provider, set the last known
     * location, push fixes with simulateLocation and read back the location requests and listeners
     * the fragment registered.
     */
    final ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @After
    public void tearDown() throws Exception {
        // Runs even when a test has already stopped its ride, as rideRunsFromPlayToStopWithSummary
        // does, so a ride left by one test never reaches the next.
        app.stopRide();
        StandIn.closeDb();
    }

    /** Fills the database from the stand-in; GPS on or off, with HOME as the last known location. */
    static void fill(ShadowLocationManager gps, boolean on) throws Exception {
        StandIn.fill();
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // The last known location is set even with GPS off; loopTrackGetsOneStartEndPin shows that
        // no position pin is drawn then.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(HOME.latitude, HOME.longitude, 0, 0, 0));
    }

    /**
     * Builds a GPS fix whose second becomes elapsed realtime in nanoseconds, so second 10 gives
     * 10,000,000,000 ns.
     */
    static Location fix(double lat, double lng, float speed, float bearing, int second) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(speed);
        l.setBearing(bearing);
        // The L suffix makes the product long; as int arithmetic, 10 * 1000000000 would overflow
        // past 2,147,483,647.
        l.setElapsedRealtimeNanos(second * 1000000000L);
        return l;
    }

    static TrackDetailsActivity open(int trackId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsActivity.class).putExtra("extra_id", trackId);
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs work it posted before the test looks at it.
        TrackDetailsActivity a = Robolectric.buildActivity(TrackDetailsActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static NavigationFragment nav(TrackDetailsActivity a) {
        // The pager adapter tags each page "android:switcher:" + pager id + ":" + item id, so item
        // 1 is the navigation page; loopTrackGetsOneStartEndPin finds it without clicking its tab.
        return (NavigationFragment) a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
    }

    /**
     * Lists each marker that has an icon as "<icon resource name> <position>", in the map's marker
     * order; markers with no icon are skipped.
     */
    static List<String> pins(GoogleMap map) {
        List<String> pins = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.getIcon() != null) {
                pins.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(m.getIcon().getResourceId())
                        + " " + m.getPosition());
            }
        }
        return pins;
    }

    @Test
    public void navigationTabShowsTrackPinsAndMenu() throws Exception {
        fill(gps, true);
        TrackDetailsActivity a = open(1);
        a.findViewById(R.id.tab_navigation).performClick();
        GoogleMap map = nav(a).getMap();
        assertEquals(1, map.getPolylines().size());
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(13, points.size());
        // Track 1 draws one polyline of 13 points: the start pin sits on point 0 and the end pin
        // on point 12, followed by the position pin at HOME because GPS is on.
        assertEquals(List.of("pin_start " + points.get(0), "pin_end " + points.get(12), "pin_position " + HOME),
                pins(map));
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        points.forEach(bounds::include);
        // The camera starts on the centre of the bounds of all track points, so the whole track is
        // framed.
        assertEquals(bounds.build().getCenter(), map.getCameraPosition().target);

        // Menu items are clicked through the activity's shadow: satellite changes the map type, my
        // location moves the camera to HOME and settings starts SettingsActivity.
        shadowOf(a).clickMenuItem(R.id.action_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(a).clickMenuItem(R.id.action_my_location);
        assertEquals(HOME, map.getCameraPosition().target);
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loopTrackGetsOneStartEndPin() throws Exception {
        fill(gps, false);
        GoogleMap map = nav(open(3)).getMap();
        // Track 3 starts and ends at the same point, so one pin_start_end replaces the start and
        // end pins; GPS is off, so no position pin follows even though fill set a last known
        // location.
        assertEquals(List.of("pin_start_end " + map.getPolylines().get(0).getPoints().get(0)), pins(map));
    }

    @Test
    public void officeInfoWindowOpensItsDetails() throws Exception {
        fill(gps, false);
        TrackDetailsActivity a = open(2);
        GoogleMap map = nav(a).getMap();
        Marker baska = null;
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.getTitle() != null) {
                titles.add(m.getTitle());
                // Keeps the marker titled Baška while every title is collected in marker order.
                baska = m.getTitle().equals("Tourist Office Baška") ? m : baska;
            }
        }
        assertEquals(List.of("Tourist Office Krk", "Tourist Office Baška", "Tourist Office Malinska"), titles);
        // Clicking the office's info window starts an activity, and building
        // TouristOfficeDetailsActivity from that intent proves the intent carries Baška's office.
        map.clickInfoWindow(baska);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Tourist Office Baška",
                Robolectric.buildActivity(TouristOfficeDetailsActivity.class, next).setup().get().getTitle());
    }

    @Test
    public void rideRunsFromPlayToStopWithSummary() throws Exception {
        fill(gps, true);
        TrackDetailsActivity a = open(1);
        // GPS is switched off only after the screen has opened, so the first play click meets a
        // disabled provider at the moment play is pressed.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        View root = nav(a).getView();
        View play = root.findViewById(R.id.ride_info_play_pause);
        View stop = root.findViewById(R.id.ride_info_stop);
        TextView distance = root.findViewById(R.id.ride_info_distance);
        TextView speed = root.findViewById(R.id.ride_info_speed);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        play.performClick();
        // With GPS off, play only shows a toast and starts no ride.
        assertEquals(app.getString(R.string.gps_disabled), ShadowToast.getTextOfLatestToast());
        assertNull(app.getRide());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        play.performClick();
        assertEquals(app.getString(R.string.start_when_gps_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ride_info_content).getVisibility());
        LocationRequest request = gps.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(3000, request.getIntervalMillis());
        // With GPS on, play shows the info panel and asks for GPS updates every 3000 ms or 10 m,
        // against 1000 ms and 0 m once accurate GPS is set in
        // settingsSetAccurateGpsAndCameraRotation.
        assertEquals(10f, request.getMinUpdateDistanceMeters(), 0f);

        gps.simulateLocation(fix(45.031, 14.582, 0, 0, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Ride.State.PLAYING, app.getRide().getState());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Krk – Punat – Stara Baška", shadowOf(n).getContentTitle());
        // The first fix moves the ride to PLAYING once the looper runs; the notification shows the
        // track name and an elapsed time under ten seconds in H:MM:SS form.
        assertTrue(shadowOf(n).getContentText().toString().matches("0:00:0\\d"));

        gps.simulateLocation(fix(45.131, 14.582, 5, 0, 20));
        StandIn.await(() -> distance.getText().toString().equals("11.11 km"));
        // The second fix is 0.1° of latitude further north, about 11.11 km at this latitude. Speed
        // comes from the fix's own 5 m/s, times 3.6 giving 18.0 km/h, not from 11.11 km over the
        // 10 s between fixes.
        assertEquals("18.0 km/h", speed.getText().toString());
        // Index 2 is the position pin after the start and end pins, and it now stands on the
        // latest fix.
        assertEquals("pin_position " + new LatLng(45.131, 14.582), pins(nav(a).getMap()).get(2));

        // Play toggles: the first click pauses and shows stop, the second resumes and hides it,
        // and the third pauses again so stop can be pressed.
        play.performClick();
        assertEquals(View.VISIBLE, stop.getVisibility());
        play.performClick();
        assertEquals(View.INVISIBLE, stop.getVisibility());
        play.performClick();
        stop.performClick();
        assertEquals(View.INVISIBLE, root.findViewById(R.id.ride_info_content).getVisibility());
        assertEquals("0.00 km", distance.getText().toString());
        assertEquals(0, shadowOf(nm).size());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        // Stopping hides the panel, resets the distance, cancels the notification, removes every
        // location listener and clears the application's ride.
        assertNull(app.getRide());

        AlertDialog summary = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String msg = shadowOf(summary).getMessage().toString();
        // The summary names the track, the 11.11 km and the ride time; the message is kept for
        // comparison with the shared text.
        assertTrue(msg, msg.matches("I rode Krk – Punat – Stara Baška: 11\\.11 km in 0:\\d\\d:\\d\\d\\."));
        summary.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The positive button shares the summary: the started activity is a chooser whose
        // EXTRA_INTENT carries the message as EXTRA_TEXT.
        assertEquals(msg, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playOnAnotherTrackAsksToEndTheRide() throws Exception {
        fill(gps, true);
        // With GPS on, play creates track 1's ride at once; getTrackId below is read before any
        // fix arrives.
        nav(open(1)).getView().findViewById(R.id.ride_info_play_pause).performClick();
        View root = nav(open(2)).getView();
        View play = root.findViewById(R.id.ride_info_play_pause);
        play.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ride_will_end), shadowOf(ask).getMessage().toString());
        // Play on another track's screen does not replace the running ride; it asks first, and
        // track 1's ride stays until Yes is pressed.
        assertEquals(1, app.getRide().getTrackId());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes ends track 1's ride and starts one for track 2.
        assertEquals(2, app.getRide().getTrackId());

        // After Yes the ride is this track's own: stop, then play starts again with no dialog.
        root.findViewById(R.id.ride_info_stop).performClick();
        assertNull(app.getRide());
        play.performClick();
        // The latest dialog is still the earlier one, so play asked nothing this time.
        assertSame(ask, ShadowAlertDialog.getLatestDialog());
        assertEquals(2, app.getRide().getTrackId());

        // Track 3's screen saw track 2's ride; that ride ends elsewhere, and on resume play starts at once.
        ActivityController<TrackDetailsActivity> third = Robolectric.buildActivity(TrackDetailsActivity.class,
                new Intent(app, TrackDetailsActivity.class).putExtra("extra_id", 3)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        app.stopRide();
        third.pause().resume();
        nav(third.get()).getView().findViewById(R.id.ride_info_play_pause).performClick();
        // Again no new dialog was shown before track 3's ride started.
        assertSame(ask, ShadowAlertDialog.getLatestDialog());
        assertEquals(3, app.getRide().getTrackId());
    }

    @Test
    public void settingsSetAccurateGpsAndCameraRotation() throws Exception {
        fill(gps, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.findViewById(android.R.id.list);
        for (int i : new int[] {0, 2}) { // accurate GPS, rotate camera
            // Each row is clicked through performItemClick with that row's view from the list's
            // adapter, passing i as both position and id.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }

        TrackDetailsActivity a = open(1);
        nav(a).getView().findViewById(R.id.ride_info_play_pause).performClick();
        LocationRequest request = gps.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(1000, request.getIntervalMillis());
        // Accurate GPS changes the request to every 1000 ms with no minimum distance, against 3000
        // ms and 10 m by default.
        assertEquals(0f, request.getMinUpdateDistanceMeters(), 0f);
        gps.simulateLocation(fix(45.031, 14.582, 0, 0, 10));
        gps.simulateLocation(fix(45.032, 14.582, 5, 90, 20));
        GoogleMap map = nav(a).getMap();
        // The second fix has a bearing of 90°, due east; with camera rotation on, the map camera's
        // bearing turns to match it.
        StandIn.await(() -> map.getCameraPosition().bearing == 90f);
    }
}
