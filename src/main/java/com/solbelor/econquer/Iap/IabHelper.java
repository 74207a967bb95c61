/*
 * Wraps BillingService's static calls in listener callbacks. startSetup asks whether billing is
 * supported and launchPurchaseFlow asks it to buy, each reporting the outcome before it returns.
 */
package com.solbelor.econquer.Iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.vending.billing.BillingService;

/**
 * In-app billing against the store: set-up, then one purchase flow per call. The store answers
 * each purchase at once, so no activity result is involved.
 */
public class IabHelper
{
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(boolean supported);
	}

	public interface OnIabPurchaseFinishedListener
	{
		/**
		 * success tells whether the store charged for sku.
		 */
		void onIabPurchaseFinished(boolean success, String sku);
	}

	private final Context mContext;

	public IabHelper(Context context)
	{
		mContext = context;
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		listener.onIabSetupFinished(BillingService.isBillingSupported(mContext.getPackageName()));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
	{
		// requestCode is only logged and used for nothing else, so any value works.
		Log.d("IabHelper", "Purchase flow " + requestCode + " for " + sku);
		// The sku is passed back so that one listener can serve several purchases.
		listener.onIabPurchaseFinished(BillingService.buy(act.getPackageName(), sku), sku);
	}
}
