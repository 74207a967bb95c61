/** Stand-in for the Tapjoy connect listener (the offer wall service can't be reached here). */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
