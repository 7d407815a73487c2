/*
 * Lets any item expose its name through a single getter.
 */
package hr.privalio.krkhike.db.model.interfaces;

public interface Nameable {
    String getName();
}
