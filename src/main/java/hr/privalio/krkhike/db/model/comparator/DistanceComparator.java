/*
 * Orders Findable objects by how far their position lies from a user position fixed at
 * construction, nearest first, with each distance computed by LocationUtils.
 */
package hr.privalio.krkhike.db.model.comparator;

import com.google.android.gms.maps.model.LatLng;

import hr.privalio.krkhike.db.model.interfaces.Findable;
import hr.privalio.krkhike.utils.LocationUtils;

import java.util.Comparator;

public class DistanceComparator implements Comparator<Findable> {

    private LatLng userPos;

    public DistanceComparator(LatLng userPos) {
        this.userPos = userPos;
    }

    @Override
    public int compare(Findable lhs, Findable rhs) {
        float dist1 = LocationUtils.calculateDistanceToUser(lhs.getPosition(), userPos);
        float dist2 = LocationUtils.calculateDistanceToUser(rhs.getPosition(), userPos);
        // Returns -1, 1 or 0 from a direct float comparison, so distances such as 2.3 and 2.7
        // still order correctly.
        return dist1 < dist2 ? -1 : dist1 > dist2 ? 1 : 0;
    }
}
