/*
 * Loads a banner ad, then fills the frame grid from FrameAdapter, handing it frameListener so a
 * tap reports the frame id back here. Both steps share one try block, so an exception in the ad
 * step skips grid setup and is reported through ErrorReportTask.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import app.support.ErrorReportTask;
import app.support.FrameAdapter;

import java.util.HashMap;

/**
 * Frame picker: a two-column grid of frames. Choosing one opens SecondActivity with the frame
 * id.
 */
public final class FrameActivity extends AppCompatActivity {
    /**
     * Lazily created map from a boxed view id to its View, used only by findCachedView.
     */
    public HashMap viewCache;
    public final FrameSelectListener frameListener = new FrameSelectListener() {
        @Override
        public void onFrameSelected(int frameId) {
            try {
                startActivity(new Intent(FrameActivity.this, SecondActivity.class).putExtra("id", frameId));
                // Finishing right after starting SecondActivity removes the picker from the back
                // stack, so Back from SecondActivity skips it.
                finish();
            } catch (Exception e) {
                new ErrorReportTask().execute("FrameActivity - frameSelectedClick", e.getLocalizedMessage());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_frame);
            AdView adView = (AdView) findCachedView(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            RecyclerView frameRecyclerView = (RecyclerView) findCachedView(R.id.frameRecyclerView);
            frameRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            frameRecyclerView.setAdapter(new FrameAdapter(this, frameListener));
        } catch (Exception e) {
            new ErrorReportTask().execute("FrameActivity-onCreate", e.getLocalizedMessage());
        }
    }

    /**
     * Calls findViewById only when the id has no non-null entry in viewCache; later calls for the
     * same id reuse the stored View.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    public interface FrameSelectListener {
        void onFrameSelected(int i);
    }
}
