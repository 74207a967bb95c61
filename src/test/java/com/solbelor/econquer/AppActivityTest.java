/*
 * Drives AppActivity the way the native game does: each test sends a message code and an integer
 * through the static AppActivity.postMessage, runs the main looper until it is idle, then checks
 * the effects through Robolectric shadows (alarms, notifications, dialogs, started intents) and
 * through static records kept by the billing, analytics, ad and Parse classes. Those records
 * outlive a test, so setUp clears the Countly events and NativeGame.lastPayment, tearDown turns
 * paid purchases off again, and assertions read the newest entry of a growing list or compare a
 * counter with its value before the post. setUp also builds a fresh activity for every test.
 */
package com.solbelor.econquer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.BillingService;
import com.appsflyer.AppsFlyerLib;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.solbelor.adserver.AdServer;
import com.solbelor.bannerad.util.OfferWallUtil;
import com.solbelor.felad.FelAdManager;
import com.sponsorpay.publisher.SPStandInActivity;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJPlacement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.Countly;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs the native game starts through AppActivity.postMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Kept next to the activity so a test can drive its lifecycle further, as the offer wall test
     * does with pause and resume.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void setUp() {
        // A null body removes whatever an earlier test served at the felad path, so while the
        // server runs that path answers 404 during this activity's start.
        AdServer.serve("/ads-server/felad", null);
        // Countly's shared instance keeps events across tests; clearing it first means event()
        // only sees what this test caused.
        Countly.sharedInstance().events.clear();
        // Cleared so a payment result asserted later can only have come from this test's posts.
        NativeGame.lastPayment = null;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        // Paying is a static switch in BillingService; turning it off keeps a paid test from
        // making later purchases paid.
        BillingService.setPaying(false);
    }

    /**
     * Idling the main looper right after the post runs whatever the message queued on the main
     * thread, so each call returns with the job done.
     */
    private void post(int what, int arg1) {
        AppActivity.postMessage(what, arg1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks every event and keeps overwriting the match, so it returns the newest event with that
     * key, or null when none was logged; eachPurchaseLogsItsItemType relies on getting the latest
     * IAP event after eight purchases.
     */
    private static Countly.Event event(String key) {
        Countly.Event found = null;
        for (Countly.Event event : Countly.sharedInstance().events) {
            if (event.key.equals(key)) {
                found = event;
            }
        }
        return found;
    }

    /**
     * Looks up the notification posted under the given id; if none was posted the lookup gives
     * null and the test fails with an exception rather than an assertion.
     */
    private String notificationText(int id) {
        Notification notification = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void awardClaimedStoresCounterAndItsAlarmsPostTheNotifications() {
        // 17 is the counter value the activity must store under LoginCounter in the default
        // preferences.
        post(AppActivityHandler.AWARD_CLAIMED, 17);

        assertEquals(17, game.getSharedPreferences("default", Context.MODE_PRIVATE).getInt("LoginCounter", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly two alarms must be pending; each one, once fired and followed by idling, posts
        // one of the two notifications checked below.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            alarms.fireAlarm(alarm);
        }
        // Firing only sends each alarm's intent; idling lets the receivers run and post the
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get your daily bonus now! 3-stars Card for you today!", notificationText(19820123));
        assertEquals("My Lord! Your army is ready for matching now!", notificationText(19820126));
    }

    @Test
    public void staminaAlarmFiresWhenFull() {
        long before = System.currentTimeMillis();
        // The argument 600 must become an alarm 600 × 1000 = 600000 ms after the post, so it
        // counts seconds.
        post(AppActivityHandler.BROADCAST_STAMINA, 600);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger time is taken during the post, so it must lie between the clock read before
        // it plus 600000 and the current clock plus 600000.
        assertTrue(alarm.getTriggerAtMs() >= before + 600000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 600000);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stamina fully restored! Continue your battle now!", notificationText(19820125));
    }

    @Test
    public void rateYesOpensTheStoreAndNoOnlyLogs() {
        post(AppActivityHandler.RATE_GAME, 0);
        // The positive button must start the store page and log RATE_SUCCESS with STARS set to
        // >=4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.solbelor.econquer", shadowOf(game).getNextStartedActivity().getDataString());
        assertEquals(">=4", event("RATE_SUCCESS").segmentation.get("STARS"));

        // getNextStartedActivity already took the store intent off the queue, so a null below
        // shows that the negative button started nothing.
        post(AppActivityHandler.RATE_GAME, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNotNull(event("RATE_FAIL"));
    }

    @Test
    public void feedbackOpensAMail() {
        // The mail intent is started at once, with both addresses in one mailto and a fixed
        // subject and opening line.
        post(AppActivityHandler.FEEDBACK, 0);
        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@studio.example,developer@studio.example", mail.getDataString());
        assertEquals("Empire Conquest feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hey Empire Conquest Team,\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTheImageAndTheStoreLink() throws Exception {
        post(AppActivityHandler.SHARE_GAME, 0);
        ShadowActivity.IntentForResult share = shadowOf(game).getNextStartedActivityForResult();
        // The share goes out through startActivityForResult with SHARE_GAME as its request code.
        assertEquals(AppActivityHandler.SHARE_GAME, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("image/jpeg", share.intent.getType());
        assertEquals("Join me in Empire Conquest! https://play.google.com/store/apps/details?id=com.solbelor.econquer",
                share.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The attached image is a file whose length must equal the byte count of the bundled
        // Share/share.jpg asset, so the shared file is a full copy of it.
        File image = new File(((Uri) share.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(game.getAssets().open("Share/share.jpg").available(), image.length());
        assertNotNull(event("SHARE"));
    }

    @Test
    public void videoIsCheckedThenPlayedOnce() {
        // Cleared first so only CHECK_VIDEO can fill it; after the check NativeGame.videoState
        // must be true.
        game.mVideoIntent = null;
        post(AppActivityHandler.CHECK_VIDEO, 0);
        assertNotNull(game.mVideoIntent);
        assertTrue(NativeGame.videoState);

        // Playing starts SPStandInActivity with PLAY_VIDEO as request code and then clears both
        // the stored intent and videoState.
        post(AppActivityHandler.PLAY_VIDEO, 0);
        ShadowActivity.IntentForResult video = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(AppActivityHandler.PLAY_VIDEO, video.requestCode);
        assertEquals(SPStandInActivity.class.getName(), video.intent.getComponent().getClassName());
        assertNull(game.mVideoIntent);
        assertFalse(NativeGame.videoState);

        // With the intent gone, a second play starts nothing until another check.
        post(AppActivityHandler.PLAY_VIDEO, 0);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void bannerShowsAndHides() {
        ViewGroup container = game.findViewById(R.id.ad_container);
        // Message 400 must make the container and its first child visible; message 600 then sets
        // the container to GONE.
        post(400, 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        post(600, 0);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void unpaidPurchaseTellsTheGameMinusOne() {
        // Item 5 requests the SKU ft_ec_diamond_1200; requestedSkus grows across tests, so the
        // newest entry is read, and with paying off the game is told -1.
        post(AppActivityHandler.PAYMENT_MESSAGE, 5);
        assertEquals("ft_ec_diamond_1200", BillingService.requestedSkus.get(BillingService.requestedSkus.size() - 1));
        assertEquals(Integer.valueOf(-1), NativeGame.lastPayment);
    }

    @Test
    public void paidPurchaseHandsTheItemToTheGameAndTracksItsPrice() {
        // With paying on, the game receives the item number itself, and AppsFlyer records
        // af_purchase with price 10 and the item as content id.
        BillingService.setPaying(true);
        post(AppActivityHandler.PAYMENT_MESSAGE, 5);
        assertEquals(Integer.valueOf(5), NativeGame.lastPayment);
        Map<String, Object> purchase = AppsFlyerLib.trackedEvents.get("af_purchase");
        assertEquals(10, purchase.get("af_price"));
        assertEquals(5, purchase.get("af_content_id"));

        // the second of the duplicated card slot codes maps to the first
        post(AppActivityHandler.PAYMENT_MESSAGE, 12);
        assertEquals(Integer.valueOf(11), NativeGame.lastPayment);
    }

    @Test
    public void withoutBillingTheErrorDialogShowsAndTheGameGetsMinusOne() {
        // With supportPurchase off the activity shows the error dialog, tells the game -1 and logs
        // no IAP event.
        game.supportPurchase = false;
        post(AppActivityHandler.PAYMENT_MESSAGE, 0);
        assertEquals("Google payment is not supported on your phone!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Integer.valueOf(-1), NativeGame.lastPayment);
        assertNull(event("IAP"));
    }

    @Test
    public void eachPurchaseLogsItsItemType() {
        // items[i] pairs with types[i]: item 8 must log MONTH_CARD, and both 11 and 13 log
        // CARD_SLOT. Paying is off, so each IAP event is logged even though the purchase stays
        // unpaid.
        int[] items = { 3, 4, 7, 8, 9, 10, 11, 13 };
        String[] types = { "GOLD", "DIAMOND", "DIAMOND", "MONTH_CARD", "SMALL_PACK", "BIG_PACK", "CARD_SLOT", "CARD_SLOT" };
        for (int i = 0; i < items.length; i++) {
            post(AppActivityHandler.PAYMENT_MESSAGE, items[i]);
            assertEquals(types[i], event("IAP").segmentation.get("TYPE"));
        }
    }

    @Test
    public void crashDumpIsUploadedWithTheDeviceFieldsThenDeleted() throws Exception {
        // A file in the app's private dumps folder; building another AppActivity must upload it to
        // Parse and delete it.
        File dump = new File(game.getDir("dumps", Context.MODE_PRIVATE), "crash-42.zip");
        FileOutputStream out = new FileOutputStream(dump);
        out.write(new byte[] { 'P', 'K', 3, 4 });
        out.close();

        Robolectric.buildActivity(AppActivity.class).setup();
        // Polls every 20 ms for up to 5 s, leaving as soon as the file is gone; if it is still
        // there after that, the next assertion fails.
        for (long end = System.currentTimeMillis() + 5000; dump.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(dump.exists());
        // ParseObject.saved keeps every saved object, so the newest one is the dump record, and
        // its DumpFile must carry the file's name.
        ParseObject saved = ParseObject.saved.get(ParseObject.saved.size() - 1);
        assertEquals("CrashDump", saved.className);
        assertEquals("crash-42.zip", ((ParseFile) saved.get("DumpFile")).name);
        // AppVersion must read 1.0, and the OS fields must match what Robolectric reports through
        // Build.
        assertEquals("1.0", saved.get("AppVersion"));
        assertEquals(android.os.Build.VERSION.RELEASE, saved.get("OsVersion"));
        assertEquals(android.os.Build.VERSION.SDK_INT, saved.get("SDKVersion"));
        // Only the end of DeviceType is fixed, so any prefix before the model passes.
        assertTrue(((String) saved.get("DeviceType")).endsWith(android.os.Build.MODEL));
    }

    @Test
    public void coinsEarnedOnTheOfferWallAreLoggedOnResume() {
        // Completing a SponsorPay offer for 50 coins, then pausing and resuming, must log
        // COMPLETE_OFFERWALL; the sum checked is AppActivity.OFFERWALL_SPONSORPAY, not the coin
        // count.
        SponsorPayPublisher.completeOffer(50);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppActivity.OFFERWALL_SPONSORPAY, event("COMPLETE_OFFERWALL").sum, 0);
    }

    @Test
    public void promotionPicksTheFullScreenAdByWeight() {
        // Weight 1 against 0 forces AppLovin; shownCount is static, so the check compares it with
        // the count before the post.
        FelAdManager.applovinWeight = 1;
        FelAdManager.chartboostWeight = 0;
        int applovinShows = AppLovinInterstitialAd.shownCount;
        post(AppActivityHandler.SHOW_PROMOTION, 0);
        assertEquals(applovinShows + 1, AppLovinInterstitialAd.shownCount);

        FelAdManager.applovinWeight = 0;
        FelAdManager.chartboostWeight = 1;
        // Cleared so the first recorded location is the one this post shows, which must be
        // Leaderboard.
        Chartboost.shownLocations.clear();
        post(AppActivityHandler.SHOW_PROMOTION, 0);
        assertEquals("Leaderboard", Chartboost.shownLocations.get(0));

        FelAdManager.chartboostWeight = 0;
        // With both weights 0 no network is asserted, but WATCHADV must still be logged.
        post(AppActivityHandler.SHOW_PROMOTION, 0);
        assertNotNull(event("WATCHADV"));
    }

    @Test
    public void offerWallIsPickedByWeightAndDisabledWallsAreSkipped() {
        // Only Tapjoy has weight, so its Offerwall placement must be shown; the list is cleared
        // first so index 0 belongs to this post.
        FelAdManager.offerWallTapjoyWeight = 1;
        FelAdManager.offerWallSponsorpayWeight = 0;
        FelAdManager.offerWallSupersonicWeight = 0;
        TJPlacement.shownPlacements.clear();
        post(AppActivityHandler.SHOW_OFFERWALL, 0);
        assertEquals("Offerwall", TJPlacement.shownPlacements.get(0));

        FelAdManager.offerWallTapjoyWeight = 0;
        FelAdManager.offerWallSupersonicWeight = 1;
        // The Supersonic count is static too, so it is compared with its value before the post.
        int supersonicShows = SupersonicFactory.getInstance().offerwallShownCount;
        post(AppActivityHandler.SHOW_OFFERWALL, 0);
        assertEquals(supersonicShows + 1, SupersonicFactory.getInstance().offerwallShownCount);

        FelAdManager.offerWallTapjoyWeight = 1;
        FelAdManager.offerWallSponsorpayWeight = 1;
        FelAdManager.offerWallSupersonicWeight = 0;
        // With Tapjoy disabled, the pick between Tapjoy and SponsorPay must land on SponsorPay,
        // whose wall is started for result with its default request code, and Tapjoy's weight must
        // have been set to 0.
        FelAdManager.isEnableTapjoy = false;
        post(AppActivityHandler.SHOW_OFFERWALL, 0);
        ShadowActivity.IntentForResult wall = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(OfferWallUtil.DEFAULT_SPONSORPAY_REQUEST_CODE, wall.requestCode);
        assertEquals(0, FelAdManager.offerWallTapjoyWeight, 0);
    }
}
