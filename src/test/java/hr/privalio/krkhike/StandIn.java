package hr.privalio.krkhike;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentapi.ContentApiServer;

import hr.privalio.krkhike.db.DBHelper;
import hr.privalio.krkhike.net.Updater;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Test helpers: the content API stand-in on 127.0.0.1, serving a copy of stubs/api/data that tests
 * may change, and a wait that runs the main looper.
 */
public class StandIn {
    private static final Path DATA = Paths.get("stubs/api/data");

    /**
     * Starts the stand-in once per JVM, before Url is first read, and gives every test fresh data.
     */
    public static Path start() {
        try {
            if (System.getProperty("api.base") == null) {
                Path copy = Files.createTempDirectory("api");
                System.setProperty("api.data", copy.toString());
                System.setProperty("api.base", ContentApiServer.start(0, copy).baseUrl());
            }
            Path copy = data();
            try (Stream<Path> files = Files.walk(DATA)) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Path to = copy.resolve(DATA.relativize(from).toString());
                    if (Files.isDirectory(from)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            return copy;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the stand-in and fills the database from it as the launcher's first update does.
     */
    public static void fill() throws InterruptedException {
        start();
        boolean[] done = {false};
        new Updater(new Updater.Listener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                throw new AssertionError("update failed");
            }
        }, "en", RuntimeEnvironment.getApplication()).update(true);
        await(() -> done[0]);
    }

    public static Path data() {
        return Paths.get(System.getProperty("api.data"));
    }

    /**
     * Runs the main looper until done holds, for at most about 20 s. The fake clock moves with it,
     * so delayed messages of background loopers (Picasso's dispatcher) come too.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The app keeps one database helper; each test's application gets a new one.
     */
    public static void closeDb() throws ReflectiveOperationException {
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DBHelper helper = (DBHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }
}
