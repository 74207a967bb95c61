/** Stand-in for the Supersonic offer wall listener (the offer wall service can't be reached here). */
package com.supersonic.mediationsdk.sdk;

public interface OfferwallListener {
    boolean onGetOfferwallCredits(int credits, int totalCredits, boolean totalCreditsFlag);
}
