/*
 * Repository for ChargingStation rows; it only binds the shared Repository logic to the
 * ChargingStation class.
 */
package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.model.ChargingStation;

public class ChargingStationRepository extends Repository<ChargingStation> {
    public ChargingStationRepository(Context ctx) {
        super(ctx, ChargingStation.class);
    }
}
