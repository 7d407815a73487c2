/*
 * Keeps one process-wide OrmLite helper for the app's SQLite database. getInstance builds it
 * lazily on the application context. When the database file is first created, onCreate makes one
 * table per class in TABLES. Each Repository takes its DAO from this same instance, so all of them
 * share one connection source. onUpgrade is empty, so raising DATABASE_VERSION leaves the existing
 * tables as they are.
 */
package hr.privalio.krkhike.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import hr.privalio.krkhike.db.model.ChargingStation;
import hr.privalio.krkhike.db.model.Service;
import hr.privalio.krkhike.db.model.TouristOffice;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.model.Weather;

import java.sql.SQLException;

/**
 * One database for the whole app; its tables are the five models.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "bike.db";
	private static final int DATABASE_VERSION = 1;
	private static final Class<?>[] TABLES = {Track.class, TouristOffice.class, ChargingStation.class,
			Weather.class, Service.class};

	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that two threads calling this for the first time can't build two helpers;
	 * the application context keeps the singleton from holding on to an activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Tables are created in the order of TABLES; a SQLException on any of them stops the
			// loop and is rethrown unchecked, which fails the database open.
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
