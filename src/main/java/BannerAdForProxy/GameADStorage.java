/*
 * Keeps the game list as one JSON array file and each game's image as a file named after its
 * package, both under the app's files directory. loadGameADList and saveGameADToJson read and
 * write the same five GameAD fields. getAdImageFile is the one place that maps a package name to
 * its image path, and it serves both the loader's writes and getAdDrawable's reads.
 */
package BannerAdForProxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solbelor.bannerad.load.GameAD;
import com.solbelor.econquer.Iap.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local game list as JSON and the games' images, in the app's files. Slide and non-slide ads
 * are kept apart.
 */
public class GameADStorage {
    private final File jsonFile;
    private final File imageDir;

    public GameADStorage(Context context, boolean isSlide) {
        // For example, isSlide true gives slide_ads.json and a slide_ads directory, and false
        // gives banner_ads.json and banner_ads.
        String name = isSlide ? "slide_ads" : "banner_ads";
        jsonFile = new File(context.getFilesDir(), name + ".json");
        imageDir = new File(context.getFilesDir(), name);
    }

    /**
     * Returns an empty list when nothing was saved yet or the file can't be read.
     */
    public ArrayList<GameAD> loadGameADList() {
        ArrayList<GameAD> list = new ArrayList<GameAD>();
        try {
            JSONArray array = new JSONArray(StreamUtil.toString(new FileInputStream(jsonFile)));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GameAD game = new GameAD();
                // The opt getters give defaults for absent keys: an entry without httpLink reads
                // back as an empty string, and one without showCount reads back as 0.
                game.imageLink = item.optString("imageLink");
                game.packageName = item.optString("packageName");
                game.marketLink = item.optString("marketLink");
                game.httpLink = item.optString("httpLink");
                game.showCount = item.optInt("showCount");
                list.add(game);
            }
        } catch (IOException e) {
            // nothing saved yet
        } catch (JSONException e) {
            // Entries parsed before a malformed one stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }

    public void saveGameADToJson(ArrayList<GameAD> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (GameAD game : list) {
            // org.json's put drops a key whose value is null, so a game saved with a null link
            // loads back with an empty string for it.
            array.put(new JSONObject()
                    .put("imageLink", game.imageLink)
                    .put("packageName", game.packageName)
                    .put("marketLink", game.marketLink)
                    .put("httpLink", game.httpLink)
                    .put("showCount", game.showCount));
        }
        try {
            // FileWriter replaces the whole file, so the file then holds exactly the list passed
            // in.
            Writer writer = new FileWriter(jsonFile);
            writer.write(array.toString());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The package name is used unchanged as the file name, so each game has one image and a new
     * download overwrites it.
     */
    public File getAdImageFile(String packageName) {
        return new File(imageDir, packageName);
    }

    /**
     * Returns null when no image is stored for the game.
     */
    public Drawable getAdDrawable(String packageName) {
        File file = getAdImageFile(packageName);
        return file.exists() ? Drawable.createFromPath(file.getAbsolutePath()) : null;
    }
}
