/*
 * Turns GPX text into the coordinates of its trkpt elements in document order, using Android's
 * pull parser over an in-memory reader.
 */
package hr.privalio.krkhike.utils;

import android.util.Xml;

import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the track points of a GPX document in their order.
 */
public class GpxParser {

    public ArrayList<LatLng> parseGpx(String gpx) throws XmlPullParserException, IOException {
        ArrayList<LatLng> points = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(gpx));
        // The loop starts at the current event and visits every event up to the end, so points
        // from all tracks and segments are collected into one list; elements with other names,
        // such as waypoints, are skipped.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "trkpt".equals(parser.getName())) {
                // A trkpt without a lat or lon attribute passes null to parseDouble, which throws;
                // an unparsable number throws too, and neither is caught here.
                points.add(new LatLng(Double.parseDouble(parser.getAttributeValue(null, "lat")),
                        Double.parseDouble(parser.getAttributeValue(null, "lon"))));
            }
        }
        return points;
    }
}
