/*
 * Repository for TouristOffice rows; it only binds the shared Repository logic to the
 * TouristOffice class.
 */
package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.model.TouristOffice;

public class TouristOfficeRepository extends Repository<TouristOffice> {
    public TouristOfficeRepository(Context ctx) {
        super(ctx, TouristOffice.class);
    }
}
