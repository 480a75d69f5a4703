/*
 * Holds at most one app-open ad and shows it each time the app process moves to the foreground.
 * The constructor registers this object for per-activity callbacks, which track currentActivity,
 * and for process lifecycle events, which reach onStart. onStart shows a cached ad younger than
 * four hours on currentActivity, unless one is already showing or MyApplication.showAppOpenAds is
 * false. When no usable ad exists it calls loadAd, whose callback stores the ad and its load time.
 */
package com.ixritro.waterfallphotoeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.support.AppOpenHelper;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    public Activity currentActivity;

    /**
     * Milliseconds since the epoch when appOpenAd arrived; isAdAvailable measures the ad's age
     * from it.
     */
    public long loadTime = 0L;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Nothing records that a request is in flight, so each call made before the load callback
     * arrives starts another request.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        String adUnitId = this.application.getApplicationContext().getResources().getString(R.string.admob_appopenad);
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        // Four hours is 14,400,000 ms. An ad loaded at 1,000,000 is usable at 15,000,000 (age
        // 14,000,000) but not at 15,500,000 (age 14,500,000).
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return appOpenAd != null && dateDifference < (numMilliSecondsPerHour * 4);
    }

    /**
     * Static, so every instance sees the same flag; nothing in this class writes it.
     */
    public static boolean isShowingAd = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While isShowingAd is true, control takes the else branch, and loadAd returns at once if
        // the cached ad is still fresh.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenHelper fullScreenContentCallback = new AppOpenHelper(this);
            // With showAppOpenAds false, the fresh ad is neither shown nor replaced.
            if (MyApplication.showAppOpenAds) {
                appOpenAd.show(this.currentActivity, fullScreenContentCallback);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any activity clears currentActivity, even one that was not the latest started
        // or resumed.
        currentActivity = null;
    }
}
