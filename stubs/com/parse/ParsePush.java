/** Stand-in for Parse push: keeps the channels subscribed to (the Parse backend can't be reached here). */
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParsePush {
    public static final List<String> subscribedChannels = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Calls back at once; Parse subscribes through its server first.
     */
    public static void subscribeInBackground(String channel, SaveCallback callback) {
        synchronized (subscribedChannels) {
            if (!subscribedChannels.contains(channel)) {
                subscribedChannels.add(channel);
            }
        }
        if (callback != null) {
            callback.done(null);
        }
    }
}
