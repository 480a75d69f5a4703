/*
 * Handles the four toolbar actions of the drawing screen, chosen by the integer given at
 * construction: 0 saves the composed picture, 1 shows or hides the style panel, 2 turns the
 * drawing view into an eraser and 3 wipes the drawing. Each branch casts the stored context to
 * DrawActivity and looks views up by id at click time, so no view references are held. Failures
 * while saving or clearing go to ErrorReportTask instead of propagating.
 */
package com.ixritro.waterfallphotoeditor

import android.graphics.BlurMaskFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.support.ErrorReportTask
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class ClickListener(val type: Int, val context: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                context as DrawActivity
                try
                {
                    // The bitmap takes the frame's current size, so a frame not yet laid out gives
                    // a zero width or height, createBitmap throws, and the catch below reports it.
                    val bitmap = Bitmap.createBitmap(
                        context.findViewById<FrameLayout>(R.id.layoutforsaving).width,
                        context.findViewById<FrameLayout>(R.id.layoutforsaving).height,
                        Bitmap.Config.ARGB_8888
                    )
                    val layoutCanvas = Canvas(bitmap)
                    // Drawing the frame onto this canvas renders it with all its child views, so
                    // the file holds what the frame shows on screen.
                    context.findViewById<FrameLayout>(R.id.layoutforsaving).draw(layoutCanvas)

                    // getExternalFilesDir returns null when shared storage is unavailable; the !!
                    // then throws and the save ends in the catch block.
                    val picDir: String =
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath!!

                    val storageDir = File(picDir)

                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }
                    // Fourteen digits from year down to second, so a second save within the same
                    // second reuses the name and FileOutputStream overwrites the earlier file.
                    val timestamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())

                    val mImageName = "$timestamp.jpg"

                    val imageFile = File(storageDir, mImageName)
                    // use closes the stream even if compress or flush throws.
                    FileOutputStream(imageFile).use { os ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os)
                        os.flush()
                    }


                    // The broadcast asks the media scanner to index the new file so gallery apps
                    // can list it.
                    val contentUri = Uri.parse("file://" + imageFile.absolutePath)
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
                    context.sendBroadcast(mediaScanIntent)
                    val intent = Intent(context, PhotoActivity::class.java)
                    intent.putExtra("path", imageFile.absolutePath)
                    intent.putExtra("home", true)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ErrorReportTask().execute(
                            "DrawActivity - save",
                            e.localizedMessage
                        )
                }
            }
            // isVisible is true only for VISIBLE, so a GONE or INVISIBLE panel becomes VISIBLE and
            // a visible one becomes GONE.
            1 -> {
                context as DrawActivity
                val layout = context.findViewById<LinearLayout>(R.id.drawstyleLayout)
                if (layout.isVisible)
                    layout.visibility = View.GONE
                else
                    layout.visibility = View.VISIBLE
            }
            // After these steps the stroke paint is opaque, 32 px wide and uses CLEAR, so strokes
            // remove pixels from the drawing instead of adding colour; the blur paint also ends on
            // CLEAR, and mBlur holds a 28 px NORMAL blur.
            2 -> {
                context as DrawActivity
                context.findViewById<MyView>(R.id.drwingView).strokePaint.xfermode = null
                context.findViewById<MyView>(R.id.drwingView).strokePaint.alpha = 255
                context.findViewById<MyView>(R.id.drwingView).mBlur =
                        BlurMaskFilter(28f, BlurMaskFilter.Blur.NORMAL)
                context.findViewById<MyView>(R.id.drwingView).strokePaint.strokeWidth = 32f

                context.findViewById<MyView>(R.id.drwingView).strokePaint.xfermode = null
                context.findViewById<MyView>(R.id.drwingView).strokePaint.alpha = 255
                context.findViewById<MyView>(R.id.drwingView).strokePaint.xfermode =
                        PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                context.findViewById<MyView>(R.id.drwingView).blurPaint.xfermode = null
                context.findViewById<MyView>(R.id.drwingView).blurPaint.alpha = 255
                context.findViewById<MyView>(R.id.drwingView).blurPaint.xfermode =
                        PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            3 -> {
                context as DrawActivity
                try {
                    val drwingView = context.findViewById<MyView>(R.id.drwingView)
                    // With PorterDuff CLEAR every pixel of the view's canvas becomes transparent
                    // whatever colour is passed; invalidate makes the view redraw so the wipe
                    // shows.
                    drwingView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    drwingView.invalidate()
                } catch (e: Exception) {
                    ErrorReportTask().execute(
                        "DrawActivity - cleanbtn",
                        e.message.toString()
                    )
                }

            }
            else -> throw NullPointerException()
        }
    }

}
