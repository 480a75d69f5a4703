/*
 * Robolectric tests of ads reached through MyApplication.adHelper and an AppOpenManager registered
 * among the application's activity lifecycle callbacks. The first test drives the main looper's
 * virtual clock to show that the interstitial appears only 3.5 s after the loading toast, and that
 * MyApplication.lastAdTime holds back a new showing until 25 s have passed. The second finds the
 * manager by reflection and switches MyApplication.showAppOpenAds across background and foreground
 * cycles. Both change static state on MyApplication.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;

import app.support.AdManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Banners, the interstitial and the app-open ad, through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void interstitialIsPreparedAndShownAfterTheLoadingToastAtMostEvery25s() {
        // setup() runs create, start and resume, so the banner has already asked for an ad.
        ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        assertNotNull(((AdView) third.findViewById(R.id.adView)).request);
        AdManager ads = MyApplication.adHelper;
        assertTrue(ads.interstitial.isLoaded());

        // A last-ad time of 0 makes the previous showing look long past, so the throttle lets this
        // call through.
        MyApplication.lastAdTime = 0;
        ads.showInterstitial();
        assertSame(ads.toast, ShadowToast.getLatestToast());
        // Idling 3499 ms and then 1 ms pins the delay to exactly 3500 ms: nothing shown before,
        // shown at that moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3499));
        assertEquals(0, ads.interstitial.shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ads.interstitial.shown);
        // closing the ad loads the next one, but 25 s have not passed
        assertTrue(ads.interstitial.isLoaded());
        // This call falls within 25 s of the last showing, so even after 4 s of idling the count
        // stays at 1.
        ads.showInterstitial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, ads.interstitial.shown);

        // Moving the last showing back by 25000 ms is just enough to pass the throttle.
        MyApplication.lastAdTime -= 25000;
        ads.showInterstitial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, ads.interstitial.shown);
    }

    /** The app goes to the background, then a new screen brings it back. */
    private static ActivityController<FrameActivity> leaveAndComeBack(ActivityController<FrameActivity> shown) {
        shown.pause().stop();
        // A second of idling lets the delayed process-level stop be dispatched, so the app counts
        // as backgrounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(FrameActivity.class).setup();
    }

    @Test
    public void appOpenAdLoadsAndShowsWhenTheAppComesBackUnlessSwitchedOff() {
        // Starting this provider attaches the process lifecycle, which is what reports the app's
        // return to the foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        // The callbacks list is a private field of Application, so it is read by reflection.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager manager = null;
        for (Object callback : callbacks) {
            // If no callback matches, manager stays null and the first assertion below throws.
            if (callback instanceof AppOpenManager) {
                manager = (AppOpenManager) callback;
            }
        }

        // the first start loads an ad
        ActivityController<FrameActivity> first = Robolectric.buildActivity(FrameActivity.class).setup();
        assertTrue(manager.isAdAvailable());
        // The very first start only loads; nothing is shown over it.
        assertNull(manager.appOpenAd.shownOver);

        // back to the foreground with the switch off: kept for later
        MyApplication.showAppOpenAds = false;
        ActivityController<FrameActivity> second = leaveAndComeBack(first);
        assertNull(manager.appOpenAd.shownOver);

        MyApplication.showAppOpenAds = true;
        ActivityController<FrameActivity> third = leaveAndComeBack(second);
        // With the switch back on, the stored ad is shown over the activity that brought the app
        // back.
        assertSame(third.get(), manager.appOpenAd.shownOver);
    }
}
