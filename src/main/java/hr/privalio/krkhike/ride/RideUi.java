/*
 * Shows a Ride on screen: setup takes the map and four TextViews and sets their font, setRide and
 * setUserMarker supply the data source and marker, and each update copies time, current and
 * average speed and distance into the text, then moves the camera and marker to the rider. setup
 * and setRide must come before update or clear.
 */
package hr.privalio.krkhike.ride;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.utils.Utils;

public class RideUi {
	
	private GoogleMap map;
	private TextView tvSpeed;
	private TextView tvTime;
	private TextView tvAverageSpeed;
	private TextView tvDistance;
	private Ride ride;
	private LatLng userPos;
	private Marker userMarker;
	/**
	 * Zoom used for every camera move toward the rider.
	 */
	private static int ZOOM_LEVEL = 16;
	/**
	 * When true, the camera turns with the rider's bearing; set through setRotateCamera.
	 */
	private boolean doRotateCamera = false;
	
	public void setup(Context context, GoogleMap map, TextView tvSpeed, TextView tvAverageSpeed, TextView tvTime, TextView tvDistance) {
		this.map = map;
		this.tvSpeed = tvSpeed;
		this.tvAverageSpeed = tvAverageSpeed;
		this.tvTime = tvTime;
		this.tvDistance = tvDistance;
		
		Font.OPEN_SANS_BOLD.apply(context, tvSpeed, tvAverageSpeed, tvTime, tvDistance);
	}
	
	public void setRide(Ride ride) {
		this.ride = ride;
	}
	
	public void setUserMarker(Marker userMarker) {
		this.userMarker = userMarker;
	}
	
	/**
	 * Sets view text and moves the camera, so it belongs on the UI thread even though Ride's
	 * update callbacks arrive on the timer thread.
	 */
	public void update() {
		tvTime.setText(Utils.formatTime(ride.getTime()));
		tvSpeed.setText(String.format("%.1f km/h", ride.getSpeed()));
		tvAverageSpeed.setText(String.format("%.1f km/h", ride.getAverageSpeed()));
		tvDistance.setText(Utils.formatDistance(ride.getDistance()));
		// Kept so centerOnUser and canCenterUser can use the last position read.
		userPos = ride.getUserLocation();
		// NavigationFragment hands in a null map when getMap gave none.
		if (map != null) {
			centerOnUser();
		}
		if (userMarker != null && userPos != null) {
			userMarker.setPosition(userPos);
		}
	}
	
	public void centerOnUser() {
		// Rotated mode builds a full CameraPosition so the bearing from the ride's last fix turns
		// the map; otherwise only target and zoom change.
		if(doRotateCamera) {
			map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().bearing(ride.getBearing()).target(userPos).zoom(ZOOM_LEVEL).build()));
		} else {
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(userPos, ZOOM_LEVEL));
		}
	}
	
	/**
	 * True once an update has read a position from the ride.
	 */
	public boolean canCenterUser() {
		return userPos != null;
	}
	
	/**
	 * Resets only the text; the marker and userPos keep their last values.
	 */
	public void clear() {
		tvTime.setText(Utils.formatTime(0));
		tvSpeed.setText(String.format("%.1f km/h", 0.0f));
		tvAverageSpeed.setText(String.format("%.1f km/h", 0.0f));
		tvDistance.setText(Utils.formatDistance(0.0f));
	}

	public void setRotateCamera(boolean doRotateCamera) {
		this.doRotateCamera = doRotateCamera;
	}
	
}
