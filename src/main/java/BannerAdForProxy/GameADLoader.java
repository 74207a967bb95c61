/*
 * Downloads a game's ad image to the file that GameADStorage assigns to its package name, so
 * getAdDrawable later reads the same file. The game is recorded in the caller's list only after a
 * complete download.
 */
package BannerAdForProxy;

import android.content.Context;

import com.solbelor.bannerad.load.GameAD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class GameADLoader {
    private final GameADStorage storage;

    public GameADLoader(Context context, boolean isSlide) {
        storage = new GameADStorage(context, isSlide);
    }

    /**
     * Downloads the pending game's image into the storage on the calling thread, then adds the
     * game to the list unless it is there already. A failed download leaves both unchanged.
     */
    public void loadGameAD(GameAD pending, ArrayList<GameAD> list) {
        if (pending == null) {
            return;
        }
        File file = storage.getAdImageFile(pending.packageName);
        try {
            // The per-kind image directory is made on first use, because FileOutputStream cannot
            // create a file in a directory that does not exist.
            file.getParentFile().mkdirs();
            InputStream input = new URL(pending.imageLink).openStream();
            OutputStream output = new FileOutputStream(file);
            byte[] block = new byte[4096];
            int read;
            while ((read = input.read(block)) != -1) {
                output.write(block, 0, read);
            }
            output.close();
            input.close();
            // GameAD does not override equals, so contains compares identity: a different object
            // with the same package name is still added.
            if (!list.contains(pending)) {
                list.add(pending);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written image so that getAdDrawable does not pick it up.
            file.delete();
        }
    }
}
