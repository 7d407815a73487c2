/*
 * Checks two Service rules by reading JSON fragments with Gson. A position is kept only inside a
 * box of latitude 40–50 and longitude 10–20, edges included. The full address joins only the parts
 * that are present.
 */
package hr.privalio.krkhike.db.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import hr.privalio.krkhike.ScreenTestBase;

import org.junit.Test;

public class ModelRulesTest extends ScreenTestBase {
    @Test
    public void servicePositionOnlyInsideTheBox() {
        // the first three inside, the rest outside
        double[] points = {45.03, 14.58, 40, 10, 50, 20, 0, 0, 39.9, 15, 50.1, 15, 45, 9.9, 45, 20.1, 14.58, 45.03};
        for (int i = 0; i < points.length; i += 2) {
            Service s = service("latitude: " + points[i] + ", longitude: " + points[i + 1]);
            // For the pairs at i = 0, 2 and 4, i < 6 holds, so those positions must survive. The
            // last pair swaps the first pair's coordinates and must be dropped.
            assertEquals(points[i] + "," + points[i + 1], i < 6, s.getPosition() != null);
        }
    }

    @Test
    public void serviceFullAddressLeavesOutMissingParts() {
        String[] cases = {"'Lukobran 3', postal: '51500', town: 'Krk'", "Lukobran 3,\n51500 Krk", "'Lukobran 3', town: 'Krk'",
                "Lukobran 3,\nKrk", "'Lukobran 3', postal: '51500', town: ''", "Lukobran 3,\n51500", "'Lukobran 3', postal: ''",
                "Lukobran 3", "null, postal: '51500', town: 'Krk'", "51500 Krk", "''", ""};
        for (int i = 0; i < cases.length; i += 2) {
            // Even entries are the JSON that follows "address: " and odd entries are the expected
            // text. A comma and newline follow the street only when a postal code or town comes
            // after it, and a null or empty part is skipped.
            assertEquals(cases[i + 1], service("address: " + cases[i]).getFullAddress());
        }
    }

    /**
     * Wraps the fields in braces; Gson reads the unquoted names and single-quoted strings
     * leniently.
     */
    private static Service service(String fields) {
        return new Gson().fromJson("{" + fields + "}", Service.class);
    }
}
