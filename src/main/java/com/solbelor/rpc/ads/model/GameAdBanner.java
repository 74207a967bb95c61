/*
 * One banner entry from the ad server's list, as AdsTransport parses it.
 */
package com.solbelor.rpc.ads.model;

public class GameAdBanner {
    public String packageName;
    public String featureHLink;
    public String featureSLink;
    public String marketLink;
    public String httpLink;
}
