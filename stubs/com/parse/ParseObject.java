/** Stand-in for a Parse object: keeps its fields and the objects saved (the Parse backend can't be reached here). */
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {
    public static final List<ParseObject> saved = Collections.synchronizedList(new ArrayList<ParseObject>());

    public final String className;
    public final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    /**
     * Calls back at once with no error; Parse saves to its server first.
     */
    public void saveInBackground(SaveCallback callback) {
        saved.add(this);
        if (callback != null) {
            callback.done(null);
        }
    }
}
