/*
 * Binds the navigation fragment's ride controls from an inflated view. inject looks up each view
 * by id and casts it into the fragment's fields, and reset sets those fields back to null.
 */
package hr.privalio.krkhike.ui.track.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class NavigationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NavigationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ride_info_play_pause, "field 'playPauseButton'");
    target.playPauseButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ride_info_stop, "field 'stopButton'");
    target.stopButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ride_info_content, "field 'rideInfoContentView'");
    target.rideInfoContentView = view;
    // The four labels are collected into one list in this fixed order: average speed, distance,
    // speed, then time. The quoted text passed with each lookup only describes the target in the
    // lookup's failure message.
    target.labels = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.ride_info_average_speed_label, "labels"),
        (TextView) finder.findRequiredView(source, R.id.ride_info_distance_label, "labels"),
        (TextView) finder.findRequiredView(source, R.id.ride_info_speed_label, "labels"),
        (TextView) finder.findRequiredView(source, R.id.ride_info_time_label, "labels")
    );
  }

  public static void reset(NavigationFragment target) {
    target.playPauseButton = null;
    target.stopButton = null;
    target.rideInfoContentView = null;
    target.labels = null;
  }
}
