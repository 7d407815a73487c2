package hr.privalio.krkhike.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import hr.privalio.krkhike.Content;
import hr.privalio.krkhike.R;
import hr.privalio.krkhike.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    @After
    public void tearDown() throws Exception {
        StandIn.closeDb();
    }

    @Test
    public void showsStoredWeatherThenRedrawsWithTheRefresh() throws Exception {
        Content.fill();
        Path json = StandIn.data().resolve("en/weather.json");
        Files.write(json, new String(Files.readAllBytes(json), StandardCharsets.UTF_8)
                .replace("Sunny, light bora in the morning", "Bora").replace("18.5", "7")
                .replace("\"updated_at\": \"2026-03-15 12:30:00\"", "\"updated_at\": \"2099-01-01 00:00:00\"")
                .getBytes(StandardCharsets.UTF_8));
        CountDownLatch refresh = Content.holdAsyncTasks();
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();

        int[] texts = {R.id.tvWeatherToday, R.id.tvTemperatureToday, R.id.tvDayOther, R.id.tvWeatherTomorrow,
                R.id.tvTemperatureOther, R.id.tvDayOtherPlus, R.id.tvWeatherTomorrowPlus, R.id.tvTemperatureOtherPlus};
        String[] expected = {"Sunny, light bora in the morning", "19 °C", "Friday", "Partly cloudy", "11 / 19 °C",
                "Saturday", "Rain showers", "10 / 16 °C"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(expected[i], text(activity, texts[i]));
        }
        int[] icons = {R.id.imWeatherToday, R.id.imWeatherTomorrow, R.id.imWeatherTomorrowPlus};
        int[] drawables = {R.drawable.w_sunny, R.drawable.w_s_partlycloudy, R.drawable.w_s_rain};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = activity.findViewById(icons[i]);
            Content.await(() -> icon.getDrawable() != null);
            assertEquals(drawables[i], shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
        }

        refresh.countDown();
        StandIn.await(() -> text(activity, R.id.tvWeatherToday).equals("Bora"));
        assertEquals("7 °C", text(activity, R.id.tvTemperatureToday));
    }

    @Test
    public void showsWeatherErrorWhenNoneIsStoredAndOffline() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        assertEquals(app.getString(R.string.weather_error), text(activity, R.id.tvWeatherToday));
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
