/** Stand-in for the Tapjoy earned-currency listener (the offer wall service can't be reached here). */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
