/*
 * Sets up the drawing screen: onCreate sizes the toolbar from the screen width, shows a cached
 * JPEG as background, binds the four toolbar buttons to ClickListener codes 0 to 3, loads a banner
 * ad and fills a two-column grid of styles. Picking a style goes through styleListener, which
 * stores a code in the shared drawStyle, reconfigures the drawing view's paints and hides the
 * style panel. All of onCreate sits in one try, so an exception skips the remaining setup and is
 * only reported through ErrorReportTask.
 */
package com.ixritro.waterfallphotoeditor

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AppConstant
import app.support.ErrorReportTask
import app.support.StyleAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class DrawActivity : AppCompatActivity() {


    lateinit var backgroundView: ImageView
    lateinit var adView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_draw)
            val layout = findViewById<LinearLayout>(R.id.drawstyleLayout)
            // Starts hidden; the brush button (code 1) toggles it and choosing a style hides it
            // again.
            layout.visibility = View.GONE
            backgroundView = findViewById(R.id.bgframe)
            // Reads whatever file is at tempsave2.jpg in the cache directory once, when the screen
            // is created.
            backgroundView.background = BitmapDrawable(
                resources,
                cacheDir.absolutePath + "/tempsave2.jpg"
            )

            //  FUNCTIONAL BUTTONS
            val btnslayout = findViewById<LinearLayout>(R.id.buttonslayout)
            val prams = btnslayout.layoutParams

            // One fifth of the screen width by integer division: 1080 px gives a 216 px tall
            // button row.
            prams.height = AppConstant.screenWidth / 5

            //  SAVE , BRUSH , ERASE , CLEAR ALL BUTTONS SIZE
            val buttonsize = (AppConstant.screenWidth.toDouble() / 7.5).toInt()
            findViewById<ImageView>(R.id.saveBtn).layoutParams.width = buttonsize
            findViewById<ImageView>(R.id.saveBtn).layoutParams.height = buttonsize

            findViewById<ImageView>(R.id.brushbtn).layoutParams.width = buttonsize
            findViewById<ImageView>(R.id.brushbtn).layoutParams.height = buttonsize

            findViewById<ImageView>(R.id.erasebtn).layoutParams.width = buttonsize
            findViewById<ImageView>(R.id.erasebtn).layoutParams.height = buttonsize

            findViewById<ImageView>(R.id.cleanbtn).layoutParams.width = buttonsize
            findViewById<ImageView>(R.id.cleanbtn).layoutParams.height = buttonsize

            findViewById<ImageView>(R.id.saveBtn).setOnClickListener(ClickListener(0,this@DrawActivity))


            //  RESET PAINTS
            findViewById<MyView>(R.id.drwingView).resetPaints()

            // Codes must match the branches in ClickListener: 1 toggles the panel, 2 erases, 3
            // clears.
            findViewById<ImageView>(R.id.brushbtn).setOnClickListener(ClickListener(1,this@DrawActivity))

            findViewById<ImageView>(R.id.erasebtn).setOnClickListener(ClickListener(2,this@DrawActivity))

            findViewById<ImageView>(R.id.cleanbtn).setOnClickListener(ClickListener(3,this@DrawActivity))


            //  BANNER AD INITIALIZE AND LOAD
            adView = findViewById(R.id.adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            //---------------------- DRAW STYLES ----------------
            findViewById<RecyclerView>(R.id.stylesRecyclerview).layoutManager =
                androidx.recyclerview.widget.GridLayoutManager(this, 2)
            val adapter = StyleAdapter(this, styleListener)
            findViewById<RecyclerView>(R.id.stylesRecyclerview).adapter = adapter
        } catch (e: Exception) {
            ErrorReportTask().execute("DrawActivity - onCreate", e.message.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every result whatever requestCode or resultCode, so each return from an
        // activity started for a result shows an interstitial.
        MyApplication.adHelper.showInterstitial()
    }

    companion object {
        /**
         * In the companion object, so one value is shared by all instances and outlives any single
         * activity; it starts at 1, the code that index 1 stores.
         */
        var drawStyle = 1
    }

    val styleListener = object : StyleListener {
        override fun onStyleSelected(i: Int) {
            try {
                when (i) {
                    0 -> {
                        drawStyle = 0
                        findViewById<MyView>(R.id.drwingView).resetBothPaintsAlt(true)
                    }
                    1 -> {
                        drawStyle = 1
                        findViewById<MyView>(R.id.drwingView).resetBothPaintsBlur(true)
                    }
                    2 -> {
                        drawStyle = 2
                        findViewById<MyView>(R.id.drwingView).resetPaintsWithBlurToggle(true)
                    }
                    3 -> {
                        drawStyle = 3
                        findViewById<MyView>(R.id.drwingView).resetBothPaintsBlurAlt(true)
                    }
                    // From index 4 on the stored code is one higher than the index, 4 gives 5 up
                    // to 7 gives 8, so code 4 is never set here.
                    4 -> {
                        drawStyle = 5
                        findViewById<MyView>(R.id.drwingView).resetPlainPaintOnly(true)
                    }
                    5 -> {
                        drawStyle = 6
                        findViewById<MyView>(R.id.drwingView).resetPaintEmbossAlt(true)
                    }
                    6 -> {
                        drawStyle = 7
                        findViewById<MyView>(R.id.drwingView).resetBlurPaintOnly(true)
                    }
                    7 -> {
                        drawStyle = 8
                        findViewById<MyView>(R.id.drwingView).resetEmbossPaintOnly(true)
                    }
                }
                // Reached for any index, so an index with no branch leaves paints and drawStyle
                // unchanged but still closes the panel; an exception skips this and is dropped
                // unreported.
                val layout = findViewById<LinearLayout>(R.id.drawstyleLayout)
                layout.visibility = View.GONE

            } catch (e: Exception) {
            }

        }
    }

    interface StyleListener {
        fun onStyleSelected(i: Int)
    }
}
