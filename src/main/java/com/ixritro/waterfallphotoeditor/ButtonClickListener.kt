/*
 * Handles taps on the photo screen's action buttons, with the branch fixed by a position code
 * given at construction. Code 0 returns to the main screen, 1 and 2 send the photo with a promo
 * text, 3 sets it as wallpaper, and 4 deletes it and closes the screen. Every branch reads the
 * photo location from the hosting activity's "path" intent extra. The sending branches get a
 * shareable address from PhotoActivity.getPhotoUri. Exceptions in the home, send and wallpaper
 * branches are passed to ErrorReportTask with a tag naming the action, and are not rethrown.
 */
package com.ixritro.waterfallphotoeditor

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.app.WallpaperManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.support.ErrorReportTask

import java.io.File

/**
 * position chooses the branch in onClick, and a value outside 0 to 4 matches no branch, so the tap
 * does nothing.
 */
class ButtonClickListener(private val position: Int, private val activity: PhotoActivity) : View.OnClickListener {
    override fun onClick(view: View) {

        when(position){

            0->{   // for Home Btn
                try {
                    val i = Intent(activity.getApplicationContext(), MainActivity::class.java)
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes
                    // the activities above it, instead of stacking a new copy.
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReportTask().execute("PhotoActivity - homeClick", e.message.toString())
                }
            }
            1->{  // for Whatsapp Btn
                // getPackageInfo throws when the app is not installed
                var whatsappInstalled = false
                try {
                    activity.packageManager.getPackageInfo("com.whatsapp", 0)
                    whatsappInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (whatsappInstalled) {
                    try {

                        val whatsappIntent = Intent(Intent.ACTION_SEND)
                        whatsappIntent.setPackage("com.whatsapp")
                        // getPhotoUri returns null once the file at "path" is gone, so the intent
                        // then carries no stream.
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getPhotoUri(activity))
                        whatsappIntent.type = "image/png"
                        var message = "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + activity.packageName+"\n\n"
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message)
                        // Without this read grant, the receiving app cannot open the content URI
                        // that FileProvider returns on newer devices.
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(whatsappIntent)

                    } catch (e: Exception) {
                        e.printStackTrace()

                        ErrorReportTask().execute("PhotoActivity - Whatsappshare", e.message.toString())

                    }
                } else {
                    Toast.makeText(activity, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                }
            }
            2->{  // for Share Btn
                try {
                    val shareIntent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, PhotoActivity.getPhotoUri(activity))
                    var message = "\n This Photo Created by using \n" + "https://play.google.com/store/apps/details?id=" + activity.packageName+"\n\n"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                    shareIntent.type = "image/png"

                    // No package is set here, so the chooser offers every app that accepts an
                    // image/png send.
                    activity.startActivity(Intent.createChooser(shareIntent, "Send to..."))
                } catch (e: Exception) {
                    ErrorReportTask().execute("PhotoActivity - moreshare", e.message.toString())
                }
            }
            3->{  // for SetAs Btn
                var wallpaperManager: WallpaperManager = WallpaperManager.getInstance(activity.applicationContext)
                try {
                    // decodeFile loads the whole image from the path extra. The toast is shown
                    // only if setBitmap did not throw.
                    wallpaperManager.setBitmap(BitmapFactory.decodeFile(activity.intent.getStringExtra("path")))
                    Toast.makeText(activity, "Set image as wallpaper.", Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorReportTask().execute("PhotoActivity - Set as wall",e.localizedMessage)
                }
            }
            4->{  // for Delete Btn
                var path = activity.intent.getStringExtra("path")
                var file = File(path)
                if(file.exists())
                    // deleteRecursively also removes a directory and its contents. The exists
                    // check skips deletion when nothing is at the path.
                    file.deleteRecursively()
                activity.intent.putExtra("path",activity.intent.getStringExtra("path"))
                // The result carries the intent with the path extra, so the launching screen can
                // tell which photo was deleted before finish closes this one.
                activity.setResult(AppCompatActivity.RESULT_OK, activity.intent)
                activity.finish()
            }
        }
    }
}
