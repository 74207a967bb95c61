/*
 * Logging under one tag; String.valueOf turns a null message into the text null.
 */
package com.solbelor.felad;

import android.util.Log;

public class FelDebug {
	private final static String TAG = "FelAd";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
