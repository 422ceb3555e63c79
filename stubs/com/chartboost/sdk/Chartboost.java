package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBOrientation;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK, an ad service that is not rebuilt here. One shared instance
 * caches and shows placeholder interstitials (per location) and More Apps pages, tells its delegate
 * about each step, and logs its lifecycle and settings under "Chartboost".
 */
public class Chartboost {

    public static final String DEFAULT_LOCATION = "Default";
    private static final String TAG = "Chartboost";
    private static Chartboost shared;

    private final Set<String> cachedInterstitials = new HashSet<String>();
    private final Analytics analytics = new Analytics();
    private boolean cachedMoreApps;
    private String shownInterstitial;
    private boolean shownMoreApps;
    private Activity activity;
    private int sessions;
    private String appId;
    private String appSignature;
    private ChartboostDelegate delegate;
    private boolean impressionsUseActivities;
    private boolean ignoreErrors;
    private String framework;

    public static Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.appId = appId;
        this.appSignature = appSignature;
        this.delegate = delegate;
        Log.d(TAG, "onCreate " + activity.getLocalClassName());
    }

    public void onStart(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "onStart " + activity.getLocalClassName());
    }

    public void onStop(Activity activity) {
        detach(activity, "onStop");
    }

    public void onDestroy(Activity activity) {
        detach(activity, "onDestroy");
    }

    private void detach(Activity activity, String event) {
        if (this.activity == activity) {
            this.activity = null;
        }
        Log.d(TAG, event + " " + activity.getLocalClassName());
    }

    public void startSession() {
        sessions++;
        Log.d(TAG, "startSession " + sessions);
    }

    public void setFramework(String framework) {
        this.framework = framework;
    }

    public void setImpressionsUseActivities(boolean impressionsUseActivities) {
        this.impressionsUseActivities = impressionsUseActivities;
    }

    public boolean getImpressionsUseActivities() {
        return impressionsUseActivities;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setDelegate(ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The orientation is only logged here; nothing is rotated, unlike the Chartboost SDK, where it
     * sets how ads are shown.
     */
    public void setOrientation(CBOrientation orientation) {
        Log.d(TAG, "setOrientation " + orientation);
    }

    public boolean getIgnoreErrors() {
        return ignoreErrors;
    }

    public void setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    private boolean hasAppId() {
        return appId != null && appId.length() > 0;
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    /**
     * No request is made here: a non-empty app id is enough, the signature is never checked, and
     * the delegate hears of success or failure before this call returns, whereas the Chartboost
     * SDK fetches the ad from its servers first.
     */
    public void cacheInterstitial(String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        if (!hasAppId()) {
            delegate.didFailToLoadInterstitial(location);
            return;
        }
        cachedInterstitials.add(location);
        delegate.didCacheInterstitial(location);
    }

    public boolean hasCachedInterstitial() {
        return hasCachedInterstitial(DEFAULT_LOCATION);
    }

    public boolean hasCachedInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public void showInterstitial() {
        showInterstitial(DEFAULT_LOCATION);
    }

    public void showInterstitial(String location) {
        if (!cachedInterstitials.contains(location)) {
            delegate.didFailToLoadInterstitial(location);
        } else if (delegate.shouldDisplayInterstitial(location)) {
            cachedInterstitials.remove(location);
            shownInterstitial = location;
            delegate.didShowInterstitial(location);
        }
    }

    public void cacheMoreApps() {
        if (!delegate.shouldRequestMoreApps()) {
            return;
        }
        if (!hasAppId()) {
            delegate.didFailToLoadMoreApps();
            return;
        }
        cachedMoreApps = true;
        delegate.didCacheMoreApps();
    }

    public boolean hasCachedMoreApps() {
        return cachedMoreApps;
    }

    public void showMoreApps() {
        if (!cachedMoreApps) {
            delegate.didFailToLoadMoreApps();
        } else if (delegate.shouldDisplayMoreApps()) {
            cachedMoreApps = false;
            shownMoreApps = true;
            delegate.didShowMoreApps();
        }
    }

    /** Closes the ad that is shown, if any. */
    public boolean onBackPressed() {
        if (shownInterstitial != null) {
            String location = shownInterstitial;
            shownInterstitial = null;
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
            return true;
        }
        if (shownMoreApps) {
            shownMoreApps = false;
            delegate.didDismissMoreApps();
            delegate.didCloseMoreApps();
            return true;
        }
        return false;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public static class Analytics {
        public void trackEvent(String eventIdentifier, double value, JSONObject metadata) {
            Log.d(TAG, "trackEvent " + eventIdentifier + " " + value + " " + metadata);
        }
    }
}
