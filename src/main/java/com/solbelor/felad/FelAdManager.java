/*
 * Holds process-wide ad settings in static fields and drives several ad SDKs from them. init
 * stores the activity, the default banner ID and the config address. loadConfig then downloads a
 * seven-line text config on a background thread, parses each line into the weight and switch
 * fields, and posts the outcome to a Handler. That Handler rebuilds every FelAd registered with
 * add and calls afterInit away from the download thread. showFullScreenAd draws a random number
 * against the AppLovin and Chartboost weights. The track methods forward activity lifecycle calls
 * to whichever of Tapjoy, Chartboost and Supersonic were started. Calls are expected in the order
 * init, add, loadConfig.
 */
package com.solbelor.felad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FelAdManager {
	// constants
	public final static String CHARSET_UTF8 = "UTF-8";
	public final static String JSON_CONTENT_TYPE = "text/json";
	/**
	 * Set only by disable(). When true, FelAd never builds or shows a banner and loadConfig does
	 * nothing.
	 */
	protected static boolean isDisabledInBuild = false;
	/**
	 * Overwritten from the first config field. FelAd consults it only when hiding or destroying,
	 * never when showing.
	 */
	protected static boolean isEnableAd = true;

	private static boolean isEnableLocale = true;

	public static boolean isEnableOfferWallLocale = true;
	public static boolean isShowDefaultAd = true;
	/**
	 * Ad unit ID given to every FelAd's AdView. It is assigned by init, so a FelAd built before
	 * init gets the initial value.
	 */
	public static String defaultAdmobId = "";
	public static String admobId = "";

	/**
	 * Offer-wall weights taken from config line four. The third weight changes only when the line
	 * has a third field.
	 */
	public static float offerWallTapjoyWeight = 0;
	public static float offerWallSponsorpayWeight = 1;
	public static float offerWallSupersonicWeight = 0;

	/**
	 * Raw fifth config line, stored without parsing. It is null when the response has fewer than
	 * five lines.
	 */
	public static String cutOffString;
	public static float admobWeight = 0.0f;

	/**
	 * Full-screen weights from config line six. showFullScreenAd compares a number in [0,1)
	 * against applovinWeight and against applovinWeight + chartboostWeight. With these defaults,
	 * every call therefore goes to the self-ads dialog.
	 */
	public static float selfAdsWeight = 1.0f;
	public static float chartboostWeight = 0.0f;
	public static float applovinWeight = 0.0f;

	private static InitAction initListener = null;

	/**
	 * FelAds registered through add. Nothing removes entries, so each rebuild after a successful
	 * load touches every FelAd ever added.
	 */
	private static ArrayList<FelAd> felAds = new ArrayList<FelAd>();

	private static String configUrl = "";

	private static boolean isForceToUpgrade = false;
	private static String chinaUpdateLink = "";

	private static String cmccLink = "";
	private static String telcomLink = "";
	private static String unicomLink = "";

	public static Activity activity;
	private static boolean callAfterInit = false;
	/**
	 * Created during class initialization, so it is bound to the looper of whichever thread first
	 * loads FelAdManager. The download thread posts what 0 for success and 1 for failure here, so
	 * ad views and listeners are handled on that thread.
	 */
	private static Handler configHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// on success
				FelDebug.i("Load Success!");
				// On success, the ad views are rebuilt and the listener is told only when
				// callAfterInit is set. The failure branch below notifies the listener regardless
				// of that flag.
				if (callAfterInit) {
					FelDebug.e("afterInit!");
					FelAdManager.initAdViews();
					if (initListener != null) {
						initListener.afterInit();
					}

				}
				break;
			case 1:
				if (initListener != null) {
					// on fail
					FelDebug.i("Load Failed!");
					initListener.afterInit();

				}
				break;
			}
		}
	};

	/**
	 * Runs on the download thread. It sets isShowDefaultAd (false after a good load, true after a
	 * failure) before handing off to configHandler.
	 */
	private static ConfigListener connectionListener = new ConfigListener() {

		@Override
		public void onConfigLoadSuccess() {
			isShowDefaultAd = false;
			if (configHandler != null) {
				configHandler.sendEmptyMessage(0);
			}

		}

		@Override
		public void onConfigLoadFailed() {
			isShowDefaultAd = true;
			if (configHandler != null) {
				configHandler.sendEmptyMessage(1);
			}

		}

	};

	// for chartboost
	private static boolean chartboostStarted = false;
	/**
	 * Logs every Chartboost callback and returns true from each should-method. The SDK is
	 * therefore never stopped from requesting or displaying interstitials, more-apps pages or
	 * rewarded videos.
	 */
	private static ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i("Chartboost", "SHOULD REQUEST INTERSTITIAL '"
					+ ((location != null) ? location : "null"));
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '"
					+ ((location != null) ? location : "null"));
			return true;
		}

		/**
		 * Called after an interstitial has been loaded from the Chartboost API
		 * servers and cached locally.
		 * 
		 **/
		@Override
		public void didCacheInterstitial(String location) {
			Log.i("Chartboost", "DID CACHE INTERSTITIAL '"
					+ ((location != null) ? location : "null"));

		}

		/**
		 * Called after an interstitial has attempted to load from the Chartboost
		 * API servers but failed.
		 * 
		 **/
		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			Log.i("Chartboost", "DID FAIL TO LOAD INTERSTITIAL '"
					+ ((location != null) ? location : "null") + " Error: "
					+ error.name());
		}

		/**
		 * Called after an interstitial has been dismissed.
		 * 
		 **/
		@Override
		public void didDismissInterstitial(String location) {
			Log.i("Chartboost", "DID DISMISS INTERSTITIAL: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after an interstitial has been closed.
		 * 
		 **/
		@Override
		public void didCloseInterstitial(String location) {
			Log.i("Chartboost", "DID CLOSE INTERSTITIAL: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after an interstitial has been clicked.
		 * 
		 **/
		@Override
		public void didClickInterstitial(String location) {
			Log.i("Chartboost", "DID CLICK INTERSTITIAL: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after an interstitial has been displayed on the screen.
		 * 
		 **/
		@Override
		public void didDisplayInterstitial(String location) {
			Log.i("Chartboost", "DID DISPLAY INTERSTITIAL: "
					+ ((location != null) ? location : "null"));
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			Log.i("Chartboost", "SHOULD REQUEST MORE APPS: "
					+ ((location != null) ? location : "null"));
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			Log.i("Chartboost", "SHOULD DISPLAY MORE APPS: "
					+ ((location != null) ? location : "null"));
			return true;
		}

		/**
		 * Called after More Apps page has attempted to load from the
		 * Chartboost API servers but failed.
		 * 
		 **/
		@Override
		public void didFailToLoadMoreApps(String location,
				CBError.CBImpressionError error) {
			Log.i("Chartboost", "DID FAIL TO LOAD MOREAPPS "
					+ ((location != null) ? location : "null") + " Error: "
					+ error.name());
		}

		/**
		 * Called after the More Apps page has been loaded from the Chartboost
		 * API servers and cached locally.
		 * 
		 **/
		@Override
		public void didCacheMoreApps(String location) {
			Log.i("Chartboost", "DID CACHE MORE APPS: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after the More Apps page has been dismissed.
		 * 
		 **/
		@Override
		public void didDismissMoreApps(String location) {
			Log.i("Chartboost", "DID DISMISS MORE APPS "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after the More Apps page has been closed.
		 * 
		 **/
		@Override
		public void didCloseMoreApps(String location) {
			Log.i("Chartboost", "DID CLOSE MORE APPS: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after a Chartboost view has been clicked.
		 * 
		 **/
		@Override
		public void didClickMoreApps(String location) {
			Log.i("Chartboost", "DID CLICK MORE APPS: "
					+ ((location != null) ? location : "null"));
		}

		/**
		 * Called after the more apps page has been displayed on the screen.
		 * 
		 **/
		@Override
		public void didDisplayMoreApps(String location) {
			Log.i("Chartboost", "DID DISPLAY MORE APPS: "
					+ ((location != null) ? location : "null"));
		}

		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			Log.i("Chartboost", "DID FAILED TO RECORD CLICK "
					+ ((uri != null) ? uri : "null") + ", error: "
					+ error.name());
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.i("Chartboost", String.format(
					"SHOULD DISPLAY REWARDED VIDEO: '%s'",
					(location != null) ? location : "null"));
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.i("Chartboost", String.format(
					"DID CACHE REWARDED VIDEO: '%s'",
					(location != null) ? location : "null"));
		}

		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			Log.i("Chartboost", String.format(
					"DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
					(location != null) ? location : "null", error.name()));
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			Log.i("Chartboost", String.format(
					"DID DISMISS REWARDED VIDEO '%s'",
					(location != null) ? location : "null"));
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			Log.i("Chartboost", String.format(
					"DID CLOSE REWARDED VIDEO '%s'",
					(location != null) ? location : "null"));
		}

		@Override
		public void didClickRewardedVideo(String location) {
			Log.i("Chartboost", String.format(
					"DID CLICK REWARDED VIDEO '%s'",
					(location != null) ? location : "null"));
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			Log.i("Chartboost", String.format(
					"DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
					(location != null) ? location : "null", reward));
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			// Here location goes straight into the format. String.format prints a null argument as
			// null, so the log matches the other callbacks.
			Log.i("Chartboost", String.format(
					"DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
		}

		@Override
		public void willDisplayVideo(String location) {
			Log.i("Chartboost", String.format("WILL DISPLAY VIDEO '%s",
					location));
		}

	};

	/**
	 * Needs to run before FelAds are created or loadConfig is called, because those read the flag
	 * at the moment they run.
	 */
	public static void disable() {
		isDisabledInBuild = true;
	}

	/**
	 * Only FelAds registered here are rebuilt by initAdViews after a successful config load.
	 */
	public static void add(FelAd felAd) {
		felAds.add(felAd);
	}

	/**
	 * Every init overload ends here. It replaces any earlier listener, ID and activity, and
	 * isAmazon chooses between the two config servers. The package name is appended as the pname
	 * query parameter.
	 */
	private static void applyInitParams(Activity activity,
			String defaultAdmobId, String pname, boolean callAfterInit,
			InitAction listener, boolean isAmazon) {
		initListener = listener;
		FelAdManager.callAfterInit = callAfterInit;
		FelAdManager.defaultAdmobId = defaultAdmobId;
		FelAdManager.activity = activity;
		if (isAmazon) {
			configUrl = "http://amazonads.adserver.example:8080/ads-server/felad?pname="
					+ pname;
		} else {
			configUrl = "http://ads.adserver.example:8080/ads-server/felad?pname="
					+ pname;
		}
	}

	/**
	 * Independent of init and loadConfig. It starts AppLovin and Chartboost so showFullScreenAd
	 * has SDKs to call, and it sets chartboostStarted, which the track methods check.
	 */
	public static void initFullScreenAds(Activity activity, String chartBoostId,
			String chartBoostKey) {
		AppLovinSdk.initializeSdk(activity);
		startChartboost(activity, chartBoostId, chartBoostKey);
	}

	/**
	 * Shorthand that rebuilds ad views after a successful load but registers no listener.
	 */
	public static void init(Activity activity, String defaultAdmobId,
			String pname, boolean isAmazon) {
		init(activity, defaultAdmobId, pname, true, isAmazon);
	}


	/**
	 * Always rebuilds ad views on success. The listener is told on both success and failure.
	 */
	public static void init(Activity activity, String defaultAdmobId,
			String pname, InitAction listener, boolean isAmazon) {
		applyInitParams(activity, defaultAdmobId, pname, true, listener,
				isAmazon);
	}

	/**
	 * No listener is stored. With callAfterInit false, a successful load only updates the static
	 * fields, and nothing is rebuilt or notified.
	 */
	public static void init(Activity activity, String defaultAdmobId,
			String pname, boolean callAfterInit, boolean isAmazon) {
		applyInitParams(activity, defaultAdmobId, pname, callAfterInit, null,
				isAmazon);
	}

	/**
	 * Runs on configHandler's thread and passes the activity saved by init, not the activity each
	 * FelAd was built with.
	 */
	private static void initAdViews() {
		for (FelAd felAd : felAds) {
			felAd.initConfiguredAdViews(activity);
		}
	}

	/**
	 * Each call starts its own thread. The caller returns at once, and results arrive later
	 * through connectionListener and configHandler.
	 */
	public static void loadConfig() {
		if (!isDisabledInBuild) {
			new Thread() {
				@Override
				public void run() {
					requestConfig(connectionListener);
				}

			}.start();

		}
	}

	/**
	 * Lines are read in a fixed order: switches, an ignored line, AdMob, offer walls, the cut-off
	 * string, self ads, then upgrade. Each parser catches its own errors, so a bad line keeps the
	 * earlier values and the load still counts as a success. Only a download error, or an
	 * exception outside those parsers, reaches onConfigLoadFailed.
	 */
	private static void requestConfig(ConfigListener listener) {
		try {
			String text = downloadConfigText(configUrl);
			StringReader reader = new StringReader(text);
			BufferedReader bufferedReader = new BufferedReader(reader);
			// readLine returns null past the end of the text, so a short response hands null to
			// the later parsers.
			String flagsText = bufferedReader.readLine();
			String reservedText = bufferedReader.readLine();
			String admobText = bufferedReader.readLine();
			String offerWallText = bufferedReader.readLine();
			String cutOffText = bufferedReader.readLine();
			String selfAdsText = bufferedReader.readLine();
			String upgradeStatusText = bufferedReader.readLine();

			parseSwitches(flagsText);
			parseReservedLine(reservedText);
			parseAdmobConfig(admobText);
			parseOfferWallConfig(offerWallText);
			setCutOffString(cutOffText);
			parseSelfAdsConfig(selfAdsText);
			parseUpgradeConfig(upgradeStatusText);

			printDebugInfo();

			if (listener != null) {
				listener.onConfigLoadSuccess();
			}
		} catch (Exception e) {
			FelDebug.e("Load Config Failed!");
			e.printStackTrace();
			FelDebug.e(e.getMessage());
			if (listener != null) {
				listener.onConfigLoadFailed();
			}
		}

	}

	private static void parseSwitches(String flagsText) {
		try {

			String[] flags = flagsText.split(";");
			isEnableAd = (Integer.parseInt(flags[0]) == 1);
			isEnableLocale = (Integer.parseInt(flags[1]) == 1);

			if (flags != null && flags.length > 2) {
				isEnableOfferWallLocale = (Integer.parseInt(flags[2]) == 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void parseReservedLine(String reservedText) {

	}

	/**
	 * Only the first ;-separated entry is read, in the form weight:id. For example, 0.5:abc;xyz
	 * gives an admobWeight of 0.5 and an admobId of abc. An entry without a colon sets the weight,
	 * then fails on the ID and keeps the old ID.
	 */
	private static void parseAdmobConfig(String admobText) {
		try {
			String[] admobEntries = admobText.split(";");
			String[] weightAndId = admobEntries[0].split(":");
			admobWeight = Float.parseFloat(weightAndId[0]);
			admobId = weightAndId[1];

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Line format is tapjoy;sponsorpay with an optional ;supersonic. When there are only two
	 * fields, the Supersonic weight keeps its previous value.
	 */
	private static void parseOfferWallConfig(String offerWallText) {
		try {
			String[] offerWalls = offerWallText.split(";");

			offerWallTapjoyWeight = Float.parseFloat(offerWalls[0]);
			offerWallSponsorpayWeight = Float.parseFloat(offerWalls[1]);
			if (offerWalls.length > 2) {
				offerWallSupersonicWeight = Float.parseFloat(offerWalls[2]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			FelDebug.e(e.getMessage());
		}
	}

	private static void setCutOffString(String cutOffText) {
		cutOffString = cutOffText;
	}

	/**
	 * Line format is self;chartboost;applovin. The weights are written in turn, so a line with two
	 * fields updates the first two and then throws before applovinWeight changes.
	 */
	private static void parseSelfAdsConfig(String selfAdsText) {
		if (selfAdsText != null) {
			try {
				String[] selfAds = selfAdsText.split(";");
				selfAdsWeight = Float.parseFloat(selfAds[0]);
				chartboostWeight = Float.parseFloat(selfAds[1]);
				applovinWeight = Float.parseFloat(selfAds[2]);
			} catch (Exception e) {
				e.printStackTrace();
				FelDebug.e(e.getMessage());
			}
		}
	}

	/**
	 * Line format is force, optionally followed by ;cmcc;telcom;unicom, where a force of 1 means
	 * true. Links that are not given keep their previous values. The SIM's subscriber ID then
	 * chooses one of the three links as chinaUpdateLink.
	 */
	private static void parseUpgradeConfig(String updateText) {
		if (updateText != null) {
			try {
				String[] updateFlags = updateText.split(";");

				isForceToUpgrade = Integer.parseInt(updateFlags[0]) == 1;

				if (updateFlags.length > 1) {
					cmccLink = updateFlags[1];
				}

				if (updateFlags.length > 2) {
					telcomLink = updateFlags[2];
				}

				if (updateFlags.length > 3) {
					unicomLink = updateFlags[3];
				}

				// Uses the static activity from init. Any exception from the telephony lookup
				// lands in the catch below and leaves chinaUpdateLink unchanged.
				TelephonyManager telephonyManager = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberText = telephonyManager.getSubscriberId();

				if (subscriberText != null) {

					// Prefixes are tested in this order. An unmatched prefix falls back to
					// cmccLink, as does a missing subscriber ID below.
					if (subscriberText.startsWith("46000")
							|| subscriberText.startsWith("46002")
							|| subscriberText.startsWith("46007")) {// 中国移动
						chinaUpdateLink = cmccLink;
					} else if (subscriberText.startsWith("46001")) { // 中国联通
						chinaUpdateLink = unicomLink;
					} else if (subscriberText.startsWith("46003")) { // 中国电信
						chinaUpdateLink = telcomLink;

					} else {
						chinaUpdateLink = cmccLink;
					}

				} else {// 没有 SIM 卡.

					chinaUpdateLink = cmccLink;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// picks applovin, chartboost or the self ads dialog by the configured weights
	public static void showFullScreenAd(Activity activity,
			GameShowListener showListener, boolean isEnableLocale) {

		// Worked example with applovinWeight 0.2 and chartboostWeight 0.3: a seed of 0.1 tries
		// AppLovin, 0.35 tries Chartboost, and 0.7 opens the self-ads dialog. The isEnableLocale
		// parameter hides the field of that name. When it is true, seeds in the AppLovin or
		// Chartboost range show nothing at all.
		float seed = (float) Math.random();
		FelDebug.e("seed:" + seed);
		if (seed < applovinWeight) {// show applovin

			if (!isEnableLocale) {
				showAppLovin();
			}
		} else if (seed >= applovinWeight
				&& seed < (applovinWeight + chartboostWeight)) {

			if (!isEnableLocale) {
				showChartBoost();
			}

		} else {

			FelDebug.e("show selfAds");

			if (showListener != null) {
				showListener.showGameShowDialog();
			}
		}

	}
	
	/**
	 * Reads the static activity saved by init, not a caller's activity. Nothing is shown when
	 * AppLovin has no ad ready.
	 */
	public static void showAppLovin() {
		FelDebug.e("check show applovin");
		if (AppLovinInterstitialAd.isAdReadyToDisplay(activity)) {
			FelDebug.e("show applovin");
			AppLovinInterstitialAd.show(activity);
		}
	}
	
	// Chartboost
	private static void startChartboost(Activity activity, String chartBoostId,
			String chartBoostKey) {
		// Set before the SDK calls, so lifecycle forwarding is attempted even if a later startup
		// call throws.
		chartboostStarted = true;
		Chartboost.startWithAppId(activity, chartBoostId, chartBoostKey);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(chartboostDelegate);

		Chartboost.onCreate(activity);
		
	}

	public static void showChartBoost() {
		FelDebug.e("show chartboost");
		// The cache check only logs. showInterstitial runs either way with the same location name.
		if (Chartboost.hasInterstitial("Leaderboard")) {
			FelDebug.e("Loading Interstitial From Cache");
		}

		Chartboost.showInterstitial("Leaderboard");

	}

	// Tapjoy
	private static String tapjoyAppKey;
	public static boolean isEnableTapjoy;
	public static TJPlacement offerwallPlacement;
	public static String tapjoyPlacement;

	/**
	 * A null or empty key turns Tapjoy off and skips connecting. Connecting completes later, so
	 * isEnableTapjoy stays true until onConnectFailure clears it.
	 */
	public static void trackInit(Activity activity, String key,
			String placementName) {
		tapjoyAppKey = key;
		isEnableTapjoy = true;

		if (tapjoyAppKey == null || tapjoyAppKey.equals("")) {
			isEnableTapjoy = false;
		}

		if (isEnableTapjoy) {
			tapjoyPlacement = placementName;
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
			Tapjoy.connect(activity, tapjoyAppKey, connectFlags,
					new TJConnectListener() {
						@Override
						public void onConnectSuccess() {
							FelDebug.e("Tapjoy connect Success");

							// The activity passed to trackInit must implement
							// TJEarnedCurrencyListener. Otherwise this cast throws inside the
							// connect callback.
							Tapjoy.setEarnedCurrencyListener((TJEarnedCurrencyListener) activity);

							// The view, video and balance listeners below have empty bodies. The
							// balance request is sent, but its answer is not used.
							Tapjoy.setTapjoyViewListener(new TJViewListener() {
								@Override
								public void onViewWillOpen(int viewType) {
									}
								@Override
								public void onViewWillClose(int viewType) {
								}
								@Override
								public void onViewDidOpen(int viewType) {
									}
								@Override
								public void onViewDidClose(int viewType) {
									}
							});

							Tapjoy.setVideoListener(new TJVideoListener() {
								@Override
								public void onVideoStart() {
									}
								@Override
								public void onVideoError(int statusCode) {
									}
								@Override
								public void onVideoComplete() {
									}
							});

							Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
								@Override
								public void onGetCurrencyBalanceResponse(
										String currencyName, int balance) {
								}

								@Override
								public void onGetCurrencyBalanceResponseFailure(
										String error) {
										}});
						}

						@Override
						public void onConnectFailure() {
							FelDebug.e("Tapjoy connect call failed");
							isEnableTapjoy = false;
						}
					});
		}
	}

	/**
	 * Meant for the activity's onStart, with trackEnd for onStop. Each track method casts the
	 * context to Activity, and any exception, including a failed cast, is printed rather than
	 * thrown.
	 */
	public static void trackStart(Context context) {
		try {
			if (isEnableTapjoy) {
				Tapjoy.onActivityStart((Activity) context);
			}

			if (chartboostStarted) {
				Chartboost.onStart((Activity) context);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void trackEnd(Context context) {
		try {
			if (isEnableTapjoy) {
				Tapjoy.onActivityStop((Activity) context);

			}

			if (chartboostStarted) {
				Chartboost.onStop((Activity) context);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set only by superSonicInit. It gates Supersonic forwarding in trackResume and trackPause.
	 */
	public static boolean isEnableSuperSonic = false;

	// supersonic
	public static void trackResume(Context context) {
		try {

			if (isEnableSuperSonic) {
				SupersonicFactory.getInstance().onResume((Activity) context);
			}
			if (chartboostStarted) {
				Chartboost.onResume((Activity) context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void trackPause(Context context) {
		try {
			if (isEnableSuperSonic) {
				SupersonicFactory.getInstance().onPause((Activity) context);
			}
			if (chartboostStarted) {
				Chartboost.onPause((Activity) context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void trackDestroy(Context context) {
		try {
			if (chartboostStarted) {
				Chartboost.onDestroy((Activity) context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity must implement OfferwallListener, or the cast throws. The listener and custom
	 * params are set before initOfferwall is called.
	 */
	public static void superSonicInit(Activity activity, String appKey,
			String uid) {
		isEnableSuperSonic = true;
		SupersonicFactory.getInstance().setOfferwallListener(
				(OfferwallListener) activity);
		Map<String, String> itemParams = new HashMap<String, String>();
		itemParams.put("userType", "gamer");
		SupersonicConfig.getConfigObj().setOfferwallCustomParams(itemParams);
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		SupersonicFactory.getInstance().initOfferwall(activity, appKey, uid);

	}

	/**
	 * Builds a new DefaultHttpClient on every call and always shuts its connection manager down in
	 * finally. Any status other than 200 aborts the request and throws an IOException carrying the
	 * status line, which requestConfig turns into onConfigLoadFailed.
	 */
	private static String downloadConfigText(String url)
			throws URISyntaxException, IOException, Exception {
		String responseBody = "";
		String outMess = "";
		final URI uri = new URI(url);
		final HttpGet getMethod = new HttpGet(uri);

		getMethod.setHeader("Content-Type", JSON_CONTENT_TYPE);
		getMethod.setHeader("Content-Encoding", CHARSET_UTF8);
		final HttpClient httpClient = new DefaultHttpClient();

		try {
			final HttpResponse response = httpClient.execute(getMethod);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				getMethod.abort();
				outMess = "Network Error:" + response.getStatusLine()
						+ ",Error Code:"
						+ response.getStatusLine().getStatusCode();
				throw new IOException(outMess);
			}

			// EntityUtils falls back to its default charset when the response names none.
			responseBody = EntityUtils.toString(response.getEntity());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return responseBody;

	}

	/**
	 * Runs after every successful parse and before the listener fires, so the log shows the values
	 * the listeners will see.
	 */
	private static void printDebugInfo() {
		FelDebug.e("===================== DEBUG START ==================");
		FelDebug.e("isEnableLocale:" + isEnableLocale);
		FelDebug.e("isEnableAd:" + isEnableAd);
		FelDebug.e("admobId:" + admobId);
		FelDebug.e("defaultAdmobId:" + defaultAdmobId);
		FelDebug.e("admobRate:" + admobWeight);
		FelDebug.e("configFilePath:" + configUrl);

		FelDebug.e("offerWallTapjoyWeight:" + offerWallTapjoyWeight);
		FelDebug.e("offerWallSponsorpayWeight:" + offerWallSponsorpayWeight);
		FelDebug.e("offerWallSupersonicWeight:" + offerWallSupersonicWeight);

		FelDebug.e("selfAdsWeight:" + selfAdsWeight);
		FelDebug.e("chartboostWeight:" + chartboostWeight);
		FelDebug.e("applovinWeight:" + applovinWeight);

		FelDebug.e("selfAdsWeight:" + selfAdsWeight);
		FelDebug.e("chartboostWeight:" + chartboostWeight);
		FelDebug.e("applovinWeight:" + applovinWeight);

		FelDebug.e("isForceToUpgrade:" + isForceToUpgrade);
		FelDebug.e("cmccLink:" + cmccLink);
		FelDebug.e("telcomLink:" + telcomLink);
		FelDebug.e("unicomLink:" + unicomLink);
		FelDebug.e("chinaUpdateLink:" + chinaUpdateLink);
		FelDebug.e("===================== DEBUG END ==================");
	}
    
}
