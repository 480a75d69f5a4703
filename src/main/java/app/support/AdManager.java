/*
 * Shows AdMob interstitials from whichever activity is in front, with a loading toast first and a
 * minimum gap between shows. The constructor registers for the app's activity callbacks. Created,
 * started and resumed activities become currentActivity and call initAds, which makes the single
 * interstitial once and rebuilds the toast each time. showInterstitial either schedules a show or
 * starts a load, and the ad listener reloads after each close.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixritro.waterfallphotoeditor.MyApplication;
import com.ixritro.waterfallphotoeditor.R;

import java.util.Date;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public  class AdManager implements Application.ActivityLifecycleCallbacks {

    public final MyApplication app;

    /**
     * Stays null until the first activity callback runs initAds; until then showInterstitial and
     * prepareAd do nothing.
     */
    public InterstitialAd interstitial;

    public Activity currentActivity;

    /**
     * Rebuilt on each initAds call, so it uses the latest activity; pause, stop and destroy cancel
     * it, so initAds must have run first.
     */
    public Toast toast;

    public void showInterstitial() {
        InterstitialAd ad=this.interstitial;
        if (ad!=null) {
            if (ad.isLoaded()) {
                // lastAdTime is a shared static; it is set when a show is scheduled, so calls
                // made during the 3.5 s delay fail the check, and again once the ad is shown.
                long elapsed = (new Date()).getTime() - MyApplication.lastAdTime;
                // At least 25 s between two interstitials; the loading toast shows for 3.5 s first
                if (elapsed >= 25000L) {
                    MyApplication.lastAdTime=new Date().getTime();
                    toast.show();
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial.show();
                            // Example: a show at 3.5 s resets the clock, so the next call passes
                            // the check only from 28.5 s.
                            MyApplication.lastAdTime=new Date().getTime();
                        }
                    }, 3500);
                }
            } else {
                // Not loaded: nothing is shown now, and the load lets a later call show the ad.
                this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Requests an interstitial ahead of time when none is loaded, so a later show need not wait.
     */
    public void prepareAd() {
        if (this.interstitial!=null && !this.interstitial.isLoaded()) {
            this.interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public AdManager(MyApplication app) {
        this.app=app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public void initAds() {
        if (this.interstitial==null) {
            // Made only once, on the activity current at that moment; later activities reuse this
            // ad.
            this.interstitial=new InterstitialAd(this.currentActivity);
            InterstitialAd ad=this.interstitial;
            ad.setAdUnitId(this.currentActivity.getResources().getString(R.string.admob_interstitialid));
            this.interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Reloading after each close keeps an ad ready for the next showInterstitial.
                    InterstitialAd current=interstitial;
                    if (interstitial!=null) {
                        if (!current.isLoaded())
                            interstitial.loadAd(new AdRequest.Builder().build());
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }

        this.toast=new Toast(this.currentActivity);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.setDuration(Toast.LENGTH_LONG);
        View loadingView=this.currentActivity.getLayoutInflater().inflate(R.layout.ad_loading, null);
        this.toast.setView(loadingView);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Create, start and resume each re-run initAds, so one activity launch builds the toast
        // three times but the ad only once.
        this.currentActivity=activity;
        this.initAds();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity=null;
        this.toast.cancel();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the toast is hidden; a show already posted by showInterstitial still runs after its
        // delay.
        this.toast.cancel();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity=activity;
        this.initAds();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity=activity;
        this.initAds();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.toast.cancel();
    }
}
