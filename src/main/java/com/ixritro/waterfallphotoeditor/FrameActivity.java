package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.h;

import com.google.android.gms.ads.AdView;

import d.c.b.a.a.e_2;

import app.support.ErrorReportTask;
import app.support.FrameAdapter;

import java.util.HashMap;

/**
 * Frame picker: a two-column grid of frames. Choosing one opens PhotoSelActivity with the frame
 * id.
 */
public final class FrameActivity extends h {
    public HashMap viewCache;
    public final FrameSelectListener frameListener = new FrameSelectListener() {
        @Override
        public void onFrameSelected(int frameId) {
            try {
                startActivity(new Intent(FrameActivity.this, PhotoSelActivity.class).putExtra("id", frameId));
                // This screen closes after the choice, so back navigation skips it.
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
            e_2 adRequest = new e_2.a().a();
            adView.a(adRequest);
            RecyclerView frameRecyclerView = (RecyclerView) findCachedView(R.id.frameRecyclerView);
            frameRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            RecyclerView frameRecyclerView2 = (RecyclerView) findCachedView(R.id.frameRecyclerView);
            frameRecyclerView2.setAdapter(new FrameAdapter(this, frameListener));
        } catch (Exception e) {
            // Any setup failure is reported, and the screen stays open without a grid.
            new ErrorReportTask().execute("FrameActivity-onCreate", e.getLocalizedMessage());
        }
    }

    /**
     * Caches views by boxed id. Null results are looked up again on every call.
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
