/*
 * Links BannerAdTool's static state to a dialog: the tool supplies the chosen game and its
 * drawable, and the dialog's buttons lead either to dismissal or to IntentUtil's store hand-off.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.solbelor.bannerad.load.BannerAdTool;
import com.solbelor.bannerad.load.GameAD;
import com.solbelor.bannerad.util.IntentUtil;

public class BannerAd {

    /**
     * Shows the game that BannerAdTool chose, with its cached image, in a full screen dialog.
     * Each show is counted in the game's showCount and the local list is saved. Shows nothing
     * when there is no game or no image.
     */
    public static void showGameShowDialogInNeed(final Activity activity) {
        final GameAD game = BannerAdTool.getGameadForShow();
        // Both are required: the game for its links and count, and the drawable as the dialog
        // background.
        if (game == null || BannerAdTool.showAdDrawable == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.banner_game_show_dialog);
        dialog.findViewById(R.id.game_show_root).setBackground(BannerAdTool.showAdDrawable);
        dialog.findViewById(R.id.game_show_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.game_show_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toDownloadPlatform(activity, game.packageName, game.marketLink,
                        game.httpLink);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Counting and saving happen right after show(), not in a button handler, so every display
        // counts once whatever the user taps. The save writes LOCAL_GAMELIST, so the increment
        // reaches disk only if game is one of its entries.
        BannerAdTool.hasGameShowed = true;
        game.showCount++;
        BannerAdTool.saveGameADToJson(BannerAdTool.LOCAL_GAMELIST);
    }
}
