/** Stand-in for the Tapjoy SDK: keeps its key, listeners and connected state (the offer wall service can't be reached here). */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static String sdkKey;
    private static boolean connected;
    private static int balance;
    private static TJEarnedCurrencyListener earnedCurrencyListener;
    private static TJViewListener viewListener;
    private static TJVideoListener videoListener;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags,
                               TJConnectListener listener) {
        Tapjoy.sdkKey = sdkKey;
        // This stub always connects at once and reports success, unlike Tapjoy, which connects
        // over the network and may call onConnectFailure.
        connected = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    public static void setTapjoyViewListener(TJViewListener listener) {
        viewListener = listener;
    }

    public static void setVideoListener(TJVideoListener listener) {
        videoListener = listener;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (listener == null) {
            return;
        }
        if (connected) {
            listener.onGetCurrencyBalanceResponse("coins", balance);
        } else {
            listener.onGetCurrencyBalanceResponseFailure("not connected");
        }
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
