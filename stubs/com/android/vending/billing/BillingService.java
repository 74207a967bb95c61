/** Stand-in for Google Play's in-app billing service (the store is not rebuilt here): supports set-up, and leaves every purchase unpaid unless a test's own call makes it pay. */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingService {
    /** The SKUs asked for, in order. */
    public static final List<String> requestedSkus = Collections.synchronizedList(new ArrayList<String>());

    private static volatile boolean paying = false;

    /** Only a test calls this: from then on purchases are paid, or unpaid again with false. */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    public static boolean isBillingSupported(String packageName) {
        return packageName != null;
    }

    /** Returns whether the purchase of sku was paid. */
    public static boolean buy(String packageName, String sku) {
        requestedSkus.add(sku);
        return paying;
    }
}
