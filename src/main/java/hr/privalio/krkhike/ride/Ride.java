/*
 * Tracks one ride along a track: GPS fixes passed to onLocationUpdate add up distance and set the
 * current speed, while a Timer started by start counts elapsed seconds during PLAYING and calls
 * UpdateListeners from its own thread. start, pause, resume and stop all go through changeState,
 * which tells StateListeners at once on the calling thread. getBearing and getUserLocation need a
 * fix first, from start or onLocationUpdate, and stop ends the timer.
 */
package hr.privalio.krkhike.ride;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import hr.privalio.krkhike.db.model.Track;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Ride {

	/**
	 * Latest fix; the distance step, the bearing and the position getters all read it, so it stays
	 * null until start or the first onLocationUpdate.
	 */
	private Location previousLocation;
	private Track track;
	
	/**
	 * Units: distance in whole metres, speed in metres per second as Location reports it, time in
	 * seconds counted by the timer; time starts at 1 so getAverageSpeed never divides by zero.
	 */
	private int distance = 0;
	private float speed = 0;
	private int time = 1;
	
	private State state;
	
	private Timer timer;
	
	/**
	 * Value of time when the last fix arrived; the timer compares it with time to find a stalled
	 * GPS feed.
	 */
	private int lastLocationUpdate = 0;
	private int minLocationUpdateTime  = 0;
	
	private int mostTrackLength;
	
	public enum State {
		NOT_INITIALIZED, PLAYING, PAUSED, DONE
	};
	
	// initializing
	 
	public Ride(Track track, int minLocationUpdateTime) {
		this.track = track;
		//check if the track is done when 90% of the track has been finished 
		this.mostTrackLength = (int)(track.getLength() * 1000 * 0.9f);
		this.state = State.NOT_INITIALIZED;
		this.minLocationUpdateTime = minLocationUpdateTime;
	}
	
	public void start(Location userLocation) {
		this.previousLocation = userLocation;
		changeState(State.PLAYING);

		timer = new Timer();
		// Runs on the Timer's own thread: first tick 2 s after start, then every second, so time
		// counts seconds only while PLAYING.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (isPlaying()) {
					++time;
					onUpdate();
				}
				
				// reset speed to zero in there hasn't been any location update for some time
				if (time - lastLocationUpdate > minLocationUpdateTime && speed > 0) {
					speed = 0;
					onUpdate();
				}
			}
		}, 2000, 1000);
	}
	
	//interface methods
	public int getTrackId() {
		return track.getId();
	}
	public String getTrackName() {
		return track.getName();
	}
	
	public void resume() {
		changeState(State.PLAYING);
	}
	
	public void pause() {
		changeState(State.PAUSED);
	}
	
	public void stop() {
		changeState(State.DONE);
		if (timer != null) {
			timer.cancel();
		}
	}
	
	public State getState() {
		return state;
	}
	
	public boolean isPlaying() {
		return state == State.PLAYING;
	}
	
	public float getSpeed() {
		// Converts m/s to km/h: 5 m/s gives 18.
		return speed * 3.6F;
	}
	
	public float getAverageSpeed() {
		// Distance over elapsed playing seconds, in km/h: 900 m over 300 s is 3 m/s, or 10.8 km/h;
		// paused time is not counted.
		return (float)distance/time * 3.6F;
	}
	
	public int getTime() {
		return time;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public float getBearing() {
		return previousLocation.getBearing();
	}
	
	public LatLng getUserLocation() {
		return new LatLng(previousLocation.getLatitude(), previousLocation.getLongitude());
	}
	
	public void onLocationUpdate(Location location){
        // Distance grows only when the new fix reports movement and a previous fix exists, so
        // fixes with zero speed add nothing, while position and speed are still taken from every
        // fix.
        if(location.getSpeed()>0 && previousLocation != null) {
        	distance += location.distanceTo(previousLocation);
        }
        previousLocation = location;
        speed = location.getSpeed();
        // Stamping the tick count here restarts the stall check in the timer.
        lastLocationUpdate = time;
	}
	
	public boolean isDone() {
		return distance > mostTrackLength;
	}
	
	public static interface StateListener {
		public void onStateChange(State state);
	}
	
	private ArrayList<StateListener> stateListeners = new ArrayList<StateListener>();
	
	public void addStateListener(StateListener stateListener) {
		stateListeners.add(stateListener);
	}
	
	public void removeStateListener(StateListener stateListener) {
		stateListeners.remove(stateListener);
	}
	
	/**
	 * Listeners run synchronously on the calling thread, in the order they were added.
	 */
	private void changeState(State state) {
		this.state = state;
		for (StateListener listener : stateListeners) {
			listener.onStateChange(state);
		}
	}
	
	/**
	 * update listener is called from the timer thread
	 */
	public static interface UpdateListener {
		public void onUpdate(Ride ride);
	}
	
	/**
	 * Guarded by its own monitor because the timer thread iterates it while other threads may add
	 * or remove.
	 */
	private ArrayList<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
	
	public void addUpdateListener(UpdateListener updateListener) {
		synchronized (updateListeners) {
			updateListeners.add(updateListener);
		}
	}
	
	public void removeUpdateListener(UpdateListener updateListener) {
		synchronized (updateListeners) {
			updateListeners.remove(updateListener);
		}
	}
	
	/**
	 * Listeners run while the list lock is held, so add and remove wait until every listener has
	 * returned.
	 */
	private void onUpdate() {
		synchronized (updateListeners) {
			for (UpdateListener listener : updateListeners) {
				listener.onUpdate(this);
			}
		}
	}
}
