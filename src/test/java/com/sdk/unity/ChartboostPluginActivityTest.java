/*
 * Tests the Chartboost bridge as Unity drives it. A Unity activity is set up first and the shared
 * instance initialised. The tests then cache and show interstitials and More Apps, track events
 * and force orientations. They compare what reached ChartBoostManager in Unity and what the
 * Chartboost tag logged. The last test uses an instance that was never initialised, to fix the
 * defaults of every call.
 */
package com.sdk.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostPluginActivityTest {

    private ChartboostPluginActivity chartboost;

    @Before
    public void startUnityAndInit() {
        // Order matters here: the Unity activity is set up before init is called on the shared
        // instance.
        Robolectric.buildActivity(Unity3dPlayerActivity.class).setup();
        chartboost = ChartboostPluginActivity.instance();
        chartboost.init("app-id", "app-signature");
    }

    @Test
    public void cachesShowsAndClosesInterstitialsAndMoreApps() {
        chartboost.cacheInterstitial("level_end");
        assertTrue(chartboost.hasCachedInterstitial("level_end"));
        // The empty location does not match the cached "level_end" entry.
        assertFalse(chartboost.hasCachedInterstitial(""));
        chartboost.showInterstitial("level_end");
        // Showing an interstitial uses up the cache for that location.
        assertFalse(chartboost.hasCachedInterstitial("level_end"));
        // Back while an interstitial shows is handled and returns true, and Unity then gets
        // didDismiss followed by didClose.
        assertTrue(chartboost.onBackPressed());
        // A null location is cached as the empty location and reported to Unity as "Default".
        chartboost.cacheInterstitial(null);
        assertTrue(chartboost.hasCachedInterstitial(""));
        chartboost.cacheMoreApps();
        assertTrue(chartboost.hasCachedMoreApps());
        chartboost.showMoreApps();
        assertTrue(chartboost.onBackPressed());
        // After More Apps has closed, back is no longer handled, so it returns false and sends
        // nothing.
        assertFalse(chartboost.onBackPressed());

        assertEquals(asList("ChartBoostManager.didCacheInterstitial(level_end)",
                "ChartBoostManager.didShowInterstitial(level_end)",
                "ChartBoostManager.didDismissInterstitial(level_end)",
                "ChartBoostManager.didCloseInterstitial(level_end)",
                "ChartBoostManager.didCacheInterstitial(Default)",
                "ChartBoostManager.didCacheMoreApps()",
                "ChartBoostManager.didShowMoreApps()",
                "ChartBoostManager.didDismissMoreApps()",
                "ChartBoostManager.didCloseMoreApps()"), Logs.unity());
    }

    @Test
    public void tracksEventsWithValueAndMetadata() {
        chartboost.trackEventWithValueAndMetadata("purchase", 2.5f, "{\"item\":\"sword\"}");
        // Malformed metadata drops this event entirely. trackEvent without a value logs the value
        // 1.0 and the metadata null.
        chartboost.trackEventWithValueAndMetadata("broken", 1f, "{item:");
        chartboost.trackEvent("opened");
        assertEquals(asList("trackEvent purchase 2.5 {\"item\":\"sword\"}", "trackEvent opened 1.0 null"),
                Logs.of("Chartboost", "trackEvent"));
    }

    @Test
    public void forcesEachNamedOrientation() {
        // Six names give five setOrientation lines. The four named orientations map one to one,
        // and a single UNSPECIFIED line covers both null and "Sideways".
        for (String name : new String[] {"LandscapeLeft", "LandscapeRight", "Portrait", "PortraitUpsideDown", null,
                "Sideways"}) {
            chartboost.forceOrientation(name);
        }
        assertEquals(asList("setOrientation LANDSCAPE_LEFT", "setOrientation LANDSCAPE_RIGHT",
                "setOrientation PORTRAIT", "setOrientation PORTRAIT_REVERSE", "setOrientation UNSPECIFIED"),
                Logs.of("Chartboost", "setOrientation"));
    }

    @Test
    public void beforeInitEveryCallDoesNothingOrGivesItsDefault() {
        // Built with new rather than instance(), so init is never called on it.
        ChartboostPluginActivity notInitialised = new ChartboostPluginActivity();
        notInitialised.cacheInterstitial("level_end");
        notInitialised.cacheMoreApps();
        notInitialised.showInterstitial("level_end");
        notInitialised.showMoreApps();
        notInitialised.forceOrientation("Portrait");
        notInitialised.trackEvent("opened");
        // Without init, getImpressionsUseActivities answers true, every other query answers false,
        // and every action logs and sends nothing.
        assertTrue(notInitialised.getImpressionsUseActivities());
        assertFalse(notInitialised.hasCachedInterstitial("level_end"));
        assertFalse(notInitialised.hasCachedMoreApps());
        assertFalse(notInitialised.onBackPressed());
        assertEquals(asList(), Logs.unity());
        assertEquals(asList(), Logs.of("Chartboost", "setOrientation"));
        assertEquals(asList(), Logs.of("Chartboost", "trackEvent"));
    }
}
