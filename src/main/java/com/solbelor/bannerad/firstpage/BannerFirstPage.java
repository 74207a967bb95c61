/*
 * Holds the launch screen until BannerAdTool reports that its data is ready, by polling a static
 * flag on the main looper. Subclasses choose the orientation in setScreenProtrait and leave
 * through startToGameActivity.
 */
package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.bannerad.R;
import com.solbelor.bannerad.load.BannerAdTool;

/**
 * The launcher page: shows banner_first_page while BannerAdTool loads the ads, then hands over to
 * the game through startToGameActivity().
 */
public abstract class BannerFirstPage extends Activity {
    private final static int CHECK_INTERVAL_MS = 100;

    protected boolean _isPortrait = true;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Checks every 100 ms and stops reposting once INIT_DATA_FINISH is set, so startToGameActivity
     * runs once. For example, data ready after 350 ms is seen at the fourth check, at 400 ms.
     */
    private final Runnable waitForAds = new Runnable() {
        @Override
        public void run() {
            if (BannerAdTool.INIT_DATA_FINISH) {
                startToGameActivity();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public abstract void setScreenProtrait();

    public abstract void startToGameActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setRequestedOrientation so a subclass can clear _isPortrait first; if it
        // stays true, the page locks to portrait.
        setScreenProtrait();
        setRequestedOrientation(_isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.banner_first_page);
        BannerAdTool.init(this, false);
        handler.postDelayed(waitForAds, CHECK_INTERVAL_MS);
    }
}
