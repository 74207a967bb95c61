/** Stand-in for the Supersonic SDK: keeps its key, user, listener, credits and offer walls shown (the offer wall service can't be reached here). */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class Supersonic {
    public int offerwallShownCount;

    private OfferwallListener offerwallListener;
    private String appKey;
    private String userId;
    private boolean initialized;
    private int credits;
    private int totalCredits;

    public void setOfferwallListener(OfferwallListener listener) {
        this.offerwallListener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
        this.initialized = true;
    }

    /**
     * This stub only counts the call, unlike Supersonic, which opens its offer wall screen.
     */
    public void showOfferwall() {
        if (initialized) {
            offerwallShownCount++;
        }
    }

    public void getOfferwallCredits() {
        OfferwallListener listener = offerwallListener;
        if (!initialized || listener == null) {
            return;
        }
        int earned;
        int total;
        synchronized (this) {
            earned = credits;
            total = totalCredits;
            credits = 0;
        }
        listener.onGetOfferwallCredits(earned, total, false);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
