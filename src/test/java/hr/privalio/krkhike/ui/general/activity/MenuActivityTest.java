/*
 * Opens each of the first five drawer screens in turn. From each one it clicks all six drawer
 * items in order and checks that the started activity matches the item. It also checks that the
 * host is finishing unless it is the tourist offices list.
 */
package hr.privalio.krkhike.ui.general.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.ui.chargestations.ChargeStationsMapActivity;
import hr.privalio.krkhike.ui.services.ServicesActivity;
import hr.privalio.krkhike.ui.settings.SettingsActivity;
import hr.privalio.krkhike.ui.touristoffice.list.TouristOfficesActivity;
import hr.privalio.krkhike.ui.track.all.TracksActivity;
import hr.privalio.krkhike.ui.weather.WeatherActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuActivityTest extends ScreenTestBase {
    @Test
    public void eachDrawerItemOpensItsScreenAndOnlyTouristOfficesStays() throws Exception {
        offline(); // the weather screen then starts no refresh that would outlive the test
        var opened = List.of(TracksActivity.class, TouristOfficesActivity.class, WeatherActivity.class,
                ChargeStationsMapActivity.class, ServicesActivity.class, SettingsActivity.class);
        // subList(0, 5) leaves SettingsActivity out as a host, though it is still the sixth click
        // target.
        for (var screen : opened.subList(0, 5)) {
            var activity = Robolectric.buildActivity(screen).setup().get();
            ListView drawer = activity.findViewById(R.id.drawer_list);
            assertEquals(6, drawer.getCount());
            for (int i = 0; i < 6; i++) {
                drawer.performItemClick(drawer.getChildAt(i), i, i);
                // Item i must start the screen at position i of opened, so the drawer order and
                // this list must stay in step.
                assertEquals(opened.get(i).getName(), next().getComponent().getClassName());
            }
            // The message names the host. Every host except TouristOfficesActivity is expected to
            // be finishing after the clicks.
            assertEquals(screen.getSimpleName(), screen != TouristOfficesActivity.class, activity.isFinishing());
        }
    }
}
