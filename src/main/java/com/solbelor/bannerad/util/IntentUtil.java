package com.solbelor.bannerad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbelor.bannerad.load.BannerAdTool;

import java.util.Locale;

public class IntentUtil
{

    public static String getMarketUrl(String productId)
    {
        String result_marketurl = "";

        // An empty or null id always takes the market branch, even in Amazon builds, so the result
        // is never an empty string.
        if (BannerAdTool.isNotEmpty(productId) && BuildUtil.isAmazonVersion())
        {
            result_marketurl = "http://www.amazon.com/gp/mas/dl/android?p=" + productId;
        }
        else
        {
            result_marketurl = "market://details?id=" + productId;
        }
        return result_marketurl;
    }

    /**
     * Makes the same choice as getMarketUrl, but the non-Amazon result is an http link rather than
     * a market: scheme link.
     */
    public static String getHttpMarketUrl(String productId)
    {
        String result_marketurl = "";

        if (BannerAdTool.isNotEmpty(productId) && BuildUtil.isAmazonVersion())
        {
            result_marketurl = "http://www.amazon.com/gp/mas/dl/android?p=" + productId;
        }
        else
        {
            result_marketurl = "http://market.android.com/details?id=" + productId;
        }
        return result_marketurl;
    }

    public static boolean toRate(Context context, String productId)
    {
        boolean b_result = false;

        // An empty id returns false before any intent is built.
        if (!BannerAdTool.isNotEmpty(productId))
            return b_result;

        Uri uri_ratePage = null;

        if (BuildUtil.isAmazonVersion())
        {
            uri_ratePage = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + productId);
        }
        else
        {
            uri_ratePage = Uri.parse("market://details?id=" + productId);
        }

        if (uri_ratePage != null)
        {
            try
            {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri_ratePage));
                // True means only that an activity was started for the link.
                b_result = true;
            }
            catch (Exception e)
            {
            }
        }

        return b_result;
    }

    public static boolean toMoreGames(Context context, String moreUrl)
    {
        boolean b_result = false;

        // Uses isEmpty here, where the other methods use the negation of isNotEmpty.
        if (BannerAdTool.isEmpty(moreUrl))
            return b_result;

        Uri uri_morePage = null;

        if (BuildUtil.isAmazonVersion())
        {
            // In Amazon builds the id comes out of moreUrl, so "id=a.b&x=1" gives "a.b", followed
            // by the showAll=1 parameter.
            uri_morePage = Uri
                    .parse("http://www.amazon.com/gp/mas/dl/android?p="
                            + BuildUtil.extractPackageName(moreUrl) + "&showAll=1");
        }
        else
        {
            // Outside Amazon builds, moreUrl is only checked for emptiness. The page is chosen
            // by the default locale's country.
            if (Locale.getDefault().getCountry().equals("CN"))
            {
                uri_morePage = Uri
                        .parse("http://www.publisher.example/cn/mobile/Links/list/46.html");
            }
            else
            {
                uri_morePage = Uri.parse("http://www.publisher.example/mobile/Links/list/46.html");
            }
        }

        if (uri_morePage != null)
        {
            try
            {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri_morePage));
                b_result = true;
            }
            catch (Exception e)
            {
            }
        }

        return b_result;
    }

    public static boolean toDownload(Context context, String productId)
    {
        boolean result_download = false;

        if (!BannerAdTool.isNotEmpty(productId))
            return result_download;

        Uri uri;
        if (BuildUtil.isAmazonVersion())
        {
            uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + productId);
        }
        else
        {
            uri = Uri.parse("market://details?id=" + productId);
        }
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            result_download = true;
        }
        catch (Exception e)
        {
        }

        return result_download;
    }

    public static boolean toMarketUseFullLink(Context context, String marketUrl, String unionUrl)
    {
        // An empty market link returns false without trying unionUrl.
        if (!BannerAdTool.isNotEmpty(marketUrl)) { return false; }

        Uri uri = Uri.parse(marketUrl);
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception e)
        {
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

        // Returns false on every path, whether or not either launch succeeded.
        return false;
    }

    public static void toDownloadPlatform(Context context, String packageName, String marketUrl,
            String unionUrl)
    {
        // Amazon builds ignore marketUrl and unionUrl, and other builds ignore packageName.
        if (BuildUtil.isAmazonVersion())
        {
            BannerAdUtil.toAmazon(context, packageName);
        }
        else
        {
            BannerAdUtil.toMarket(context, marketUrl, unionUrl);
        }
    }

}
