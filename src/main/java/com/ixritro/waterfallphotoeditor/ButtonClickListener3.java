/*
 * Handles the clicks that ThirdActivity wires up, choosing the branch by the index given at
 * construction: 0 for the saving frame, 1 for the text button, 2 for the sticker button and 3 for
 * the next button. Each handled case reaches the activity's views through its findCachedView
 * cache, so the owner must be a ThirdActivity whose content view is already set. Case 3 renders
 * the saving frame to a bitmap, writes it to the cache directory as tempsave2.jpg and only then
 * opens DrawActivity.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixritro.stickerview.StickerView;

import app.support.ErrorReportTask;

import java.io.File;
import java.io.FileOutputStream;

public final class ButtonClickListener3 implements View.OnClickListener {
  /**
   * Picks the branch in onClick; only 0 to 3 are handled, and any other value makes a click throw
   * a NullPointerException.
   */
  public final int index;
  /**
   * Held as Object and cast to ThirdActivity on every use, so an owner of another type fails with
   * ClassCastException at click time, not at construction.
   */
  public final Object owner;

  @Override
  public final void onClick(View view) {

    switch (this.index) {
      case 0:
        StickerView stickerview = (StickerView) ((ThirdActivity) this.owner).
            findCachedView(R.id.stickerview);
        stickerview.constrained = true;
        stickerview.postInvalidate();
        return;
      case 1:


        ((ThirdActivity) this.owner).startActivityForResult(new Intent((ThirdActivity) this.owner,
            TextActivity.class), ((ThirdActivity) this.owner).textRequestCode);

        // Hides the sticker panel right after launching the text screen; the typed text comes back
        // through ThirdActivity.onActivityResult under textRequestCode.
        LinearLayout layout = (LinearLayout) ((ThirdActivity) this.owner).findCachedView(R.id
            .sticker_layout);
        layout.setVisibility(View.GONE);
        return;

      case 2:

        layout = (LinearLayout) ((ThirdActivity) this.owner).findCachedView(R.id.sticker_layout);
        // Only VISIBLE counts as shown, so a panel that is GONE or INVISIBLE becomes visible on
        // the next tap.
        if (layout.getVisibility() == View.VISIBLE) {
          layout = (LinearLayout) ((ThirdActivity) this.owner).findCachedView(R.id.sticker_layout);
          layout.setVisibility(View.GONE);
        } else {
          layout = (LinearLayout) ((ThirdActivity) this.owner).findCachedView(R.id.sticker_layout);
          layout.setVisibility(View.VISIBLE);
        }

        return;
      case 3:
        layout = (LinearLayout) ((ThirdActivity) this.owner).findCachedView(R.id.sticker_layout);
        layout.setVisibility(View.GONE);

        ThirdActivity thirdactivity = (ThirdActivity) this.owner;


        try {
          StickerView sv = (StickerView) ((ThirdActivity) this.owner).findCachedView(R.id
              .stickerview);
          // The view is locked before the frame is drawn into the bitmap; ThirdActivity.onResume
          // clears locked again when the user returns.
          sv.locked = true;
          sv.invalidate();
          sv = (StickerView) ((ThirdActivity) this.owner).findCachedView(R.id.stickerview);
          sv.constrained = true;
          sv.postInvalidate();

          FrameLayout savingLayout = ((FrameLayout) ((ThirdActivity) this.owner).findCachedView(R.id
              .layoutforsaving));
          // Captures the frame at its current size; a frame with width or height 0 makes
          // createBitmap throw, which lands in the catch below.
          Bitmap capturedBitmap = Bitmap.createBitmap(savingLayout.getWidth(),
              savingLayout.getHeight(), Bitmap.Config.ARGB_8888);
          savingLayout.draw(new Canvas(capturedBitmap));

          File file = new File(thirdactivity.getCacheDir().getAbsolutePath() + "/tempsave2.jpg");
          // JPEG at quality 75 drops the alpha channel. DrawActivity is started only after the
          // stream is closed, so the file is complete; it is closed on an exception too.
          try (FileOutputStream fos = new FileOutputStream(file)) {
            capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
          }
          thirdactivity.startActivity(new Intent(thirdactivity, DrawActivity.class));

        } catch (Exception e) {
          // A failure while capturing or writing is reported instead of rethrown, and DrawActivity
          // is then not started.
          ErrorReportTask err = new ErrorReportTask();
          err.execute("ThirdActivity - save", e.getLocalizedMessage());
        }


        return;

      default:
        throw null;

    }

  }

  public ButtonClickListener3(int index, Object owner) {
    this.index = index;
    this.owner = owner;
  }
}
