// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates from
// activity_photo.xml (that plugin runs only under Gradle).
package kotlinx.android.synthetic.main.activity_photo

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import com.ixritro.waterfallphotoeditor.R

/**
 * Looks up on every read; plugin accessors cache views.
 */
val Activity.adView: AdView get() = findViewById(R.id.adView)
val Activity.photo: ImageView get() = findViewById(R.id.photo)
val Activity.homeBtn: Button get() = findViewById(R.id.homeBtn)
val Activity.whatsappBtn: Button get() = findViewById(R.id.whatsappBtn)
val Activity.fbBtn: Button get() = findViewById(R.id.fbBtn)
val Activity.shareBtn: Button get() = findViewById(R.id.shareBtn)
val Activity.setasBtn: Button get() = findViewById(R.id.setasBtn)
val Activity.deleteBtn: Button get() = findViewById(R.id.deleteBtn)
