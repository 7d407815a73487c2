/*
 * Shows tracks filtered by difficulty as clustered markers, and opens a track's details when its
 * info window is tapped. On view creation it reads the initial selection from its arguments,
 * starts a background load and subscribes to the application event bus. Each
 * TrackFilterUpdatedEvent replaces the selection, cancels the running load and starts a new one. A
 * finished load rebuilds the map setup, markers, camera and clusters. The options menu switches
 * the map type, and TrackMarkerRenderer draws single tracks as code badges and groups as count
 * badges.
 */
package hr.privalio.krkhike.ui.track.all;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.otto.Subscribe;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.model.Track.DifficultyType;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.ui.track.TrackClusterItem;
import hr.privalio.krkhike.ui.track.details.TrackDetailsActivity;
import hr.privalio.krkhike.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class TracksMapFragment extends MapFragment implements ClusterManager.OnClusterItemInfoWindowClickListener<TrackClusterItem>
{
	/**
	 * Null until a load returns tracks and getMap returns a map; the menu and marker setup do
	 * nothing while it is null.
	 */
	private GoogleMap map;
	private ClusterManager<TrackClusterItem> clusterManager;
	/**
	 * Current filter, read by the background load and replaced by each filter event.
	 */
	private List<DifficultyType> trackDifficultyTypes;
	/**
	 * The newest load, held so it can be cancelled when the view goes away or a newer filter
	 * arrives.
	 */
	private AsyncTask<Void,Void,List<Track>> loadTrackTask;

	/**
	 * Adds the map type entries; setHasOptionsMenu in onViewCreated makes the host ask for them.
	 */
	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.map_type, menu);
	}


	/**
	 * Returns true only when the map exists and the item is one of the four map types; any other
	 * item, or any item before the map exists, gives false.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		if (map != null)
		{
			int id = item.getItemId();
			if (id == R.id.action_normal)
			{
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				handled = true;
			}
			else if (id == R.id.action_hybrid)
			{
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				handled = true;
			}
			else if (id == R.id.action_satellite)
			{
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				handled = true;
			}
			else if (id == R.id.action_terrain)
			{
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		trackDifficultyTypes = getInitialTrackDifficulty();
		// The load starts at once; its result comes back on the main thread in onPostExecute.
		loadTrackTask = new LoadTrackTask().execute();
		BikeApplication.eventBus.register(this);
	}

	private List<DifficultyType> getInitialTrackDifficulty()
	{
		DifficultyType[] difficultyTypes = (DifficultyType[]) getArguments().get(TracksActivity.EXTRA_INITIAL_DIFFICULTIES);
		return Arrays.asList(difficultyTypes);
	}

	@Override public void onDestroyView()
	{
		// Unregisters first, so no event can start a new load after this task is cancelled.
		BikeApplication.eventBus.unregister(this);
		if (loadTrackTask != null)
		{
			// A cancelled AsyncTask does not deliver its result to onPostExecute, so tracks for an
			// old filter are not drawn.
			loadTrackTask.cancel(true);
			loadTrackTask = null;
		}
		super.onDestroyView();
	}

	@Subscribe
	public void onTrackFilterUpdate(TrackFilterUpdatedEvent event)
	{
		// Set before the new task starts, so its background query uses the new selection.
		trackDifficultyTypes = event.difficultyTypes;
		if (loadTrackTask != null)
		{
			loadTrackTask.cancel(true);
		}
		loadTrackTask = new LoadTrackTask().execute();
	}

	/**
	 * Queries tracks for the current selection off the main thread and draws them on the main
	 * thread.
	 */
	private class LoadTrackTask extends AsyncTask<Void,Void,List<Track>>
	{
		@Override protected List<Track> doInBackground(Void... params)
		{
			TrackRepository trackRepo = new TrackRepository(getActivity());
			// Reads the shared selection field at the moment the query runs.
			return trackRepo.getByType(trackDifficultyTypes);
		}

		@Override protected void onPostExecute(List<Track> tracks)
		{
			if (!isCancelled())
			{
				// The map and cluster manager are rebuilt on every non-empty result. An empty
				// result, or a missing activity, just clears the map and the cluster manager's
				// items, which it would otherwise draw again on the next zoom.
				if (getActivity() != null && tracks != null && !tracks.isEmpty())
				{
					setupMap();
					setupTrackMarkers(tracks);
				}
				else if (map != null)
				{
					map.clear();
					clusterManager.clearItems();
				}
			}
		}
	}

	/**
	 * Builds a new cluster manager with the custom renderer on each call. The map hands marker and
	 * info window clicks to the manager, which routes a tap on a single item's window to
	 * onClusterItemInfoWindowClick.
	 */
	private void setupMap()
	{
		map = getMap();
		if (map != null)
		{
			map.setMyLocationEnabled(true);
			clusterManager = new ClusterManager<TrackClusterItem>(getActivity(), map, new MarkerManager(map));
			clusterManager.setRenderer(new TrackMarkerRenderer(getActivity(), map, clusterManager));
			clusterManager.setOnClusterItemInfoWindowClickListener(this);
			map.setOnMarkerClickListener(clusterManager);
			map.setOnInfoWindowClickListener(clusterManager);
		}
	}

	/**
	 * Clears old markers and items, then adds one item per track while growing bounds around every
	 * position. It then fits the camera to those bounds and clusters the items.
	 */
	private void setupTrackMarkers(List<Track> tracks)
	{
		if (map != null)
		{
			map.clear();
			clusterManager.clearItems();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Track track : tracks)
			{
				LatLng pos = track.getCoordinates();
				builder.include(pos);

				clusterManager.addItem(new TrackClusterItem(track));
			}

			// 120 is the padding in pixels between the bounds and the map edges.
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 120);
			map.moveCamera(cu);
			// Clusters after the camera move, so the grouping matches the new zoom.
			clusterManager.cluster();

			// From here on, each camera change lets the cluster manager regroup markers for the
			// zoom level.
			map.setOnCameraChangeListener(clusterManager);
		}
	}

	/**
	 * Opens details for the tapped track, passing its id under EXTRA_ID.
	 */
	@Override public void onClusterItemInfoWindowClick(TrackClusterItem trackClusterItem)
	{
		Intent i = new Intent(getActivity(), TrackDetailsActivity.class);
		i.putExtra(TrackDetailsActivity.EXTRA_ID, trackClusterItem.getTrack().getId());
		startActivity(i);
	}

	private class TrackMarkerRenderer extends DefaultClusterRenderer<TrackClusterItem>
	{
		TrackMarkerRenderer(Context context, GoogleMap map, ClusterManager<TrackClusterItem> clusterManager)
		{
			super(context, map, clusterManager);
		}

		/**
		 * Skipped when there is no activity, because the title, snippet and icon need resources
		 * and an inflater.
		 */
		@Override protected void onBeforeClusterItemRendered(TrackClusterItem trackClusterItem, MarkerOptions markerOptions)
		{
			if (getActivity() != null)
			{
				Track track = trackClusterItem.getTrack();
				markerOptions.title(track.getName());
				// marker info window
				markerOptions.snippet(getString(R.string.dist_elevation, track.getLength(), track.getElevation()));
				// The icon is a rendered view showing the track code over its difficulty's marker
				// image.
				markerOptions.icon(buildIcon(track.getCode(), track.getDifficultyType()));
			}
		}

		@Override protected boolean shouldRenderAsCluster(Cluster<TrackClusterItem> cluster)
		{
			// Two tracks in a group still show as separate markers (size 2 gives false); three or
			// more become one count badge (size 3 gives true).
			return cluster.getSize() > 2;
		}

		/**
		 * Inflates the marker layout, sets the difficulty's marker image and the code text, then
		 * draws the view into a bitmap for the map.
		 */
		private BitmapDescriptor buildIcon(String code, DifficultyType trackDifficultyType)
		{
			View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.marker_track, null);
			ImageView markerIV = (ImageView) markerView.findViewById(R.id.marker_iv);
			markerIV.setImageResource(trackDifficultyType.getMarker());
			((TextView) markerView.findViewById(R.id.marker_track_code)).setText(code);
			return BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), markerView));
		}

		/**
		 * The cluster badge shows how many tracks it holds, for example "5" for five tracks.
		 */
		@Override protected void onBeforeClusterRendered(Cluster<TrackClusterItem> cluster, MarkerOptions markerOptions)
		{
			if (getActivity() != null)
			{
				View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.cluster, null);
				((TextView) markerView.findViewById(R.id.cluster_count)).setText("" + cluster.getSize());
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), markerView)));
			}
		}
	}
}
