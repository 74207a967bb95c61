/*
 * Caches locale and device details in static fields that any code reads through static getters.
 * getDeviceInformation must be called first with a Context; before that, the getters return null
 * or zero, except getSdkVersion, whose value is fixed when the class loads. The device id comes
 * from the telephony service when it returns one, and falls back to the Android id otherwise.
 */
package com.solbelor.econquer.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceInformation
{
	private static String country;
	private static String language;
	private static String androidId;
	private static int androidSdkInt;
	private static String osVersion;
	private static String deviceId;
	private static String deviceType;
	private static String sdkVersion = "1.0.0";

	public DeviceInformation()
	{

	}

	public static String getAndroidId()
	{
		return androidId;
	}

	public static int getAndroidSdkInt()
	{
		return androidSdkInt;
	}

	public static String getCountry()
	{
		return country;
	}

	public static String getDeviceId()
	{
		return deviceId;
	}

	public static void getDeviceInformation(Context context)
	{

		// A null deviceId is the guard that stops repeat collection, so if both the telephony id
		// and the Android id come back null, the next call gathers everything again.
		if (deviceId == null)
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Locale locale = Locale.getDefault();
			country = locale.getCountry();
			language = locale.getLanguage();
			androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
			String telephonyDeviceId = null;
			if (telephonyManager != null)
			{
				telephonyDeviceId = telephonyManager.getDeviceId();
			}
			// Fall back to the Android id when the telephony id is unavailable
			if (telephonyDeviceId != null)
			{
				deviceId = telephonyDeviceId;
			}
			else
			{
				deviceId = androidId;
			}
			// deviceType joins brand, manufacturer and model with spaces, so brand "Acme", maker
			// "Acme" and model "X1" give "Acme Acme X1".
			if (Build.BRAND != null)
			{
				deviceType = Build.BRAND + " ";
			}
			if (Build.MANUFACTURER != null)
			{
				deviceType += Build.MANUFACTURER + " ";
			}
			deviceType += Build.MODEL;
			osVersion = Build.VERSION.RELEASE;
			androidSdkInt = Build.VERSION.SDK_INT;
		}
	}
	public static String getDeviceType()
	{
		return deviceType;
	}
	public static String getLanguage()
	{
		return language;
	}

	public static String getOsVersion()
	{
			return osVersion;
	}

	public static String getSdkVersion()
	{
		return sdkVersion;
	}
}
