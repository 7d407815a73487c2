/*
 * Carries the selected difficulty types over the event bus from the tracks screen to the
 * subscribed list or map view.
 */
package hr.privalio.krkhike.ui.track.all;

import hr.privalio.krkhike.db.model.Track.DifficultyType;

import java.util.List;

class TrackFilterUpdatedEvent
{
    public final List<DifficultyType> difficultyTypes;


    public TrackFilterUpdatedEvent(List<DifficultyType> difficultyTypes)
    {
        this.difficultyTypes = difficultyTypes;
    }
}
