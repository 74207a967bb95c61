/*
 * Turns coded messages from the game into Android actions: purchases, AppsFlyer purchase tracking,
 * rating and feedback dialogs, sharing, rewarded video, SponsorPay currency checks, promotions,
 * offer walls and Countly logging. handleMessage switches on msg.what and reads msg.arg1 as an
 * item index, login counter, stamina value or offer type, depending on the code. Most work goes
 * through the AppActivity given to the constructor. The purchase flow and the price table both
 * read the same payCodes index.
 */
package com.solbelor.econquer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.bannerad.util.OfferWallUtil;
import com.solbelor.econquer.Util.RateUtil;
import com.solbelor.econquer.Util.ShareFileUtil;
import com.solbelor.econquer.Util.ShareUtil;
import com.solbelor.felad.FelAdManager;
import com.solbelor.felad.GameShowListener;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class AppActivityHandler extends Handler
{
	/**
	 * Request code for the purchase flow, so the activity can tell its result apart from the share
	 * and video results, which use SHARE_GAME and PLAY_VIDEO as request codes.
	 */
	final static int RC_REQUEST = 10001;

	public final static int PAYMENT_MESSAGE = 19990901;
	public final static int AWARD_CLAIMED = 19990902;
	public final static int BROADCAST_STAMINA = 19990903;
	public final static int RATE_GAME = 19990904;
	public final static int FEEDBACK = 19990905;
	public final static int SHARE_GAME = 19990906;
	public final static int PAYMENT_FINISHED = 19990907;
	public final static int PLAY_VIDEO = 19990908;
	public final static int SHOW_PROMOTION = 19990909;
	public final static int SHOW_OFFERWALL = 19990910;
	public final static int EVENT_LOG = 19990911;
	public final static int CHECK_VIDEO = 19990912;
	public final static int LOG_OFFERWALL = 19990913;
	public final static int CHECK_PROMOTION = 19990914;
	private AppActivity mActivity;

	// order is important!!!
	final static String payCodes[] = new String[] { "ft_ec_coin_2000",
			"ft_ec_coin_12000", "ft_ec_coin_26000", "ft_ec_coin_70000",
			"ft_ec_diamond_200", "ft_ec_diamond_1200", "ft_ec_diamond_2600",
			"ft_ec_diamond_7000", "ft_ec_monthcard", "ft_ec_pack_small",
			"ft_ec_pack_big", "ft_ec_cardslot_5", "ft_ec_cardslot_5",
			"ft_ec_cardslot_6" };

	/**
	 * Linear search where the first match wins, so the repeated card slot id maps to 11, and an
	 * unknown id returns 0, the same as the first coin pack; "ft_ec_diamond_200" returns 4.
	 */
	public int getItemIdx(final String code) {
	    for (int i = 0; i < payCodes.length; ++i) {
	        if (payCodes[i].equals(code)) {
	            return i;
	        }
	    }
	    return 0;
	}

	public AppActivityHandler(AppActivity activity)
	{
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case PAYMENT_MESSAGE:
			// Without purchase support or a helper no store flow starts; the error dialog is shown
			// and -1 is passed to addPayment in place of an index.
			if (!mActivity.supportPurchase || mActivity.mHelper == null) {
				paymentError();
				mActivity.addPayment(-1);
			} else {
				// arg1 must be a payCodes index from 0 to 13; any other value throws here, before
				// the event is logged.
				mActivity.mHelper.launchPurchaseFlow(mActivity,
					payCodes[msg.arg1], RC_REQUEST,
					mActivity.mPurchaseFinishedListener);
				// Category comes from index ranges: 0-3 GOLD, 4-7 DIAMOND, 8 MONTH_CARD, 9
				// SMALL_PACK, 10 BIG_PACK, and 11-13 stay CARD_SLOT; arg1 6 logs DIAMOND. The
				// event is sent when the flow launches, not when it completes.
				String itype = "CARD_SLOT";
				if (msg.arg1 <= 3) {
					itype = "GOLD";
				} else if (msg.arg1 <= 7) {
					itype = "DIAMOND";
				} else if (msg.arg1 == 8) {
					itype = "MONTH_CARD";
				} else if (msg.arg1 == 9) {
					itype = "SMALL_PACK";
				} else if (msg.arg1 == 10) {
					itype = "BIG_PACK";
				}
				AppActivity.eventLog("IAP", "TYPE", itype);
			}
			break;
		case AWARD_CLAIMED:
			claimedRegister(msg.arg1);
			break;
		case BROADCAST_STAMINA:
			staminaRegister(msg.arg1);
			break;
		case RATE_GAME:
			rate();
			break;
		case FEEDBACK:
			feedback();
			break;
		case SHARE_GAME:
			ShareUtil.shareForResult(mActivity,
				ShareFileUtil
					.getShareFileFromAsset(mActivity, "Share/share.jpg"),
				SHARE_GAME);
			AppActivity.eventLog("SHARE", "SHARE", "SHARE");
			break;
		case PAYMENT_FINISHED:
			// prices must stay parallel to payCodes. For example, arg1 5 is
			// "ft_ec_diamond_1200" and reports 10 USD. An index out of range lands in the catch,
			// and no purchase is tracked.
			try {
				// USD price per pay code index
				int[] prices = new int[] {2, 10, 20, 50, 2,
						10, 20, 50, 10, 6, 20, 0, 2, 5 };
				Map<String, Object> eventValue = new HashMap<String, Object>();
				// Revenue and price carry the same whole-dollar value, and the content id is the
				// index, not the product id.
				eventValue.put("af_revenue", prices[msg.arg1]);
				eventValue.put("af_price", prices[msg.arg1]);
				eventValue.put("af_content_id", msg.arg1);
				eventValue.put("af_currency", "USD");
				eventValue.put("af_quantity", 1);
				AppsFlyerLib.trackEvent(mActivity, "af_purchase", eventValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case PLAY_VIDEO:
			// The intent is used once; clearing it means a repeated PLAY_VIDEO does nothing until
			// the activity supplies a new one.
			if (mActivity.mVideoIntent != null) {
				mActivity.startActivityForResult(mActivity.mVideoIntent,
						PLAY_VIDEO);
				mActivity.mVideoIntent = null;
				mActivity.setVideoState(false);
			}
			break;
		case CHECK_VIDEO:
			SPCurrencyServerListener coinListener = new SPCurrencyServerListener() {
				/**
				 * Handles a positive response from the SponsorPay API, reporting the changes
				 * that occurred in the virtual currency in the user's account
				 */
				@Override
				public void onSPCurrencyDeltaReceived(
						SPCurrencyServerSuccessfulResponse transactionData) {
					// After logging, the listener requests again with itself as callback, so each
					// successful response starts another currency request.
					Log.d("PLAY_VIDEO", "VCS coins received - " + transactionData.getDeltaOfCoins());
					SponsorPayPublisher.getIntentForMBEActivity(
                        mActivity, mActivity, this);
				}

				/**
				 * Handles an error response from the SponsorPay API, reporting that a problem
				 * occurred while notifying your server about virtual currency updates in the
				 * user's account
				 */
				@Override
				public void onSPCurrencyServerError(
						SPCurrencyServerErrorResponse error) {
					Log.e("PLAY_VIDEO", "VCS error received - " + error.getErrorMessage());
				}
			};
			SponsorPayPublisher.setCustomUIString(SponsorPayPublisher.UIStringIdentifier.VCS_COINS_NOTIFICATION , "Congratulations! You have earned rewards!");
			SponsorPayPublisher.getIntentForMBEActivity(
					mActivity, mActivity, coinListener);
					break;
		case SHOW_PROMOTION:
			FelAdManager.showFullScreenAd(mActivity, new GameShowListener() {
                @Override
                public void showGameShowDialog() {
                    BannerAd.showGameShowDialogInNeed(mActivity);
                    AppActivity.eventLog("WATCHADV", "", "");
                }
            }, false);
			break;
		case SHOW_OFFERWALL:
			OfferWallUtil.showOfferWall(mActivity, AppActivity.SPONSORPAY_APP_ID);
			break;
		case LOG_OFFERWALL:
			// The offer type is recorded as the event sum, with a count of 1.
			int offerType = msg.arg1;
			Countly.sharedInstance().recordEvent("COMPLETE_OFFERWALL", 1,
					offerType);
			break;
		// The plain codes 400 and 600 show or dismiss _felAd only when it is set; 1000 only runs
		// the banner dialog check.
		case 400:
			if (AppActivity._felAd != null) {
                AppActivity._felAd.show();
            }
			break;
		case 600:
			if (AppActivity._felAd != null) {
                AppActivity._felAd.dismiss();
            }
			break;
		case 1000:
			BannerAd.showGameShowDialogInNeed(mActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the counter under LoginCounter in the private "default" preferences; commit writes
	 * synchronously, so the value is saved before both notification registrations run.
	 */
	private void claimedRegister(int loginCounter)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("default", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LoginCounter", loginCounter);

		editor.commit();

		mActivity.registerNotification();

		mActivity.registerNormalNotification();
	}

	private void staminaRegister(int stamina)
	{
		mActivity.registerStaminaNotification(stamina);
	}

	/**
	 * Yes opens the rating and logs RATE_SUCCESS, and No only logs RATE_FAIL; any exception while
	 * building or showing the dialog is printed and swallowed.
	 */
	private void rate()
	{
		try
		{
			new AlertDialog.Builder(mActivity)
					.setTitle("Rate")
					.setMessage(
							"Thanks for your support, would you please give us a good rate on Google Play?")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									RateUtil.rate(mActivity);
									AppActivity.eventLog("RATE_SUCCESS",
											"STARS", ">=4");
								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									AppActivity.eventLog("RATE_FAIL", "STARS",
											">=4");
								}
							})
					.setIcon(R.drawable.icon).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void feedback()
	{
		RateUtil.sendEmailDuo(mActivity);
	}

	private void paymentError()
	{
		try
		{
			new AlertDialog.Builder(mActivity)
					.setTitle("Error")
					.setMessage(
							"Google payment is not supported on your phone!")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									dialog.cancel();
								}
							}).setIcon(R.drawable.icon).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
