/*
 * Shows the frame named by the "id" extra as a background over a photo, with frame_01 when the
 * extra is missing. One frameListener serves both the touch listener on the photo, which can fade
 * the frame, and the horizontal frame list, which swaps it. A seek bar shifts the photo's
 * brightness through a colour matrix, and four buttons hand their index 0 to 3 to
 * ButtonClickListener2. Photos arrive in onActivityResult, decoded from a cache file for the
 * camera or from a content stream for the gallery, and failures go to ErrorReportTask.
 */
package com.ixritro.waterfallphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.support.ErrorReportTask;
import app.support.FrameAdapter2;
import app.support.ImageTouchListener;

import java.io.InputStream;

/**
 * Photo in frame: the frame from extra "id" over a photo from the camera or the gallery, which
 * moves, zooms and turns by touch; the next button saves the composition for ThirdActivity.
 */
public final class SecondActivity extends AppCompatActivity {

    public interface FrameListener {
        void onFrameSelected(int frameId);

        void onAlphaChanged(float alpha);
    }

    /**
     * onActivityResult tells the camera and the gallery apart only by these codes, so they must
     * match the codes the requests were started with.
     */
    public int cameraRequestCode = 1;
    public int galleryRequestCode = 2;

    public final FrameListener frameListener = new FrameListener() {
        @Override
        public void onFrameSelected(int frameId) {
            // frameId is a drawable resource id set as the background of the frame view.
            findViewById(R.id.frameView).setBackgroundResource(frameId);
        }

        @Override
        public void onAlphaChanged(float alpha) {
            // The frame fades while the photo under it is moved.
            findViewById(R.id.frameView).setAlpha(alpha);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_second);
            ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
            frameListener.onFrameSelected(getIntent().getIntExtra("id", R.drawable.frame_01));
            final ImageView photo = findViewById(R.id.photo);
            photo.setOnTouchListener(new ImageTouchListener(this, frameListener));

            RecyclerView framesRecyclerView = findViewById(R.id.framesRecyclerView);
            framesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter gets the same listener, so a tapped frame replaces the background
            // exactly as the initial extra did.
            framesRecyclerView.setAdapter(new FrameAdapter2(this, frameListener));

            ((SeekBar) findViewById(R.id.brightnessBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The middle (100 of 200) adds nothing; either side darkens or lightens by up
                    // to 100 on each channel.
                    float offset = progress - 100;
                    // Example: progress 150 gives offset 50, so a pixel (100,100,100) becomes
                    // (150,150,150); results clamp to 0..255, and the alpha row leaves
                    // transparency alone.
                    photo.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                            1, 0, 0, 0, offset,
                            0, 1, 0, 0, offset,
                            0, 0, 1, 0, offset,
                            0, 0, 0, 1, 0})));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // The index decides which action ButtonClickListener2 runs for each button.
            findViewById(R.id.photoBtn).setOnClickListener(new ButtonClickListener2(0, this));
            findViewById(R.id.framesBtn).setOnClickListener(new ButtonClickListener2(1, this));
            findViewById(R.id.brightnessBtn).setOnClickListener(new ButtonClickListener2(2, this));
            findViewById(R.id.nextBtn).setOnClickListener(new ButtonClickListener2(3, this));
        } catch (Exception e) {
            new ErrorReportTask().execute("SecondActivity - onCreate", e.getLocalizedMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoSourceListener kept the app-open ad away only while the camera or gallery was open.
        MyApplication.showAppOpenAds = true;
        // A cancelled pick returns here, after the ad flag has already been restored.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // The bitmap stays null for an unknown request code or a failed decode, and setting
            // null clears the photo.
            Bitmap bitmap = null;
            if (requestCode == cameraRequestCode) {
                // The camera wrote the file that PhotoSourceListener handed it.
                bitmap = BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "/photo.jpg");
            } else if (requestCode == galleryRequestCode) {
                // The gallery result carries a content Uri, so it is read through the content
                // resolver rather than as a file path.
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(bitmap);
        } catch (Exception e) {
            new ErrorReportTask().execute("SecondActivity - onActivityResult", e.getLocalizedMessage());
        }
    }
}
