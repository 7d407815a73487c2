/*
 * Static helpers with no shared state: formatting of times and distances, address assembly,
 * drawing a view into a bitmap, and starting the system activities for directions, dialing, email,
 * web pages and new contacts.
 */
package hr.privalio.krkhike.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * Formatting helpers and the intents that the contact buttons start.
 */
public class Utils {

    /**
     * 3725 seconds give "1:02:05".
     */
    public static String formatTime(int seconds) {
        // seconds / 60 % 60 gives the minutes left after whole hours; hours aren't wrapped, so
        // 90000 seconds give "25:00:00".
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 1234 meters give "1.23 km", with the decimal separator of the default locale.
     */
    public static String formatDistance(float meters) {
        // Float division, then rounding to two places, so 999 meters give "1.00 km".
        return String.format("%.2f km", meters / 1000);
    }

    /**
     * Street, then a new line with postal code and town; missing parts are left out.
     */
    public static String buildFullAddress(String address, String postal, String town) {
        // Postal "51500" and town "Town" give "51500 Town"; with an empty postal code the town is
        // used alone, and it may be empty or null.
        String city = TextUtils.isEmpty(postal) ? town : TextUtils.isEmpty(town) ? postal : postal + " " + town;
        if (TextUtils.isEmpty(address)) {
            // city is null only when the postal code is empty and town is null; that case becomes
            // an empty string.
            return city == null ? "" : city;
        }
        // "Main St 1", "51500", "Town" give "Main St 1,\n51500 Town", with a comma before the line
        // break.
        return TextUtils.isEmpty(city) ? address : address + ",\n" + city;
    }

    /**
     * Draws the view at its wrapped size into a bitmap, e.g. for a map marker icon.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        // UNSPECIFIED lets the view take its wrapped size. layout must follow measure so that draw
        // uses those bounds. A view that measures zero wide or tall makes createBitmap throw.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void onDirections(Context context, LatLng target) {
        // The coordinates are appended with Double's string form, so they use a dot in every
        // locale.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + target.latitude + "," + target.longitude)));
    }

    public static void onPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but doesn't place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void onEmail(Context context, String email) {
        // SENDTO with a mailto URI limits the choice to apps that handle email.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void onWebSite(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void onAddToContacts(Context context, String name, String phone, String email) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        // The Insert action with this content type opens the contacts app's new-contact form,
        // filled with the extras below.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        context.startActivity(intent);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null; isConnected also rules out a network that is still
        // connecting.
        return info != null && info.isConnected();
    }

    public static int dpToPx(int dp, Context context) {
        // Rounded to the nearest pixel, so 10 dp at density 1.5 give 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
