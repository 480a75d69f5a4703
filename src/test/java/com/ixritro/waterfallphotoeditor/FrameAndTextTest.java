/*
 * Robolectric tests of FrameActivity and TextActivity. The first checks the 31-frame grid, and
 * that a tap opens SecondActivity with the tapped frame's drawable id and finishes the picker. The
 * second checks that the colour and font panels open one at a time and that the result intent
 * carries the text, colour and font picked. The third checks that empty text is refused, that
 * red10 is the colour when none is picked, and that the back button finishes the screen.
 */
package com.ixritro.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The frame picker and the text entry screen. */
@RunWith(RobolectricTestRunner.class)
public class FrameAndTextTest {

    @Test
    public void framePickerOpensSecondActivityWithTheTappedFrame() {
        FrameActivity picker = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // Idling lays out the grid so its children exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = picker.findViewById(R.id.frameRecyclerView);
        assertEquals(31, frames.getAdapter().getItemCount());

        // The list is unscrolled, so child 1 is adapter position 1, the second frame, frame_02.
        frames.getChildAt(1).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.frame_02, next.getIntExtra("id", 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void textEntryReturnsTextColourAndFontPickedInItsPanels() {
        TextActivity entry = Robolectric.buildActivity(TextActivity.class).setup().get();
        // The screen hides its action bar.
        assertFalse(entry.getSupportActionBar().isShowing());
        RecyclerView colors = entry.findViewById(R.id.colorsRecyclerview);
        RecyclerView fonts = entry.findViewById(R.id.fontsRecyclerview);

        // one panel open at a time
        entry.findViewById(R.id.colors).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());
        entry.findViewById(R.id.fonts).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(View.GONE, colors.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // Font child 2 is the one expected later as LilitaOne-Regular.ttf.
        fonts.getChildAt(2).performClick();
        // Opening the colour panel hides the font panel, and idling lays out the colour list.
        entry.findViewById(R.id.colors).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        colors.getChildAt(3).performClick();
        // The expected colour is read from the adapter's own list, not hard-coded.
        int picked = ((TextActivity.ColorAdapter) colors.getAdapter()).colors.get(3);
        EditText input = entry.findViewById(R.id.edittextForText);
        assertEquals(picked, input.getCurrentTextColor());

        input.setText("Hello");
        // Done with text entered sets RESULT_OK and finishes.
        entry.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        Intent result = shadowOf(entry).getResultIntent();
        assertEquals("Hello", result.getStringExtra("TEXT"));
        assertEquals(picked, result.getIntExtra("COLOR_CODE", 0));
        assertEquals("LilitaOne-Regular.ttf", result.getStringExtra("TYPEFACE_NAME"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedUnpickedColourIsRed10AndBackCloses() {
        TextActivity entry = Robolectric.buildActivity(TextActivity.class).setup().get();
        // Done with empty text only shows a toast: no result and the screen stays open.
        entry.findViewById(R.id.done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getResultIntent());
        assertFalse(entry.isFinishing());

        // no colour picked: the input and the result carry the colour that red10 names
        int red10 = ContextCompat.getColor(entry, R.color.red10);
        EditText input = entry.findViewById(R.id.edittextForText);
        assertEquals(red10, input.getCurrentTextColor());
        input.setText("Hello");
        entry.findViewById(R.id.done).performClick();
        assertEquals(red10, shadowOf(entry).getResultIntent().getIntExtra("COLOR_CODE", 0));

        // A second instance is needed because the first one has finished.
        TextActivity other = Robolectric.buildActivity(TextActivity.class).setup().get();
        other.findViewById(R.id.backButton).performClick();
        assertTrue(other.isFinishing());
    }
}
