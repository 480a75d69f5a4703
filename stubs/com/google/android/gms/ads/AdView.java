// Stand-in for the Google Mobile Ads SDK (not served by the registries here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner view; loadAd only records the request it was given.
 */
public class AdView extends View {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request; the SDK would fetch a banner.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
