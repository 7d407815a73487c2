/*
 * Shows a map fragment that draws one track's path with start and end pins, tourist office markers
 * and the user's last known position, with a 220dp ride panel over its bottom edge. The
 * application object owns the ride. onResume takes it over when it belongs to the shown track, and
 * onRideStart registers this fragment as the ride's state and update listener; onPause removes
 * both listeners. State changes swap the play/pause icon, and on DONE they hide and clear the
 * panel, while updates are posted to the UI thread and redrawn by RideUi. When a ride for another
 * track is running, pressing play first asks whether to end it.
 */
package hr.privalio.krkhike.ui.track.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.ride.Ride;
import hr.privalio.krkhike.ride.RideUi;
import hr.privalio.krkhike.ui.general.MarkerInfo;
import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.ui.settings.SettingsActivity;
import hr.privalio.krkhike.ui.touristoffice.details.TouristOfficeDetailsActivity;
import hr.privalio.krkhike.utils.LocationUtils;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationFragment extends MapFragment implements GoogleMap.OnInfoWindowClickListener,
        View.OnClickListener, Ride.StateListener, Ride.UpdateListener {

    /**
     * Zoom used by centerOnUser when jumping to a position.
     */
    private static int ZOOM_LEVEL = 16;

    private Activity activity;

    private GoogleMap map;

    /**
     * Bounds of every track point, read once by the camera listener from centerOnTrack. It stays
     * null when there is no map or the track has no points.
     */
    private LatLngBounds.Builder builder;

    private LocationManager locationManager;

    /**
     * Keyed by map marker id. setupMap fills it only for tourist office markers, so the start, end
     * and user pins have no entry here.
     */
    private Map<String, MarkerInfo> markerIdToAttractionId = new HashMap<String, MarkerInfo>();

    /**
     * The ride this fragment listens to. It is null until onRideStart sets it, and onStateChange
     * sets it back to null when the ride reaches DONE.
     */
    private Ride currentRide;

    private RideUi rideUi;

    @InjectView(R.id.ride_info_play_pause)
    ImageButton playPauseButton;

    @InjectView(R.id.ride_info_stop)
    ImageButton stopButton;

    @InjectView(R.id.ride_info_content)
    View rideInfoContentView;

    @InjectViews({ R.id.ride_info_average_speed_label, R.id.ride_info_distance_label, R.id.ride_info_speed_label,
            R.id.ride_info_time_label })
    List<TextView> labels;

    /**
     * Set only when a last known position existed during setupMap, so RideUi may receive null from
     * onRideStart.
     */
    private Marker userMarker;

    private BikeApplication app;

    private Track track;

    /**
     * Recomputed on every onResume as whether the application's ride belongs to a track other than
     * this one. The reset dialog clears it before starting this track's ride.
     */
    private boolean isDifferentTrackActive = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Kept for the GPS provider check in onClick and for getting, starting and stopping rides
        // through the application.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        app = (BikeApplication) activity
                .getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View mapView = super.onCreateView(inflater, viewGroup, bundle);

        // The map view is wrapped in a RelativeLayout so the ride panel can be pinned to the
        // bottom on top of the map.
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // The panel is inflated without a parent, so its size and bottom alignment are set by
        // hand: full width and 220dp converted to pixels.
        View rideInfo = inflater.inflate(R.layout.re_ride_info, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(220, activity));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rideInfo.setLayoutParams(layoutParams);
        rootView.addView(rideInfo);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity's intent must carry extras holding EXTRA_ID, or getExtras() gives
        // null here.
        int id = getActivity().getIntent().getExtras().getInt(TrackDetailsActivity.EXTRA_ID);

        // Injection must run before the listeners and fonts below, because it fills
        // playPauseButton, stopButton and labels.
        ButterKnife.inject(this, view);
        playPauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        Font.OPEN_SANS_REGULAR.apply(getActivity(), labels);

        TrackRepository repo = new TrackRepository(getActivity());
        track = repo.getById(id);
        // setupMap sets map, which may remain null. RideUi.setup below then receives that same
        // value.
        setupMap(Track.Utils.getPoints(track, getActivity()));

        setHasOptionsMenu(true);

        rideUi = new RideUi();
        rideUi.setup(getActivity(), map,
                (TextView) view.findViewById(R.id.ride_info_speed),
                (TextView) view.findViewById(R.id.ride_info_average_speed),
                (TextView) view.findViewById(R.id.ride_info_time),
                (TextView) view.findViewById(R.id.ride_info_distance));

        // currentRide is set only by onRideStart, which runs from onResume, so a fresh view
        // normally frames the whole track here, when there is a map.
        if ((currentRide == null || isDifferentTrackActive) && map != null) {
            centerOnTrack();
        }
    }

    /**
     * Attaches this fragment to a ride, whether it was just started or resumed from the
     * application.
     */
    private void onRideStart(Ride ride, boolean showToast) {
        currentRide = ride;

        rideUi.setUserMarker(userMarker);
        rideUi.setRide(currentRide);

        currentRide.addStateListener(this);
        currentRide.addUpdateListener(this);
        // The current state is applied at once so the buttons match a ride that was already
        // playing or paused. Data is only drawn once the ride is past NOT_INITIALIZED.
        onStateChange(currentRide.getState());
        if(currentRide.getState() != Ride.State.NOT_INITIALIZED) {
            onUpdate(currentRide);
        }

        if (showToast) {
            Toast.makeText(activity, getString(R.string.start_when_gps_ready), Toast.LENGTH_LONG).show();
        }
        rideInfoContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v == playPauseButton) {
            // A missing ride and a NOT_INITIALIZED ride both count as inactive. The checks then
            // run in order: GPS enabled, another track's ride, start a new ride.
            if (currentRide == null || currentRide.getState() == Ride.State.NOT_INITIALIZED) {
                // currently inactive
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(getActivity(), getString(R.string.gps_disabled), Toast.LENGTH_LONG).show();
                } else if (isDifferentTrackActive) {
                    showRideResetDialog();
                } else {
                    onRideStart(app.startRide(track), true);
                }
            } else if (currentRide != null) {
                // Pausing shows the stop button and resuming hides it, so in this code stop only
                // appears after a pause.
                if (currentRide.getState() ==
                        Ride.State.PLAYING) {
                    currentRide.pause();
                    stopButton.setVisibility(View.VISIBLE);
                } else {
                    currentRide.resume();
                    rideUi.update();
                    stopButton.setVisibility(View.INVISIBLE);
                }
            }
        } else if(v == stopButton) {
            // The summary dialog depends on isDone before stopRide is called, and stopRide runs in
            // either case.
            if(currentRide != null && currentRide.isDone()) {
                onRideStop();
            }
            app.stopRide();
        }
    }

    private void showRideResetDialog() {
        new AlertDialog.Builder(activity).setMessage(getString(R.string.ride_will_end))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the other track's ride and clears the flag, so this fragment then
                        // owns a fresh ride for its own track.
                        app.stopRide();
                        isDifferentTrackActive = false;
                        onRideStart(app.startRide(track), true);
                    }
                }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ride ride = app.getRide();
        // track was loaded in onViewCreated, which runs before onResume.
        isDifferentTrackActive = ride != null && ride.getTrackId() != track.getId();
        if (ride != null) {
            // Another track's ride is left alone here. The user is only asked about it when
            // pressing play.
            if (!isDifferentTrackActive) {
                onRideStart(ride, false);
            }
        }

        if (rideUi != null) {
            // The rotate camera preference is read again on every resume, so changes made in
            // settings take effect on return.
            rideUi.setRotateCamera(PrefsHandler.getRotateCamera(activity));
        }
    }

    private void centerOnTrack() {
        // Framing waits for the first camera change, when the map has been laid out and can fit
        // bounds. The 50 is padding in pixels.
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cp) {
                if (builder != null) {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                    // If builder is null, for an empty track, the listener stays registered and
                    // the camera is never moved.
                    map.moveCamera(cu);
                    // remove listener so that user can change camera
                    // position
                    map.setOnCameraChangeListener(null);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Unregistering stops ride callbacks from reaching a paused fragment. onResume registers
        // again through onRideStart.
        if (currentRide != null) {
            currentRide.removeStateListener(this);
            currentRide.removeUpdateListener(this);
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.my_location, menu);
        // Three menu resources are inflated into the one action bar menu: my location, map type
        // and settings.
        inflater.inflate(R.menu.map_type, menu);
        inflater.inflate(R.menu.settings, menu);

    }
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        if (map == null && id != R.id.action_settings) {
            // Map type and location items have nothing to act on without a map.
            return false;
        }
        if (id == R.id.action_normal) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return true;
        } else if (id == R.id.action_hybrid) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            return true;
        } else if (id == R.id.action_satellite) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            return true;
        } else if (id == R.id.action_terrain) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            return true;
        } else if(id == R.id.action_my_location) {
            // RideUi's own centering is preferred while it can center the user. Otherwise the
            // camera goes to the last known position, if there is one.
            if(rideUi.canCenterUser()) {
                rideUi.centerOnUser();
            } else {
                centerOnUser(LocationUtils.getLastUserPos(activity));
            }
            return false;
        } else if(id == R.id.action_settings) {
            startActivity(new Intent(activity, SettingsActivity.class));
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Looks up what the tapped marker stands for. Only tourist office entries open a details
        // screen, which gets the office id.
        MarkerInfo markerInfo = markerIdToAttractionId.get(marker.getId());
        int id = markerInfo.getId();
        if (markerInfo.getType() == MarkerInfo.MarkerType.TOURIST_OFFICE) {
            Intent i = new Intent(getActivity(), TouristOfficeDetailsActivity.class);
            i.putExtra(TouristOfficeDetailsActivity.EXTRA_ID, id);
            startActivity(i);
        }
    }


    /**
     * A null position is ignored. Otherwise the camera animates to it at ZOOM_LEVEL, which needs
     * map to be set.
     */
    public void centerOnUser(LatLng pos) {
        if (pos != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, ZOOM_LEVEL));
        }
    }

    private void setupMap(ArrayList<LatLng> points) {
        // When no map is available, all drawing is skipped, leaving builder null and adding no
        // markers.
        map = getMap();

        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setOnInfoWindowClickListener(this);

            // Every point goes both into the drawn line and into the bounds builder, so framing
            // covers the whole path.
            builder = new LatLngBounds.Builder();
            PolylineOptions polyline = new PolylineOptions();
            polyline.color(getResources().getColor(R.color.track_color));
            polyline.width(8);
            for (LatLng point : points) {
                polyline.add(point);
                builder.include(point);
            }

            map.addPolyline(polyline);

            // With no points, builder is dropped because an empty builder cannot produce bounds,
            // and no start or end pins are drawn.
            if (!points.isEmpty()) {
                addStartStopMarkers(points.get(0), points.get(points.size() - 1));
            } else {
                builder = null;
            }
            for (TouristOffice office : new TouristOfficeRepository(activity).getAll()) {
                // Offices without a position get no marker and no map entry.
                if (office.getPosition() != null) {
                    Marker marker = map.addMarker(new MarkerOptions().position(office.getPosition()).title(office.getName()));
                    markerIdToAttractionId.put(marker.getId(), new MarkerInfo(MarkerInfo.MarkerType.TOURIST_OFFICE, office.getId()));
                }
            }
            addUserMarker(LocationUtils.getLastUserPos(activity));
        }

    }

    /**
     * A null position adds no marker and leaves userMarker as it was.
     */
    private void addUserMarker(LatLng pos) {
        if (pos != null) {
            BitmapDescriptor markerIconUser = BitmapDescriptorFactory.fromResource(R.drawable.pin_position);
            // The 0.5, 0.5 anchor centers the icon on the position instead of standing it on its
            // bottom edge.
            userMarker = map.addMarker(new MarkerOptions().icon(markerIconUser).position(pos)
                    .anchor(0.5f, 0.5f));
        }
    }


    private void onRideStop() {
        // Formats the distance and time of currentRide, so this must run while currentRide is
        // still set. The same text is reused as the body of the share intent.
        final String msg = getString(R.string.ride_end_msg, track.getName(),
                Utils.formatDistance(currentRide.getDistance()),
                Utils.formatTime(currentRide.getTime()));
        new AlertDialog.Builder(activity).setMessage(msg)
                .setTitle(getString(R.string.ride_end_title)).setPositiveButton(getString(R.string.share),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Plain text shared through a chooser, with the subject taken from
                                // a string resource.
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
                            }
                        })
                .setNegativeButton(getString(R.string.dismiss), null).create().show();
    }

    private void addStartStopMarkers(LatLng first, LatLng last) {
        // complicated because last and first can be the same in case of a
        // round ride.
        BitmapDescriptor iconFirst;
        BitmapDescriptor iconLast;

        // A closed loop whose first and last points match exactly gets one combined start and end
        // pin instead of two pins stacked on top of each other.
        if(first.equals(last)) {
            iconFirst = BitmapDescriptorFactory.fromResource(R.drawable.pin_start_end);
            map.addMarker(new MarkerOptions().position(first)
                    .icon(iconFirst));
        } else {
            iconFirst = BitmapDescriptorFactory
                    .fromResource(R.drawable.pin_start);
            iconLast = BitmapDescriptorFactory
                    .fromResource(R.drawable.pin_end);
            map.addMarker(new MarkerOptions().position(first)
                    .icon(iconFirst));
            map.addMarker(new MarkerOptions().position(last)
                    .icon(iconLast));
        }
    }

    @Override
    public void onStateChange(Ride.State state) {
        // PAUSED and DONE show the start icon and PLAYING shows the pause icon. Any other state
        // leaves the icon unchanged.
        if(state == Ride.State.PAUSED) {
            playPauseButton.setImageResource(R.drawable.ic_navig_start);
        } else if(state == Ride.State.PLAYING) {
            playPauseButton.setImageResource(R.drawable.ic_navig_pause);
        } else if(state == Ride.State.DONE) {
            playPauseButton.setImageResource(R.drawable.ic_navig_start);
            // On DONE the fragment lets go of the ride, hides the panel and the stop button, and
            // clears whatever RideUi drew.
            currentRide = null;
            rideInfoContentView.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.INVISIBLE);
            rideUi.clear();
        }
    }

    @Override
    public void onUpdate(Ride ride) {
        // Updates can arrive off the UI thread, so redrawing is posted to it. The update is
        // skipped once the fragment has no activity.
        if(getActivity() != null) {
            activity.runOnUiThread(updateRideUi);
        }
    }

    /**
     * A single Runnable is reused for every update instead of being created per call.
     */
    private Runnable updateRideUi = new Runnable() {

        @Override
        public void run() {
            rideUi.update();
        }
    };

}
