/*
 * Shows one track across two pager pages, track info first and the navigation map second, with
 * tabs above them. The action bar is titled with the track's code and name. While the activity is
 * started it holds a partial wake lock and a ScreenDimmer: onStart creates both and onStop
 * releases them. Every touch is reported to the dimmer before normal dispatch.
 */
package hr.privalio.krkhike.ui.track.details;

import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.ride.ScreenDimmer;
import hr.privalio.krkhike.ui.general.activity.UpActivity;
import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.ui.general.pager.FragmentPage;
import hr.privalio.krkhike.ui.general.pager.TabManager;
import hr.privalio.krkhike.utils.PrefsHandler;

import java.util.ArrayList;
import java.util.List;

public class TrackDetailsActivity extends UpActivity {
    
    @InjectView(R.id.track_details_tabs)
    ViewGroup tabViewsContainer;
    

    /**
     * Read here with a default of 0, and also read by NavigationFragment from this activity's
     * intent extras.
     */
    public static final String EXTRA_ID = "extra_id";

    /**
     * When true, the pager opens on the navigation page instead of the info page.
     */
    public static final String EXTRA_SHOW_MAP = "extra_show_map";
    
    @InjectView(R.id.pager)
    ViewPager viewPager;

    @InjectViews({ R.id.tab_info, R.id.tab_navigation })
    List<TextView> tabTextViews;

    private Track track;

    PowerManager.WakeLock wakeLock;

    ScreenDimmer screenDimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_details);
        ButterKnife.inject(this);
        
        getSupportActionBar().setElevation(0);

        new TabManager.Builder(this).
        setViewPager(viewPager).
        setPages(getFragmentPages()).
        setTabViews(tabViewsContainer).
        setTabDrawables(R.drawable.tab_bg_selected, R.drawable.tab_bg_not_selected).build();
        // Index 1 is the navigation page, following the order set in getFragmentPages.
        viewPager.setCurrentItem(getIntent().getBooleanExtra(EXTRA_SHOW_MAP, false) ? 1 : 0);

        setFonts();

        int trackId = getIntent().getIntExtra(EXTRA_ID, 0);
        // The track is loaded only to supply the action bar title.
        track = new TrackRepository(this).getById(trackId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        acquireWakelock();
        screenDimmer = new ScreenDimmer(this, PrefsHandler.getDimScreen(this));
    }

    private void acquireWakelock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off. A new lock is created
        // and acquired on each start and released in onStop.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop depends on onStart having set wakeLock and screenDimmer.
        wakeLock.release();
        screenDimmer.cancel();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to the dimmer first, before the event goes on to the views.
        screenDimmer.onTouch();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getActionBarTitle() {
        // Produces a title of the form code, colon, name.
        return track.getCode() + ": " + track.getName();
    }

    private List<FragmentPage> getFragmentPages() {
        ArrayList<FragmentPage> fragmentPages = new ArrayList<FragmentPage>();

        // The order here fixes the tab positions: info is page 0 and navigation is page 1.
        fragmentPages.add(new FragmentPage(TrackInfoFragment.class.getName(), null));
        fragmentPages.add(new FragmentPage(NavigationFragment.class.getName(), null));
        return fragmentPages;
    }

    private void setFonts() {
        Font.OPEN_SANS_REGULAR.apply(this, tabTextViews);
    }

}
