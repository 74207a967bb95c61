/*
 * Sets up the ad networks, billing, crash-dump upload and reminder alarms when created, and
 * forwards each lifecycle step to FelAdManager. Offer wall and video SDK callbacks arrive as
 * listener methods and become handler messages or video-state updates. The static instance set in
 * onCreate is what the static entry points use, so they need the activity to exist.
 */
package com.solbelor.econquer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solbelor.bannerad.util.BuildUtil;
import com.solbelor.bannerad.util.OfferWallUtil;
import com.solbelor.econquer.Iap.IabHelper;
import com.solbelor.econquer.Util.DeviceInformation;
import com.solbelor.felad.FelAd;
import com.solbelor.felad.FelAdManager;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.tapjoy.TJEarnedCurrencyListener;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * The game's activity. The native game reaches Java through postMessage, and Java answers it
 * through addPayment and setVideoState.
 */
public class AppActivity extends Activity implements SPCurrencyServerListener,
		SPBrandEngageRequestListener, TJEarnedCurrencyListener, OfferwallListener
{
	private final static String ADMOB_ID = "YOUR_ADMOB_BANNER_ID";
	private final static String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private final static String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	private final static String TAPJOY_SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
	private final static String TAPJOY_PLACEMENT = "Offerwall";
	private final static String SUPERSONIC_APP_KEY = "YOUR_SUPERSONIC_APP_KEY";
	final static String SPONSORPAY_APP_ID = "35411";

	/**
	 * The offer walls, as LOG_OFFERWALL's arg1.
	 */
	public final static int OFFERWALL_TAPJOY = 1;
	public final static int OFFERWALL_SPONSORPAY = 2;
	public final static int OFFERWALL_SUPERSONIC = 3;

	/**
	 * Request codes for setAlarm, one per reminder kind, so registering a kind again replaces only
	 * that kind's alarm.
	 */
	private final static int DAILY_BONUS_ALARM = 1;
	private final static int NORMAL_ALARM = 2;
	private final static int STAMINA_ALARM = 3;

	private static AppActivity instance;
	public static FelAd _felAd;

	private AppActivityHandler mHandler;
	public boolean supportPurchase = false;
	public IabHelper mHelper;
	public Intent mVideoIntent;
	public String _searchDir;

	/**
	 * On success the sku is mapped to an item index, which is both paid out and posted as
	 * PAYMENT_FINISHED; on failure addPayment gets -1 instead.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(boolean success, String sku)
		{
			if (success)
			{
				int idx = mHandler.getItemIdx(sku);
				addPayment(idx);
				postMessage(AppActivityHandler.PAYMENT_FINISHED, idx);
			}
			else
			{
				addPayment(-1);
			}
		}
	};

	public static AppActivity getInstance()
	{
		return instance;
	}

	/**
	 * Called by the native game: hands what and arg1 to the handler on the main thread.
	 */
	public static void postMessage(int what, int arg1)
	{
		// Needs onCreate to have run first: before that, instance is null and the call throws
		// NullPointerException.
		instance.mHandler.obtainMessage(what, arg1, 0).sendToTarget();
	}

	public static void eventLog(String event, String key, String value)
	{
		// Each event is recorded with a count of 1 and a single key-value segmentation pair.
		Map<String, String> segmentation = new HashMap<String, String>();
		segmentation.put(key, value);
		Countly.sharedInstance().recordEvent(event, segmentation, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.app_activity);
		mHandler = new AppActivityHandler(this);
		DeviceInformation.getDeviceInformation(this);

		// the native crash handler leaves its dumps here
		_searchDir = getDir("dumps", MODE_PRIVATE).getAbsolutePath();
		new Thread(new UploadDumpService()).start();

		// setContentView has already run, so the ad_container view that the FelAd below attaches
		// to exists; FelAdManager.init comes before the other FelAdManager calls.
		FelAdManager.init(this, ADMOB_ID, getPackageName(), BuildUtil.isAmazonVersion());
		FelAdManager.loadConfig();
		FelAdManager.initFullScreenAds(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
		FelAdManager.trackInit(this, TAPJOY_SDK_KEY, TAPJOY_PLACEMENT);
		FelAdManager.superSonicInit(this, SUPERSONIC_APP_KEY, DeviceInformation.getDeviceId());
		_felAd = new FelAd(this, R.id.ad_container);
		FelAdManager.add(_felAd);

		mHelper = new IabHelper(this);
		// startSetup calls its listener before it returns, so supportPurchase is settled by the
		// end of onCreate and stays false when billing is unsupported.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(boolean supported)
			{
				supportPurchase = supported;
			}
		});

		// Passes this activity as the listener, so the video-availability answer comes back
		// through the two onSPBrandEngage callbacks below.
		SponsorPayPublisher.getIntentForMBEActivity(this, this, this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FelAdManager.trackStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FelAdManager.trackEnd(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FelAdManager.trackResume(this);
		OfferWallUtil.getOfferWallPoints(this, SPONSORPAY_APP_ID, DeviceInformation.getDeviceId());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		FelAdManager.trackPause(this);
	}

	@Override
	protected void onDestroy()
	{
		// Ad teardown runs before super.onDestroy, while the activity is still intact.
		FelAdManager.trackDestroy(this);
		_felAd.callOnDestroy();
		super.onDestroy();
	}

	public void addPayment(int itemIdx)
	{
		NativeGame.addPayment(itemIdx);
	}

	public void setVideoState(boolean hasVideo)
	{
		NativeGame.setVideoState(hasVideo);
	}

	public String getAppVersion()
	{
		try
		{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Returns an empty string when the package manager cannot find this package.
			return "";
		}
	}

	public String getAndroidOsVersion()
	{
		return DeviceInformation.getOsVersion();
	}

	public int getAndroidSdkVersion()
	{
		return DeviceInformation.getAndroidSdkInt();
	}

	public String getDeviceType()
	{
		return DeviceInformation.getDeviceType();
	}

	/**
	 * The daily bonus, a day from now.
	 */
	public void registerNotification()
	{
		setAlarm(new Intent(this, AlarmReceiver.class), DAILY_BONUS_ALARM, 24 * 60 * 60);
	}

	/**
	 * The army is ready again some hours from now.
	 */
	public void registerNormalNotification()
	{
		// 8 * 60 * 60 = 28800 seconds, so this alarm fires eight hours after registration.
		setAlarm(new Intent(this, AlarmReceiver.class).putExtra("isNormalBC", true), NORMAL_ALARM, 8 * 60 * 60);
	}

	public void registerStaminaNotification(int seconds)
	{
		setAlarm(new Intent(this, AlarmReceiver.class).putExtra("isBroadcastStamina", true), STAMINA_ALARM, seconds);
	}

	private void setAlarm(Intent intent, int requestCode, int seconds)
	{
		// FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent and swaps in the
		// new extras, and AlarmManager.set with it cancels any earlier alarm of that kind.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The L makes the product long: 3,000,000 seconds times 1000 is 3e9 ms, past int's range,
		// yet it stays correct here. RTC_WAKEUP uses wall-clock time and wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent);
	}

	@Override
	public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity)
	{
		// The intent is kept while a video is available; the not-available callback sets it back
		// to null.
		mVideoIntent = spBrandEngageActivity;
		setVideoState(true);
	}

	@Override
	public void onSPBrandEngageOffersNotAvailable()
	{
		mVideoIntent = null;
		setVideoState(false);
	}

	@Override
	public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response)
	{
		// Only a positive coin delta is logged; a zero delta posts nothing.
		if (response.getDeltaOfCoins() > 0)
		{
			postMessage(AppActivityHandler.LOG_OFFERWALL, OFFERWALL_SPONSORPAY);
		}
	}

	@Override
	public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response)
	{
	}

	@Override
	public void onEarnedCurrency(String currencyName, int amount)
	{
		// Every Tapjoy award is logged, whatever the amount.
		postMessage(AppActivityHandler.LOG_OFFERWALL, OFFERWALL_TAPJOY);
	}

	@Override
	public boolean onGetOfferwallCredits(int credits, int totalCredits, boolean totalCreditsFlag)
	{
		// Supersonic credits are logged only when positive, as with SponsorPay.
		if (credits > 0)
		{
			postMessage(AppActivityHandler.LOG_OFFERWALL, OFFERWALL_SUPERSONIC);
		}
		return true;
	}
}
