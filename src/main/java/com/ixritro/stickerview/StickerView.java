/*
 * Keeps a list of stickers and paints them in list order, then frames the selected one with a
 * border through its four mapped corners and pins each icon to one of those corners. A touch-down
 * first tests the icons around the selected sticker and, if none is hit, picks the topmost sticker
 * under the finger. It then snapshots that sticker's matrix, midpoint, distance and angle, so each
 * move rebuilds the matrix from the snapshot instead of adding up deltas. Moves go to the grabbed
 * icon, or else translate the sticker, clamped when constrained. Icon centres for hit tests are
 * only refreshed in onDraw, so icon hits depend on an earlier draw.
 */
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.ForwardingSticker;
import sticker.Sticker;

/**
 * Canvas that draws stickers, frames the selected one with its corner icons and drags it around.
 * Touches on an icon are forwarded to that icon instead.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerZoomFinished(Sticker sticker);
    }

    /**
     * List order is paint order, so the last element is on top; findSticker walks it backwards to
     * match.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker's mapPoints fills this on touch-down, and oldDistance and oldRotation are then
     * measured from it to the finger.
     */
    public final PointF midPoint = new PointF();
    public final Matrix moveMatrix = new Matrix();
    /**
     * Copy of the selected sticker's matrix at touch-down; every move restarts moveMatrix from it,
     * so the offset applied is the total displacement since the down point, not the step since the
     * last event.
     */
    public final Matrix downMatrix = new Matrix();

    /**
     * The selected sticker; null hides the frame and icons and turns off icon hit tests.
     */
    public Sticker handlingSticker;
    /**
     * Distance in pixels and angle in degrees from midPoint to the touch-down point.
     */
    public float oldDistance;
    public float oldRotation;
    // locked hides the frame and icons and ignores touches; constrained keeps dragged centres on view.
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;

    /**
     * Filled by setIcons; each icon's centre is rewritten on every onDraw from its corner index.
     */
    private final List<ForwardingSticker> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight floats hold four x,y corner pairs; both arrays are reused so onDraw allocates nothing
     * for them.
     */
    private final float[] boundPoints = new float[8];
    private final float[] mappedPoints = new float[8];
    /**
     * Scratch matrix and point reused by findSticker for each sticker it tests.
     */
    private final Matrix inverse = new Matrix();
    private final float[] touchPoint = new float[2];

    /**
     * Icon grabbed on the last touch-down; while set, moves and up go to it instead of dragging
     * the sticker.
     */
    private ForwardingSticker currentIcon;
    private float downX;
    private float downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        // Alpha 160 of 255 makes the border partly see-through.
        borderPaint.setAlpha(160);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<ForwardingSticker> icons) {
        // Clearing first makes this a replacement, not an append; the caller's list itself is not
        // kept.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Scales the sticker to half of what would fill the view and places it by position, where
     * 1 means centred.
     */
    public void addStickerImmediately(Sticker sticker, int position) {
        final float width = sticker.getWidth();
        final float height = sticker.getHeight();
        // Example: view 1000x800 and sticker 200x100 give min(5, 8) / 2 = 2.5, so the sticker is
        // drawn 500x250. Before layout the view size is 0, which gives scale 0.
        final float scale = Math.min(getWidth() / width, getHeight() / height) / 2f;
        // Reset drops any earlier transform, so a sticker added again starts fresh.
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        // Continuing the example, position 1 moves it by ((1000 - 500) / 2, (800 - 250) / 2) =
        // (250, 275); any other position leaves it at the top-left corner.
        if (position == 1) {
            sticker.matrix.postTranslate((getWidth() - width * scale) / 2f,
                    (getHeight() - height * scale) / 2f);
        }
        // The new sticker ends up on top and becomes the selection.
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public float calculateDistance(float x1, float y1, float x2, float y2) {
        final double dx = x2 - x1;
        final double dy = y2 - y1;
        // Doubles carry the intermediate squares; for example (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float calculateRotation(float x1, float y1, float x2, float y2) {
        // atan2 yields degrees in (-180, 180]; (0,0) to (0,1) gives 90, which points down on
        // screen because y grows downward.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
        // Locked or with nothing selected, the stickers are still painted but without frame or
        // icons.
        if (locked || handlingSticker == null) {
            return;
        }
        handlingSticker.getBoundPoints(boundPoints);
        handlingSticker.matrix.mapPoints(mappedPoints, boundPoints);
        final float[] p = mappedPoints;
        // Corners are left-top, right-top, left-bottom, right-bottom.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        for (ForwardingSticker icon : icons) {
            // corner picks one of the four pairs, so corner 3 reads p[6], p[7], the right-bottom
            // corner.
            icon.centerX = p[icon.corner * 2];
            icon.centerY = p[icon.corner * 2 + 1];
            icon.matrix.reset();
            // Only a translation centres the icon on its corner, so icons stay upright whatever
            // the sticker's rotation.
            icon.matrix.postTranslate(icon.centerX - icon.getWidth() / 2f,
                    icon.centerY - icon.getHeight() / 2f);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false leaves the event unconsumed while locked.
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are tested only while a sticker is selected, since their centres come from
                // that sticker's frame.
                currentIcon = handlingSticker != null ? findIcon(x, y) : null;
                if (currentIcon == null) {
                    // A miss on all icons reselects; tapping empty space sets the selection to
                    // null.
                    handlingSticker = findSticker(x, y);
                }
                if (handlingSticker != null) {
                    downX = x;
                    downY = y;
                    downMatrix.set(handlingSticker.matrix);
                    handlingSticker.mapPoints(midPoint, new float[2], new float[2]);
                    oldDistance = calculateDistance(midPoint.x, midPoint.y, x, y);
                    oldRotation = calculateRotation(midPoint.x, midPoint.y, x, y);
                }
                if (currentIcon != null) {
                    // Called after the snapshot, so the icon sees this gesture's down state.
                    currentIcon.onTouchDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onTouchMove(this, event);
                } else if (handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    // Example: down at (100,100) and move to (130,90) translate the down-time
                    // matrix by (30, -10).
                    moveMatrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        keepCentreInside(handlingSticker, moveMatrix);
                    }
                    handlingSticker.matrix.set(moveMatrix);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onTouchUp(this, event);
                }
                // Up clears the grabbed icon but keeps the sticker selected.
                currentIcon = null;
                break;
            // Other actions, ACTION_CANCEL included, change nothing here, so a grabbed icon stays
            // set until the next down.
            default:
                break;
        }
        invalidate();
        // Consuming every event is what makes the move and up events of the gesture arrive here.
        return true;
    }

    private ForwardingSticker findIcon(float x, float y) {
        for (ForwardingSticker icon : icons) {
            // The first icon in list order within its radius wins, and the boundary counts as a
            // hit.
            if (calculateDistance(icon.centerX, icon.centerY, x, y) <= icon.radius) {
                return icon;
            }
        }
        return null;
    }

    /** Topmost sticker whose own area holds the point, tested in its unmapped coordinates. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            final Sticker sticker = stickers.get(i);
            sticker.matrix.invert(inverse);
            touchPoint[0] = x;
            touchPoint[1] = y;
            inverse.mapPoints(touchPoint);
            // Continuing the earlier example, a touch at (300,300) maps back to (20,10), inside
            // 0..200 by 0..100, so that sticker is hit; the bounds are inclusive.
            if (touchPoint[0] >= 0 && touchPoint[0] <= sticker.getWidth()
                    && touchPoint[1] >= 0 && touchPoint[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    /** Moves matrix back so the sticker's mapped centre lies within the view. */
    private void keepCentreInside(Sticker sticker, Matrix matrix) {
        final float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        matrix.mapPoints(centre);
        // Clamping each coordinate into the view and subtracting gives the shift; a centre mapped
        // to (-40, 900) in a 1000x800 view gives dx = 40 and dy = -100.
        final float dx = Math.min(Math.max(centre[0], 0f), getWidth()) - centre[0];
        final float dy = Math.min(Math.max(centre[1], 0f), getHeight()) - centre[1];
        if (dx != 0f || dy != 0f) {
            matrix.postTranslate(dx, dy);
        }
    }
}
