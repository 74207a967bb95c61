/** Stand-in for the Supersonic factory: hands out one shared Supersonic (the offer wall service can't be reached here). */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance() {
        return INSTANCE;
    }
}
