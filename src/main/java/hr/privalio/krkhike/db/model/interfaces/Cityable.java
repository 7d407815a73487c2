/*
 * Lets items expose a city name, which CityComparator orders by.
 */
package hr.privalio.krkhike.db.model.interfaces;

public interface Cityable {
    String getCity();
}
