/*
 * Contract for turning a list of items into a filtered list.
 */
package hr.privalio.krkhike.db.model.filter;

import java.util.List;

public interface Filter<T> {
    List<T> filter(List<T> items);
}
