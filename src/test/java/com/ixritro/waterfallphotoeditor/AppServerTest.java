/*
 * Starts the HTTP server that AppServer builds over a temporary copy of stubs/server/svc and
 * points the app at it through the "app.server" system property. Each test starts with an empty
 * AppConstant.pendingItems and with preferences bound to the test application. Requests the app
 * posts end up as tab-separated lines in reports.log under the temporary root, which report()
 * reads. waitFor polls a condition every 50 ms while running main-looper work, so background tasks
 * can finish and deliver results, and fails after 10 s.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppConstant;
import app.support.AppInfo;
import app.support.AppsXmlParserTask;
import app.support.ErrorReportTask;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The apps feed, the view report and error reports against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Path dir;
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Each test works on its own copy, so the feed rewritten in one test never reaches
        // another.
        dir = tmp.getRoot().toPath();
        Files.createDirectory(dir.resolve("svc"));
        try (Stream<Path> files = Files.list(Path.of("stubs/server/svc"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve("svc").resolve(f.getFileName()));
        }
        // AppServer lives in the unnamed package, which a named package cannot import
        server = (HttpServer) Class.forName("AppServer").getMethod("start", int.class, Path.class).invoke(null, 0, dir);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/svc/";
        System.setProperty("app.server", base);
        // A fresh list, so each count below starts from zero.
        AppConstant.pendingItems = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication(); // ErrorReportTask reads the preferences
        AppConstant.setPreferences(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
    }

    @After
    public void stopServer() {
        // Clearing the property and stopping with no grace period leaves nothing running into the
        // next test.
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void splashLoadsFeedPostsViewAndHomeShowsApps() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both must hold: three apps parsed and the view report logged.
        waitFor(() -> AppConstant.pendingItems.size() == 3 && report("view.php") != null);
        String[][] apps = {{"Sample Camera", "camera"}, {"Sample Notes", "notes"}, {"Sample Puzzle", "puzzle"}};
        for (int i = 0; i < 3; i++) {
            AppInfo app = AppConstant.pendingItems.get(i);
            assertEquals(apps[i][0], app.appName);
            assertEquals("https://example.com/apps/" + apps[i][1], app.appUrl);
            assertEquals(base + "icon.png", app.iconUrl);
        }
        // The view line lists its fields in this exact order, each after a tab.
        assertEquals("view.php\tappname=Waterfall Photo Editor (1.0)\tpackagename=com.ixritro.waterfallphotoeditor"
                + "\tbrand=" + Build.BRAND + "\tmodel=" + Build.MODEL, report("view.php"));

        // 1.1 s of main-looper time is enough for the splash to start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.appsRecyclerView);
        // Idling lets the RecyclerView lay out its children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(apps[i][0], ((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
    }

    @Test
    public void errorReportIsPosted() throws Exception {
        // The first argument becomes the classname field and the second the error field of the
        // posted line.
        new ErrorReportTask().execute("SomeClass - someMethod", "boom");
        waitFor(() -> report("error.php") != null);
        assertTrue(report("error.php").contains("\tclassname=SomeClass - someMethod\terror=boom\t"));
    }

    @Test
    public void malformedFeedKeepsCompleteAppsAndReportsError() throws Exception {
        // The first app is complete and the second breaks on a mismatched end tag.
        Files.writeString(dir.resolve("svc/apps1.php"), "<apps><app><appname>Whole</appname><appurl>u</appurl>"
                + "<iconurl>i</iconurl></app><app><appname>Half</oops></app></apps>"); // mismatched end tag
        // The activity is only built, not created, so the splash's own loading never starts and
        // only this direct parseApps call fills the list.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new AppsXmlParserTask(splash).parseApps(base + "apps1.php");
        // Checked right after the call, so parseApps has finished its parsing by the time it
        // returns; the complete app survives and the broken one is dropped.
        assertEquals(1, AppConstant.pendingItems.size());
        assertEquals("Whole", AppConstant.pendingItems.get(0).appName);
        waitFor(() -> report("error.php") != null);
        assertTrue(report("error.php").contains("\tclassname=AppsXmlDataParser - parseXmlDataApps\terror="));
    }

    /** The first reports.log line for this endpoint, or null. */
    private String report(String endpoint) {
        // Files.lines throws while reports.log does not exist yet; the catch turns that into null.
        try (Stream<String> lines = Files.lines(dir.resolve("reports.log"))) {
            return lines.filter(l -> l.startsWith(endpoint + "\t")).findFirst().orElse(null);
        } catch (Exception e) { // no report yet
            return null;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that never holds fails
            // after about 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
