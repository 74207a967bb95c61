package com.solbelor.econquer.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateUtil
{
	public static void rate(Activity activity)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUri(activity))));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void rate(Activity activity, String packageName)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUri(packageName))));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void download(Activity activity, String url)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Uses the calling app's own package, so rate(activity) opens this app's listing.
	 */
	private static String getMarketUri(Activity activity)
	{
		return getMarketUri(activity.getPackageName());
	}

	public static String getMarketUri(String packageName)
	{
		return "market://details?id=" + packageName;
	}

	public static void sendEmailDuo(Context context)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			// Both recipients go into one mailto URI, separated by a comma.
			intent.setData(Uri.parse("mailto:support@studio.example,developer@studio.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, "Empire Conquest feedback");
			intent.putExtra(Intent.EXTRA_TEXT, "Hey Empire Conquest Team,\n");
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
