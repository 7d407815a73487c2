/*
 * Drives Ride directly with hand-made Location fixes and reads back its distance, speed, time and
 * done state. It then checks that RideUi writes a ride into four TextViews and resets them. Tracks
 * are built from JSON that holds only a length in km.
 */
package hr.privalio.krkhike.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.gson.Gson;

import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.db.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RideTest {

    static Ride ride(float km, int minLocationUpdateTime) {
        return new Ride(new Gson().fromJson("{\"length\": " + km + "}", Track.class), minLocationUpdateTime);
    }

    /**
     * All fixes lie on one meridian, so a step of d degrees north is about d × 111 km.
     */
    static Location at(double north, float speed) {
        Location l = new Location("gps");
        l.setLatitude(45 + north);
        l.setLongitude(14.5);
        l.setSpeed(speed);
        return l;
    }

    @Test
    public void distanceCountsMovingFixesAndIsDoneOver90PercentOfTheTrack() {
        Ride ride = ride(1, 3);
        Location start = at(0, 5), still = at(0.001, 0), moved = at(0.0085, 5), more = at(0.0095, 5);
        ride.onLocationUpdate(start);
        ride.onLocationUpdate(still);
        // still has speed 0, so the step to it adds nothing.
        assertEquals(0, ride.getDistance());
        ride.onLocationUpdate(moved);
        // The moving fix is measured from still, not from start, so the previous fix is kept even
        // when its step is not counted. The 0.0075° step is roughly 830 m.
        assertEquals((int) moved.distanceTo(still), ride.getDistance());
        // About 830 m is below 90% of the 1 km track, which is 900 m.
        assertFalse(ride.isDone());
        ride.onLocationUpdate(more);
        // The expected total truncates after each step, as an integer running total in metres
        // would.
        assertEquals((int) ((int) moved.distanceTo(still) + more.distanceTo(moved)), ride.getDistance());
        // The next step adds about 110 m, so the total passes 900 m.
        assertTrue(ride.isDone());
    }

    @Test
    public void speedResetsWithoutFixesAndAverageCountsPlayingTime() throws Exception {
        Ride ride = ride(10, 0);
        ride.start(at(0, 0));
        ride.onLocationUpdate(at(0.009, 5));
        // A speed of 5 m/s is shown as 5 × 3.6 = 18 km/h.
        assertEquals(18f, ride.getSpeed(), 0.001f);
        // No further fixes arrive, so the speed has to fall back to 0 on its own.
        StandIn.await(() -> ride.getSpeed() == 0);
        ride.pause();
        int time = ride.getTime();
        assertTrue(time >= 2);
        // 3600 / time is 1 km over time seconds, in km/h; the 0.009° step is counted as that 1 km.
        assertEquals(3600f / time, ride.getAverageSpeed(), 0.001f);
        ride.stop();
    }

    @Test
    public void rideUiShowsTheRideAndClears() {
        Context c = RuntimeEnvironment.getApplication();
        TextView speed = new TextView(c), average = new TextView(c), time = new TextView(c), distance = new TextView(c);
        Ride ride = ride(10, 3);
        ride.onLocationUpdate(at(0, 0));
        ride.onLocationUpdate(at(0.01125, 5));
        RideUi ui = new RideUi();
        ui.setup(c, new MapFragment().getMap(), speed, average, time, distance);
        ui.setRide(ride);
        ui.update();
        // 0.01125° north is about 1.25 km; over 1 s that averages 1.25 × 3600 = 4500 km/h. The
        // distance is shown with two decimals and the speeds with one.
        assertEquals("0:00:01 18.0 km/h 4500.0 km/h 1.25 km", time.getText() + " " + speed.getText() + " "
                + average.getText() + " " + distance.getText());
        ui.clear();
        // clear() shows zeros in the same formats.
        assertEquals("0:00:00 0.0 km/h 0.0 km/h 0.00 km", time.getText() + " " + speed.getText() + " "
                + average.getText() + " " + distance.getText());
    }
}
