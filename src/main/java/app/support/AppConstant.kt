/*
 * Holds app-wide mutable state (preferences, screen size defaults, pending items, saved photo
 * paths) plus small helpers for a pulsing scale animation, stream copying and a connectivity
 * check. preferences is lateinit, so it must be assigned before the first read or that read
 * throws. Each helper catches exceptions and sends a tag and message to ErrorReportTask;
 * copyStream then rethrows, while isNetworkAvailable answers false.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import java.io.InputStream
import java.io.OutputStream
import kotlin.random.Random

object AppConstant {

    // preferences
    @JvmStatic
    lateinit var preferences: SharedPreferences

    @JvmField
    var screenWidth = 480

    @JvmField
    var screenHeight = 800

    // pending items list
    @JvmField
    var pendingItems: MutableList<AppInfo> = ArrayList()

    // server base URL; the system property app.server points the app at another server
    @JvmStatic
    val serverUrl: String
        get() = System.getProperty("app.server", "https://appserver.example/svc/")

    // paths of the saved photos that the album lists
    @JvmField
    var photoPaths: MutableList<String> = ArrayList()

    // create pulse animation
    fun createPulseAnimation(): Animation {

        lateinit var anim: Animation

        // set animation
        try {

            // one of two scale variants is picked at random
            val smallScale = Random.nextBoolean()

            // set scale animation
            anim = if (smallScale) {
                // Shrinks to 75% about the view's centre (pivot 0.5 of its own width and height)
                // and pairs with the 1250 ms duration.
                ScaleAnimation(1f, 0.75f, 1f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            } else {
                // Shrinks to 80% about the centre and pairs with the 1000 ms duration.
                ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            }

            // animation setting
            anim.setDuration(if (smallScale) 1250L else 1000L)
            anim.setInterpolator(LinearInterpolator())
            // INFINITE repeats in REVERSE mode scale the view down and back endlessly, e.g. 1 →
            // 0.8 → 1 every 2000 ms for this variant.
            anim.setRepeatCount(Animation.INFINITE)
            anim.setRepeatMode(Animation.REVERSE)

            // return animation
            return anim
        } catch (ex: Exception) {
            val err = ErrorReportTask()
            err.execute("AppConstant-getAnimation", ex.localizedMessage)
        }
        return anim
    }

    // copy stream
    fun copyStream(`is`: InputStream, os: OutputStream) {

        // copy stream
        try {
            val capacity = 1024
            val bytes = ByteArray(capacity)
            // Copies in 1024-byte chunks until read returns -1; only count bytes are written
            // because the last read can fill the buffer partly. Neither stream is closed here.
            while (true) {
                val count = `is`.read(bytes, 0, capacity)
                if (count == -1) {
                    return
                }
                os.write(bytes, 0, count)
            }
        } catch (ex: Exception) {
            val err = ErrorReportTask()
            err.execute("AppConstant - CopyStream", ex.localizedMessage)
            throw ex
        }
    }

    // check if network available
    fun isNetworkAvailable(context: Context): Boolean {

        // check network
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo means no active network and yields false.
            return cm.activeNetworkInfo?.isConnected ?: false
        } catch (ex: Exception) {
            val err = ErrorReportTask()
            err.execute("AppConstant-isNetworkAvailable", ex.localizedMessage)
        }
        return false
    }
}
