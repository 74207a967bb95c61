/** Stand-in for the Tapjoy video listener (the offer wall service can't be reached here). */
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoError(int statusCode);

    void onVideoComplete();
}
