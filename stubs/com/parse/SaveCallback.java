/** Stand-in for the Parse SDK save callback (the Parse backend can't be reached here). */
package com.parse;

public interface SaveCallback {
    void done(ParseException e);
}
