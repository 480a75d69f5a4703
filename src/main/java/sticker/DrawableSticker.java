/*
 * Sticker backed by a Drawable: its size is the drawable's intrinsic size, and it is drawn through
 * the sticker's matrix.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    public Rect drawableBounds;

    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are computed once here from the intrinsic size; assigning a different drawable
        // later keeps these bounds.
        this.drawableBounds = new Rect(0,0,this.getWidth(),this.getHeight());
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the sticker's matrix from staying on the canvas for whatever is
        // drawn next.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.setBounds(this.drawableBounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }
}
