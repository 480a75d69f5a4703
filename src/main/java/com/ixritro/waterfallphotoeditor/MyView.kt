/*
 * Paints finger strokes into an offscreen bitmap that the view then copies to the screen. Each
 * stroke has two layers: a thin white core drawn with strokePaint and a wider halo drawn with
 * blurPaint, whose color steps through mColors. onTouchEvent builds path and mirrorPath from the
 * gesture and draws them onto the bitmap's canvas on every accepted move, in a way picked by the
 * shared DrawActivity.drawStyle. onDraw copies the bitmap to the screen. The public reset
 * functions rebuild or adjust the two paints for later segments. onSizeChanged has to run before
 * drawing or touch handling, because it creates the bitmap and canvas they use.
 */
package com.ixritro.waterfallphotoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.MaskFilter
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class MyView : View {
    /**
     * Index into mColors for the halo color. It stays within 0..6 and wraps back to 0.
     */
    var count = 0
    /**
     * Counts every ACTION_MOVE event, including those dropped for being under TOUCH_TOLERANCE.
     */
    var count2 = 0
    var mBlur: MaskFilter? = null
    /**
     * Core paint: white and 5px wide when built here or by the reset functions. Styles 7 and 8
     * recolor it on each segment.
     */
    lateinit var strokePaint: Paint
    lateinit var blurPaint: Paint
    /**
     * Last accepted touch point. It serves as the quad control point and as the start of the next
     * segment.
     */
    private var lastX = 0f
    private var lastY = 0f
    lateinit var mainContext: Context
    /**
     * Seven colors with red at both ends, so the wrap from index 6 to index 0 gives two red
     * segments in a row.
     */
    private lateinit var mColors: IntArray
    lateinit var embossFilter: MaskFilter
    /**
     * The canvas wraps this bitmap, so finished strokes stay visible after path and mirrorPath are
     * reset.
     */
    lateinit var bitmap: Bitmap
    lateinit var canvas: Canvas
    lateinit var path: Path
    /**
     * Gets the same points as path, but styles 1 and 3 reset it after every segment, so their halo
     * covers only the newest segment.
     */
    lateinit var mirrorPath: Path
    private lateinit var bitmapPaint: Paint
    /**
     * When false, only blurPaint is rebuilt, with no mask filter and the default color of a fresh
     * Paint. When true, both paints return to the constructor's white core and 10px blurred halo.
     * Either way, the cycled halo color is lost until the next segment sets it.
     */
    fun resetPaintsWithBlurToggle(toolbarState: Boolean) {
        if (!toolbarState){
            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
        }else{
            strokePaint = Paint()
            strokePaint.isAntiAlias = true
            strokePaint.isDither = true
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            strokePaint.strokeWidth = 5f
            strokePaint.color = Color.WHITE

            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Does nothing when false. When true, it rebuilds both paints exactly as the constructor does,
     * which undoes resetPaints widths and any color set by styles 7 and 8.
     */
    fun resetBothPaintsAlt(toolbarState: Boolean){
        if (toolbarState) {
            strokePaint = Paint()
            strokePaint.isAntiAlias = true
            strokePaint.isDither = true
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            strokePaint.strokeWidth = 5f
            strokePaint.color = Color.WHITE

            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * When true, replaces blurPaint with a 10px stroke paint that has no mask filter; strokePaint
     * is left as it is.
     */
    fun resetPlainPaintOnly(toolbarState: Boolean){
        if (toolbarState) {
            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
        }
    }

    /**
     * When true, rebuilds blurPaint with the shared embossFilter. Styles 0 to 3 replace that
     * filter with a blur on their next segment, but styles 5 to 8 keep it.
     */
    fun resetEmbossPaintOnly(toolbarState: Boolean){
        if (toolbarState) {
            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = embossFilter
        }
    }

    /**
     * Same effect as resetPlainPaintOnly: when true, blurPaint becomes a plain 10px stroke with no
     * mask filter.
     */
    fun resetBlurPaintOnly(toolbarState: Boolean){
        if (toolbarState) {
            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
        }
    }

    /**
     * When true, rebuilds both paints to the constructor defaults; the body matches
     * resetBothPaintsAlt.
     */
    fun resetBothPaintsBlurAlt(toolbarState: Boolean){
        if (toolbarState) {
            strokePaint = Paint()
            strokePaint.isAntiAlias = true
            strokePaint.isDither = true
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            strokePaint.strokeWidth = 5f
            strokePaint.color = Color.WHITE

            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * When true, rebuilds blurPaint with embossFilter; the body matches resetEmbossPaintOnly.
     */
    fun resetPaintEmbossAlt(toolbarState: Boolean){
        if (toolbarState) {
            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = embossFilter
        }
    }

    /**
     * When true, rebuilds both paints to the constructor defaults; the body matches
     * resetBothPaintsAlt.
     */
    fun resetBothPaintsBlur(toolbarState: Boolean){
        if (toolbarState) {
            strokePaint = Paint()
            strokePaint.isAntiAlias = true
            strokePaint.isDither = true
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeJoin = Paint.Join.ROUND
            strokePaint.strokeCap = Paint.Cap.ROUND
            strokePaint.strokeWidth = 5f
            strokePaint.color = Color.WHITE

            blurPaint = Paint()
            blurPaint.isAntiAlias = true
            blurPaint.isDither = true
            blurPaint.style = Paint.Style.STROKE
            blurPaint.strokeJoin = Paint.Join.ROUND
            blurPaint.strokeCap = Paint.Cap.ROUND
            blurPaint.strokeWidth = 10f
            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * The (Context, AttributeSet?) form is the constructor Android uses when inflating a view from
     * XML layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mainContext = context
        mColors = intArrayOf(
            Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
            Color.YELLOW, Color.RED
        )
        strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = 5f
        strokePaint.color = Color.WHITE

        blurPaint = Paint()
        blurPaint.isAntiAlias = true
        blurPaint.isDither = true
        blurPaint.style = Paint.Style.STROKE
        blurPaint.strokeJoin = Paint.Join.ROUND
        blurPaint.strokeCap = Paint.Cap.ROUND
        blurPaint.strokeWidth = 10f
        blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)

        // Light comes from direction (1,1,1), with ambient 0.4, specular 6 and blur radius 3.5.
        embossFilter = EmbossMaskFilter(floatArrayOf(1f, 1f, 1f), 0.4f, 6f, 3.5f)
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)

        path = Path()
        mirrorPath = Path()
        bitmapPaint = Paint(Paint.DITHER_FLAG)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Replaces the bitmap on every size change, so earlier drawing is discarded. createBitmap
        // throws if w or h is zero or less.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
    }

    override fun onDraw(canvas: Canvas) {
        // The bitmap is copied to the screen before the current path is drawn into it, so that
        // path only shows up on the next onDraw. Styles 4 and 6 draw nothing here.
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
        // The current stroke is rendered onto the backing bitmap
        when (DrawActivity.drawStyle){
            0 -> {
                this.canvas.drawPath(path, blurPaint)
                this.canvas.drawPath(path, strokePaint)
            }
            1 -> {
                this.canvas.drawPath(mirrorPath, blurPaint)
                this.canvas.drawPath(path, strokePaint)
            }
            2 -> {
                this.canvas.drawPath(path, blurPaint)
                this.canvas.drawPath(path, strokePaint)
            }
            3 -> {
                this.canvas.drawPath(mirrorPath, blurPaint)
                this.canvas.drawPath(path, strokePaint)
            }
            // In these styles the halo is drawn after the core, so it sits on top of the white
            // line.
            5, 7, 8 -> {
                this.canvas.drawPath(path, strokePaint)
                this.canvas.drawPath(path, blurPaint)
            }
        }
    }

    /**
     * Every draw in this method targets the bitmap's canvas field, because no Canvas parameter
     * shadows it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            // A new gesture starts both paths fresh at the touch point. Nothing is drawn until the
            // first accepted move.
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                mirrorPath.reset()
                path.moveTo(x, y)
                mirrorPath.moveTo(x, y)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                count2++
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                // A move counts once either axis changes by at least 4px. For example, dx 3 and dy
                // 5 passes, while dx 3 and dy 3 is ignored and lastX/lastY stay put.
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    // The curve bends toward the previous point and ends halfway to the new one.
                    // From lastX 10 to x 20, it ends at 15.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    mirrorPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    lastX = x
                    lastY = y

                    when (DrawActivity.drawStyle){
                        // lastX was just set to x, so this moves to (0, 0). The style 2 branch
                        // below moves back to lastX, lastY before the next segment.
                        2 -> path.moveTo(lastX - x, lastY - y)
                        3 -> {
                            // Starts a zero-length subpath at the current point and moves
                            // mirrorPath there before the lineTo below.
                            path.moveTo(lastX, lastY)
                            path.lineTo(lastX, lastY)
                            mirrorPath.moveTo(lastX, lastY)
                        }
                        else -> path.lineTo(lastX, lastY)
                    }
                    // Extends mirrorPath to the new point in every style.
                    mirrorPath.lineTo(lastX, lastY)

                    // Each segment advances to the next color of the cycle
                    when (DrawActivity.drawStyle){
                        0 -> {
                            // path is never reset in style 0, so the whole stroke so far is
                            // redrawn on every segment, with the halo now in the current cycle
                            // color.
                            canvas.drawPath(path, blurPaint)
                            canvas.drawPath(path, strokePaint)
                            // Example: with count at 6 (the last index of seven), the else branch
                            // sets count to 0, and the halo turns red again.
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            // Styles 0 to 3 put a fresh 10px blur on the halo after each segment,
                            // replacing any emboss filter set by a reset function.
                            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                            path.moveTo(lastX, lastY)
                        }
                        1 -> {
                            canvas.drawPath(mirrorPath, blurPaint)
                            canvas.drawPath(path, strokePaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                            // Only the halo path is cut back to the new point. path keeps growing,
                            // so the white core covers the whole stroke.
                            mirrorPath.reset()
                            mirrorPath.moveTo(lastX, lastY)
                        }
                        2 -> {
                            canvas.drawPath(path, blurPaint)
                            canvas.drawPath(path, strokePaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                            path.moveTo(lastX, lastY)
                        }
                        3 -> {
                            canvas.drawPath(mirrorPath, blurPaint)
                            canvas.drawPath(path, strokePaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            blurPaint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                            path.moveTo(lastX, lastY)
                            mirrorPath.reset()
                            mirrorPath.moveTo(lastX, lastY)
                        }
                        5 -> {
                            canvas.drawPath(path, strokePaint)
                            canvas.drawPath(path, blurPaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            // Style 5 keeps only the newest segment in path, so each draw covers
                            // just that segment and earlier ones keep their own colors.
                            path.reset()
                            path.moveTo(lastX, lastY)
                        }
                        // Same as style 5, except that onDraw and ACTION_UP have no branch for 6,
                        // so only these per-segment draws reach the bitmap.
                        6 -> {
                            canvas.drawPath(path, strokePaint)
                            canvas.drawPath(path, blurPaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            blurPaint.color = mColors[count]
                            path.reset()
                            path.moveTo(lastX, lastY)
                        }
                        7 -> {
                            canvas.drawPath(path, strokePaint)
                            canvas.drawPath(path, blurPaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            // Both layers take the new color. path is not reset, so the entire
                            // stroke is redrawn in that color on every segment.
                            strokePaint.color = mColors[count]
                            blurPaint.color = mColors[count]
                        }
                        8 -> {
                            canvas.drawPath(path, strokePaint)
                            canvas.drawPath(path, blurPaint)
                            if (count < mColors.size - 1) {
                                count++
                            } else {
                                count = 0
                            }
                            strokePaint.color = mColors[count]
                            blurPaint.color = mColors[count]
                        }
                    }
                }
            }
            // Ends the stroke at the last accepted point. Movement since then that stayed under
            // TOUCH_TOLERANCE is not added.
            MotionEvent.ACTION_UP -> {

                path.lineTo(lastX, lastY)
                mirrorPath.lineTo(lastX, lastY)

                when (DrawActivity.drawStyle){
                    1,3 -> {
                        canvas.drawPath(mirrorPath, blurPaint)
                        canvas.drawPath(path, strokePaint)
                    }
                    0,2 -> {
                        canvas.drawPath(path, blurPaint)
                        canvas.drawPath(path, strokePaint)
                    }
                    5,7,8 -> {
                        canvas.drawPath(path, strokePaint)
                        canvas.drawPath(path, blurPaint)
                    }
                    else -> {
                    }
                }

                // Clearing both paths after the final draw makes the onDraw triggered below draw
                // empty paths, so the stroke remains only in the bitmap.
                path.reset()
                mirrorPath.reset()
            }
            else -> return true
        }

        // Reached only for down, move and up. Other actions return early without a redraw.
        invalidate()
        // Returning true claims the gesture, so the view keeps getting the move and up events
        // after ACTION_DOWN.
        return true
    }

    /**
     * Removes any xfermode, sets both paints fully opaque and widens the core to 12px and the halo
     * to 20px. Colors and mask filters stay as they are.
     */
    fun resetPaints(){
        strokePaint.xfermode = null
        strokePaint.alpha = 0xff
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        strokePaint.strokeWidth = 12f

        blurPaint.xfermode = null
        blurPaint.alpha = 0xff
        mBlur = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
        blurPaint.strokeWidth = 20f
    }

    companion object {
        /**
         * Minimum movement, in pixels on either axis, before onTouchEvent adds a segment.
         */
        private const val TOUCH_TOLERANCE = 4f
    }
}
