/*
 * Binds the tracks screen's views into TracksActivity's fields and wires their clicks. Each of the
 * four colour filter views is stored in its field and passes the clicked view to onFilterClick.
 * The switch icon is only stored, while clicks on its surrounding container call
 * onTypeSwitchClick. Each findRequiredView call gets a description naming the field or method,
 * which ButterKnife puts in its error when the view is absent.
 */
package hr.privalio.krkhike.ui.track.all;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class TracksActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final TracksActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.filter_green, "field 'filterGreen' and method 'onFilterClick'");
		target.filterGreen = view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onFilterClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.filter_orange, "field 'filterOrange' and method 'onFilterClick'");
		target.filterOrange = view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onFilterClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.filter_red, "field 'filterRed' and method 'onFilterClick'");
		target.filterRed = view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onFilterClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.filter_black, "field 'filterBlack' and method 'onFilterClick'");
		target.filterBlack = view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onFilterClick(p0);
			}
		});
		// The icon and its clickable container are separate views, and only the container takes
		// clicks.
		target.trackSwitchIcon = (ImageView) finder.findRequiredView(source, R.id.type_switch_icon,
																	 "field 'trackSwitchIcon'");
		view = finder.findRequiredView(source, R.id.type_switch_icon_container, "method 'onTypeSwitchClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View p0)
			{
				target.onTypeSwitchClick();
			}
		});
	}

	/**
	 * Clears only the stored fields; the click listeners stay on the views.
	 */
	public static void reset(TracksActivity target)
	{
		target.filterGreen = null;
		target.filterOrange = null;
		target.filterRed = null;
		target.filterBlack = null;
		target.trackSwitchIcon = null;
	}
}
