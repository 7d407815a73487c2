/*
 * Binds the four text views of one track list row into a TracksListFragment.ViewHolder. Each view
 * is looked up by id in the row and cast to TextView, with a description naming the field for the
 * error raised when a view is missing. reset sets the same four fields back to null.
 */
package hr.privalio.krkhike.ui.track.all;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class TracksListFragment$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, TracksListFragment.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.track_name, "field 'name'");
		target.name = (TextView) view;
		view = finder.findRequiredView(source, R.id.track_code, "field 'code'");
		target.code = (TextView) view;
		view = finder.findRequiredView(source, R.id.track_info, "field 'info'");
		target.info = (TextView) view;
		view = finder.findRequiredView(source, R.id.track_location, "field 'location'");
		target.location = (TextView) view;
	}

	public static void reset(TracksListFragment.ViewHolder target)
	{
		target.name = null;
		target.code = null;
		target.info = null;
		target.location = null;
	}
}
