/*
 * Declares callback signatures only; an implementer must define all nineteen, since none has a
 * default body.
 */
package com.chartboost.sdk;

/** Part of the Chartboost SDK stand-in: the callbacks that the SDK gives its delegate. */
public interface ChartboostDelegate {
    boolean shouldRequestInterstitial(String location);
    boolean shouldRequestInterstitialsInFirstSession();
    boolean shouldDisplayInterstitial(String location);
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location);
    void didShowInterstitial(String location);
    void didDismissInterstitial(String location);
    void didCloseInterstitial(String location);
    void didClickInterstitial(String location);
    boolean shouldRequestMoreApps();
    boolean shouldDisplayMoreApps();
    boolean shouldDisplayLoadingViewForMoreApps();
    void didCacheMoreApps();
    void didFailToLoadMoreApps();
    void didShowMoreApps();
    void didDismissMoreApps();
    void didCloseMoreApps();
    void didClickMoreApps();
    void didFailToLoadUrl(String location);
}
