/*
 * Keeps only the tracks whose difficulty type appears in the list given at construction, returning
 * them in input order in a new list; the input list is left unchanged, and an empty type list
 * gives an empty result.
 */
package hr.privalio.krkhike.db.model.filter;

import hr.privalio.krkhike.db.model.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackTypeFilter implements Filter<Track> {

    final List<Track.DifficultyType> difficultyTypes;

    public TrackTypeFilter(List<Track.DifficultyType> difficultyTypes) {
        this.difficultyTypes = difficultyTypes;
    }

    @Override
    public List<Track> filter(List<Track> items) {
        List<Track> filtered = new ArrayList<>();
        for (Track track : items) {
            if (difficultyTypes.contains(track.getDifficultyType())) {
                filtered.add(track);
            }
        }
        return filtered;
    }
}
