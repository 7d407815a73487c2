/*
 * Shared base for Robolectric screen tests. It exposes the application context and helpers that
 * fake a GPS fix or a lost connection, hold the AsyncTask queue, read texts from views and
 * describe the activity a click starts. After each test the DBHelper singleton is closed and
 * cleared through StandIn, so the next test's application opens a fresh one.
 */
package hr.privalio.krkhike;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the Robolectric tests: the stand-in's content, a location, what a screen shows and starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Without this, the next test would reuse a helper bound to the previous test's
        // application.
        StandIn.closeDb();
    }

    protected void locate(double lat, double lng) {
        var lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is both enabled and given a last known fix, so a read of the GPS provider
        // finds it on and returns this location.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        var loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    protected void offline() {
        // A null active network makes Utils.isOnline return false, so SplashActivity skips the
        // update.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Holds AsyncTask's serial executor, as a slow task would, until completed. */
    protected static CompletableFuture<Void> holdAsyncTasks() {
        var hold = new CompletableFuture<Void>();
        // AsyncTask.execute runs tasks one at a time on the serial executor; this task blocks in
        // join, so tasks queued after it wait until the caller completes the returned future.
        AsyncTask.execute(hold::join);
        return hold;
    }

    protected static String texts(View view, int... ids) {
        String s = "";
        for (int id : ids) {
            // Every text is followed by "|", so views showing "A" and "B" give "A|B|".
            s += ((TextView) view.findViewById(id)).getText() + "|";
        }
        return s;
    }

    protected static Intent next() {
        // Removes and returns the next intent started from the application's shadow, or null if
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks view, if any; gives the action and data of the next activity started. */
    protected static String started(View view) {
        if (view != null) {
            view.performClick();
        }
        Intent next = next();
        // For example, a dial intent for tel:123 gives "DIAL tel:123|".
        return next.getAction().replace("android.intent.action.", "") + " " + next.getData() + "|";
    }
}
