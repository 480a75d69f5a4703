/*
 * Tests the framing screen SecondActivity, which is opened with a frame drawable id in its id
 * extra. start builds the screen with frame_05 and idles the looper so posted layout work has
 * finished. showsFrame compares the frame view's background with a given drawable pixel by pixel.
 * The tests pick a gallery photo through the chooser dialog and an ACTION_PICK result, drag the
 * photo through the shared ImageTouchListener matrix, and switch between the frames and brightness
 * panels.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The photo in a frame. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    private static SecondActivity start() {
        // frame_05 starts the screen, so that choosing frame_01 from the list later produces a
        // visible change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("id", R.drawable.frame_05);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Bitmaps are compared with sameAs because getDrawable returns a new drawable, so identity
     * would never match.
     */
    private static boolean showsFrame(SecondActivity activity, int frameId) {
        Bitmap shown = ((BitmapDrawable) activity.findViewById(R.id.frameView).getBackground()).getBitmap();
        return shown.sameAs(((BitmapDrawable) activity.getDrawable(frameId)).getBitmap());
    }

    @Test
    public void galleryPhotoIsShownAndNextSavesItAndOpensStickers() throws Exception {
        SecondActivity activity = start();
        assertTrue(showsFrame(activity, R.drawable.frame_05));

        activity.findViewById(R.id.photoBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The gallery button closes the dialog and starts an ACTION_PICK intent.
        dialog.findViewById(R.id.gallerybtn).performClick();
        assertFalse(dialog.isShowing());
        // The flag is false while the picker is open and true again once its result is received.
        assertFalse(MyApplication.showAppOpenAds);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40 by 30 all-red PNG in the cache serves as the picked image; its width and a red
        // pixel show that the screen decoded this very file.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File png = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(MyApplication.showAppOpenAds);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));

        // Idles posted work; next then writes the framed photo to tempsave1.jpg in the cache, the
        // file the sticker screen opens, and starts ThirdActivity.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.nextBtn).performClick();
        File saved = new File(activity.getCacheDir(), "tempsave1.jpg");
        assertTrue(saved.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertEquals(ThirdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingThePhotoMovesItAndFadesTheFrame() {
        SecondActivity activity = start();
        ImageView photo = activity.findViewById(R.id.photo);
        // The photo gets content, so the touch listener has an image matrix to move.
        photo.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        View frame = activity.findViewById(R.id.frameView);
        float[] before = new float[9];
        // The starting translation is read from ImageTouchListener's static matrix, and the final
        // one from the photo's image matrix, to which the drag is applied.
        ImageTouchListener.imageMatrix.getValues(before);

        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 60, 0));
        // Touch-down dims the frame to 0.75 alpha, a move keeps it dimmed, and lifting the finger
        // restores full opacity.
        assertEquals(0.75f, frame.getAlpha(), 0f);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 100, 0));
        assertEquals(0.75f, frame.getAlpha(), 0f);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 100, 0));
        assertEquals(1f, frame.getAlpha(), 0f);

        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        // The finger moved from (50, 60) to (80, 100), so the translation must grow by exactly 30
        // in x and 40 in y.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.001f);
        assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void panelsToggleFramesChangeAndBrightnessFiltersThePhoto() {
        SecondActivity activity = start();
        View frames = activity.findViewById(R.id.frames_Layout);
        View brightness = activity.findViewById(R.id.brightness_Layout);

        activity.findViewById(R.id.brightnessBtn).performClick();
        // The brightness button shows its panel.
        assertEquals(View.VISIBLE, brightness.getVisibility());
        SeekBar bar = activity.findViewById(R.id.brightnessBar);
        ImageView photo = activity.findViewById(R.id.photo);
        // Progress 150 against a neutral 100 gives an offset of 50. The offset is added to red,
        // green and blue, which sit in slots 4, 9 and 14 of the 4 by 5 color matrix.
        bar.setProgress(150);
        float[] lighter = filter(photo);
        assertEquals(50f, lighter[4], 0f);
        assertEquals(50f, lighter[9], 0f);
        assertEquals(50f, lighter[14], 0f);
        bar.setProgress(100);
        // Progress 100 is neutral, so the filter equals the identity matrix.
        assertArrayEquals(new ColorMatrix().getArray(), filter(photo), 0f);

        activity.findViewById(R.id.framesBtn).performClick();
        // Opening the frames panel hides the brightness panel, so at most one panel is visible.
        assertEquals(View.GONE, brightness.getVisibility());
        assertEquals(View.VISIBLE, frames.getVisibility());
        // The frames list is bound in posted layout work, so the looper is idled before its first
        // child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.framesRecyclerView);
        list.getChildAt(0).performClick();
        assertTrue(showsFrame(activity, R.drawable.frame_01));

        // A second press on the same button hides the frames panel again and leaves both panels
        // hidden.
        activity.findViewById(R.id.framesBtn).performClick();
        assertEquals(View.GONE, frames.getVisibility());
        assertEquals(View.GONE, brightness.getVisibility());
    }

    /**
     * Reads the photo's ColorMatrixColorFilter back as its 20-entry row-major array.
     */
    private static float[] filter(ImageView photo) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }
}
