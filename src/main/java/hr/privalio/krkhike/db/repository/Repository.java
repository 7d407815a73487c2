/*
 * Wraps the OrmLite DAO for one model class, keyed by the Integer id from Data and taken from the
 * shared DBHelper. Reads turn a SQLException into an empty list or a null item. Writes print the
 * stack trace and return normally, so a caller can't tell a failed write from a successful one.
 */
package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.DBHelper;
import hr.privalio.krkhike.db.model.Data;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one model's table. SQL errors give an empty list or null, like no match.
 */
public class Repository<T extends Data> {
    protected Dao<T, Integer> dao;

    public Repository(Context ctx, Class<T> type) {
        try {
            // Unlike the other methods, construction fails with an unchecked exception if OrmLite
            // can't build the DAO.
            dao = DBHelper.getInstance(ctx).getDao(type);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<T> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the item or null if it doesn't exist.
     */
    public T getById(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Inserts a new row; an item whose id already has a row makes dao.create throw, and that
     * exception is only printed.
     */
    public void create(T item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the stored row by the item's id.
     */
    public void update(T item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(T item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
