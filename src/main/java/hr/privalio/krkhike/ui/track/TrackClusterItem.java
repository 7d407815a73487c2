/*
 * Wraps a Track so the map clustering library can place it: the item's position is the track's
 * coordinates, and the track stays available for clicks.
 */
package hr.privalio.krkhike.ui.track;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import hr.privalio.krkhike.db.model.Track;

public class TrackClusterItem implements ClusterItem
{

    private Track track;

    public TrackClusterItem(Track track)
    {
        this.track = track;
    }

    @Override
    public LatLng getPosition()
    {
        return track.getCoordinates();
    }

    public Track getTrack()
    {
        return track;
    }
}
