/*
 * Hosts the tracks screen: four toggle views filter tracks by difficulty, and an icon switches
 * between a list fragment and a map fragment. On creation every filter starts selected, and the
 * view type stored in preferences is shown. Each new fragment gets the current selection as an
 * argument. Later toggles are sent as TrackFilterUpdatedEvent on the application event bus, so the
 * shown fragment must subscribe to stay in step.
 */
package hr.privalio.krkhike.ui.track.all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import hr.privalio.krkhike.BikeApplication;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track.DifficultyType;
import hr.privalio.krkhike.ui.general.activity.MenuActivity;
import hr.privalio.krkhike.utils.PrefsHandler;

import java.util.ArrayList;
import java.util.List;

public class TracksActivity extends MenuActivity
{
	/**
	 * Argument key for a DifficultyType array, which both fragments read back; an enum array is
	 * Serializable, so it fits in the Bundle.
	 */
	public static final String EXTRA_INITIAL_DIFFICULTIES = "extra_initial_difficulties";

	@InjectView(R.id.filter_green) View filterGreen;
	@InjectView(R.id.filter_orange) View filterOrange;
	@InjectView(R.id.filter_red) View filterRed;
	@InjectView(R.id.filter_black) View filterBlack;
	@InjectView(R.id.type_switch_icon) ImageView trackSwitchIcon;

	/**
	 * Current view type; after each switch it matches the value stored in preferences.
	 */
	TrackViewType trackViewType;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before the setSelected calls below, which use the injected fields.
		ButterKnife.inject(this);

		filterGreen.setSelected(true);
		filterOrange.setSelected(true);
		filterRed.setSelected(true);
		filterBlack.setSelected(true);

		trackViewType = PrefsHandler.getTrackViewType(this);
		replaceFragment(trackViewType);
	}

	/**
	 * Each call builds a fresh fragment with the selection at that moment and sets the icon to the
	 * other view type, so the map shows the list icon and the list shows the map icon.
	 */
	private void replaceFragment(TrackViewType trackViewType)
	{
		Bundle args = new Bundle();
		List<DifficultyType> difficulties = getSelectedDifficultyTypes();
		args.putSerializable(EXTRA_INITIAL_DIFFICULTIES,
							 difficulties.toArray(new DifficultyType[difficulties.size()]));
		// Any value other than MAP, including null, shows the list.
		if (trackViewType == TrackViewType.MAP)
		{
			replaceFragment(new TracksMapFragment(), args);
			trackSwitchIcon.setImageResource(R.drawable.ic_action_listview);
		}
		else
		{
			replaceFragment(new TracksListFragment(), args);
			trackSwitchIcon.setImageResource(R.drawable.ic_action_mapview);
		}
	}

	@OnClick(R.id.type_switch_icon_container) void onTypeSwitchClick()
	{
		if (trackViewType == TrackViewType.MAP)
		{
			PrefsHandler.storeTrackViewType(this, TrackViewType.LIST);
			trackViewType = TrackViewType.LIST;
		}
		else
		{
			PrefsHandler.storeTrackViewType(this, TrackViewType.MAP);
			trackViewType = TrackViewType.MAP;
		}
		replaceFragment(trackViewType);
	}

	@OnClick({ R.id.filter_green, R.id.filter_orange, R.id.filter_red, R.id.filter_black }) void onFilterClick(
		View view)
	{
		// The toggle happens before the selection is read, so the event carries the new state;
		// deselecting all four sends an empty list.
		view.setSelected(!view.isSelected());
		BikeApplication.eventBus.post(new TrackFilterUpdatedEvent(getSelectedDifficultyTypes()));
	}

	/**
	 * The order is red, green, orange, black, not the layout order; for example, with only black
	 * and green selected the result is [GREEN, BLACK].
	 */
	@NonNull private List<DifficultyType> getSelectedDifficultyTypes()
	{
		List<DifficultyType> difficultyTypes = new ArrayList<DifficultyType>();
		if (filterRed.isSelected())
		{
			difficultyTypes.add(DifficultyType.RED);
		}
		if (filterGreen.isSelected())
		{
			difficultyTypes.add(DifficultyType.GREEN);
		}
		if (filterOrange.isSelected())
		{
			difficultyTypes.add(DifficultyType.ORANGE);
		}
		if (filterBlack.isSelected())
		{
			difficultyTypes.add(DifficultyType.BLACK);
		}
		return difficultyTypes;
	}

	@Override protected int getLayoutId()
	{
		return R.layout.activity_tracks_map;
	}

	@Override protected String getActionBarTitle()
	{
		return getString(R.string.tracks);
	}
}
