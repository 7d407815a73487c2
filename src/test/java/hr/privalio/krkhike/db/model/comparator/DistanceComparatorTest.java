/*
 * Sorts tourist offices with DistanceComparator. Offices at latitude 0 count as having no position
 * and go last, the rest go nearest first, and a null user position leaves the input order alone.
 */
package hr.privalio.krkhike.db.model.comparator;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import hr.privalio.krkhike.db.model.TouristOffice;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DistanceComparatorTest {
    @Test
    public void unknownPositionsGoLastAndAnUnknownUserKeepsTheOrder() {
        TouristOffice none = at(0), far = at(45.1238), none2 = at(0), near = at(45.0268);
        List<TouristOffice> list = Arrays.asList(none, far, none2, near);
        list.sort(new DistanceComparator(new LatLng(45.0, 14.6)));
        // From (45.0, 14.6) the office at 45.0268 is nearer than the one at 45.1238. The two
        // offices with no position keep their relative order because List.sort is stable.
        assertEquals(List.of(near, far, none, none2), list);
        list = Arrays.asList(far, none, near);
        list.sort(new DistanceComparator(null));
        // With no user position every pair compares equal, so the stable sort returns the input
        // order.
        assertEquals(List.of(far, none, near), list);
    }

    private static TouristOffice at(double latitude) {
        return new Gson().fromJson("{latitude: " + latitude + ", longitude: 14.55}", TouristOffice.class);
    }
}
