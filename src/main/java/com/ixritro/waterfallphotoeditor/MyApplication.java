package com.ixritro.waterfallphotoeditor;

import android.app.Application;

import d.c.b.a.a.o;
import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

import app.support.AdManager;

public class MyApplication extends Application {

    /**
     * Global switch read by AppOpenManager before it shows an app-open ad.
     */
    public static Boolean showAppOpenAds = true;

    public static long lastAdTime = 0;
    public static AdManager adHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The app-open manager is created only after ads initialisation completes. Failures
            // here are swallowed so app start continues.
            o.l(this, new c_2() {
                @Override
                public void a(b_2 initializationStatus) {
                    new AppOpenManager(MyApplication.this);
                }
            });

            adHelper = new AdManager(this);
        }catch(Exception e){

        }
    }
}
