/*
 * Runs the content Updater against the JSON files in the directory StandIn.start returns, and
 * edits those files between runs. This checks the first fill, incremental changes, failing
 * endpoints and the content language. update() is the shared driver: it clears result, starts one
 * update with the current language and first-update flag, and waits for a listener callback. The
 * flag is read from PrefsHandler on each call, so a run counts as first until an update succeeds.
 */
package hr.privalio.krkhike.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ScreenTestBase;
import hr.privalio.krkhike.StandIn;
import hr.privalio.krkhike.db.model.Track;
import hr.privalio.krkhike.db.repository.ChargingStationRepository;
import hr.privalio.krkhike.db.repository.ServiceRepository;
import hr.privalio.krkhike.db.repository.TouristOfficeRepository;
import hr.privalio.krkhike.db.repository.TrackRepository;
import hr.privalio.krkhike.db.repository.WeatherRepository;
import hr.privalio.krkhike.ui.weather.WeatherActivity;
import hr.privalio.krkhike.utils.PrefsHandler;
import hr.privalio.krkhike.utils.UtilsFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The content update as the launcher runs it, against the API stand-in.
 */
public class UpdaterTest extends ScreenTestBase {
    /**
     * Directory holding the per-language JSON files, such as en/trails.json, that the tests
     * rewrite before calling update().
     */
    private Path data;
    /**
     * Written by the listener; it stays null while an update is running, and update() waits on
     * that.
     */
    private String result;

    @Before
    public void setUp() {
        data = StandIn.start();
    }

    private String update() throws InterruptedException {
        result = null;
        new Updater(new Updater.Listener() {
            @Override
            public void onSuccess() {
                result = "success";
            }

            @Override
            public void onError() {
                // An error reported off the main looper yields a different string, so every
                // assertEquals("error", ...) also checks which thread the failure arrives on.
                result = Looper.getMainLooper().isCurrentThread() ? "error" : "error off the main thread";
            }
        }, PrefsHandler.getLang(app), app).update(PrefsHandler.isFirstUpdate(app));
        // Blocks until either callback has fired. result was reset first so a value left by an
        // earlier call cannot end the wait early.
        StandIn.await(() -> result != null);
        return result;
    }

    private static String later() {
        // Formats a time one day (86400000 ms) ahead in the server's timestamp pattern, so an item
        // stamped with it is newer than any update already run.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() + 86400000L));
    }

    /** Renames trail 1 on the server, changed at updatedAt. */
    private void renameTrail1(String updatedAt) throws IOException {
        Path trails = data.resolve("en/trails.json");
        List<String> lines = Files.readAllLines(trails);
        // Line index 1 is taken as trail 1's entry because the file is edited line by line. Both
        // the name and updated_at are replaced so the change carries a date.
        lines.set(1, lines.get(1).replaceFirst("\"name\": \"[^\"]*\"", "\"name\": \"Renamed\"")
                .replaceFirst("\"updated_at\": \"[^\"]*\"", "\"updated_at\": \"" + updatedAt + "\""));
        Files.write(trails, lines);
    }

    private File gpx(int trackId) {
        // Maps the track's stored GPX URL to the local file the updater downloads it to.
        return new File(UtilsFile.gpxUrlToFilePath(new TrackRepository(app).getById(trackId).getGpx(), app));
    }

    @Test
    public void firstRunFillsTablesAndDownloadsFiles() throws Exception {
        assertEquals("success", update());

        // Each table must hold exactly as many items as the served files list.
        assertEquals(5, new TrackRepository(app).getAll().size());
        assertEquals(3, new TouristOfficeRepository(app).getAll().size());
        assertEquals(2, new ChargingStationRepository(app).getAll().size());
        assertEquals(1, new WeatherRepository(app).getAll().size());
        assertEquals(4, new ServiceRepository(app).getAll().size());
        Track track = new TrackRepository(app).getById(1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsed with the same pattern as the served timestamps, so stored dates must match to the
        // second.
        assertEquals(format.parse("2026-03-01 10:00:00"), track.getCreated_at());
        assertEquals(format.parse("2026-03-15 12:30:00"), track.getUpdated_at());
        assertEquals(Track.DifficultyType.ORANGE, track.getDifficultyType());

        // Downloaded files are checked by nonzero length, not just by existence.
        assertTrue(gpx(1).length() > 0);
        assertTrue(new File(UtilsFile.imageUrlToFilePath(track.getMarking(), app)).length() > 0);
        assertTrue(new File(UtilsFile.imageUrlToFilePath(track.getProfile_image(), app)).length() > 0);
        String photo = new TouristOfficeRepository(app).getById(1).getPhoto();
        assertTrue(new File(UtilsFile.imageUrlToFilePath(photo, app)).length() > 0);
        // A successful run clears the first-update flag, so the next update() call asks only for
        // changes.
        assertFalse(PrefsHandler.isFirstUpdate(app));
    }

    @Test
    public void laterRunAppliesChangesAndFetchesOnlyChangedFiles() throws Exception {
        update();
        String later = later();
        renameTrail1(later);
        Path offices = data.resolve("en/offices.json");
        List<String> lines = Files.readAllLines(offices);
        // Removing line index 2 drops tourist office 2 from the served list.
        lines.remove(2);
        Files.write(offices, lines);
        Path stations = data.resolve("en/stations.json");
        lines = Files.readAllLines(stations);
        // Inserted right after the opening line, with a trailing comma, so the array stays valid
        // JSON.
        lines.add(1, "{\"id\": 3, \"name\": \"New station\", \"latitude\": 45.1, \"longitude\": 14.6, \"created_at\": \""
                + later + "\", \"updated_at\": \"" + later + "\"},");
        Files.write(stations, lines);
        // Both GPX files are deleted locally, but only trail 1 is changed on the server.
        assertTrue(gpx(1).delete());
        assertTrue(gpx(2).delete());

        assertEquals("success", update());

        assertEquals("Renamed", new TrackRepository(app).getById(1).getName());
        // An office no longer served is deleted locally rather than kept.
        assertNull(new TouristOfficeRepository(app).getById(2));
        assertEquals(2, new TouristOfficeRepository(app).getAll().size());
        assertEquals("New station", new ChargingStationRepository(app).getById(3).getName());
        assertTrue(gpx(1).exists());
        // Changed trail 1 gets its GPX back, while unchanged trail 2 is not downloaded again.
        assertFalse(gpx(2).exists());
    }

    @Test
    public void failedEndpointEndsTheChainWithError() throws Exception {
        // A body without "data": stations fail, so offices and trails, asked after them, are not.
        Files.write(data.resolve("en/stations.json"), "{\"items\": []}".getBytes(StandardCharsets.UTF_8));
        assertEquals("error", update());
        // The failed run leaves the trails table empty and the first-update flag set.
        assertTrue(new TrackRepository(app).getAll().isEmpty());
        assertTrue(PrefsHandler.isFirstUpdate(app));

        // A 500 with a JSON body, then the server stopped, on the first endpoint asked.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"error\": \"down\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String service = Url.service;
        // Url.service is static, so it points at this server for the whole process until the
        // finally block restores it.
        Url.service = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/services";
        try {
            assertEquals("error", update());
            // Once the server is stopped, the second call fails on the connection rather than on a
            // 500 status.
            server.stop(0);
            assertEquals("error", update());
        } finally {
            Url.service = service;
        }
        // An item that can't be read ends the chain too.
        Path services = data.resolve("en/services.json");
        // Only the first created_at gets a value the date parser cannot read.
        Files.write(services, Files.readString(services).replaceFirst("\"created_at\": \"[^\"]*\"", "\"created_at\": \"soon\"")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals("error", update());
        assertTrue(new ServiceRepository(app).getAll().isEmpty());
        // An unreadable item has the same outcome as a failed request: services stay empty and the
        // flag stays set.
        assertTrue(PrefsHandler.isFirstUpdate(app));
    }

    @Test
    public void weatherScreenRefreshesFromTheApi() throws Exception {
        update();
        // As if the last full update ran on 20 March: trail 1, changed on 25 March, is still to fetch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_update",
                new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-20").getTime()).commit();
        renameTrail1("2026-03-25 08:00:00");
        Path weather = data.resolve("en/weather.json");
        // Changes today's weather text and stamps the item with a later time, so a refresh has to
        // pick it up.
        Files.write(weather, Files.readString(weather).replace("Sunny, light bora in the morning", "Thunderstorms")
                .replaceFirst("\"updated_at\": \"[^\"]*\"", "\"updated_at\": \"" + later() + "\"")
                .getBytes(StandardCharsets.UTF_8));

        // Building the screen with setup() starts its refresh; the wait below ends once the new
        // text is shown.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView today = activity.findViewById(R.id.tvWeatherToday);
        StandIn.await(() -> "Thunderstorms".contentEquals(today.getText()));
        assertEquals("Thunderstorms", new WeatherRepository(app).get().getTodayWeather().weather);

        assertEquals("success", update());
        // The full update still applies the trail rename after the weather screen has refreshed.
        assertEquals("Renamed", new TrackRepository(app).getById(1).getName());
    }

    @Test
    @Config(qualifiers = "hr")
    public void croatianDeviceAsksForCroatianContent() throws Exception {
        update();
        // With the hr qualifier, getLang picks Croatian and the stored description is the Croatian
        // text.
        assertTrue(new TrackRepository(app).getById(1).getDescription().startsWith("Od grada Krka"));
    }

    @Test
    @Config(qualifiers = "de")
    public void otherDeviceLanguageGivesEnglish() {
        // On a German device both the stored content language and the resource locale are English.
        assertEquals("en", PrefsHandler.getLang(app));
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
    }
}
