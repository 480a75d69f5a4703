/*
 * Shows one saved photo with a banner ad and a set of equally sized action buttons, and wires each
 * button to its action. Most buttons get a ButtonClickListener keyed by position. The fb button is
 * handled inline because it also copies a promo text to the clipboard and schedules a paste hint.
 * The photo location arrives in the launching intent's "path" extra, and getPhotoUri turns it into
 * a URI that other apps can read. Any exception during setup is reported through ErrorReportTask
 * instead of crashing the screen.
 */
package com.ixritro.waterfallphotoeditor

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.support.AppConstant
import app.support.ErrorReportTask
import app.support.PhotoTickRunnable

import kotlinx.android.synthetic.main.activity_photo.*

import java.io.File

class PhotoActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_photo)
            var adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)


            // The background is decoded from the file at the path extra. The view's size comes
            // from the lines below, not from the image.
            photo.setBackground(BitmapDrawable(resources, intent.getStringExtra("path")))
            // Width is the screen width divided by 1.15 and height is 1.5 times that width. For
            // example, a 1080 px screen gives 939 by 1408 px.
            photo.layoutParams.width = (AppConstant.screenWidth.toDouble() / 1.15).toInt()
            photo.layoutParams.height = (photo.layoutParams.width.toDouble() * 1.5).toInt()

            // The home button stays visible unless the launcher passes home=false, because a
            // missing extra defaults to true.
            if (intent.getBooleanExtra("home", true)) {
                homeBtn.visibility = View.VISIBLE
            } else {
                homeBtn.visibility = View.GONE
            }

            // Each icon is an eighth of the screen width, with the remainder dropped. For example,
            // a 1080 px screen gives 135 px square icons.
            val iconSizePlus:Int=AppConstant.screenWidth / 8

            homeBtn.layoutParams.width = iconSizePlus
            homeBtn.layoutParams.height = iconSizePlus

            whatsappBtn.layoutParams.width = iconSizePlus
            whatsappBtn.layoutParams.height = iconSizePlus

            fbBtn.layoutParams.width = iconSizePlus
            fbBtn.layoutParams.height = iconSizePlus

            shareBtn.layoutParams.width = iconSizePlus
            shareBtn.layoutParams.height = iconSizePlus

            setasBtn.layoutParams.width = iconSizePlus
            setasBtn.layoutParams.height = iconSizePlus

            deleteBtn.layoutParams.width = iconSizePlus
            deleteBtn.layoutParams.height = iconSizePlus

            // The position argument picks the ButtonClickListener branch: 0 home, 1 direct app
            // share, 2 chooser share, 3 wallpaper and 4 delete.
            homeBtn.setOnClickListener(ButtonClickListener(0,this))
            whatsappBtn.setOnClickListener(ButtonClickListener(1,this))
            fbBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // getPackageInfo throws when the app is not installed
                    var facebookInstalled = false
                    try {
                        packageManager.getPackageInfo("com.facebook.katana", 0)
                        facebookInstalled = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (facebookInstalled) {
                        try {
                            // The hint is posted 3500 ms after the click, so it appears after the
                            // share screen has been started, not before.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {

                                    hintShown = 1
                                    showPasteHint(this@PhotoActivity)

                                }
                            }, 3500)
                            var msg: String = "\n This Photo Created by using \n"+"https://play.google.com/store/apps/details?id=" + packageName+"\n"
                            msg+=" #sampledev"

                            // The same message goes on the clipboard and into EXTRA_TEXT, which
                            // gives the paste hint's instruction something to paste.
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
                            val clip = ClipData.newPlainText("label", msg)
                            clipboard.setPrimaryClip(clip)

                            val fbShare = Intent(Intent.ACTION_SEND)
                            fbShare.putExtra(Intent.EXTRA_STREAM, getPhotoUri(this@PhotoActivity))
                            fbShare.type = "image/png"
                            fbShare.`package` = ("com.facebook.katana");

                            fbShare.putExtra(Intent.EXTRA_TEXT,msg)
                            fbShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(fbShare)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ErrorReportTask().execute("PhotoActivity - FBShare", e.message.toString())
                        }
                    } else {
                        Toast.makeText(this@PhotoActivity, "Facebook is not installed in your mobile.", Toast.LENGTH_SHORT).show()
                    }
                }
            })

            shareBtn.setOnClickListener(ButtonClickListener(2,this))
            setasBtn.setOnClickListener(ButtonClickListener(3,this))
            deleteBtn.setOnClickListener(ButtonClickListener(4,this))

            // The interstitial is requested only after every view is wired. An exception earlier
            // in the try block skips it.
            MyApplication.adHelper.showInterstitial()
        } catch (ex: Exception) {
            // A failure here is only reported, so the buttons after the failing step are left
            // without listeners.
            ErrorReportTask().execute("PhotoActivity-onCreate", ex.localizedMessage)
        }
    }

    companion object {
        const val defaultValue = 0

        /**
         * Returns null when no file exists at the path extra. Above API 22 the URI comes from
         * FileProvider, using the authority string from resources, so the share intents can grant
         * read access. Older versions use a plain file URI.
         */
        internal fun getPhotoUri(activity: PhotoActivity): Uri? {
            var photoPath = File(activity.intent.getStringExtra("path"))
            if (photoPath.exists()) {
                var imageUri: Uri? = null
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    imageUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities),
                            File(activity.intent.getStringExtra("path")))
                } else {
                    imageUri = Uri.fromFile(File(activity.intent.getStringExtra("path")))
                }
                return imageUri
            }
            return null
        }

        @JvmStatic
        fun showPasteHint(activity: PhotoActivity) {
            // Display a message for Facebook.
            val toast = Toast.makeText(activity,
                    (((("\"")
                            + "Long click on Say something about this photo and click on paste.") + "\"")), Toast.LENGTH_LONG);

            // The toast is centred both ways, then shifted by 100 px on x and y.
            toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 100, 100);
            toast.show();

            // A PhotoTickRunnable for this activity is posted 3500 ms after the hint appears.
            Handler().postDelayed(PhotoTickRunnable(activity), 3500);
        }
    }

    @JvmField
    var hintShown:Int = 1

}
