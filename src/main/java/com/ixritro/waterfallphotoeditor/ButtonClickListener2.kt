/*
 * Routes clicks from SecondActivity's buttons by a fixed index: show the photo-source dialog,
 * toggle one of two option panels, or render the editing area to a JPEG and move to ThirdActivity.
 * Each branch looks its views up by id on the activity at click time, and after every branch at
 * most one of frames_Layout and brightness_Layout is visible. The dialog branch gives both dialog
 * buttons one shared AtomicReference to the created AlertDialog so PhotoSourceListener can reach
 * it. The save branch writes tempsave1.jpg into the cache directory and only then starts
 * ThirdActivity.
 */
package com.ixritro.waterfallphotoeditor

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.support.ErrorReportTask
import unnamed.PhotoSourceListener
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicReference

/**
 * Dispatches on index: 0 opens the photo source dialog, 1 and 2 toggle the frames and
 * brightness panels, 3 saves the composed image. owner must be a SecondActivity for every
 * known code; any other code throws.
 */
class ButtonClickListener2(
    private val index: Int,
    private val owner: Any
) : View.OnClickListener {
    /**
     * index is fixed at construction, so a given instance always performs the same action.
     */
    override fun onClick(v: View) {

        when (index) {
            0 -> {

                val activity = owner as SecondActivity
                try {
                    val builder = AlertDialog.Builder(activity)
                    val inflater = activity.layoutInflater
                    @SuppressLint("InflateParams") val dialogView =
                        inflater.inflate(R.layout.photodialoglayout, null)
                    builder.setView(dialogView)
                    // The dialog is created and stored before the listeners are built, so both
                    // buttons share this one instance and the !! on show finds it set.
                    val dialogHolder = AtomicReference<AlertDialog?>()
                    dialogHolder.set(builder.create())
                    val btn_camera = dialogView.findViewById<View>(R.id.camerabtn) as Button
                    val btn_gallery = dialogView.findViewById<View>(R.id.gallerybtn) as Button
                    btn_camera.setOnClickListener(
                        PhotoSourceListener(
                            0,
                            activity,
                            dialogHolder
                        )
                    )
                    btn_gallery.setOnClickListener(
                        PhotoSourceListener(
                            1,
                            activity,
                            dialogHolder
                        )
                    )
                    dialogHolder.get()!!.show()
                } catch (ex: Exception) {
                    val err = ErrorReportTask()
                    err.execute("SecondActivity - showPhotoSelectionDialog", ex.localizedMessage)
                }

                // These run even when building or showing the dialog failed, so both panels are
                // always hidden after this button.
                activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility = View.GONE

            }
            1 -> {

                val activity = owner as SecondActivity
                // Toggle: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE; the other
                // panel is then forced hidden.
                if (activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility =
                        View.GONE
                } else {
                    activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility =
                        View.VISIBLE
                }
                activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility =
                    View.GONE

            }
            2 -> {

                val activity = owner as SecondActivity
                // Same toggle as index 1, but for the brightness panel, with the frames panel
                // forced hidden.
                if (activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility =
                        View.GONE
                } else {
                    activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility =
                        View.VISIBLE
                }

                activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility = View.GONE

            }
            3 -> {

                val activity = owner as SecondActivity
                activity.findViewById<LinearLayout>(R.id.frames_Layout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.brightness_Layout).visibility = View.GONE

                try {
                    // The bitmap takes layoutforsaving's current pixel size, e.g. 1080×1440 at 4
                    // bytes per pixel in ARGB_8888 is about 6.2 MB; a zero width or height makes
                    // createBitmap throw, and the catch reports it.
                    val bitmap = Bitmap.createBitmap(
                        activity.findViewById<FrameLayout>(R.id.layoutforsaving).width,
                        activity.findViewById<FrameLayout>(R.id.layoutforsaving).height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // draw renders the layout with all its children onto the canvas, so the file
                    // holds the composed view as shown, not one source photo.
                    activity.findViewById<FrameLayout>(R.id.layoutforsaving).draw(canvas)
                    val root = activity.cacheDir
                    val filepath = root.absolutePath + "/tempsave1.jpg"
                    // The name is fixed, so each save overwrites the previous file; the path is
                    // not put in the intent. JPEG at quality 75 keeps no alpha channel.
                    val file = File(filepath)
                    // The stream is closed before ThirdActivity starts, so the file is complete
                    // when opened; on an exception use closes it and no activity starts.
                    FileOutputStream(file).use { fileoutputstream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileoutputstream)
                        fileoutputstream.flush()
                    }
                    val intent = Intent(activity, ThirdActivity::class.java)
                    activity.startActivity(intent)
                } catch (ex: Exception) {
                    val err = ErrorReportTask()
                    // Failures are reported under a SecondActivity tag and no activity starts, so
                    // the user stays on this screen.
                    err.execute("SecondActivity - save", ex.localizedMessage)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
