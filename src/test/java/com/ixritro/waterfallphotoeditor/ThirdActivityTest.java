/*
 * Tests the sticker screen ThirdActivity, which opens over tempsave1.jpg in the cache. On it, grid
 * stickers and text stickers are placed in a StickerView, and next saves the composite as
 * tempsave2.jpg before opening DrawActivity. The @Before method writes a 64 by 48 blue JPEG under
 * that name and sets AppConstant.screenWidth before building the activity. gesture sends a down,
 * move and up sequence to the sticker view, and icon finds a corner icon by its listener type
 * through reflection on the private icons field.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppConstant;
import com.ixritro.stickerview.StickerView;
import sticker.DeleteListener;
import sticker.FlipListener;
import sticker.ForwardingSticker;
import sticker.Sticker;
import sticker.TextSticker;
import sticker.ZoomRotateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Stickers and text over the framed photo, saved for the drawing screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {
    private ThirdActivity activity;
    private StickerView view;

    @Before
    public void openScreenOverSavedPhoto() throws Exception {
        // screenWidth is static, so without this a value left by an earlier test would carry over
        // into this screen's layout.
        AppConstant.screenWidth = 320;
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // This is the name SecondActivity writes when next is pressed, so the screen opens as if
        // it followed the framing screen.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "tempsave1.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        // Posted layout work finishes here, so the sticker view has a size before the tests read
        // its width and height.
        idle();
        view = activity.findViewById(R.id.stickerview);
    }

    @Test
    public void gridStickerIsAddedCentredThenDraggedFlippedZoomedAndDeleted() throws Exception {
        View panel = activity.findViewById(R.id.sticker_layout);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.stickerBtn).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.stickerRecyclerview);
        // Clicking a grid cell adds that sticker, makes it the handling sticker and closes the
        // panel again.
        grid.getChildAt(0).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, view.stickers.size());
        Sticker sticker = view.handlingSticker;
        assertSame(view.stickers.get(0), sticker);
        PointF centre = centre(sticker);
        // A new sticker is centred in the view, within half a pixel.
        assertEquals(view.getWidth() / 2f, centre.x, 0.5f);
        assertEquals(view.getHeight() / 2f, centre.y, 0.5f);

        idle();
        // The centre is read again after idling, so the drag starts where the sticker now sits.
        centre = centre(sticker);
        float[] before = new float[9], after = new float[9];
        sticker.matrix.getValues(before);
        // Dragging from the centre by (20, 10) must move the matrix translation, slots 2 and 5, by
        // the same amounts.
        gesture(centre.x, centre.y, centre.x + 20, centre.y + 10);
        sticker.matrix.getValues(after);
        assertEquals(before[2] + 20, after[2], 0.01f);
        assertEquals(before[5] + 10, after[5], 0.01f);

        ForwardingSticker flip = icon(FlipListener.class);
        // A tap in place on the flip icon flips the sticker horizontally and keeps it selected.
        gesture(flip.centerX, flip.centerY, flip.centerX, flip.centerY);
        assertTrue(sticker.flippedHorizontally);
        assertSame(sticker, view.handlingSticker);

        // mapRadius(1) measures the matrix scale; dragging the zoom-rotate icon by (30, 30) must
        // raise it by more than 10 percent.
        float scale = sticker.matrix.mapRadius(1f);
        ForwardingSticker zoom = icon(ZoomRotateListener.class);
        gesture(zoom.centerX, zoom.centerY, zoom.centerX + 30, zoom.centerY + 30);
        assertTrue(sticker.matrix.mapRadius(1f) > scale * 1.1f);

        ForwardingSticker delete = icon(DeleteListener.class);
        // A tap on the delete icon removes the only sticker and clears the selection.
        gesture(delete.centerX, delete.centerY, delete.centerX, delete.centerY);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.handlingSticker);
    }

    @Test
    public void textFromTextScreenBecomesTrimmedTextSticker() {
        activity.findViewById(R.id.textBtn).performClick();
        // The text button starts TextActivity for a result, under the screen's own
        // textRequestCode.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(activity.textRequestCode, started.requestCode);

        // The result carries the text, a font file name and a color under the keys the screen
        // reads.
        Intent data = new Intent().putExtra("TEXT", "  Hello  ")
                .putExtra("TYPEFACE_NAME", "Pacifico-Regular.ttf").putExtra("COLOR_CODE", Color.RED);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        assertEquals(1, view.stickers.size());
        TextSticker text = (TextSticker) view.stickers.get(0);
        assertSame(text, view.handlingSticker);
        // Surrounding spaces are trimmed from the text, and the sticker's StaticLayout holds the
        // same trimmed string.
        assertEquals("Hello", text.text);
        assertNotNull(text.staticLayout);
        assertEquals("Hello", text.staticLayout.getText().toString());
    }

    @Test
    public void nextSavesLockedCompositeAndOpensDrawing() {
        File saved = new File(activity.getCacheDir(), "tempsave2.jpg");
        // The file is deleted first, so the length check proves that this click wrote it.
        saved.delete();
        activity.findViewById(R.id.nextBtn).performClick();
        // After next, the sticker view is locked and the saved image is exactly as wide as the
        // layoutforsaving view.
        assertTrue(view.locked);
        assertTrue(saved.length() > 0);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.findViewById(R.id.layoutforsaving).getWidth(), bitmap.getWidth());
        assertEquals(DrawActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs all work posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills a fresh PointF through the sticker's mapPoints; the tests compare it with the middle
     * of the view.
     */
    private static PointF centre(Sticker sticker) {
        PointF centre = new PointF();
        sticker.mapPoints(centre, new float[2], new float[2]);
        return centre;
    }

    /** Presses, moves and lifts a finger on the sticker view. */
    private void gesture(float x0, float y0, float x1, float y1) {
        // All three events share one down time and an event time 10 ms later. Down goes to the
        // start point, while move and up go to the end point. Each event is recycled after it is
        // dispatched.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            MotionEvent event = MotionEvent.obtain(t, t + 10, action, down ? x0 : x1, down ? y0 : y1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Draws the view, so the icons sit at the corners, and returns the one with that listener. */
    @SuppressWarnings("unchecked")
    private ForwardingSticker icon(Class<?> listener) throws Exception {
        // The bitmap only gives the draw a canvas of the view's own size and is then discarded.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // icons is private to StickerView, so it is read through reflection.
        Field icons = StickerView.class.getDeclaredField("icons");
        icons.setAccessible(true);
        for (ForwardingSticker icon : (List<ForwardingSticker>) icons.get(view)) {
            if (listener.isInstance(icon.listener)) {
                return icon;
            }
        }
        // Reaching here means the view holds no icon whose listener is of the given type.
        throw new AssertionError("no icon for " + listener);
    }
}
