package hr.privalio.krkhike;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;

import hr.privalio.krkhike.net.Updater;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the database filled from the API stand-in, a last known location, a wait that lets
 * time pass, and a long-running task that makes the app's own AsyncTasks wait.
 */
public class Content {
    public static Context fill() throws InterruptedException {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        boolean[] done = {false};
        new Updater(new Updater.Listener() {
            public void onSuccess() { done[0] = true; }
            public void onError() { throw new AssertionError("update failed"); }
        }, "en", app).update(true);
        StandIn.await(() -> done[0]);
        return app;
    }

    public static void locate(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    /** Like StandIn.await, also moving the fake clock on, as Picasso delivers its results in delayed batches. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Occupies AsyncTask's serial executor, as a slow task would, until the latch is counted down. */
    public static CountDownLatch holdAsyncTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }
}
