/** Stand-in for the Google Mobile Ads banner view: keeps what it is given (the ad renderer is not rebuilt here). */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Only stores it; Google's AdView fetches and shows an ad.
        this.request = request;
    }

    public void destroy() {
        this.request = null;
    }
}
