/*
 * Banner list and probability parsed from one ad-server answer by AdsTransport.
 */
package BannerAdForProxy;

import com.solbelor.rpc.ads.model.GameAdBanner;

import java.util.List;

public class GameBannerAdsResult {
    public List<GameAdBanner> banners;
    public int                probability;
}
