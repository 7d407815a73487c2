/*
 * Opens WeatherActivity after StandIn.start() and checks the forecast texts and icons it shows.
 * texts, holdAsyncTasks and app are inherited from ScreenTestBase, and in the string texts returns
 * each view's text is followed by "|".
 */
package hr.privalio.krkhike.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class WeatherTest extends ScreenTestBase {
    @Test
    public void showsWeatherErrorWhileNoneIsStoredThenTheRefreshedWeather() throws Exception {
        StandIn.start();
        var refresh = holdAsyncTasks(); // the refresh is stored only once released
        View screen = Robolectric.buildActivity(WeatherActivity.class).setup().get().getWindow().getDecorView();
        // Before the held refresh completes, today's weather shows the error string.
        assertEquals(app.getString(R.string.weather_error) + "|", texts(screen, R.id.tvWeatherToday));

        refresh.complete(null);
        // An empty temperature reads "|", so any other value means the refreshed weather has
        // reached the screen.
        StandIn.await(() -> !texts(screen, R.id.tvTemperatureToday).equals("|"));
        assertEquals("Sunny, light bora in the morning|19 °C|Friday|Partly cloudy|11 / 19 °C|Saturday|Rain showers|10 / 16 °C|",
                texts(screen, R.id.tvWeatherToday, R.id.tvTemperatureToday, R.id.tvDayOther, R.id.tvWeatherTomorrow,
                        R.id.tvTemperatureOther, R.id.tvDayOtherPlus, R.id.tvWeatherTomorrowPlus, R.id.tvTemperatureOtherPlus));
        // Pairs of an image view id and the drawable it should show; the loop steps by 2 and
        // compares the resource each bitmap was created from.
        int[] icons = {R.id.imWeatherToday, R.drawable.w_sunny, R.id.imWeatherTomorrow, R.drawable.w_s_partlycloudy,
                R.id.imWeatherTomorrowPlus, R.drawable.w_s_rain};
        for (int i = 0; i < icons.length; i += 2) {
            ImageView icon = screen.findViewById(icons[i]);
            StandIn.await(() -> icon.getDrawable() != null);
            assertEquals(icons[i + 1], shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void forecastIconWithoutADrawableLeavesItsImageEmpty() throws Exception {
        Path weather = StandIn.start().resolve("en/weather.json");
        // Changes only the second forecast day's icon name to hail; that day's text stays Rain
        // showers.
        Files.write(weather, Files.readString(weather).replace("\"second_icon\": \"rain\"", "\"second_icon\": \"hail\"")
                .getBytes(StandardCharsets.UTF_8));
        View screen = Robolectric.buildActivity(WeatherActivity.class).setup().get().getWindow().getDecorView();
        StandIn.await(() -> texts(screen, R.id.tvWeatherTomorrowPlus).equals("Rain showers|"));
        ImageView tomorrow = screen.findViewById(R.id.imWeatherTomorrow);
        StandIn.await(() -> tomorrow.getDrawable() != null);
        // Waiting for the neighbouring icon first shows that icons have loaded, so the null that
        // follows means hail found no drawable, not that loading was unfinished.
        assertNull(((ImageView) screen.findViewById(R.id.imWeatherTomorrowPlus)).getDrawable());
    }
}
