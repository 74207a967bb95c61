/*
 * Builds a GET request for the banner list from app and device details, requires an HTTP 200
 * answer and turns the JSON body into a GameBannerAdsResult. The enum's single instance holds one
 * flag that chooses between the two server hosts, so isAmazon affects every later request from any
 * caller.
 */
package com.solbelor.rpc.ads;

import BannerAdForProxy.GameBannerAdsResult;

import com.solbelor.econquer.Iap.StreamUtil;
import com.solbelor.rpc.ads.model.GameAdBanner;
import com.solbelor.rpc.exception.RpcException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the ad server's banner list, on the same hosts as FelAdManager's config.
 */
public enum AdsTransport {
    INSTANCE;

    private static final String BANNERS_URL        = "http://ads.adserver.example:8080/ads-server/banners";
    private static final String AMAZON_BANNERS_URL = "http://amazonads.adserver.example:8080/ads-server/banners";

    private boolean amazon = false;

    /**
     * Call before requesting; the flag starts false, which selects the non-Amazon host.
     */
    public void isAmazon(boolean isAmazon) {
        amazon = isAmazon;
    }

    /**
     * Fetches the banner list for this app and device. A failed request or an answer that is not
     * the expected JSON throws RpcException.
     */
    public GameBannerAdsResult getGameBannerAds(String uid, String language, String country, int sdk,
            String packageName, String buildType, String channel) throws RpcException {
        try {
            // Text parameters are URL-encoded as UTF-8, so a space in country becomes +, while sdk
            // is an int and goes in as is. For example, language English and sdk 35 give
            // language=English and sdk=35.
            String url = (amazon ? AMAZON_BANNERS_URL : BANNERS_URL)
                    + "?uid=" + URLEncoder.encode(uid, "UTF-8")
                    + "&language=" + URLEncoder.encode(language, "UTF-8")
                    + "&country=" + URLEncoder.encode(country, "UTF-8")
                    + "&sdk=" + sdk
                    + "&pname=" + URLEncoder.encode(packageName, "UTF-8")
                    + "&buildType=" + URLEncoder.encode(buildType, "UTF-8")
                    + "&channel=" + URLEncoder.encode(channel, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails; for example, 404 gives the message Network Error,
            // Error Code:404. If getResponseCode itself throws an IOException, that error goes to
            // the Request failed branch.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RpcException("Network Error, Error Code:" + connection.getResponseCode());
            }
            JSONObject json = new JSONObject(StreamUtil.toString(connection.getInputStream()));
            GameBannerAdsResult result = new GameBannerAdsResult();
            // probability, banners and each banner's packageName are required, and a missing one
            // throws JSONException; the four links are optional and default to an empty string.
            result.probability = json.getInt("probability");
            result.banners = new ArrayList<GameAdBanner>();
            JSONArray banners = json.getJSONArray("banners");
            for (int i = 0; i < banners.length(); i++) {
                JSONObject item = banners.getJSONObject(i);
                GameAdBanner banner = new GameAdBanner();
                banner.packageName = item.getString("packageName");
                banner.featureHLink = item.optString("featureHLink");
                banner.featureSLink = item.optString("featureSLink");
                banner.marketLink = item.optString("marketLink");
                banner.httpLink = item.optString("httpLink");
                result.banners.add(banner);
            }
            return result;
        } catch (IOException e) {
            // Both failure kinds are wrapped in RpcException with the cause kept, so callers catch
            // a single type.
            throw new RpcException("Request failed: " + e, e);
        } catch (JSONException e) {
            throw new RpcException("Bad answer: " + e.getMessage(), e);
        }
    }
}
