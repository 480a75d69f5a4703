/*
 * Initialises the Mobile Ads SDK and creates AppOpenManager only once initialisation reports
 * completion, then builds the shared AdManager in the static adHelper. The static fields act as
 * process-wide ad settings read by other classes, such as showAppOpenAds in AppOpenManager.
 */
package com.ixritro.waterfallphotoeditor;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.support.AdManager;

public class MyApplication extends Application {

    public static Boolean showAppOpenAds = true;

    public static long lastAdTime = 0;
    public static AdManager adHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // AppOpenManager registers itself in its constructor, so no reference to it
                    // needs to be kept here.
                    new AppOpenManager(MyApplication.this);
                }
            });

            adHelper = new AdManager(this);
        }catch(Exception e){

        }
    }
}
