/** Stand-in for a SponsorPay currency delta answer (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerSuccessfulResponse {
    private final double deltaOfCoins;

    public SPCurrencyServerSuccessfulResponse(double deltaOfCoins) {
        this.deltaOfCoins = deltaOfCoins;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }
}
