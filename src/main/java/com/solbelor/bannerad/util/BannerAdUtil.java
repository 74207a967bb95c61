/*
 * Opens store pages and checks whether an app is installed, all through static helpers. toMarket
 * tries a market link first and falls back to a second link if launching the first throws.
 * toAmazon builds a store link from a package id. isGameInstalled asks the package manager about a
 * name that BuildUtil.extractPackageName pulls out of a URL-like string.
 */
package com.solbelor.bannerad.util;

import com.solbelor.bannerad.load.BannerAdTool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BannerAdUtil
{

    public static void toMarket(Context context, String marketUrl, String unionUrl)
    {
        // An empty market link returns at once, so the fallback link is never tried without a
        // first one.
        if (!BannerAdTool.isNotEmpty(marketUrl)) { return; }
        
        Uri uri = Uri.parse(marketUrl);
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception e)
        {
            // Any exception from the first launch moves on to the second link, and a failure there
            // is only logged.
            e.printStackTrace();
            try
            {
                if (BannerAdTool.isNotEmpty(unionUrl))
                {

                    Uri uri2 = Uri.parse(unionUrl);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri2));
                }
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }

    }

    public static void toAmazon(Context context, String appStoreUrl)
    {
        if (!BannerAdTool.isNotEmpty(appStoreUrl)) { return; }
        // Unlike in toMarket, a launch failure here is not caught and reaches the caller.
        Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appStoreUrl);
        context.startActivity(new Intent(
                Intent.ACTION_VIEW, uri));
    }

    /*
     * package name
     */
    public static boolean isGameInstalled(Context context, String gamePackageName)
    {

        // Starts as true, so a null or empty name counts as installed, and only a lookup that
        // throws or returns null sets it to false.
        boolean isInstalled = true;

        if (gamePackageName == null || gamePackageName.length() == 0)
            return isInstalled;
        try
        {
            // The argument may be a full link, since extractPackageName turns "id=a.b&x=1" into
            // "a.b" by cutting between the first '=' and the first '&'.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    BuildUtil.extractPackageName(gamePackageName),
                    0);
            if (info == null)
            {
                isInstalled = false;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            isInstalled = false;
        }
        catch (Exception e)
        {
            isInstalled = false;
        }

        return isInstalled;
    }
}
