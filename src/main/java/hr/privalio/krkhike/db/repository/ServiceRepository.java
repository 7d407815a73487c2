/*
 * Repository for Service rows, binding the shared Repository logic to the Service class.
 */
package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.model.Service;

public class ServiceRepository extends Repository<Service> {
    public ServiceRepository(Context ctx) {
        super(ctx, Service.class);
    }
}
