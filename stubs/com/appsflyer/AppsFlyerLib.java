/** Stand-in for the AppsFlyer SDK: keeps the events tracked (the AppsFlyer service can't be reached here). */
package com.appsflyer;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppsFlyerLib {
    public static final Map<String, Map<String, Object>> trackedEvents =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> copy = eventValues == null
                ? new LinkedHashMap<String, Object>()
                : new LinkedHashMap<String, Object>(eventValues);
        // Keeps the latest values per name; AppsFlyer sends every event.
        trackedEvents.put(eventName, copy);
    }
}
