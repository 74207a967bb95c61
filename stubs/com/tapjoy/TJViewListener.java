/** Stand-in for the Tapjoy view listener (the offer wall service can't be reached here). */
package com.tapjoy;

public interface TJViewListener {
    void onViewWillOpen(int viewType);

    void onViewWillClose(int viewType);

    void onViewDidOpen(int viewType);

    void onViewDidClose(int viewType);
}
