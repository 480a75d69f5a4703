package com.ixritro.waterfallphotoeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import c.o.h;
import c.o.q;
import c.o.r;
import c.x.l;

import d.c.b.a.a.e_2;
import d.c.b.a.a.m;
import d.c.b.a.a.o;
import d.c.b.a.a.v.a;
import d.c.b.a.c.b_2;
import d.c.b.a.e.a.dj2;
import d.c.b.a.e.a.dk2;
import d.c.b.a.e.a.ff2;
import d.c.b.a.e.a.fj2;
import d.c.b.a.e.a.hb;
import d.c.b.a.e.a.hf2;
import d.c.b.a.e.a.im2;
import d.c.b.a.e.a.oj2;
import d.c.b.a.e.a.pj2;
import d.c.b.a.e.a.qf2;
import d.c.b.a.e.a.tk2;
import d.c.b.a.e.a.vj2;

import app.support.AppOpenAdDisplay;

import java.util.Date;

/**
 * Keeps at most one app-open ad, tracks the foreground activity, and shows the ad when the process
 * comes to the foreground.
 */
public class AppOpenManager implements h, Application.ActivityLifecycleCallbacks {
    public a appOpenAd = null;
    public a.a_2 loadCallback;
    public final MyApplication application;
    public Activity currentActivity;

    public long loadTime = 0L;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // Registers for process-wide lifecycle events so onStart fires on app foregrounding, not
        // on each activity start.
        r.j.g.a(this);
    }

    /**
     * Does nothing while a fresh ad is held. Otherwise it starts a load, and the callback stores
     * the ad together with its load time.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new a.a_2() {
                    @Override
                    public void b(a ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void a(m loadAdError) {
                    }
                };
        e_2 request = new e_2.a().a();
        String Ad_RelaeaseKey = this.application.getApplicationContext().getResources().getString(R.string.admob_appopenad);
        a.a_2 callback = this.loadCallback;
        o.g(application, "Context cannot be null.");
        o.g(Ad_RelaeaseKey, "adUnitId cannot be null.");
        o.g(request, "AdRequest cannot be null.");
        im2 requestData = request.a;
        hb adapterCreator = new hb();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fj2 adSize = fj2.f();
            pj2 clientApi = dk2.j.b;
            tk2 adLoader = (tk2) new vj2(clientApi, application, adSize, Ad_RelaeaseKey, adapterCreator).b(application, false);
            adLoader.p5(new oj2(1));
            adLoader.i3(new ff2(callback));
            adLoader.Z3(dj2.a(application, requestData));
        } catch (RemoteException e) {
            l.g2("#007 Could not call remote method.", e);
        }
    }

    /**
     * An ad counts as usable only if it is present and was loaded less than 4 hours ago (4 ×
     * 3,600,000 ms = 14,400,000 ms).
     */
    public boolean isAdAvailable() {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return appOpenAd != null && dateDifference < (numMilliSecondsPerHour * 4);
    }

    public static boolean isShowingAd = false;

    @q(c.o.e_2.a.ON_START)
    public void onStart() {
        // When no ad can be shown, a new load is started, so the next foregrounding may have one
        // ready.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenAdDisplay fullScreenContentCallback = new AppOpenAdDisplay(this);
            // The global flag can suppress display while the loaded ad is kept for later.
            if (MyApplication.showAppOpenAds) {
                qf2 ad = (qf2) this.appOpenAd;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The ad is shown over currentActivity, which is null after an activity is
                    // destroyed and until the next one starts.
                    ad.a.X4(new b_2<>(this.currentActivity), new hf2(fullScreenContentCallback));
                } catch (RemoteException e) {
                    l.g2("#007 Could not call remote method.", e);
                }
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
        currentActivity = null;
    }
}
