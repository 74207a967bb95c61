/** Stand-in for the Countly SDK: keeps the events recorded (the Countly service can't be reached here). */
package ly.count.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    public static class Event {
        public final String key;
        public final Map<String, String> segmentation;
        public final int count;
        public final double sum;

        public Event(String key, Map<String, String> segmentation, int count, double sum) {
            this.key = key;
            this.segmentation = segmentation;
            this.count = count;
            this.sum = sum;
        }
    }

    public final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void recordEvent(String key, int count, double sum) {
        // This stub keeps the event with any key or count, unlike Countly, which rejects a null or
        // empty key or a count below one.
        events.add(new Event(key, null, count, sum));
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
        events.add(new Event(key, segmentation, count, 0));
    }
}
