/*
 * Picks one of three offerwall providers at random, weighted by fields on FelAdManager, and
 * queries the currency earned from them. showOfferWall first zeroes the weight of any provider
 * that FelAdManager marks as disabled, then draws a point within the summed weights and hands off
 * to the Tapjoy, SponsorPay or Supersonic launcher. The Tapjoy path stores its placement in
 * FelAdManager and shows it from the content-ready callback. getOfferWallPoints asks the providers
 * for balances, and SponsorPay results go to the activity, which must implement
 * SPCurrencyServerListener.
 */
package com.solbelor.bannerad.util;

import android.app.Activity;

import com.solbelor.felad.FelAdManager;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class OfferWallUtil
{
    /**
     * Request code sent with the SponsorPay offerwall, so the activity's onActivityResult can tell
     * that result apart from others.
     */
    public final static int DEFAULT_SPONSORPAY_REQUEST_CODE = 1999;
    public final static String PREF_IS_FIRST_OPEN           = "IS_FIRST_OPEN";

    /**
     * Overwritten on each showOfferWall call, so it keeps a reference to the last activity passed
     * in.
     */
    public static Activity _act;

    public static void showOfferWall(final Activity activity, final String appId)
    {
        _act = activity;
        // disabled providers get no weight in the random pick
        if (!FelAdManager.isEnableTapjoy)
            FelAdManager.offerWallTapjoyWeight = 0;
        // The zeroing writes to FelAdManager's shared fields, so a provider keeps weight zero on
        // later calls until something sets its weight again.
        if (!FelAdManager.isEnableSuperSonic)
            FelAdManager.offerWallSupersonicWeight = 0;

        // p lies in [0, total weight) and is tested in the order Tapjoy, SponsorPay, Supersonic.
        // With weights Tapjoy 2, SponsorPay 1 and Supersonic 1 (total 4), p=1.5 picks Tapjoy, 2.5
        // picks SponsorPay and 3.2 picks Supersonic.
        final float p = (FelAdManager.offerWallTapjoyWeight
                + FelAdManager.offerWallSupersonicWeight + FelAdManager.offerWallSponsorpayWeight)
                * (float) Math.random();
        if (p >= 0 && p < FelAdManager.offerWallTapjoyWeight)
        {
            showTapjoyOfferWall(activity);
        }
        else if (p >= FelAdManager.offerWallTapjoyWeight
                && p < (FelAdManager.offerWallTapjoyWeight + FelAdManager.offerWallSponsorpayWeight))
        {
            showSponsorpayOfferWall(activity, appId);
        }
        else
        {
            // This branch is also reached when every weight is zero, because p is 0 and both
            // earlier ranges are empty; if Supersonic is disabled, that call then does nothing.
            showSupersonicOfferWall();
        }
    }

    private static void showSponsorpayOfferWall(Activity activity, String appId)
    {
        try
        {
            activity
                    .startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(
                            activity,
                            true), DEFAULT_SPONSORPAY_REQUEST_CODE);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public static void getOfferWallPoints(Activity activity, String appId, String userId)
    {
        requestSponsorpayCoins(activity, appId, userId);
        // Called even when Tapjoy is disabled, because requestTapjoyCurrencyBalance checks the
        // flag itself.
        requestTapjoyCurrencyBalance();
        if (FelAdManager.isEnableSuperSonic)
        {
            SupersonicFactory.getInstance().getOfferwallCredits();
        }

    }

    private static void requestSponsorpayCoins(Activity act, String appId, String userId)
    {
        try
        {
            // The cast requires act to implement SPCurrencyServerListener; otherwise the
            // ClassCastException, a RuntimeException, is caught and logged.
            SponsorPayPublisher.requestNewCoins(act, (SPCurrencyServerListener) act);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    private static void showTapjoyOfferWall(final Activity activity)
    {
        try
        {
            // The new placement replaces whatever FelAdManager held before, and any exception from
            // building or requesting it is only logged.
            FelAdManager.offerwallPlacement = new TJPlacement(activity, FelAdManager.tapjoyPlacement, new TJPlacementListener()
            {

                @Override
                public void onRequestSuccess(TJPlacement placement)
                {
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError tjerror)
                {
                }

                @Override
                public void onContentReady(TJPlacement placement)
                {
                    // Reads the shared field rather than the placement argument, so it shows
                    // whichever placement the field holds when content becomes ready.
                    FelAdManager.offerwallPlacement.showContent();
                }

                @Override
                public void onContentShow(TJPlacement placement)
                {
                }

                @Override
                public void onContentDismiss(TJPlacement placement)
                {
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
                {
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId,
                        int quantity)
                {
                }
            });
            
            // the offerwall is shown once its content is ready
            FelAdManager.offerwallPlacement.requestContent();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void requestTapjoyCurrencyBalance()
    {
        try
        {
            if (FelAdManager.isEnableTapjoy)
            {
                Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener()
                {

                    @Override
                    public void onGetCurrencyBalanceResponse(String currencyName, int balance)
                    {
                    }

                    @Override
                    public void onGetCurrencyBalanceResponseFailure(String error)
                    {
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static void showSupersonicOfferWall()
    {
        // A disabled Supersonic shows nothing, so a pick that lands here can end with no
        // offerwall.
        if (FelAdManager.isEnableSuperSonic)
        {
            SupersonicFactory.getInstance().showOfferwall();
        }
    }
}
