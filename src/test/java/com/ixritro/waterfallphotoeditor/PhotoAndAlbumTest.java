/*
 * Exercises the result screen PhotoActivity and the album grid against real JPEG files written
 * into the app's external Pictures directory. savePhoto writes a small image under a chosen name,
 * and openPhoto builds the result screen from a given intent. install registers a package with the
 * shadow package manager, so a share button finds its target app. WallpaperShadow records the
 * bitmap handed to WallpaperManager for inspection. The album test feeds the result of a
 * PhotoActivity started from the album back to the album through receiveResult, then checks that
 * the list is reloaded.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The result screen and the album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndAlbumTest {

    /**
     * Writes a 30 by 45 JPEG under the given name and returns the file; the 30 pixel width is what
     * the wallpaper check later reads back.
     */
    private static File savePhoto(String name) throws Exception {
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Ensures the directory exists before the file is opened for writing; mkdirs does nothing
        // when it is already there.
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Builds PhotoActivity and takes it through create, start and resume with the given intent,
     * whose path and home extras decide what it shows.
     */
    private static PhotoActivity openPhoto(Intent intent) {
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /**
     * A PackageInfo with only a package name is enough for the package manager to report that
     * package as installed, which switches a share button from its toast to a send intent.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Robolectric 4.18.1's own wallpaper shadow needs a class that android-all 15 lacks, so
     * WallpaperManager cannot load under it; this one keeps the bitmap it is given.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Holds the last bitmap passed to setBitmap; it is static because Robolectric makes the
         * shadow instances itself and the test reads the bitmap through the class.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void resultScreenSharesHomesAndSetsWallpaper() throws Exception {
        File file = savePhoto("20250101120000.jpg");
        // home set to true keeps the home button on screen, unlike the album case below, where the
        // button is gone.
        PhotoActivity photo = openPhoto(new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("path", file.getPath()).putExtra("home", true));
        assertNotNull(photo.findViewById(R.id.photo).getBackground());

        photo.findViewById(R.id.homeBtn).performClick();
        Intent home = shadowOf(photo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking picks out CLEAR_TOP alone, so other flags on the intent cannot affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        photo.findViewById(R.id.whatsappBtn).performClick();
        // With neither package installed, each share button only shows a toast and starts nothing.
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        photo.findViewById(R.id.fbBtn).performClick();
        assertEquals("Facebook is not installed in your mobile.", ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        install("com.facebook.katana");
        // The Kotlin companion function is internal, so its JVM name carries the module suffix;
        // the photo must be shared as a content URI, not a file path.
        Uri shared = PhotoActivity.Companion.getPhotoUri$waterfallphotoeditor(photo);
        assertEquals("content", shared.getScheme());
        // One loop checks both buttons: each must send the same content URI, targeted at its own
        // package.
        for (int button : new int[] {R.id.whatsappBtn, R.id.fbBtn}) {
            photo.findViewById(button).performClick();
            Intent send = shadowOf(photo).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(button == R.id.fbBtn ? "com.facebook.katana" : "com.whatsapp", send.getPackage());
            assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // the Facebook paste hint shows four times, 3.5 s apart
        int toasts = ShadowToast.shownToastCount();
        // Thirty seconds covers four hints spaced 3.5 s apart with room to spare, so the count
        // shows that exactly four were scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("click on paste"));

        // The general share button sends no target package; it wraps an ACTION_SEND intent in a
        // chooser.
        photo.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        photo.findViewById(R.id.setasBtn).performClick();
        // The bitmap reaching the wallpaper manager keeps the saved photo's 30 pixel width.
        assertEquals(30, WallpaperShadow.wallpaper.getWidth());
        assertEquals("Set image as wallpaper.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumListsJpegsNewestFirstAndDropsADeletedPhoto() throws Exception {
        // Only the two lowercase .jpg files are expected in the list; the uppercase .JPG file and
        // the text file must both be left out.
        File older = savePhoto("20240101000000.jpg");
        File newer = savePhoto("20250101000000.jpg");
        savePhoto("20260101000000.JPG");
        new File(older.getParentFile(), "notes.txt").createNewFile();

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // AppConstant.photoPaths is the static list the album fills, expected here with the newer
        // name ahead of the older one.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), AppConstant.photoPaths);
        RecyclerView grid = album.findViewById(R.id.albumRecyclerView);
        // The grid uses three columns, and only the two matching photos become cells.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(newer.getPath(), opened.getStringExtra("path"));
        // The album sends home as false, and the result screen answers by hiding its home button.
        assertFalse(opened.getBooleanExtra("home", true));

        PhotoActivity photo = openPhoto(opened);
        assertEquals(View.GONE, photo.findViewById(R.id.homeBtn).getVisibility());
        // Delete removes the file and finishes the screen with RESULT_OK; the album does not
        // receive that result on its own here, so it is handed back with receiveResult.
        photo.findViewById(R.id.deleteBtn).performClick();
        assertFalse(newer.exists());
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        shadowOf(album).receiveResult(opened, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // After the result arrives, idling lets the album rebuild photoPaths and the grid, leaving
        // only the older photo.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(older.getPath()), AppConstant.photoPaths);
        assertEquals(1, grid.getChildCount());
    }
}
