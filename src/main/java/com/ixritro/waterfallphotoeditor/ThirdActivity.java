/*
 * Hosts the sticker editing step: it shows the image left in the cache directory as tempsave1.jpg
 * under a StickerView and lets the user add image stickers from a grid and text stickers from
 * TextActivity. onCreate wires the frame and buttons to ButtonClickListener3 with indices 0 to 3,
 * and the grid's StickerAdapter calls back into stickerSelectListener. Text returns through
 * onActivityResult, which trims it and adds a TextSticker. All view lookups go through
 * findCachedView, and several paths repeat the same reset of the sticker view's locked and
 * constrained flags before redrawing.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdView;
import com.ixritro.stickerview.StickerView;

import com.google.android.gms.ads.AdRequest;
import sticker.DelayedStickerAction;
import sticker.DeleteListener;
import sticker.DrawableSticker;
import sticker.FlipListener;
import sticker.ForwardingSticker;
import sticker.TextSticker;
import sticker.ZoomRotateListener;
import app.support.AppConstant;
import app.support.ErrorReportTask;
import app.support.StickerAdapter;

import java.util.Arrays;
import java.util.HashMap;

public final class ThirdActivity extends AppCompatActivity {
  /**
   * Maps view ids, boxed as Integer keys, to the views found for them; findCachedView creates it
   * on first use.
   */
  public HashMap viewCache;

  public interface StickerSelectListener {
    void onStickerSelected(int icon);
  }

  /**
   * Request code for TextActivity, used both when ButtonClickListener3 starts it and when
   * onActivityResult matches the reply.
   */
  public int textRequestCode = 31;

  public final StickerSelectListener stickerSelectListener = new StickerSelectListener() {

    @Override
    public void onStickerSelected(int drawableid) {
      StickerView stickerview = ((StickerView) findCachedView(R.id.stickerview));
      DrawableSticker sticker = new DrawableSticker(ContextCompat.getDrawable(ThirdActivity.this, drawableid));
      // Before the view's first layout the sticker is posted to its message queue through
      // DelayedStickerAction instead of being added at once; both paths pass the same arguments.
      if (ViewCompat.isLaidOut(stickerview)) {
        stickerview.addStickerImmediately(sticker, 1);
      } else {
        stickerview.post(new DelayedStickerAction(stickerview, sticker, 1));
      }

      LinearLayout layout = (LinearLayout) findCachedView(R.id.sticker_layout);
      layout.setVisibility(View.GONE);
    }

  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // A cancelled text entry falls through and only unlocks the
      // sticker view.
      if (resultCode == RESULT_OK) {
        if (requestCode == (textRequestCode)) {

          try {
            // A null data intent or a missing TEXT extra throws in this block and is reported by
            // the inner catch, so no sticker is added.
            Bundle b = data.getExtras();
            String text = b.getString("TEXT");

            // trim whitespace and space characters from both ends
            int start = 0;
            int end = text.length() - 1;
            boolean startFound = false;
            // Walks inward from both ends: for "  hi " start stops at 2 on h, end falls from 4 to
            // 3 on i, giving "hi". For an empty or all-blank text the loop ends with start past
            // end and the result is empty.
            while (start <= end) {
              char ch = text.charAt(startFound ? end : start);
              // Counts both Java whitespace and Unicode space characters as blank, so a no-break
              // space is trimmed as well.
              boolean blank = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
              if (!startFound) {
                if (!blank) {
                  startFound = true;
                } else {
                  start++;
                }
              } else {
                if (!blank) {
                  break;
                }
                end--;
              }
            }
            String text1 = text.subSequence(start, end + 1).toString();
            String typef = b.getString("TYPEFACE_NAME");
            int color = b.getInt("COLOR_CODE");

            // typef names a file under assets/fonts; a missing extra yields the path "fonts/null",
            // and the resulting exception is reported by the inner catch.
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + typef);

            // Text that is empty after trimming adds no sticker.
            if (text1.length() >= 1) {

              TextSticker textSticker = new TextSticker(ThirdActivity.this);
              textSticker.text = text1;
              textSticker.textPaint.setColor(color);
              textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
              textSticker.textPaint.setTypeface(typeface);
              textSticker.layoutText();
              StickerView stickerview = ((StickerView) findCachedView(R.id.stickerview));
              if (ViewCompat.isLaidOut(stickerview)) {
                stickerview.addStickerImmediately(textSticker, 1);
              } else {
                stickerview.post(new DelayedStickerAction(stickerview, textSticker, 1));
              }
            }
          } catch (Exception e) {
            ErrorReportTask err = new ErrorReportTask();
            err.execute("ThirdActivity-onactivityresut-REQUEST_CODE_FOR_TEXT",
                e.getLocalizedMessage());
          }
        } else {
          // Any other successful request only resets the sticker view; onResume, which runs after
          // onActivityResult on return, repeats the same reset.
          StickerView stickerView = (StickerView) findCachedView(R.id.stickerview);
          stickerView.locked = false;
          stickerView.invalidate();
          stickerView = (StickerView) findCachedView(R.id.stickerview);
          stickerView.constrained = true;
          stickerView.postInvalidate();
        }

      } else {
        StickerView stickerView = (StickerView) findCachedView(R.id.stickerview);
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView = (StickerView) findCachedView(R.id.stickerview);
        stickerView.constrained = true;
        stickerView.postInvalidate();
      }
    } catch (Exception e) {
      ErrorReportTask err = new ErrorReportTask();
      err.execute("ThirdActivity - onActivityResult", e.getLocalizedMessage());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // Every lookup below depends on this content view; if any step throws, the rest of setup is
      // skipped and only reported.
      setContentView(R.layout.activity_third);

      AdView mAdView = (AdView) findCachedView(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);

      FrameLayout layoutforbitmap = (FrameLayout) findCachedView(R.id.layoutforsaving);
      layoutforbitmap.setOnClickListener(new ButtonClickListener3(0, this));

      ImageView bgframe = (ImageView) findCachedView(R.id.bgframe);
      // Shows the image that an earlier screen wrote to the cache directory; this BitmapDrawable
      // constructor decodes it from the file path.
      bgframe.setBackground(new BitmapDrawable(getResources(),
          this.getCacheDir().getAbsolutePath() + "/tempsave1.jpg"));

      LinearLayout layout = (LinearLayout) findCachedView(R.id.sticker_layout);
      layout.setVisibility(View.GONE);

      RecyclerView rv = (RecyclerView) findCachedView(R.id.stickerRecyclerview);
      rv.setLayoutManager(new GridLayoutManager(this, 3));
      rv.setAdapter(new StickerAdapter(this, stickerSelectListener));

      setupStickerIcons();
      // Sizes the three bottom icons to an eighth of the screen width, so a 1080-pixel width gives
      // 135-pixel square icons.
      int iconsize = AppConstant.screenWidth / 8;

      ImageView texticon = (ImageView) findCachedView(R.id.textBtn);
      texticon.getLayoutParams().width = iconsize;
      texticon = (ImageView) findCachedView(R.id.textBtn);
      texticon.getLayoutParams().height = iconsize;

      ImageView stickericon = (ImageView) findCachedView(R.id.stickerBtn);
      stickericon.getLayoutParams().width = iconsize;
      stickericon = (ImageView) findCachedView(R.id.stickerBtn);
      stickericon.getLayoutParams().height = iconsize;

      ImageView nexticon = (ImageView) findCachedView(R.id.nextBtn);
      nexticon.getLayoutParams().width = iconsize;
      nexticon = (ImageView) findCachedView(R.id.nextBtn);
      nexticon.getLayoutParams().height = iconsize;

      ((ImageView) findCachedView(R.id.textBtn)).setOnClickListener(new ButtonClickListener3(1,
          this));

      ((ImageView) findCachedView(R.id.stickerBtn)).setOnClickListener(new ButtonClickListener3(2,
          this));

      ((ImageView) findCachedView(R.id.nextBtn)).setOnClickListener(new ButtonClickListener3(3,
          this));

      MyApplication.adHelper.prepareAd();
    } catch (Exception e) {
      ErrorReportTask err = new ErrorReportTask();
      err.execute("ThirdActivity-onCreate", e.getLocalizedMessage());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Also runs on return from TextActivity and DrawActivity, so the locked flag set before saving
    // is cleared here.
    StickerView stickerView = (StickerView) findCachedView(R.id.stickerview);
    stickerView.locked = false;
    stickerView.invalidate();
    stickerView = (StickerView) findCachedView(R.id.stickerview);
    stickerView.constrained = true;
    stickerView.postInvalidate();
  }

  public final void setupStickerIcons() {

    try {
      // Builds three control icons, each pairing a drawable and an int with a listener; setIcons
      // receives them in close, scale, flip order.
      ForwardingSticker closeIcon = new ForwardingSticker(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
          0);
      closeIcon.listener = new DeleteListener();

      ForwardingSticker scaleIcon = new ForwardingSticker(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
          3);
      scaleIcon.listener = new ZoomRotateListener();

      ForwardingSticker flipIcon = new ForwardingSticker(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
          1);
      flipIcon.listener = new FlipListener();

      StickerView stickerView = (StickerView) findCachedView(R.id.stickerview);
      stickerView.setIcons(Arrays.asList(closeIcon, scaleIcon, flipIcon));
      stickerView = (StickerView) findCachedView(R.id.stickerview);
      stickerView.locked = false;
      stickerView.invalidate();
      stickerView = (StickerView) findCachedView(R.id.stickerview);
      stickerView.constrained = true;
      stickerView.postInvalidate();
    } catch (Exception e) {
      ErrorReportTask err = new ErrorReportTask();
      err.execute("ThirdActivity - settingStickerIcons", e.getLocalizedMessage());
    }
  }

  public View findCachedView(int key) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View) this.viewCache.get(key);
    // A miss, including an id that findViewById cannot find, is looked up again on every call,
    // because a stored null reads back as null.
    if (cachedView == null) {
      cachedView = this.findViewById(key);
      this.viewCache.put(key, cachedView);
    }
    return cachedView;
  }
}
