/*
 * Drives the splash and home activities under Robolectric and checks what each one stores, shows
 * and starts. The splash test puts a marker into the static AppConstant.screenWidth before setup.
 * It then steps the main looper's clock to just before and just after the 1100 ms handover. The
 * home test seeds the static AppConstant.pendingItems before building MainActivity, so its apps
 * grid has exactly one entry to bind.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppConstant;
import app.support.AppInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash screen and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    @Test
    public void splashStoresAppDetailsAndOpensHomeAfter1100ms() {
        // This value is not the display width here, so the width check below passes only if
        // launching the splash overwrites it with the real width.
        AppConstant.screenWidth = 1;
        // Read before setup, so the idle below is measured from when the splash was created rather
        // than from when setup returned.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        SharedPreferences preferences = AppConstant.getPreferences();
        assertEquals("com.ixritro.waterfallphotoeditor", preferences.getString("package", null));
        assertEquals("Waterfall Photo Editor", preferences.getString("appname", null));
        assertEquals("1.0", preferences.getString("version", null));
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, AppConstant.screenWidth);
        assertEquals(metrics.heightPixels, AppConstant.screenHeight);

        // setup() itself moves the clock on a little: the delay counts from onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1099 - SystemClock.uptimeMillis()));
        // One millisecond short of the delay, no activity may have been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This crosses the 1100 ms mark exactly, so the delayed handover runs and the splash must
        // start MainActivity and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenEditingAndAlbumAndAppsGridOpensLinks() {
        AppInfo app = new AppInfo();
        app.appName = "Sample Notes";
        app.appUrl = "https://example.com/apps/notes";
        AppConstant.pendingItems = new ArrayList<>();
        AppConstant.pendingItems.add(app);
        // setup() runs create, start and resume, so the click listeners wired during creation are
        // in place for the clicks below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against the intent that click produced.
        home.findViewById(R.id.startBtn).performClick();
        assertEquals(FrameActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.albumBtn).performClick();
        assertEquals(AlbumActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView apps = home.findViewById(R.id.appsRecyclerView);
        // RecyclerView lays out its children in posted work, so the looper is idled before the
        // child count and the row text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, apps.getChildCount());
        assertEquals("Sample Notes", ((TextView) apps.getChildAt(0).findViewById(R.id.appname)).getText());
        // Clicking the only row must start an ACTION_VIEW intent whose data is that app's appUrl.
        apps.getChildAt(0).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/notes", link.getDataString());
    }
}
