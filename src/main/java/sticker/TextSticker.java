/*
 * Draws text over a background drawable, both through the sticker's matrix, and fits the text
 * inside textBounds. layoutText must run after text or textBounds change and before draw, because
 * draw uses the staticLayout it builds, which stays null until the first successful layout.
 * Fitting starts at maxTextSize and shrinks the font in 2 px steps down to minTextSize, measuring
 * each size with measureHeight. If the text still overflows at the minimum, the last visible line
 * is cut and ended with an ellipsis.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.ixritro.waterfallphotoeditor.R;

public class TextSticker extends Sticker {

    public final TextPaint textPaint;
    public final Rect bounds;
    public final Rect textBounds;
    public final Context context;

    public StaticLayout staticLayout;

    public Drawable background;

    public float lineSpacing = 1.0F;
    public float maxTextSize;
    public float minTextSize;

    public Layout.Alignment alignment;

    public String text;

    public TextSticker(final Context ctx) {
        super();
        this.context = ctx;

        this.background = null;
        // background must be set before the Rects below, because getWidth and getHeight read its
        // intrinsic size.
        this.background = ContextCompat.getDrawable(this.context,R.drawable.sticker_transparent_background);

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        this.textBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        // Sizes are in pixels scaled by the font density: with scaledDensity 3, the minimum is 18
        // px and the maximum 96 px.
        this.minTextSize = 6 *  context.getResources().getDisplayMetrics().scaledDensity;
        this.maxTextSize = 32 *  context.getResources().getDisplayMetrics().scaledDensity;
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.maxTextSize);
    }

    @Override
    public Drawable getDrawable() {
        return this.background;
    }

    @Override
    public int getWidth() {
        return this.background.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.background.getIntrinsicHeight();
    }

    @Override
    public void draw(final Canvas canvas) {
        final Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(matrix);
        if (this.background != null) {
            this.background.setBounds(this.bounds);
            this.background.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.concat(matrix);

        final float translateX;
        final float translateY;
        // When the text area spans the full sticker width, the text is centered vertically in the
        // whole sticker; otherwise it starts at textBounds' top-left and is centered within
        // textBounds' height.
        if(textBounds.width() == this.getWidth()){
            translateX = 0;
            // Integer division: a 300 px tall sticker with a 100 px layout gives 150 - 50 = 100.
            translateY = this.getHeight() / 2 - (staticLayout.getHeight() / 2);
        }else{
            final int transx = textBounds.left;
            final int transy = textBounds.top;
            translateX = transx;
            translateY = transy + ( textBounds.height() / 2) - ( staticLayout.getHeight() / 2);
        }

        canvas.translate(translateX,translateY);
        this.staticLayout.draw(canvas);
        canvas.restore();
    }

    public TextSticker layoutText() {
        final int textHeight = this.textBounds.height();
        final int textWidth = this.textBounds.width();
        // If any condition fails, nothing is laid out and the previous staticLayout, possibly
        // null, stays in place.
        if (this.text !=null && this.text.length() > 0 && textHeight > 0 && textWidth > 0 && maxTextSize > 0) {
            float textSizeX = maxTextSize;
            int textSizeY = measureHeight(text, textWidth, textSizeX);
            // Reduce size of text until it fits in the text bounds
            while (textSizeY > textHeight && textSizeX > minTextSize) {
                // Math.max clamps the last step to exactly minTextSize, so the equality test below
                // can detect the minimum; from 96 with a minimum of 18, the sizes go 96, 94, ...,
                // 20, 18.
                textSizeX = Math.max(textSizeX - 2, minTextSize);
                textSizeY = measureHeight(text, textWidth, textSizeX);
            }
            // If the text is too big and didn't fit with min size, add ellipsize
            if (textSizeX == minTextSize && textSizeY > textHeight) {
                TextPaint paint = new TextPaint(textPaint);
                paint.setTextSize(textSizeX);
                StaticLayout staticLayout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacing, 0, false);
                // Get last line which will be ellipsized
                if (staticLayout.getLineCount() > 0) {
                    // getLineForVertical gives the line at the box's bottom edge; the line before
                    // it is the last one kept whole, and it gets the ellipsis.
                    int lastLine = staticLayout.getLineForVertical(textHeight) - 1;
                    if (lastLine >= 0) {
                        int start = staticLayout.getLineStart(lastLine);
                        int end = staticLayout.getLineEnd(lastLine);
                        float lineWidth = staticLayout.getLineWidth(lastLine);
                        float ellipseWidth = paint.measureText("…");
                        // Ellipsize last line until it fits
                        while (textWidth < lineWidth + ellipseWidth) {
                            // Drops one character from the end of that line per pass and
                            // re-measures until the line plus the ellipsis fits within textWidth.
                            lineWidth = paint.measureText(text.subSequence(start, --end + 1).toString());
                        }
                        // Overwrites the text field itself, so later layouts start from the cut
                        // text.
                        text = text.subSequence(0, end) + "…";
                    }
                }
            }

            // Some text could be found, so let's display it
            this.textPaint.setTextSize(textSizeX);
            // measureHeight left textPaint at the last measured size, so the chosen size is set
            // again before the final layout is built with the configured alignment.
            this.staticLayout = new StaticLayout(this.text, this.textPaint, this.textBounds.width(), this.alignment,this.lineSpacing, 0.0f,true);

        }
        return this;
    }

    public int measureHeight(CharSequence source, int sizeOfTextBoxX, float textSize) {
        // Changes the shared textPaint's size as a side effect; layoutText sets it again
        // afterwards.
        this.textPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, textPaint, sizeOfTextBoxX, Layout.Alignment.ALIGN_NORMAL, lineSpacing, 0, true);
        return staticLayout.getHeight();
    }
}
