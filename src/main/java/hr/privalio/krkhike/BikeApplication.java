/*
 * Owns the one active ride for the whole app. startRide reads a GPS-accuracy preference to pick
 * the update interval and distance, creates the Ride, listens to it, prepares the notification tap
 * intent and registers a GPS listener if none exists. The first fix after startRide starts the
 * ride, and later fixes are passed on while it is playing. Each ride update rebuilds an ongoing
 * notification with the track name and formatted time. stopRide stops the ride, and cleanUp
 * removes location updates, cancels the notification and drops the ride; onCreate applies a
 * language preference and creates the shared event bus.
 */
package hr.privalio.krkhike;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.squareup.otto.Bus;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.ride.Ride;
import hr.privalio.krkhike.ui.track.details.TrackDetailsActivity;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.Utils;

import java.util.Locale;

public class BikeApplication extends Application implements Ride.UpdateListener {

	/**
	 * Created in onCreate, so it is null before the application has been created.
	 */
	public static Bus eventBus;

	public static final int MIN_LOCATION_UPDATE_DIST_NORMAL = 10;
	public static final int MIN_LOCATION_UPDATE_DIST_ACCURATE = 0;

	public static final int MIN_LOCATION_UPDATE_TIME_NORMAL = 3000;
	public static final int MIN_LOCATION_UPDATE_TIME_ACCURATE = 1000;

	private static final int NOTIFICATION_ID = 1;

	private NotificationManager notificationManager;
	private PendingIntent notificationIntent;

	/**
	 * Static and set by setMinLocationUpdateValues at each startRide; both stay 0 until the first
	 * ride starts.
	 */
	private static int minLocationUpdateDist;

	private static int minLocationUpdateTime;

	private RideLocationListener locationListener;

	private Ride ride;
	/**
	 * Set only when the preferred language differed from the configuration; onConfigurationChanged
	 * reapplies it so that a system configuration change does not revert the language.
	 */
	private Locale locale = null;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		setLocale();
		eventBus = new Bus();
	}

	/**
	 * When the stored language is empty or already matches the current configuration, nothing
	 * changes and locale stays null.
	 */
	public void setLocale() {
		Configuration conf = getBaseContext().getResources()
				.getConfiguration();

		String lang = PrefsHandler.getLang(this);
		if (!"".equals(lang) && !conf.locale.getLanguage().equals(lang)) {
			locale = new Locale(lang);
			Locale.setDefault(locale);
			conf.locale = locale;
			getBaseContext().getResources().updateConfiguration(conf,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {

		super.onConfigurationChanged(config);

		if (locale != null) {

			config.locale = locale;
			Locale.setDefault(locale);

			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	public Ride getRide() {
		return ride;
	}

	public Ride startRide(Track track) {
		setMinLocationUpdateValues();
		// Ride gets the interval in whole seconds: accurate mode gives 1000 / 1000 = 1, normal
		// mode gives 3000 / 1000 = 3.
		ride = new Ride(track, minLocationUpdateTime / 1000);
		ride.addUpdateListener(this);

		buildIntent(track.getId());

		// Registration happens only when no listener exists, so a second startRide without
		// stopRide keeps the interval and distance of the first registration while the new ride
		// still uses the new values.
		if (locationListener == null) {
			LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			locationListener = new RideLocationListener();
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minLocationUpdateTime, minLocationUpdateDist, locationListener);
		}
		// The ride is not started here; the next GPS fix starts it, so its first point is a real
		// location.
		locationListener.setShouldStartRide(true);

		return ride;
	}

	private void setMinLocationUpdateValues() {
		if (PrefsHandler.getAccurateGps(this)) {
			minLocationUpdateDist = MIN_LOCATION_UPDATE_DIST_ACCURATE;
			minLocationUpdateTime = MIN_LOCATION_UPDATE_TIME_ACCURATE;
		} else {
			minLocationUpdateDist = MIN_LOCATION_UPDATE_DIST_NORMAL;
			minLocationUpdateTime = MIN_LOCATION_UPDATE_TIME_NORMAL;
		}
	}

	private void buildIntent(int trackId) {
		Intent notificationIntent = new Intent(this, TrackDetailsActivity.class);
		notificationIntent.putExtra(TrackDetailsActivity.EXTRA_ID, trackId);
		notificationIntent.putExtra(TrackDetailsActivity.EXTRA_SHOW_MAP, true);
		// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing pending
		// intent, so tapping the notification opens the track of the latest ride.
		this.notificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * With no ride set, only cleanUp runs.
	 */
	public void stopRide() {
		if (ride!=null)
			ride.stop();
		cleanUp();
	}

	private void cleanUp() {
		LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Clearing the listener lets the next startRide register a new one with fresh interval
		// values.
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}

		if (notificationManager != null)
			notificationManager.cancel(NOTIFICATION_ID);

		if (ride != null) {
			// The application stops listening before the ride is dropped, so the old ride no
			// longer rebuilds the notification.
			ride.removeUpdateListener(this);
			ride = null;
		}
	}

	/**
	 * The ride passed in is ignored; buildNotification reads the ride field.
	 */
	@Override
	public void onUpdate(Ride ride) {
		buildNotification();
	}

	private void buildNotification() {
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_notification_panel)
				.setContentTitle(ride.getTrackName())
				.setContentText(Utils.formatTime(ride.getTime()))
				.setContentIntent(notificationIntent).build();

		// Assignment replaces any flags the builder set, which leaves only the ongoing flag.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// The fixed ID makes each update replace the previous notification rather than add
		// another.
		notificationManager.notify(NOTIFICATION_ID, notification);

	}

	private class RideLocationListener implements LocationListener {

		/**
		 * Set to true by startRide and cleared by the first fix that starts the ride.
		 */
		boolean shouldStartRide = false;

		@Override
		public void onLocationChanged(Location location) {
			// The first fix after startRide starts the ride and shows the notification at once,
			// without waiting for a ride update.
			if (shouldStartRide) {
				ride.start(location);
				shouldStartRide = false;
				buildNotification();
			} else {
				// Fixes that arrive while the ride is not playing are dropped.
				if (ride.isPlaying())
					ride.onLocationUpdate(location);
			}
		}

		/**
		 * Provider and status changes are ignored.
		 */
		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void setShouldStartRide(boolean shouldStartRide) {
			this.shouldStartRide = shouldStartRide;
		}
	};

}
