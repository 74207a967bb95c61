package com.solbelor.bannerad.util;

public class BuildUtil
{
    public static boolean IS_AMAZON    = false;

    public static String   BUILD_TYPE_DEFAULT = "DEFAULT";
    public static String   BUILD_TYPE_AMAZON  = "AMAZON";

    public static String   BUILD_TYPE         = BUILD_TYPE_DEFAULT;

    /**
     * Returns only the IS_AMAZON flag; BUILD_TYPE is not consulted.
     */
    public static boolean isAmazonVersion()
    {
        return IS_AMAZON;
    }

    /**
     * Extracts the package name from a url: the value after '=' up to the
     * first '&', or the part before '&' when there is no earlier '='.
     */
    public static String extractPackageName(String url)
    {
        // For example, "id=com.a.b&ref=x" gives "com.a.b", "id=com.a.b" gives "com.a.b", and
        // "com.a.b&x=1" gives "com.a.b". A null url throws.
        int equalIndex = 0;
        int andIndex = url.indexOf('&');
        if (andIndex == -1)
        {
            equalIndex = url.indexOf('=');
            if (equalIndex != -1)
                url = url.substring(equalIndex + 1);
        }
        else
        {
            equalIndex = url.indexOf('=');
            if (equalIndex != -1 && equalIndex < andIndex)
                url = url.substring(equalIndex + 1, andIndex);
            else
                url = url.substring(0, andIndex);
        }
        return url;
    }
}
