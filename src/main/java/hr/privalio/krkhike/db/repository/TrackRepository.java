/*
 * Repository for Track rows that adds queries on the difficulty column, matching either one code
 * or a set of codes taken from difficulty types. A database error yields an empty list, the same
 * result as no matches.
 */
package hr.privalio.krkhike.db.repository;

import android.content.Context;

import hr.privalio.krkhike.db.model.Track;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrackRepository extends Repository<Track> {
    public TrackRepository(Context ctx) {
        super(ctx, Track.class);
    }

    public List<Track> getByCategory(int category) {
        List<Track> list;
        try {
            list = dao.queryBuilder().where().eq("difficulty", category).query();
        } catch (SQLException e) {
            list = new ArrayList<>();
        }

        return list;
    }

    public List<Track> getByType(List<Track.DifficultyType> difficultyTypes) {
        List<Integer> categories = new ArrayList<>();
        // Null means no filter: all three types, GREEN, ORANGE and RED, are queried.
        if (difficultyTypes == null) {
            categories.add(Track.DifficultyType.GREEN.code);
            categories.add(Track.DifficultyType.ORANGE.code);
            categories.add(Track.DifficultyType.RED.code);
        } else {
            // An empty list means no type was chosen, so it returns an empty list without
            // querying.
            if (difficultyTypes.isEmpty()) {
                return new ArrayList<>();
            }
            for (Track.DifficultyType difficultyType : difficultyTypes) {
                categories.add(difficultyType.code);
            }
        }
        List<Track> list;
        try {
            list = dao.queryBuilder().where().in("difficulty", categories).query();
        } catch (SQLException e) {
            list = new ArrayList<>();
        }

        return list;
    }
}
