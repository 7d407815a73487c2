/*
 * Checks when the contact and directions buttons enable themselves. It appends each isEnabled
 * result to one string and compares that string at the end.
 */
package hr.privalio.krkhike.ui.general.widget;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import hr.privalio.krkhike.ScreenTestBase;

import org.junit.Test;

public class WidgetsTest extends ScreenTestBase {
    @Test
    public void buttonsAreEnabledOnlyWithAValueAndDirectionsAlsoWithALastKnownLocation() {
        var phone = new PhoneCallImageButton(app, null);
        var email = new EmailImageButton(app, null);
        var web = new OpenWebImageButton(app, null);
        var directions = new DirectionsImageButton(app, null);
        String enabled = "";
        // Both null and the empty string must disable phone, email and web; a non-empty value such
        // as "x" enables them.
        for (String value : new String[] {null, "", "x"}) {
            phone.setPhoneNumber(value);
            email.setEmail(value);
            web.setUrl(value);
            enabled += "" + phone.isEnabled() + email.isEnabled() + web.isEnabled() + "|";
        }
        directions.setTargetLocation(new LatLng(45.0268, 14.5752));
        // Before locate() there is no last known location, so a target alone leaves directions
        // disabled.
        enabled += directions.isEnabled();
        locate(45.0, 14.6);
        directions.setTargetLocation(new LatLng(45.0268, 14.5752));
        // After locate() the same target enables it.
        enabled += directions.isEnabled();
        directions.setTargetLocation(null);
        // Clearing the target disables it again even with a known location.
        enabled += directions.isEnabled();
        assertEquals("falsefalsefalse|falsefalsefalse|truetruetrue|falsetruefalse", enabled);
    }
}
