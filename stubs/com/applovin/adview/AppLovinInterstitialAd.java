/** Stand-in for the AppLovin interstitial: counts the ads shown (the ad renderer is not rebuilt here). */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static int shownCount;

    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.initialized;
    }

    public static void show(Activity activity) {
        // Only counts; AppLovin's show displays an interstitial.
        shownCount++;
    }
}
