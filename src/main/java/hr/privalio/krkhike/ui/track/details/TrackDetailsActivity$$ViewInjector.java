/*
 * Binds the track details screen's tab strip, pager and tab labels from an inflated layout. inject
 * fills the fields by id and reset sets them back to null.
 */
package hr.privalio.krkhike.ui.track.details;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class TrackDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrackDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.track_details_tabs, "field 'tabViewsContainer'");
    target.tabViewsContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    // The tab labels are listed as info then navigation, the same order as the pages the activity
    // builds, so tab index and page index match.
    target.tabTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tab_info, "tabTextViews"),
        (TextView) finder.findRequiredView(source, R.id.tab_navigation, "tabTextViews")
    );
  }

  public static void reset(TrackDetailsActivity target) {
    target.tabViewsContainer = null;
    target.viewPager = null;
    target.tabTextViews = null;
  }
}
