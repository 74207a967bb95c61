/** Stand-in for the SponsorPay publisher SDK: keeps custom strings and coins, opens SPStandInActivity (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class SponsorPayPublisher {
    public enum UIStringIdentifier { VCS_COINS_NOTIFICATION }

    public static final Map<UIStringIdentifier, String> customUIStrings =
            Collections.synchronizedMap(new EnumMap<UIStringIdentifier, String>(UIStringIdentifier.class));

    private static SPCurrencyServerListener currencyListener;
    private static double coins;

    /** Only a test calls this: the user completed an offer worth these coins. */
    public static synchronized void completeOffer(double earned) {
        coins += earned;
    }

    public static void setCustomUIString(UIStringIdentifier id, String text) {
        customUIStrings.put(id, text);
    }

    /**
     * shouldStayOpen is ignored in this stub, unlike SponsorPay, whose intent opens its offer wall
     * and carries that flag.
     */
    public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen) {
        Intent intent = new Intent(context, SPStandInActivity.class);
        intent.putExtra("offer", "offerwall");
        return intent;
    }

    public static void getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener listener,
                                               SPCurrencyServerListener currencyListener) {
        SponsorPayPublisher.currencyListener = currencyListener;
        Intent intent = new Intent(activity, SPStandInActivity.class);
        intent.putExtra("offer", "video");
        if (listener != null) {
            listener.onSPBrandEngageOffersAvailable(intent);
        }
    }

    public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
        double delta;
        // Coins from completeOffer reach the listener at once on this thread, unlike SponsorPay,
        // which asks its currency server.
        synchronized (SponsorPayPublisher.class) {
            delta = coins;
            coins = 0;
        }
        if (listener != null) {
            listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccessfulResponse(delta));
        }
    }
}
