/*
 * Shows the stored weather for today and the next two days, and refreshes it from the network.
 * loadData first draws whatever WeatherRepository returns, then, when online, starts an Updater
 * with the device language and this fragment as listener; onSuccess reads the repository again and
 * redraws, while onError leaves the screen as it is. updateUi sets the Open Sans font on the text
 * views.
 */
package hr.privalio.krkhike.ui.weather;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.squareup.picasso.Picasso;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Weather;
import hr.privalio.krkhike.db.repository.WeatherRepository;
import hr.privalio.krkhike.net.Updater;
import hr.privalio.krkhike.ui.general.font.Font;
import hr.privalio.krkhike.ui.general.fragment.BaseFragment;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.Utils;

import java.util.List;

/**
 * Fragment that displays weather UI.
 */
public class WeatherFragment extends BaseFragment implements Updater.Listener {
    @InjectView(R.id.tvWeatherToday)
    TextView tvWeatherToday;
    @InjectView(R.id.imWeatherToday)
    ImageView imWeatherToday;
    @InjectView(R.id.tvTemperatureToday)
    TextView tvTemperatureToday;
    @InjectViews({ R.id.tvWeatherTomorrow, R.id.tvWeatherTomorrowPlus })
    List<TextView> tvWeatherOther;
    @InjectViews({ R.id.imWeatherTomorrow, R.id.imWeatherTomorrowPlus })
    List<ImageView> imWeatherOther;
    @InjectViews({ R.id.tvTemperatureOther, R.id.tvTemperatureOtherPlus })
    List<TextView> tvTemperatureOther;
    @InjectViews({ R.id.tvDayOther, R.id.tvDayOtherPlus })
    List<TextView> tvDayOther;

    private Weather.Today weatherToday;
    /**
     * Two slots, tomorrow then the day after; updateWeatherUI indexes the two-element view lists
     * with the same index, so this length must stay equal to theirs.
     */
    private Weather.OtherDay[] weatherOther = new Weather.OtherDay[2];

    @Override
    protected void loadData() {
        Context context = getActivity();
        // getActivity gives null when the fragment is not attached, and then neither the local
        // read nor the refresh runs.
        if (context != null) {
            updateWeather();
        }
        // The refresh runs after the local read, so stored data shows at once and the fresh result
        // arrives later through onSuccess.
        if (context != null && Utils.isOnline(getActivity())) {
            String lang = PrefsHandler.getLang(context);
            Updater updater = new Updater(this, lang, context);
            updater.updateWeather();
        }
    }

    private void updateWeather() {
        WeatherRepository weatherRepository = new WeatherRepository(getActivity());
        Weather weather = weatherRepository.get();

        // No stored weather: only today's text shows the error message, and the other views keep
        // their contents.
        if (weather == null) {
            setupWeatherErrorUi();
        } else {
            weatherToday = weather.getTodayWeather();
            weatherOther[0] = weather.getTommorowWeather();
            weatherOther[1] = weather.getDayAfterTommorowWeather();
            updateWeatherUI();
        }
    }

    private void setupWeatherErrorUi() {
        tvWeatherToday.setText(R.string.weather_error);
    }

    private void updateWeatherUI() {
        // With no data for today nothing is redrawn, including the other days.
        if (weatherToday != null) {
            Context context = getActivity();
            String packageName = context.getPackageName();
            Resources res = getResources();

            // today weather
            tvWeatherToday.setText(weatherToday.weather);
            tvTemperatureToday.setText(getString(R.string.temperature_c, weatherToday.temperature));
            // No default type or package is given, so the icon string must be a full resource
            // name. A result of 0 means no match, and the image is then left as it was, here and
            // for the other days.
            int imgId = res.getIdentifier(weatherToday.icon, null, packageName);
            if (imgId != 0) {
                Picasso.with(context).load(imgId).into(imWeatherToday);
            }

            // other days weather
            for (int i = 0; i < weatherOther.length; i++) {
                // Entry i fills view i of each list, so i = 0 writes the tomorrow views and i = 1
                // the day-after ones.
                Weather.OtherDay weather = weatherOther[i];
                tvWeatherOther.get(i).setText(weather.weather);
                imgId = res.getIdentifier(weather.icon, null, packageName);
                if (imgId != 0) {
                    Picasso.with(context).load(imgId).into(imWeatherOther.get(i));
                }
                // The low and high temperatures are passed as the first and second format
                // arguments, in that order.
                tvTemperatureOther.get(i).setText(getString(
                        R.string.temperature_low_high_c,
                        weather.temperatureLow,
                        weather.temperatureHigh));
                tvDayOther.get(i).setText(weather.day);
            }
        }
    }

    @Override
    protected void updateUi() {
        Context c = getActivity();

        Font.OPEN_SANS_REGULAR.apply(c, tvWeatherToday, tvTemperatureToday);
        Font.OPEN_SANS_REGULAR.apply(c, tvDayOther);
        Font.OPEN_SANS_REGULAR.apply(c, tvWeatherOther);
        Font.OPEN_SANS_REGULAR.apply(c, tvTemperatureOther);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    public void onSuccess() {
        // Reads the repository again rather than taking data from the callback, then redraws.
        updateWeather();
    }

    /**
     * A failed refresh leaves the locally read weather on screen.
     */
    @Override
    public void onError() {
        // ignore
    }
}
