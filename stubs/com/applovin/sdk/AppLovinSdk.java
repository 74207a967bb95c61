/** Stand-in for the AppLovin SDK entry point: keeps whether it was initialised (the ad renderer is not rebuilt here). */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static boolean initialized;

    public static void initializeSdk(Context context) {
        // Only sets the flag; AppLovin's call sets up its SDK.
        initialized = true;
    }
}
