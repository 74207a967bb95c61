/** Stand-in for a Tapjoy placement: keeps the placements shown (the offer wall service can't be reached here). */
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TJPlacement {
    public static final List<String> shownPlacements = Collections.synchronizedList(new ArrayList<String>());

    private final Context context;
    private final String placementName;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.context = context;
        this.placementName = placementName;
        this.listener = listener;
    }

    /**
     * Both callbacks run at once on the calling thread in this stub, unlike Tapjoy, which fetches
     * content first.
     */
    public void requestContent() {
        if (listener != null) {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }
    }

    public void showContent() {
        shownPlacements.add(placementName);
        if (listener != null) {
            listener.onContentShow(this);
        }
    }
}
