/*
 * Shows the charging stations from ChargingStationRepository as markers on a map fragment.
 * onViewCreated starts an AsyncTask that reads the stations on a background thread; its result,
 * back on the UI thread, gets the map, enables the my-location layer, places one marker per
 * station with a rendered layout as icon, and fits the camera to their bounds. Tapping a marker's
 * info window hands that marker's position to Utils.onDirections.
 */
package hr.privalio.krkhike.ui.chargestations;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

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

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.ChargingStation;
import hr.privalio.krkhike.db.repository.ChargingStationRepository;
import hr.privalio.krkhike.utils.Utils;

import java.util.List;

public class ChargeStationsFragment extends MapFragment implements GoogleMap.OnInfoWindowClickListener {

    private GoogleMap map;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        new LoadStationsTask().execute();
    }

    private void setupMap() {
        // getMap can return null, so setupStationMarkers checks map before any call on it.
        map = getMap();
        if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    private void setupStationMarkers(List<ChargingStation> stations, final boolean centerCamera) {
        if (map != null) {
            // Clearing first drops markers from an earlier call, so repeated loads don't stack
            // duplicates.
            map.clear();
            map.setOnInfoWindowClickListener(this);
            // Collects each station position so the camera can fit them all; build needs at least
            // one point, which the empty-list check in onPostExecute provides.
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ChargingStation station : stations) {
                LatLng pos = station.getPosition();
                builder.include(pos);
                // The title is the name followed by the description in parentheses, the address
                // goes in the snippet, and each marker gets a freshly rendered icon.
                MarkerOptions markerOptions = new MarkerOptions()
                    .position(pos)
                    .icon(buildIcon())
                    .title(station.getName() + " (" + station.getDescription() + ")")
                    .snippet(station.getAddress());
                map.addMarker(markerOptions);
            }
            // A width above zero means the map view is already measured, which newLatLngBounds
            // with its 120 px padding needs.
            if (centerCamera && getView().getWidth() > 0) {
                // the map was laid out before the stations loaded, so no camera change will come
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 120));
            } else if (centerCamera) {
                // bounds can only be applied once the map has been laid out
                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition camPos) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 120);
                        map.moveCamera(cu);
                        // Unregistering after the first move keeps later user pans from being
                        // snapped back to the bounds.
                        map.setOnCameraChangeListener(null);
                    }
                });
            }
        }
    }

    private BitmapDescriptor buildIcon() {
        // Inflates the marker layout and renders it to a bitmap; this happens once per station,
        // since each marker asks for its own icon.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = inflater.inflate(R.layout.marker_charging_station, null);
        return BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), markerView));
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Utils.onDirections(getActivity(), marker.getPosition());
    }

    private class LoadStationsTask extends AsyncTask<Void, Void, List<ChargingStation>> {

        @Override
        protected List<ChargingStation> doInBackground(Void... params) {
            // Runs on the background thread, so the repository read stays off the UI thread.
            ChargingStationRepository stationRepo = new ChargingStationRepository(getActivity());
            return stationRepo.getAll();
        }

        @Override
        protected void onPostExecute(List<ChargingStation> stations) {
            // getActivity is null once the fragment is detached; a null or empty list leaves the
            // map untouched, without even enabling my-location.
            if (getActivity() != null && stations != null && !stations.isEmpty()) {
                setupMap();
                // true asks for the camera to fit all stations.
                setupStationMarkers(stations, true);
            }
        }
    }
}
