/** Stand-in for the Chartboost SDK: keeps its ids, delegate and the interstitials shown (the ad renderer is not rebuilt here). */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Chartboost {
    public static final List<String> shownLocations = Collections.synchronizedList(new ArrayList<String>());

    private static String appId;
    private static String appSignature;
    private static boolean started;
    private static CBLogging.Level loggingLevel;
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
        started = true;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean hasInterstitial(String location) {
        // True for any location once started; Chartboost answers whether an ad is cached there.
        return started;
    }

    /**
     * Records the location and calls the delegate instead of displaying an ad.
     */
    public static void showInterstitial(String location) {
        if (!started) {
            return;
        }
        ChartboostDelegate current = delegate;
        if (current == null || current.shouldDisplayInterstitial(location)) {
            shownLocations.add(location);
            if (current != null) {
                current.didDisplayInterstitial(location);
            }
        }
    }
}
