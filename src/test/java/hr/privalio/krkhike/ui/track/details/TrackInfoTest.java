/*
 * Opens TrackDetailsActivity for track 1 after filling the database and checks the text the info
 * page shows. It then waits for the page's two images, switches pages through the tab views and
 * compares the tabs' background colours.
 */
package hr.privalio.krkhike.ui.track.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The details screen of a track: its title, the two tabs and the info tab.
 */
public class TrackInfoTest extends ScreenTestBase {

    @Test
    public void detailsShowTitleTabsAndTrackInfo() throws Exception {
        StandIn.fill();
        Intent intent = new Intent(app, TrackDetailsActivity.class)
                .putExtra(TrackDetailsActivity.EXTRA_ID, 1);
        TrackDetailsActivity activity = Robolectric.buildActivity(TrackDetailsActivity.class, intent).setup().get();
        // The title joins the track code and the track name with a colon.
        assertEquals("2a: Krk – Punat – Stara Baška", activity.getTitle().toString());

        assertEquals("2a", ((TextView) activity.findViewById(R.id.track_code)).getText().toString());
        assertEquals("Krk – Punat – Stara Baška", ((TextView) activity.findViewById(R.id.track_name)).getText().toString());
        String info = ((TextView) activity.findViewById(R.id.track_info)).getText().toString();
        // Each line of track_info is a label and a value; lines are joined by newlines, with none
        // after the last.
        assertEquals("Length: 10.5 km\nDuration: 2 h 30 min\nElevation gain: 420 m\nHighest point: 190 m\n"
                + "Lowest point: 2 m", info);
        ImageView profile = activity.findViewById(R.id.track_profile);
        ImageView marking = activity.findViewById(R.id.track_marking);
        // The profile and marking images are waited for rather than asserted at once.
        StandIn.await(() -> profile.getDrawable() != null && marking.getDrawable() != null);

        ViewPager pager = activity.findViewById(R.id.pager);
        TextView infoTab = activity.findViewById(R.id.tab_info);
        TextView navigationTab = activity.findViewById(R.id.tab_navigation);
        navigationTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        int selected = ((ColorDrawable) activity.getResources().getDrawable(R.drawable.tab_bg_selected)).getColor();
        assertEquals(selected, ((ColorDrawable) navigationTab.getBackground()).getColor());
        // Tabs are told apart by their ColorDrawable backgrounds: the selected tab takes
        // tab_bg_selected's colour, and the other tab's colour must differ from it.
        assertTrue(selected != ((ColorDrawable) infoTab.getBackground()).getColor());
        infoTab.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected, ((ColorDrawable) infoTab.getBackground()).getColor());
    }
}
