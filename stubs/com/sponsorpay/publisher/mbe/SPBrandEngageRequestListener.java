/** Stand-in for the SponsorPay video (Mobile Brand Engage) request listener (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher.mbe;

import android.content.Intent;

public interface SPBrandEngageRequestListener {
    void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity);

    void onSPBrandEngageOffersNotAvailable();
}
