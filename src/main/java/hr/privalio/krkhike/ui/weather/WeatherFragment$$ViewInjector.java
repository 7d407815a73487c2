/*
 * Copies the views of a WeatherFragment's layout into its fields and clears them again. inject
 * looks up each id in the given source through the ButterKnife finder, casts the view and assigns
 * it; reset sets all seven fields back to null, so the fragment must not touch them after reset
 * until inject runs again.
 */
package hr.privalio.krkhike.ui.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class WeatherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeatherFragment target, Object source) {
    View view;
    // The string names the field in the message raised when this id is missing from the source.
    view = finder.findRequiredView(source, R.id.tvWeatherToday, "field 'tvWeatherToday'");
    target.tvWeatherToday = (TextView) view;
    view = finder.findRequiredView(source, R.id.imWeatherToday, "field 'imWeatherToday'");
    target.imWeatherToday = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvTemperatureToday, "field 'tvTemperatureToday'");
    target.tvTemperatureToday = (TextView) view;
    // List order follows the array: index 0 is the tomorrow view and index 1 the day-after one,
    // which is how WeatherFragment pairs them with its weather data.
    target.tvWeatherOther = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tvWeatherTomorrow, "tvWeatherOther"),
        (TextView) finder.findRequiredView(source, R.id.tvWeatherTomorrowPlus, "tvWeatherOther")
    });
    target.imWeatherOther = ButterKnife.Finder.listOf(new ImageView[]{
        (ImageView) finder.findRequiredView(source, R.id.imWeatherTomorrow, "imWeatherOther"),
        (ImageView) finder.findRequiredView(source, R.id.imWeatherTomorrowPlus, "imWeatherOther")
    });
    target.tvTemperatureOther = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tvTemperatureOther, "tvTemperatureOther"),
        (TextView) finder.findRequiredView(source, R.id.tvTemperatureOtherPlus, "tvTemperatureOther")
    });
    target.tvDayOther = ButterKnife.Finder.listOf(new TextView[]{
        (TextView) finder.findRequiredView(source, R.id.tvDayOther, "tvDayOther"),
        (TextView) finder.findRequiredView(source, R.id.tvDayOtherPlus, "tvDayOther")
    });
  }

  public static void reset(WeatherFragment target) {
    target.tvWeatherToday = null;
    target.imWeatherToday = null;
    target.tvTemperatureToday = null;
    target.tvWeatherOther = null;
    target.imWeatherOther = null;
    target.tvTemperatureOther = null;
    target.tvDayOther = null;
  }
}
