/*
 * Maps download URLs to files in the app's private files folder and reads such a file back as
 * UTF-8 text. GPX files and images get different prefixes, so the same last URL segment can be
 * stored once as each.
 */
package hr.privalio.krkhike.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Downloaded files live in the app's files folder under the last segment of their URL.
 */
public class UtilsFile {

    public static String getStringFromFile(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public static String gpxUrlToFilePath(String url, Context context) {
        return toFilePath("gpx_", url, context);
    }

    public static String imageUrlToFilePath(String url, Context context) {
        return toFilePath("img_", url, context);
    }

    private static String toFilePath(String prefix, String url, Context context) {
        // ".../tracks/a1.gpx" with prefix gpx_ gives "<files dir>/gpx_a1.gpx". Everything after
        // the last slash is kept, and a URL without a slash is used whole. Two URLs with the same
        // last segment map to the same file.
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        return new File(context.getFilesDir(), prefix + name).getPath();
    }
}
