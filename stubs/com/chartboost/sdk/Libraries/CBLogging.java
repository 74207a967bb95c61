/** Stand-in for the Chartboost logging settings (the ad renderer is not rebuilt here). */
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level { NONE, INTEGRATION, ALL }
}
