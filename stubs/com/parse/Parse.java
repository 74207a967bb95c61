/** Stand-in for the Parse SDK entry point: keeps the ids it is given (the Parse backend can't be reached here). */
package com.parse;

import android.content.Context;

public class Parse {
    public static String applicationId;
    public static String clientKey;

    /**
     * Only stores the ids, unlike Parse.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
