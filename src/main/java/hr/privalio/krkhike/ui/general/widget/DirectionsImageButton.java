/*
 * An image button that asks Utils.onDirections for directions to a target location when tapped.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;

import hr.privalio.krkhike.utils.LocationUtils;
import hr.privalio.krkhike.utils.Utils;

public class DirectionsImageButton extends ImageButton implements View.OnClickListener {
	private LatLng targetLocation;

	public DirectionsImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setTargetLocation(LatLng targetLocation) {
		this.targetLocation = targetLocation;
		// Disabled when there is no target or no last known user position, so clicks through the
		// button only happen with both present. The check runs only here, so a user position that
		// appears later does not re-enable the button.
		if (targetLocation == null || LocationUtils.getLastUserPos(getContext()) == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		Utils.onDirections(getContext(), targetLocation);
	}
}
