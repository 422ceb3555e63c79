/*
 * Singleton bridge between Unity and the Chartboost SDK. Unity calls instance() and then init()
 * with the app credentials; init stores the shared Chartboost object and registers this instance
 * as its delegate. Until init runs, _chartboost stays null, so cache, show, orientation and
 * tracking calls do nothing and the query methods return fixed defaults. Requests are posted to
 * the activity's UI thread. SDK delegate callbacks are forwarded to the Unity GameObject named
 * ChartBoostManager. The static onCreate is called separately from the player activities to
 * configure the shared SDK object.
 */
package com.sdk.unity;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBOrientation;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartboostPluginActivity implements ChartboostDelegate {

    /**
     * Created on the first call to instance() and then returned by every later call.
     */
    private static ChartboostPluginActivity _instance;
    /**
     * When this is set, getActivity uses it instead of Unity's current activity to post work to
     * the UI thread.
     */
    public Activity _activity;
    private Chartboost _chartboost;

    /**
     * Any exception thrown while delivering a message to Unity is caught and dropped here, so it
     * never propagates out of the SDK's delegate call.
     */
    private void UnitySendMessage(String gameObject, String method, String message) {

        try {
            UnityPlayer.UnitySendMessage(gameObject, method, message);
        } catch (Exception exception) {}
    }

    private Activity getActivity() {
		if (_activity != null) {
			return _activity;
		}
		else {
			return UnityPlayer.currentActivity;	
		}
	}

    public static ChartboostPluginActivity instance()
    {
        if (_instance == null) {
            _instance = new ChartboostPluginActivity();
        }
        return _instance;
    }

    public static void onCreate(Activity activity)
    {
        // Runs from each player activity's onCreate, independent of init. This means the shared
        // SDK object is configured before Unity supplies the app ID and signature.
        Chartboost cb = Chartboost.sharedChartboost();
        cb.setImpressionsUseActivities(true);
        cb.setFramework("unity");
        cb.onCreate(activity, "", "", null);
    }

    /**
     * Posts the request to the UI thread. A null or empty location uses the SDK's default-location
     * overload; otherwise the named location is cached, for example "Level Complete".
     */
    public void cacheInterstitial(final String location)
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (location != null && location.length() > 0) {
                        _chartboost.cacheInterstitial(location);
                    } else {
                        _chartboost.cacheInterstitial();
                    }
                }
            });
        }
    }

    public void cacheMoreApps()
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _chartboost.cacheMoreApps();
                }
            });
        }
    }

    /**
     * Each delegate callback below calls the ChartBoostManager method of the same name.
     * Interstitial callbacks pass the location; More Apps callbacks pass an empty string.
     */
    @Override
    public void didCacheInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didCacheInterstitial", location);
    }

    @Override
    public void didCacheMoreApps() {
        UnitySendMessage("ChartBoostManager", "didCacheMoreApps", "");
    }

    @Override
    public void didClickInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didClickInterstitial", location);
    }

    @Override
    public void didClickMoreApps() {
        UnitySendMessage("ChartBoostManager", "didClickMoreApps", "");
    }

    @Override
    public void didCloseInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didCloseInterstitial", location);
    }

    @Override
    public void didCloseMoreApps() {
        UnitySendMessage("ChartBoostManager", "didCloseMoreApps", "");
    }

    @Override
    public void didDismissInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didDismissInterstitial", location);
    }

    @Override
    public void didDismissMoreApps() {
        UnitySendMessage("ChartBoostManager", "didDismissMoreApps", "");
    }

    @Override
    public void didFailToLoadInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didFailToLoadInterstitial", location);
    }

    @Override
    public void didFailToLoadMoreApps() {
        UnitySendMessage("ChartBoostManager", "didFailToLoadMoreApps", "");
    }

    /**
     * The SDK reports a failed URL load here, but nothing is forwarded to Unity.
     */
    @Override
    public void didFailToLoadUrl(String location) {
    }

    @Override
    public void didShowInterstitial(String location) {
        UnitySendMessage("ChartBoostManager", "didShowInterstitial", location);
    }

    @Override
    public void didShowMoreApps() {
        UnitySendMessage("ChartBoostManager", "didShowMoreApps", "");
    }

    /**
     * Maps Unity orientation names to CBOrientation values. Null resets the orientation to
     * UNSPECIFIED. Any other unmatched string, such as "AutoRotation", leaves the SDK orientation
     * unchanged.
     */
    public void forceOrientation(final String orientation)
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (orientation == null) {
                        _chartboost.setOrientation(CBOrientation.UNSPECIFIED);
                    }
                    else if (orientation.equals("LandscapeLeft")) {
                        _chartboost.setOrientation(CBOrientation.LANDSCAPE_LEFT);
                    }
                    else if (orientation.equals("LandscapeRight")) {
                        _chartboost.setOrientation(CBOrientation.LANDSCAPE_RIGHT);
                    }
                    else if (orientation.equals("Portrait")) {
                        _chartboost.setOrientation(CBOrientation.PORTRAIT);
                    }
                    else if (orientation.equals("PortraitUpsideDown")) {
                        _chartboost.setOrientation(CBOrientation.PORTRAIT_REVERSE);
                    }
                }
            });
        }
    }

    public boolean getImpressionsUseActivities()
    {
        // Before init the answer is true, which matches the setImpressionsUseActivities(true)
        // applied in onCreate.
        return _chartboost == null ? true : _chartboost.getImpressionsUseActivities();
    }

    /**
     * Runs synchronously on the caller's thread rather than being posted. It returns false before
     * init, and uses the default-location overload for a null or empty location.
     */
    public boolean hasCachedInterstitial(String location)
    {
        if (_chartboost == null) {
            return false;
        }
        else if (location != null && location.length() > 0) {
            return _chartboost.hasCachedInterstitial(location);
        }
        else {
            return _chartboost.hasCachedInterstitial();
        }
    }

    public boolean hasCachedMoreApps()
    {
        return _chartboost == null ? false : _chartboost.hasCachedMoreApps();
    }

    public void init(String appId, String appSignature)
    {
        // Registering this instance as the delegate is what makes the did and should callbacks
        // below reach it. Calling init again simply overwrites the credentials and the delegate.
        _chartboost = Chartboost.sharedChartboost();

        _chartboost.setAppID(appId);
        _chartboost.setAppSignature(appSignature);
        _chartboost.setDelegate(this);
    }

    public boolean onBackPressed()
    {
        if (_chartboost == null) {
            return false;
        }

        // Saves the ignore-errors flag, forces it on for the back-press call, then restores it.
        // Back handling therefore runs with errors ignored while the caller's setting is left as
        // it was. The result is the SDK's answer, or false before init.
        boolean ignoreErrors = _chartboost.getIgnoreErrors();
        _chartboost.setIgnoreErrors(true);
        boolean value =  Chartboost.sharedChartboost().onBackPressed();
        _chartboost.setIgnoreErrors(ignoreErrors);
        return value;
    }

    /**
     * All of the should delegate answers are fixed at true, so nothing on the Unity side ever
     * stops the SDK from requesting or displaying content.
     */
    @Override
    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return true;
    }

    @Override
    public boolean shouldDisplayMoreApps() {
        return true;
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        return true;
    }

    @Override
    public boolean shouldRequestMoreApps() {
        return true;
    }

    /**
     * Same posting and location rule as cacheInterstitial: a null or empty location shows the
     * default interstitial.
     */
    public void showInterstitial(final String location)
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (location != null && location.length() > 0) {
                        _chartboost.showInterstitial(location);
                    } else {
                        _chartboost.showInterstitial();
                    }
                }
            });
        }
    }

    public void showMoreApps()
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _chartboost.showMoreApps();
                }
            });
        }
    }

    /**
     * The trackEvent variants fill in a default value of 1.0 and null metadata, then all go
     * through trackEventWithValueAndMetadata.
     */
    public void trackEvent(String eventIdentifier)
    {
        trackEventWithValueAndMetadata(eventIdentifier, 1.0f, null);
    }

    public void trackEventWithMetadata(String eventIdentifier, String meta)
    {
        trackEventWithValueAndMetadata(eventIdentifier, 1.0f, meta);
    }

    public void trackEventWithValue(String eventIdentifier, float value)
    {
        trackEventWithValueAndMetadata(eventIdentifier, value, null);
    }

    public void trackEventWithValueAndMetadata(final String eventIdentifier, final float value, final String meta)
    {
        if (_chartboost != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Metadata must be a JSON object string. For example, "{\"level\":3}" parses
                    // and is sent, while "level=3" logs the parse error and the event is dropped
                    // rather than tracked without metadata.
                    JSONObject jsonMeta;
                    try {
                        jsonMeta = meta != null ? new JSONObject(meta) : null;
                    } catch (JSONException e) {
                        Log.e("Chartboost Unity", "error parsing metadata: " + e.toString());
                        return;
                    }
                    _chartboost.getAnalytics().trackEvent(eventIdentifier, value, jsonMeta);
                }
            });
        }
    }
}
