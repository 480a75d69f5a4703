/*
 * Startup screen that records the package name, app name and version in shared preferences and
 * stores the screen size in AppConstant. It starts AppsXmlParserTask when a network is available.
 * After 1100 ms it opens MainActivity and closes itself. Any exception in these steps is reported
 * through ErrorReportTask.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.support.AppConstant;
import app.support.AppsXmlParserTask;
import app.support.ErrorReportTask;

public final class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
            // One preferences file, named after the package and private to the app.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(pac\u2026me, Context.MODE_PRIVATE)");
            // Stored first because the edits below read it back through getPreferences.
            AppConstant.setPreferences(sharedPreferences);
            AppConstant.getPreferences().edit().putString("package", getPackageName()).apply();
            AppConstant.getPreferences().edit().putString("appname", getResources().getString(R.string.app_name)).apply();
            // getPackageInfo can throw NameNotFoundException, which the catch below reports.
            AppConstant.getPreferences().edit().putString("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName).apply();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
            // getMetrics fills displayMetrics in place with the default display's size in pixels.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            AppConstant.screenWidth = displayMetrics.widthPixels;
            AppConstant.screenHeight = displayMetrics.heightPixels;
            if (AppConstant.INSTANCE.isNetworkAvailable(this)) {
                new AppsXmlParserTask(this).execute("");

            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // Finishing removes the splash from the back stack, so Back in MainActivity
                    // does not return here.
                    finish();
                }
            }, 1100);
        } catch (Exception e) {
            new ErrorReportTask().execute("SplashActivity-onCreate", e.getLocalizedMessage());
        }
    }
}
