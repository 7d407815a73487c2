/*
 * Shows all tracks as a sorted list and narrows it by difficulty. The adapter is built from the
 * repository, sorted with TrackComparator and filtered by the selection passed in the fragment
 * arguments. Between view creation and view destruction the fragment listens on the application
 * event bus and applies a new filter for each TrackFilterUpdatedEvent. Tapping a row opens that
 * track's details, and each row keeps its ViewHolder as its view tag.
 */
package hr.privalio.krkhike.ui.track.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.model.Track.DifficultyType;
import hr.privalio.krkhike.db.model.comparator.TrackComparator;
import hr.privalio.krkhike.db.model.filter.TrackTypeFilter;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.ui.general.adapter.AbstractBikeAdapter;
import hr.privalio.krkhike.ui.general.adapter.AbstractDataAdapter;
import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.ui.general.fragment.AbstractListFragment;
import hr.privalio.krkhike.ui.track.details.TrackDetailsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TracksListFragment extends AbstractListFragment<Track>
{
	/**
	 * Kept so filter events can reach the adapter; null until getAdapter runs.
	 */
	TrackAdapter adapter;

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		BikeApplication.eventBus.register(this);
	}

	@Override public void onDestroyView()
	{
		BikeApplication.eventBus.unregister(this);
		super.onDestroyView();
	}

	@Subscribe public void onTrackFilterUpdate(TrackFilterUpdatedEvent event)
	{
		// An event that arrives before getAdapter has built the adapter is ignored.
		if (adapter != null)
		{
			adapter.filter(new TrackTypeFilter(event.difficultyTypes));
		}
	}

	@Override protected AbstractBikeAdapter<Track> getAdapter()
	{
		List<Track> tracks = new TrackRepository(getActivity()).getAll();
		// Sorts the repository list in place before the adapter takes it.
		Collections.sort(tracks, new TrackComparator());
		adapter = new TrackAdapter(tracks, getActivity());
		adapter.filter(new TrackTypeFilter(getInitialTrackDifficulty()));
		return adapter;
	}

	/**
	 * Needs the array argument set by TracksActivity; the returned list is fixed-size and backed
	 * by that array.
	 */
	private List<DifficultyType> getInitialTrackDifficulty()
	{
		DifficultyType[] difficultyTypes = (DifficultyType[]) getArguments().get(TracksActivity.EXTRA_INITIAL_DIFFICULTIES);
		return Arrays.asList(difficultyTypes);
	}

	/**
	 * Passes the row id, narrowed to int, as the track id for the details screen.
	 */
	@Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		Intent i = new Intent(getActivity(), TrackDetailsActivity.class);
		i.putExtra(TrackDetailsActivity.EXTRA_ID, (int) id);
		startActivity(i);
	}

	static class ViewHolder
	{
		@InjectView(R.id.track_name) TextView name;
		@InjectView(R.id.track_code) TextView code;
		@InjectView(R.id.track_info) TextView info;
		@InjectView(R.id.track_location) TextView location;

		ViewHolder(View view)
		{
			ButterKnife.inject(this, view);
		}
	}

	static class TrackAdapter extends AbstractDataAdapter<Track>
	{
		TrackAdapter(List<Track> items, Context context)
		{
			super(items, context);
		}

		@Override protected int getLayout()
		{
			return R.layout.list_item_track;
		}

		/**
		 * Reuses the holder tagged on a recycled row, or creates and tags one for a new row, so
		 * each row view looks up its children only once.
		 */
		@Override protected View setupView(Track item, View view, int pos)
		{
			ViewHolder holder;
			Context context = view.getContext();
			if (view.getTag() != null)
			{
				holder = (ViewHolder) view.getTag();
			}
			else
			{
				holder = new ViewHolder(view);
				view.setTag(holder);
			}

			holder.code.setText(item.getCode());
			holder.location.setText(item.getLocation());
			holder.name.setText(item.getName());

			// Length and duration fill the two placeholders of the dist_duration string.
			holder.info.setText(context.getString(R.string.dist_duration, item.getLength(), item.getDuration()));

			// The code text takes the colour resource given by the track difficulty's circleColor.
			int difficultyColor = context.getResources().getColor(item.getDifficultyType().circleColor);
			holder.code.setTextColor(difficultyColor);

			// Fonts are applied on every bind, to new and recycled rows alike.
			Font.OPEN_SANS_REGULAR.apply(context, holder.location, holder.info);
			Font.OPEN_SANS_SEMIBOLD.apply(context, holder.code, holder.name);

			return view;
		}
	}
}
