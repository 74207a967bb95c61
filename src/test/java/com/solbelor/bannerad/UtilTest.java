/*
 * Pins four static helpers: package names cut out of store links or referrer strings, the store
 * URL chosen by the BuildUtil.IS_AMAZON flag, the installed-game check against the package
 * manager, and the score share texts. The store test flips a static flag that every later caller
 * would see, so it restores it in a finally block even when an assertion fails. The last two tests
 * need a real Context, which Robolectric builds as a plain Activity.
 */
package com.solbelor.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.solbelor.bannerad.util.BannerAdUtil;
import com.solbelor.bannerad.util.BuildUtil;
import com.solbelor.bannerad.util.IntentUtil;
import com.solbelor.econquer.Util.ShareMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Activity and the package manager that the last two tests need.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void packageNameIsTakenFromLinks() {
        // Each input must reduce to com.a.b: a leading id= or a ?id= prefix is dropped, and so is
        // everything from the first &, while a bare name comes back whole.
        assertEquals("com.a.b", BuildUtil.extractPackageName("id=com.a.b&ref=x"));
        assertEquals("com.a.b", BuildUtil.extractPackageName("market://details?id=com.a.b"));
        assertEquals("com.a.b", BuildUtil.extractPackageName("com.a.b&x=1"));
        assertEquals("com.a.b", BuildUtil.extractPackageName("com.a.b"));
    }

    @Test
    public void marketUrlFollowsTheStore() {
        assertEquals("market://details?id=com.a.b", IntentUtil.getMarketUrl("com.a.b"));
        BuildUtil.IS_AMAZON = true;
        try {
            assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.a.b", IntentUtil.getMarketUrl("com.a.b"));
            // Even with IS_AMAZON set, an empty package gives the Play form with nothing after
            // id=.
            assertEquals("market://details?id=", IntentUtil.getMarketUrl(""));
        } finally {
            BuildUtil.IS_AMAZON = false;
        }
    }

    @Test
    public void gameIsInstalledOnlyWhenItsPackageIs() {
        // installPackage registers the package with Robolectric's package manager, so
        // isGameInstalled can find it without a real install.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);

        assertTrue(BannerAdUtil.isGameInstalled(activity, "com.example.installed"));
        // A referrer-style string must be reduced to its package before the lookup, as in the
        // first test's cases.
        assertTrue(BannerAdUtil.isGameInstalled(activity, "id=com.example.installed&ref=ad"));
        assertFalse(BannerAdUtil.isGameInstalled(activity, "com.example.missing"));
        // An empty name is reported as installed.
        assertTrue(BannerAdUtil.isGameInstalled(activity, ""));
    }

    @Test
    public void scoreSharesPutTheScoreInTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The store link is built from the activity's own package, so the expected text follows
        // whatever package Robolectric gives the test app.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Score takes the score as its first value and accepts null for the second; ScoreMode
        // takes a name and then the score, and puts "Rex: " in front of the same sentence.
        assertEquals("I scored 900 in Empire Conquest! Can you beat it? " + link, ShareMsgType.Score.format(activity, "900", null));
        assertEquals("Rex: I scored 900 in Empire Conquest! Can you beat it? " + link, ShareMsgType.ScoreMode.format(activity, "Rex", "900"));
    }
}
