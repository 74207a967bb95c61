/** Stand-in for the SponsorPay currency server listener (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher.currency;

public interface SPCurrencyServerListener {
    void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response);

    void onSPCurrencyServerError(SPCurrencyServerErrorResponse response);
}
