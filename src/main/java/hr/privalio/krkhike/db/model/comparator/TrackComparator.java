/*
 * Orders tracks by code, read as a number with an optional trailing letter: the number is compared
 * first, then the letter, so codes sort numerically rather than as text and "9" comes before "10".
 */
package hr.privalio.krkhike.db.model.comparator;

import android.text.TextUtils;

import hr.privalio.krkhike.db.model.Track;

import java.util.Comparator;

public class TrackComparator implements Comparator<Track> {
    @Override
    public int compare(Track first, Track second) {
        String firstCode = first.getCode();
        String firstNumber = firstCode;
        // A code made only of digits counts as having letter 'a', so "12" and "12a" compare equal.
        char firstLetter = 'a';
        if (!TextUtils.isDigitsOnly(firstNumber)) {
            firstNumber = firstCode.substring(0, firstCode.length() - 1);
            firstLetter = firstCode.charAt(firstCode.length() - 1);
        }

        String secondCode = second.getCode();
        String secondNumber = secondCode;
        char secondLetter = 'a';
        if (!TextUtils.isDigitsOnly(secondNumber)) {
            secondNumber = secondCode.substring(0, secondCode.length() - 1);
            secondLetter = secondCode.charAt(secondCode.length() - 1);
        }

        int result = Integer.valueOf(firstNumber) - Integer.valueOf(secondNumber);
        if (result == 0) {
            // Example: "12" against "12b" gives 12 - 12 = 0, then 'a' - 'b' = -1, so "12" sorts
            // first.
            result = firstLetter - secondLetter;
        }

        return result;
    }
}
