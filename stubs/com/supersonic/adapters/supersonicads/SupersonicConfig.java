/** Stand-in for the Supersonic config: keeps the values it is given (the offer wall service can't be reached here). */
package com.supersonic.adapters.supersonicads;

import java.util.Map;

public class SupersonicConfig {
    private static final SupersonicConfig INSTANCE = new SupersonicConfig();

    private Map<String, String> offerwallCustomParams;
    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return INSTANCE;
    }

    public void setOfferwallCustomParams(Map<String, String> params) {
        this.offerwallCustomParams = params;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
