package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.model.Weather;

public class WeatherRepository extends Repository<Weather> {
    public WeatherRepository(Context ctx) {
        super(ctx, Weather.class);
    }

    /**
     * Returns weather or null if it doesn't exist.
     * @return Weather or null.
     */
    public Weather get() {
        Weather weather;
        try {
            // Only the first row is read; an empty table makes get(0) throw, caught here as null.
            weather = dao.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            weather = null;
        }
        return weather;
    }
}
