/*
 * Drives BannerAdTool, FelAdManager, AdsTransport and BannerAd end to end under Robolectric, with
 * AdServer answering the HTTP paths each test registers. Results only land once the main looper
 * runs, so tests wait through idleUntil, which alternates short sleeps with running the looper's
 * queued tasks. Helpers serve banner lists, write images straight to GameADStorage's paths and run
 * a full BannerAdTool start. prepareGameToShow builds the two-start state that the show-count and
 * dialog tests begin from.
 */
package com.solbelor.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import BannerAdForProxy.GameADStorage;

import com.solbelor.adserver.AdServer;
import com.solbelor.bannerad.load.BannerAdTool;
import com.solbelor.bannerad.load.GameAD;
import com.solbelor.felad.FelAd;
import com.solbelor.felad.FelAdManager;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.exception.RpcException;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad config, the remote banner list, the game-show dialog and icons, against the ad-server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    /**
     * Server paths for the ad config and the banner list. IMAGE_URL uses the same host as
     * AdsTransport's default banner host, so image downloads reach the PNG served in setUp.
     */
    private static final String CONFIG = "/ads-server/felad";
    private static final String BANNERS = "/ads-server/banners";
    private static final String IMAGE_URL = "http://ads.adserver.example:8080/img/war.png";

    private Activity activity;
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        // The app icon's bytes serve as every test image, so drawables and bitmaps decode from
        // real PNG data.
        png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        AdServer.serve("/img/war.png", png);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 10 seconds, and the final assert then fails the test instead of letting
        // it hang; each 20 ms pause is followed by draining the main looper.
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void serveBanners(String... packageNames) throws Exception {
        StringBuilder banners = new StringBuilder();
        for (String packageName : packageNames) {
            // Each banner gets IMAGE_URL as featureHLink and a market link ending in its package.
            // With no names, serveBanners() serves probability 30 and an empty banners array.
            banners.append(banners.length() == 0 ? "" : ",").append("{\"packageName\":\"").append(packageName)
                    .append("\",\"featureHLink\":\"").append(IMAGE_URL)
                    .append("\",\"marketLink\":\"market://details?id=").append(packageName).append("\"}");
        }
        AdServer.serve(BANNERS, ("{\"probability\":30,\"banners\":[" + banners + "]}").getBytes("UTF-8"));
    }

    private void cacheImage(GameADStorage storage, String packageName) throws Exception {
        // Writes the image where GameADStorage looks for it, so the game counts as already
        // downloaded.
        storage.getAdImageFile(packageName).getParentFile().mkdirs();
        Files.write(storage.getAdImageFile(packageName).toPath(), png);
    }

    private void startBannerAds() throws Exception {
        // Clears the flag first so the wait below sees this start finish, not an earlier one.
        BannerAdTool.INIT_DATA_FINISH = false;
        BannerAdTool.init(activity, false);
        idleUntil(() -> BannerAdTool.INIT_DATA_FINISH);
    }

    /** Two starts: the first fetches the remote game's image, the second chooses it. */
    private void prepareGameToShow() throws Exception {
        // Marked as installed. With two banners served, the test expects one entry in getAdsList,
        // so the installed game is left out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        serveBanners("com.example.installed", "com.example.war");

        BannerAdTool.init(activity, false);
        // Waits until the first start has saved a local list.
        idleUntil(() -> !new GameADStorage(activity, false).loadGameADList().isEmpty());
        assertEquals(1, BannerAdTool.getAdsList().size());
        assertEquals(30, BannerAdTool.getAdsProbability());
        // On this first start nothing is chosen yet, even though the image is already stored.
        assertNull(BannerAdTool.getGameadForShow());
        assertNotNull(new GameADStorage(activity, false).getAdDrawable("com.example.war"));

        startBannerAds();
        assertEquals("com.example.war", BannerAdTool.getGameadForShow().packageName);
    }

    @Test
    public void configFromTheServerSetsTheAdsUpThenCallsAfterInit() throws Exception {
        // The assertions tie config lines to fields: the third gives the admob weight and id, the
        // fourth the Tapjoy, SponsorPay and Supersonic offer wall weights, the fifth the cut-off
        // string, and the sixth the self, Chartboost and AppLovin weights.
        AdServer.serve(CONFIG, "1;0;1\n\n0.3:ca-app-pub-config\n2;1;1\ncut\n0.5;0.25;0.25\n1;cmcc;telcom;unicom\n".getBytes("UTF-8"));
        final boolean[] afterInit = { false };
        FelAdManager.init(activity, "default-id", "com.solbelor.econquer", () -> afterInit[0] = true, false);
        FelAdManager.loadConfig();
        idleUntil(() -> afterInit[0]);

        assertFalse(FelAdManager.isShowDefaultAd);
        assertEquals("ca-app-pub-config", FelAdManager.admobId);
        assertEquals(0.3f, FelAdManager.admobWeight, 0);
        assertEquals(2f, FelAdManager.offerWallTapjoyWeight, 0);
        assertEquals(1f, FelAdManager.offerWallSponsorpayWeight, 0);
        assertEquals(1f, FelAdManager.offerWallSupersonicWeight, 0);
        assertEquals("cut", FelAdManager.cutOffString);
        assertEquals(0.5f, FelAdManager.selfAdsWeight, 0);
        assertEquals(0.25f, FelAdManager.chartboostWeight, 0);
        assertEquals(0.25f, FelAdManager.applovinWeight, 0);
    }

    @Test
    public void configLoadedWithoutCallAfterInitLeavesTheAdViewsAsTheyAre() throws Exception {
        // A config with shorter lines; init without the after-init callback must leave the FelAd's
        // one child in place.
        AdServer.serve(CONFIG, "1;0\n\n0.3:ca-app-pub-config\n2;1\ncut\n1;0;0\n0\n".getBytes("UTF-8"));
        activity.setContentView(com.solbelor.econquer.R.layout.app_activity);
        ViewGroup container = activity.findViewById(com.solbelor.econquer.R.id.ad_container);
        FelAdManager.add(new FelAd(activity, com.solbelor.econquer.R.id.ad_container));
        FelAdManager.init(activity, "default-id", "com.solbelor.econquer", false, false);
        FelAdManager.loadConfig();
        // Waits up to 10 seconds for something to be queued on the main looper, then runs it, so
        // the config result is applied before the checks.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FelAdManager.isShowDefaultAd);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void withoutConfigTheDefaultAdsShow() throws Exception {
        // No config is served, and the flag is reset first so that true can only come from this
        // load.
        AdServer.serve(CONFIG, null);
        FelAdManager.isShowDefaultAd = false;
        final boolean[] afterInit = { false };
        FelAdManager.init(activity, "default-id", "com.solbelor.econquer", () -> afterInit[0] = true, false);
        FelAdManager.loadConfig();
        idleUntil(() -> afterInit[0]);
        assertTrue(FelAdManager.isShowDefaultAd);
    }

    @Test
    public void remoteGameIsStoredShownNextStartAndDroppedAfterFiveShows() throws Exception {
        prepareGameToShow();

        // Five shows are recorded and saved, and the next start must no longer choose the game.
        BannerAdTool.LOCAL_GAMELIST.get(0).showCount = 5;
        BannerAdTool.saveGameADToJson(BannerAdTool.LOCAL_GAMELIST);
        startBannerAds();
        assertNull(BannerAdTool.getGameadForShow());
    }

    @Test
    public void aCachedRemoteGameStaysChosenWhenALaterBannerCannotShow() throws Exception {
        GameADStorage storage = new GameADStorage(activity, false);
        // war's image is present before the start, so choosing it does not depend on a download.
        cacheImage(storage, "com.example.war");
        serveBanners("com.example.war", "com.example.other");
        startBannerAds();
        assertEquals("com.example.war", BannerAdTool.getGameadForShow().packageName);
        assertEquals(1, BannerAdTool.LOCAL_GAMELIST.size());
    }

    @Test
    public void aFailedFetchChoosesFromTheLocalList() throws Exception {
        // An empty banner list, so nothing can be chosen.
        serveBanners();
        startBannerAds();
        assertNull(BannerAdTool.getGameadForShow());

        GameADStorage storage = new GameADStorage(activity, false);
        GameAD local = new GameAD();
        local.packageName = "com.example.war";
        local.imageLink = IMAGE_URL;
        ArrayList<GameAD> list = new ArrayList<GameAD>();
        list.add(local);
        storage.saveGameADToJson(list);
        cacheImage(storage, "com.example.war");
        // With the banner request failing, the start must fall back to the saved local list and
        // its cached image.
        AdServer.serve(BANNERS, null);
        startBannerAds();
        assertEquals("com.example.war", BannerAdTool.getGameadForShow().packageName);
    }

    @Test
    public void gameShowDialogDownloadsClosesAndCountsEachShow() throws Exception {
        prepareGameToShow();

        BannerAd.showGameShowDialogInNeed(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Download starts an activity carrying the game's market link and closes the dialog.
        dialog.findViewById(R.id.game_show_download).performClick();
        assertEquals("market://details?id=com.example.war", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        BannerAd.showGameShowDialogInNeed(activity);
        dialog = ShadowDialog.getLatestDialog();
        // Close starts nothing. After two shows the saved count is 2, one per show whichever
        // button ended it.
        dialog.findViewById(R.id.game_show_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, new GameADStorage(activity, false).loadGameADList().get(0).showCount);
    }

    @Test
    public void withNothingToShowNoDialogOpens() throws Exception {
        serveBanners();
        startBannerAds();
        BannerAd.showGameShowDialogInNeed(activity);
        // With no game and no drawable, showGameShowDialogInNeed returns before any dialog is
        // built.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void iconIsDownloadedOnceThenCached() {
        String url = "http://ads.adserver.example:8080/img/icon.png";
        AdServer.serve("/img/icon.png", png);
        Bitmap icon = BannerAdTool.getIcon(url);
        assertNotNull(icon);
        // The image is withdrawn so that only a cached copy can answer; assertSame proves the same
        // Bitmap object came back.
        AdServer.serve("/img/icon.png", null);
        assertSame(icon, BannerAdTool.getIcon(url));
    }

    @Test
    public void failedOrBadBannerAnswersThrow() throws Exception {
        AdServer.serve(BANNERS, null);
        // Covers both failure kinds: no served answer, and a body that is not JSON.
        assertThrows(RpcException.class, () -> AdsTransport.INSTANCE.getGameBannerAds("", "English", "US", 35, "p", "DEFAULT", ""));
        AdServer.serve(BANNERS, "not json".getBytes("UTF-8"));
        assertThrows(RpcException.class, () -> AdsTransport.INSTANCE.getGameBannerAds("", "English", "US", 35, "p", "DEFAULT", ""));
    }
}
