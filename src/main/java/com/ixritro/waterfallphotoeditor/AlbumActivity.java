/*
 * Lists the .jpg files in the app's external Pictures folder as a three-column grid and opens a
 * tapped photo in PhotoActivity. loadPhotos rebuilds the static AppConstant.photoPaths list.
 * onCreate runs it before creating the AlbumAdapter, so the list is filled when the grid is first
 * drawn. A tap reaches photoListener, which starts PhotoActivity with request code 1. When that
 * screen answers RESULT_OK with a path, onActivityResult removes that path from the list and
 * redraws the grid.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;

import app.support.AlbumAdapter;
import app.support.AppConstant;
import app.support.ErrorReportTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class AlbumActivity extends AppCompatActivity {
    /**
     * Lazily created map from a view id (boxed Integer) to the View found for it; only
     * findCachedView fills it.
     */
    public HashMap viewCache;

    public AlbumAdapter albumAdapter;

    /**
     * Passed to AlbumAdapter. The request code 1 used here is the one onActivityResult checks, and
     * home=false is sent along with the chosen path.
     */
    public final PhotoSelectListener photoListener = new PhotoSelectListener() {
        @Override
        public void onPhotoSelected(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            try {
                Intent intent = new Intent(AlbumActivity.this, PhotoActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("home", false);
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so the report still
                // gets two non-null arguments.
                new ErrorReportTask().execute("AlbumActivity - photoSelected-Click", String.valueOf(e.getMessage()));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the request made above removes the
        // returned path from the shared list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // List.remove drops only the first entry equal to the returned path. A path not in the
            // list leaves the list unchanged, and the grid is redrawn either way.
            AppConstant.photoPaths.remove(data.getStringExtra("path"));
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds AppConstant.photoPaths from disk. The list is replaced first, so a failed scan
     * leaves it empty rather than stale.
     */
    public final void loadPhotos() {
        AppConstant.photoPaths = new ArrayList<>();
        try {
            // A null directory, as when shared storage is unavailable, makes checkNotNull throw;
            // the catch reports it and the list stays empty.
            File file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Intrinsics.checkNotNull(file);
            Intrinsics.checkNotNullExpressionValue(file, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
            String absolutePath = file.getAbsolutePath();
            File file2 = new File(absolutePath);
            if (file2.exists()) {

                File[] files = file2.listFiles();
                // listFiles gives null on an I/O error, so both null and an empty folder leave the
                // list empty.
                if (files != null && files.length != 0) {
                    for (File ff : files) {
                        Intrinsics.checkNotNullExpressionValue(ff, "ff");
                        String absolutePath2 = ff.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath2, "ff.absolutePath");
                        // The suffix test is case-sensitive, so "a.JPG" and "a.jpeg" are skipped.
                        if (absolutePath2.endsWith(".jpg")) {
                            AppConstant.photoPaths.add(absolutePath2);
                        }
                    }
                }
            } else {
                file2.mkdirs();
            }
            // Descending string order compares character by character: ".../IMG_2.jpg" comes
            // before ".../IMG_10.jpg" because '2' is greater than '1'.
            Collections.sort(AppConstant.photoPaths, ReverseStringComparator.INSTANCE);
        } catch (Exception e) {
            new ErrorReportTask().execute("AlbumActivity-getPhotosFromStorage", e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_album);
            ((AdView) findCachedView(R.id.adView)).loadAd(new AdRequest.Builder().build());
            loadPhotos();
            albumAdapter = new AlbumAdapter(this, photoListener);
            RecyclerView albumRecyclerView = (RecyclerView) findCachedView(R.id.albumRecyclerView);
            Intrinsics.checkNotNullExpressionValue(albumRecyclerView, "albumRecyclerView");
            albumRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            albumRecyclerView.setAdapter(albumAdapter);
        } catch (Exception e) {
            new ErrorReportTask().execute("AlbumActivity - onCreate", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Looks up the id in viewCache and calls findViewById only on a miss. A null lookup result is
     * stored, but it still counts as a miss next time, since get returns null for it.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            viewCache.put(i, findViewById);
        }
        return findViewById;
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(String path);
    }
}
