/** Stand-in for a Parse file: keeps the files saved (the Parse backend can't be reached here). */
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParseFile {
    public static final List<ParseFile> saved = Collections.synchronizedList(new ArrayList<ParseFile>());

    public final String name;
    public final byte[] data;

    public ParseFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    /**
     * Calls back at once with no error; Parse uploads first.
     */
    public void saveInBackground(SaveCallback callback) {
        saved.add(this);
        if (callback != null) {
            callback.done(null);
        }
    }
}
