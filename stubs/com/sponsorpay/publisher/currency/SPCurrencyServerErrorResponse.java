/** Stand-in for a SponsorPay currency server error (the offer wall / video service can't be reached here). */
package com.sponsorpay.publisher.currency;

public class SPCurrencyServerErrorResponse {
    private final String errorMessage;

    public SPCurrencyServerErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
