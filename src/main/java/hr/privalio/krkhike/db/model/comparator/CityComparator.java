/*
 * Orders objects that expose a city by comparing those city strings alphabetically, ignoring
 * letter case.
 */
package hr.privalio.krkhike.db.model.comparator;

import hr.privalio.krkhike.db.model.interfaces.Cityable;

import java.util.Comparator;

public class CityComparator implements Comparator<Cityable> {

    @Override
    public int compare(Cityable lhs, Cityable rhs) {
        return lhs.getCity().compareToIgnoreCase(rhs.getCity());
    }
}
