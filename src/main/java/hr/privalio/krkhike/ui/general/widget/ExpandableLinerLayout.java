/*
 * A clickable layout that toggles a separate content view between gone and visible on each tap. On
 * each toggle it also turns an indicator view by 180 degrees and tells an optional listener the
 * new state.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.ViewExpansionListener;

public class ExpandableLinerLayout extends LinearLayout implements View.OnClickListener {
	private View viewToExpand;
	private View expandIndicator;

	private ViewExpansionListener expandListener;

	private boolean expanded = false;
	private int colorNormal;

	public ExpandableLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		colorNormal = context.getResources().getColor(R.color.text_primary);
	}

	/**
	 * Must run before the first tap, since onClick and flip use both views. It also hides the
	 * content to match the collapsed starting state.
	 */
	public void setViews(View viewToExpand, View expandIndicator, TextView tvTitle) {
		this.viewToExpand = viewToExpand;
		this.expandIndicator = expandIndicator;
		this.viewToExpand.setVisibility(GONE);

		tvTitle.setTextColor(colorNormal);
	}

	public void setOnExpandListener(ViewExpansionListener expandListener) {
		this.expandListener = expandListener;
	}

	@Override
	public void onClick(View view) {
		flip();
		if (expanded) {
			viewToExpand.setVisibility(View.VISIBLE);
		} else {
			viewToExpand.setVisibility(View.GONE);
		}
	}

	private void flip() {
		expanded = !expanded;

		// Rotation accumulates, for example 0, 180, 360, so the indicator alternates between two
		// orientations. Anything else that rotates it shifts both orientations.
		expandIndicator.setRotation(expandIndicator.getRotation() + 180f);
		// The listener receives the new state before onClick changes the content view's
		// visibility.
		if (expandListener != null)
			expandListener.onUpdate(expanded);

	}
}
