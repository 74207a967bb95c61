/** Stand-in for the Parse SDK error type (the Parse backend can't be reached here). */
package com.parse;

public class ParseException extends Exception {
    /**
     * Parse's constructor also takes an error code.
     */
    public ParseException(String message) {
        super(message);
    }
}
