/*
 * Chooses a game banner ad to display by combining a remote banner list with a locally stored list
 * of games. init records whether slide image links are used, loads the local list, creates the
 * loader and clears earlier results, then starts a background thread. That thread fetches banners
 * and a probability, drops banners whose packages are installed, and picks a game to show or a
 * pending game whose image still needs loading. Once the choice is made it sets INIT_DATA_FINISH,
 * hands the pending game to the loader and saves the local list. getRandomAd and getIcon serve
 * callers afterwards; getIcon caches bitmaps by URL file name.
 */
package com.solbelor.bannerad.load;

import BannerAdForProxy.IconCache;
import BannerAdForProxy.GameADLoader;
import BannerAdForProxy.GameADStorage;
import BannerAdForProxy.GameBannerAdsResult;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.solbelor.bannerad.util.BannerAdUtil;
import com.solbelor.bannerad.util.BuildUtil;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.ads.model.GameAdBanner;
import com.solbelor.rpc.exception.RpcException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class BannerAdTool {
    /**
     * Set by tryShowAdForPackage when the current banner's local entry is installed or has been
     * shown 5 or more times; chooseAdToShow then skips that banner's image.
     */
    private static boolean               skipAdsFlag        = false;
    private static GameADLoader         gameADLoader       = null;
    /**
     * Set only when a fetch succeeds and never reset by init, so a failed fetch keeps the previous
     * value.
     */
    public static int                    prob               = 0;

    /**
     * Written on the fetch thread and read from other threads; volatile makes the true written
     * after the choice visible to them.
     */
    public static volatile boolean       INIT_DATA_FINISH   = false;
    public static boolean                hasGameShowed      = false;
    private static boolean               useSlideLink       = false;
    public static boolean                IS_RUNNING         = false;

    /**
     * Loaded from storage in init, may gain an entry in chooseAdToShow, and is saved back at the
     * end of the fetch thread.
     */
    public static ArrayList<GameAD> LOCAL_GAMELIST;
    public static final String           BANNER_AD_MSG_VERSION         = "banner_ad_msg_version";
    public static final String           BANNER_AD_FIRST_RUN           = "banner_ad_first_run";
    public static final String           BANNER_AD_ENABLE_DIALOG_IS_SHOWED = "banner_ad_enable_dialog_is_showed";

    public static final int              ADS_TYPE_MORE                 = 2;
    public static final int              ADS_TYPE_FEATURE              = 0;
    public static final int              ADS_TYPE_BANNER               = 1;
    public static final int              ADS_TYPE_FIRST_MORE           = 4;
    public static final int              ADS_TYPE_KPS                  = 3;
    public static final int              ADS_TYPE_SLIDE_ICON           = 5;
    public static final int              ADS_TYPE_SLIDE_BANNER         = 6;
    public static final int              ADS_TYPE_ICON                 = 7;

    public static Drawable               showAdDrawable     = null;
    private static GameADStorage        gameADStorage      = null;

    private static List<GameAdBanner>  adsList            = null;
    /**
     * Game chosen for image loading; passed to the loader after the choice and may be null.
     */
    private static GameAD              pendingGameAD     = null;

    /**
     * the advertising game to show currently
     */
    private static GameAD              gameADForShow      = null;

    public static void init(Context context, boolean isSlide) {
        startInit(context, isSlide);
    }

    public static GameADLoader getGameADLoader() {
        return gameADLoader;
    }

    public static List<GameAdBanner> getList() {
        return adsList;
    }

    public static GameAD getGameadForShow() {
        return gameADForShow;
    }

    public static void saveGameADToJson(ArrayList<GameAD> gameAdList) {
        try {
            gameADStorage.saveGameADToJson(gameAdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Weighted pick that favours the first banner. Below 0.8 gives index 0; between 0.8 and 0.9
     * gives index 1; between 0.9 and 0.99 gives index 2. A missing index and any other value, such
     * as exactly 0.8 or 0.995, fall back to index 0. For example, 0.85 with one banner returns
     * index 0. It returns null when the list is null or empty.
     */
    public static GameAdBanner getRandomAd() {
        GameAdBanner ad = null;
        if (adsList != null && adsList.size() > 0) {
            double rate = Math.random();
            if (rate < 0.8) {
                ad = adsList.get(0);
            } else if (rate > 0.8 && rate < 0.9) {
                // 2nd
                if (adsList.size() > 1) {
                    ad = adsList.get(1);
                } else {
                    ad = adsList.get(0);
                }
            } else if (rate > 0.9 && rate < 0.99) {
                // 3rd
                if (adsList.size() > 2) {
                    ad = adsList.get(2);
                } else {
                    ad = adsList.get(0);
                }
            } else {
                ad = adsList.get(0);
            }
        }
        return ad;
    }

    public static List<GameAdBanner> getAdsList() {
        return adsList;
    }

    public static int getAdsProbability() {
        return prob;
    }

    /**
     * Storage must exist before the thread starts because the thread reads and saves through it.
     * Clearing adsList and the finished flag first keeps earlier results from being seen as
     * current.
     */
    private static void startInit(final Context context, boolean isSlide) {
        useSlideLink = isSlide;
        loadLocalGameList(context, isSlide);
        gameADLoader = new GameADLoader(context, isSlide);
        INIT_DATA_FINISH = false;
        adsList = null;
        fetchRemoteAds(context);
    }

    private static void loadLocalGameList(final Context context, boolean isSlide) {
        gameADStorage = new GameADStorage(context, isSlide);
        LOCAL_GAMELIST = gameADStorage.loadGameADList();
    }

    /**
     * Runs the network request off the calling thread. Any failure, including a null result, is
     * caught; the choice then falls back to the local list, and the steps below still run.
     */
    private static void fetchRemoteAds(final Context context) {
        new Thread() {
            @Override
            public void run() {

                try {
                    //get language display
                    String language = Locale.getDefault()
                            .getDisplayLanguage();
                    String country = Locale.getDefault().getCountry();
                    int sdk = Build.VERSION.SDK_INT;
                    String packageName = context.getPackageName();
                    // Passes the Amazon build check to the transport before the request is made.
                    AdsTransport.INSTANCE.isAmazon(BuildUtil.isAmazonVersion());
                    GameBannerAdsResult adsResult = AdsTransport.INSTANCE.getGameBannerAds(
                            "",
                            language,
                            country,
                            sdk,
                            packageName,
                            BuildUtil.BUILD_TYPE,
                            "");
                    // A null banner list skips the installed-package filter, and chooseAdToShow
                    // then uses the local list.
                    adsList = adsResult.banners;
                    prob = adsResult.probability;
                    if (adsList != null) {
                        removeInstalledAds(context);
                    }
                } catch (RpcException exception) {
                    exception.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chooseAdToShow(context);

                // Set only after chooseAdToShow has filled gameADForShow and pendingGameAD.
                INIT_DATA_FINISH = true;
                if (gameADLoader != null) {
                    gameADLoader.loadGameAD(pendingGameAD,
                            LOCAL_GAMELIST);
                }
                try {
                    // Saves any entry that chooseAdToShow appended, so it is known locally on the
                    // next run.
                    gameADStorage.saveGameADToJson(LOCAL_GAMELIST);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static void removeInstalledAds(Context context) {
        // Runs from the end so that removing index i does not shift entries that have not been
        // checked yet. A package that throws NameNotFoundException is not installed, so its banner
        // is kept.
        for (int i = adsList.size() - 1; i >= 0; i--) {
            try {
                if (context.getPackageManager().getPackageInfo(
                        adsList.get(i)
                                .packageName, 0) != null) {
                    adsList.remove(i);
                }
            } catch (PackageManager.NameNotFoundException e) {

            } catch (Exception e) {

            }
        }
    }

    /**
     * Remote banners are tried in list order. A banner whose local entry is showable with a cached
     * image ends the search. Otherwise a banner with a feature image becomes the game to show if
     * its image is cached, which also ends the search, or the pending game to download if it is not.
     */
    private static void chooseAdToShow(Context context) {
        // All three results are reset so that nothing from a previous run survives.
        gameADForShow = null;
        pendingGameAD = null;
        skipAdsFlag = false;
        GameAD tmpGame;
        if (adsList != null && adsList.size() > 0) {
            for (int i = 0; i < adsList.size(); i++) {
                GameAdBanner game = adsList.get(i);
                // Sets gameADForShow when the local entry is showable with a cached image. It also
                // sets skipAdsFlag for this banner.
                boolean canShow = tryShowAdForPackage(context, game.packageName);
                if (canShow) {
                    break;
                }
                String imageLink;
                // The slide mode picks featureSLink; otherwise featureHLink is used.
                if (useSlideLink) {
                    imageLink = game.featureSLink;
                } else {
                    imageLink = game.featureHLink;
                }

                // Has a feature image and no game is pending or skipped yet
                if (BannerAdTool.isNotEmpty(imageLink)
                        && pendingGameAD == null && !skipAdsFlag) {
                    // showAdDrawable is overwritten on every check, so after the loop it holds the
                    // last lookup, which may be null.
                    showAdDrawable = gameADStorage.getAdDrawable(game.packageName);
                    if (showAdDrawable == null) {
                        pendingGameAD = new GameAD();
                        pendingGameAD.imageLink = imageLink;
                        pendingGameAD.packageName = game.packageName;
                        pendingGameAD.marketLink = game.marketLink;
                        pendingGameAD.httpLink = game.httpLink;
                        pendingGameAD.showCount = 0;
                    } else {
                        gameADForShow = new GameAD();
                        gameADForShow.imageLink = imageLink;
                        gameADForShow.packageName = game.packageName;
                        gameADForShow.marketLink = game.marketLink;
                        gameADForShow.httpLink = game.httpLink;
                        gameADForShow.showCount = 0;
                        // The new game is added to the local list, so its show count is tracked
                        // and it is saved at the end of the fetch.
                        LOCAL_GAMELIST.add(gameADForShow);
                        break;
                    }
                }
            }
        } else {
            // With no remote banners, only local games that are not installed and have fewer than
            // 5 shows qualify. The first one with a cached image is shown. The first one without a
            // cached image becomes pending. For example, with A installed, B uncached and C
            // cached, B becomes pending and C is shown.
            int size = LOCAL_GAMELIST.size();
            for (int i = 0; i < size; i++) {
                tmpGame = LOCAL_GAMELIST.get(i);
                if (tmpGame != null) {
                    if (!BannerAdUtil.isGameInstalled(context,
                            tmpGame.packageName)
                            && tmpGame.showCount < 5) {
                        showAdDrawable = gameADStorage.getAdDrawable(tmpGame.packageName);
                        if (showAdDrawable == null) {
                            // Image not cached yet, keep the first such game for loading
                            if (pendingGameAD == null) {
                                pendingGameAD = tmpGame;
                            }
                        } else {
                            gameADForShow = tmpGame;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks every local entry with the same package name. It returns true only for an entry that
     * is not installed, has fewer than 5 shows and has a cached drawable. A local entry with a
     * null packageName would throw here.
     */
    private static boolean tryShowAdForPackage(Context context, String packageName) {
        boolean canShow = false;
        int size = LOCAL_GAMELIST.size();
        skipAdsFlag = false;
        GameAD tmpGame;
        for (int j = 0; j < size; j++) {
            tmpGame = LOCAL_GAMELIST.get(j);
            if (tmpGame != null) {
                if (tmpGame.packageName.equals(packageName)) {
                    if (!BannerAdUtil.isGameInstalled(context,
                            tmpGame.packageName)
                            && tmpGame.showCount < 5) {
                        showAdDrawable = gameADStorage.getAdDrawable(tmpGame.packageName);
                        if (showAdDrawable != null) {
                            gameADForShow = tmpGame;
                            canShow = true;
                            break;
                        }

                    } else {
                        // The flag stays true for the rest of the loop, even if a later matching
                        // entry qualifies.
                        skipAdsFlag = true;
                    }
                }
            }
        }

        if (!canShow) {
            // A failed search clears gameADForShow so the caller does not keep a stale choice.
            gameADForShow = null;
        }

        return canShow;
    }

    /**
     * The cache key is the text after the last '/', so "a/b/icon.png" uses "icon.png". A URL with
     * no '/' uses the whole string. Different URLs that end in the same file name share one entry.
     * On a miss the download result, which may be null, is passed to putIcon.
     */
    public static Bitmap getIcon(String url){
        if(isEmpty(url)){
            return null;
        }
        String name = url.substring(url.lastIndexOf("/")+ 1);
        Bitmap result = IconCache.getIcon(name);
        if(result == null){
            result = downloadBitmap(url);
            IconCache.putIcon(name, result);
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * A blocking network fetch that returns null on any failure, or when BitmapFactory cannot
     * decode the stream. The input stream is closed by try-with-resources, and the connection is
     * disconnected in finally on every path.
     */
    private static Bitmap downloadBitmap(final String imageUrl) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
            System.gc();
        } catch (final OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;

    }

}
