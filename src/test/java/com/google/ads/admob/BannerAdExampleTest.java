/*
 * Tests the AdMob banner bridge laid over a Unity activity. Each test resets the singleton and
 * names the Unity handler, then checks three things: where the banner layout sits in the content
 * view, which of its children is visible, and which callbacks reach Unity. The layout is the
 * content view's last child, with the AdView at index 0 and a close button at index 1.
 */
package com.google.ads.admob;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sdk.unity.Logs;
import com.sdk.unity.Unity3dPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAdExampleTest {

    private ViewGroup content;
    private BannerAdExample banner;

    @Before
    public void startUnity() {
        Unity3dPlayerActivity activity = Robolectric.buildActivity(Unity3dPlayerActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Clearing the shared instance makes instance() hand this test its own bridge rather than
        // one kept from an earlier test.
        BannerAdExample._instance = null;
        banner = BannerAdExample.instance();
        banner.SetCallbackHandlerName("AdMobManager");
    }

    private LinearLayout bannerLayout() {
        return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void laysTheBannerOverUnityAndShowsTheCloseButtonOnLoad() {
        banner.Initialize("ca-app-pub-0000/banner");
        banner.Initialize("ca-app-pub-0000/other");
        // After two Initialize calls content still holds a single child, so the second call adds
        // no second banner layout.
        assertEquals(1, content.getChildCount());
        Button close = (Button) bannerLayout().getChildAt(1);
        assertEquals(AdView.class, bannerLayout().getChildAt(0).getClass());
        // The close button stays invisible until an ad has loaded.
        assertEquals(View.INVISIBLE, close.getVisibility());

        banner.startAdMob();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(asList("AdMobManager.onAdLoadedEvent()"), Logs.unity());
    }

    @Test
    public void anEmptyUnitIdFailsWithInvalidRequest() {
        // An empty unit id makes the load fail. Unity gets the reason text first and then the
        // failure event.
        banner.Initialize("");
        banner.startAdMob();
        assertEquals(asList("AdMobManager.onErrorReasonEvent(Invalid request)", "AdMobManager.onAdFailedToLoadEvent()"),
                Logs.unity());
    }

    @Test
    public void closeHidesTheBannerFor15Seconds() {
        banner.Initialize("ca-app-pub-0000/banner");
        banner.startAdMob();
        bannerLayout().getChildAt(1).performClick();
        assertEquals(View.INVISIBLE, bannerLayout().getVisibility());
        // After 14999 ms of main-looper time the banner is still hidden, and one more millisecond
        // shows it. The hide therefore lasts exactly 15000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertEquals(View.INVISIBLE, bannerLayout().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, bannerLayout().getVisibility());
    }

    @Test
    public void stopHidesTheBannerAndTheLifecycleReachesUnity() {
        banner.Initialize("ca-app-pub-0000/banner");
        // stopAdMob sets the AdView to GONE. The lifecycle calls that follow are each forwarded to
        // Unity as a message of the same name, and the expected list holds nothing else.
        banner.stopAdMob();
        AdView adView = (AdView) bannerLayout().getChildAt(0);
        assertEquals(View.GONE, adView.getVisibility());
        adView.loadAd(new AdRequest.Builder().build());
        banner.onPause();
        banner.onResume();
        banner.onDestroy();
        assertEquals(asList("AdMobManager.onPause()", "AdMobManager.onResume()", "AdMobManager.onDestroy()"),
                Logs.unity());
    }
}
