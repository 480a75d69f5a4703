/*
 * Robolectric tests of DrawActivity and its MyView canvas. open() writes a blue 40x60 JPEG named
 * tempsave2.jpg into the cache before launching, since the activity shows that file behind the
 * drawing. stroke() sends a horizontal swipe from x 20 to 200 at mid-height, and alphaOnStroke
 * samples the view's bitmap at x 120, which lies on that swipe. Tests cover drawing, erasing,
 * clearing, the style picker and saving.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Waterfall drawing, eraser, clear and save. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    private DrawActivity open() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        Bitmap background = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "tempsave2.jpg"))) {
            background.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // Idling runs work posted during setup, such as layout, before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
        return draw;
    }

    /** A horizontal stroke across the middle of the view. */
    private static void stroke(MyView view) {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp and meta state 0; only action and position matter to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Moves at 40, 60, up to 200 make nine steps of 20 pixels.
        for (int x = 40; x <= 200; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private static int alphaOnStroke(MyView view) {
        // A non-zero alpha means paint reached the pixel; 0 means it is empty or erased.
        return Color.alpha(view.bitmap.getPixel(120, view.getHeight() / 2));
    }

    @Test
    public void touchDrawsEraserClearsAndStylePickerSetsTheStyle() throws Exception {
        DrawActivity draw = open();
        assertNotNull(((ImageView) draw.findViewById(R.id.bgframe)).getBackground());
        MyView view = draw.findViewById(R.id.drwingView);
        stroke(view);
        assertNotEquals(0, alphaOnStroke(view));

        View picker = draw.findViewById(R.id.drawstyleLayout);
        assertEquals(View.GONE, picker.getVisibility());
        draw.findViewById(R.id.brushbtn).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView styles = draw.findViewById(R.id.stylesRecyclerview);
        assertEquals(8, styles.getAdapter().getItemCount());
        // Scrolling makes sure a view holder exists for position 4 before it is clicked.
        styles.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        styles.findViewHolderForAdapterPosition(4).itemView.performClick();
        // positions 4 to 7 map to codes 5 to 8
        assertEquals(5, DrawActivity.Companion.getDrawStyle());
        assertEquals(View.GONE, picker.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // the picker opens over the drawing, so the stroke drawn before it survives the relayout
        assertNotEquals(0, alphaOnStroke(view));

        draw.findViewById(R.id.erasebtn).performClick();
        stroke(view);
        // Erasing along the same path brings the sampled pixel back to alpha 0.
        assertEquals(0, alphaOnStroke(view));

        stroke(view);
        draw.findViewById(R.id.cleanbtn).performClick();
        // After clearing, the bitmap must equal a new, fully transparent bitmap of the view's
        // size.
        assertTrue(view.bitmap.sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));

        // a style picked after the eraser draws again
        draw.findViewById(R.id.brushbtn).performClick();
        // Picking a style again must switch off the eraser.
        styles.findViewHolderForAdapterPosition(4).itemView.performClick();
        stroke(view);
        assertNotEquals(0, alphaOnStroke(view));
    }

    @Test
    public void saveWritesATimestampedJpegAndOpensTheResult() throws Exception {
        DrawActivity draw = open();
        stroke((MyView) draw.findViewById(R.id.drwingView));
        draw.findViewById(R.id.saveBtn).performClick();

        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("home", false));
        File saved = new File(next.getStringExtra("path"));
        // The file goes into the app's own external pictures folder.
        assertEquals(draw.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        // The name is fourteen digits followed by .jpg, matching a timestamp.
        assertTrue(saved.getName().matches("\\d{14}\\.jpg"));
        // The saved file must decode as an image, not just exist.
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }
}
