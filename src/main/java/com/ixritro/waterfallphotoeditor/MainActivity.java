/*
 * Wires the home screen: the start button opens FrameActivity, the album button opens
 * AlbumActivity, and a four-column grid is filled by AppsAdapter, which calls back through
 * appListener. Failures during setup or while opening an app link are sent to ErrorReportTask with
 * a label naming the place instead of crashing.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppInfo;
import app.support.AppsAdapter;
import app.support.ErrorReportTask;

/**
 * Home screen: start editing, open the album, and the "more apps" grid; a tap on an app opens its
 * link.
 */
public final class MainActivity extends AppCompatActivity {

    public final AppClickListener appListener = new AppClickListener() {
        @Override
        public void onAppClick(AppInfo app) {
            try {
                // startActivity throws when appUrl cannot be parsed into anything a handler
                // accepts or no activity handles it; the catch turns that into a report.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.appUrl)));
            } catch (Exception e) {
                new ErrorReportTask().execute("MainActivity - appClick", e.getLocalizedMessage());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try, so an exception partway leaves the later buttons and the grid
        // unwired.
        try {
            setContentView(R.layout.activity_main);
            findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, FrameActivity.class));
                }
            });
            findViewById(R.id.albumBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, AlbumActivity.class));
                }
            });
            RecyclerView appsRecyclerView = findViewById(R.id.appsRecyclerView);
            // Four items per row.
            appsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            appsRecyclerView.setAdapter(new AppsAdapter(this, appListener));
        } catch (Exception e) {
            new ErrorReportTask().execute("MainActivity - onCreate", e.getLocalizedMessage());
        }
    }

    public interface AppClickListener {
        void onAppClick(AppInfo app);
    }
}
