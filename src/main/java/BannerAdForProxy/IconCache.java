/*
 * Process-wide map from name to Bitmap. Both accessors lock the class, and an entry changes only
 * when a later put uses the same name.
 */
package BannerAdForProxy;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons by file name, kept in memory for the life of the process.
 */
public class IconCache {
    private static final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

    public static synchronized Bitmap getIcon(String name) {
        return icons.get(name);
    }

    public static synchronized void putIcon(String name, Bitmap icon) {
        icons.put(name, icon);
    }
}
