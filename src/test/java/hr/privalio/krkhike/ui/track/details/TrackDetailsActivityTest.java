/*
 * Checks two parts of TrackDetailsActivity apart from the map: where the ride notification leads,
 * and the screen dimmer. It reuses NavigationFragmentTest's helpers to fill the database, build
 * fixes and open a track, reads the dimmer's private fields by reflection, and like that test ends
 * any ride and closes the database after each test.
 */
package hr.privalio.krkhike.ui.track.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.db.repository.TrackRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class TrackDetailsActivityTest {
    final BikeApplication app = (BikeApplication) RuntimeEnvironment.getApplication();
    final ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @After
    public void tearDown() throws Exception {
        app.stopRide();
        StandIn.closeDb();
    }

    @Test
    public void rideNotificationOpensTheNavigationTab() throws Exception {
        NavigationFragmentTest.fill(gps, true);
        // The ride is started directly on the application with track 1 from the repository; the
        // first fix, once the looper runs, posts the notification.
        app.startRide(new TrackRepository(app).getById(1));
        gps.simulateLocation(NavigationFragmentTest.fix(45.031, 14.582, 0, 0, 10));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's PendingIntent holds the intent it will send, and the activity built
        // from it opens on page 1, the navigation tab.
        assertEquals(1, Robolectric.buildActivity(TrackDetailsActivity.class, intent).setup().get().viewPager.getCurrentItem());
    }

    /** The dimmer's timer counts down for two minutes, so its state is read from its fields. */
    @Test
    public void screenDimmerFollowsTheSettingAndTouches() throws Exception {
        NavigationFragmentTest.fill(gps, false);
        // With the dim preference unset, no countdown task exists.
        assertNull(field(NavigationFragmentTest.open(1).screenDimmer, "dimCheckTask"));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_dim_screen), true).commit();
        ActivityController<TrackDetailsActivity> controller = Robolectric.buildActivity(TrackDetailsActivity.class,
                new Intent(app, TrackDetailsActivity.class).putExtra("extra_id", 1)).setup();
        Object dimmer = controller.get().screenDimmer;
        // Waits until the countdown has ticked below its 120000 ms start; the cast unboxes the
        // Long the field holds.
        StandIn.await(() -> (long) field(dimmer, "timeToDim") < 120000);
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The expected value is a long literal because field returns a boxed Long, and a Long
        // never equals an Integer.
        assertEquals(120000L, field(dimmer, "timeToDim"));
        // The last tick of the countdown dims; a touch then brightens and counts down again.
        TimerTask task = (TimerTask) field(dimmer, "dimCheckTask");
        Field timeToDim = dimmer.getClass().getDeclaredField("timeToDim");
        timeToDim.setAccessible(true);
        // Leaves 10000 ms so that one direct run of the task reaches the dimming step without
        // waiting on the timer.
        timeToDim.setLong(dimmer, 10000);
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, controller.get().getWindow().getAttributes().screenBrightness, 0);
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Brightness 0 is the dimmed window; -1 after the touch is the platform's no-override
        // value, which hands brightness back to the system.
        assertEquals(-1f, controller.get().getWindow().getAttributes().screenBrightness, 0);
        TimerTask next = (TimerTask) field(dimmer, "dimCheckTask");
        // The touch replaced the task, so the countdown starts over with a new one.
        assertNotSame(task, next);
        controller.pause().stop();
        // TimerTask.cancel returns false when nothing is left scheduled, so the new task no longer
        // ran once the activity was paused and stopped.
        assertFalse(next.cancel());
    }

    /**
     * Reads a private field by name; a missing field or denied access fails the test with an
     * AssertionError.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
