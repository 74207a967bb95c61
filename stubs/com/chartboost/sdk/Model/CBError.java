/** Stand-in for the Chartboost error types (the ad renderer is not rebuilt here). */
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Two values only; Chartboost's enum has more.
     */
    public enum CBImpressionError { INTERNAL, NO_AD_FOUND }

    public enum CBClickError { URI_INVALID }
}
