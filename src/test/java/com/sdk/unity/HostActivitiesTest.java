/*
 * Tests the host activities. They cover the proxy's one-time move of old preferences and its
 * hand-off to the player, the Chartboost calls tied to both player activities' lifecycles, and the
 * player passing activity results to an injected GameHelper. They also click each button on the
 * test screen. Preferences are read back through Robolectric's application and log messages
 * through ShadowLog.
 */
package com.sdk.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sdk.unity.google.gamecenter.GameHelper;
import com.zenratra.unity.MainStarterActivity;
import com.zenratra.unity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostActivitiesTest {

    @Test
    public void proxyMovesOldPrefsOnceAndHandsOffToThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("com.sdk.unity.Unity3dPlayerActivity", Activity.MODE_PRIVATE);
        // Two old files feed the "com.sdk.unity" file. The int, float and string values are
        // expected to move, while the boolean and long must be left behind.
        old.edit().putInt("level", 3).putFloat("volume", 0.5f).putBoolean("music", true).putLong("played", 7L).commit();
        app.getSharedPreferences("com.sdk.unity.Unity3dPlayerNativeActivity", Activity.MODE_PRIVATE)
                .edit().putString("name", "ann").commit();

        // The source extra is expected on the intent that starts Unity3dPlayerActivity without
        // animation, and the proxy is expected to finish.
        Unity3dPlayerProxyActivity proxy = Robolectric.buildActivity(Unity3dPlayerProxyActivity.class,
                new Intent().putExtra("source", "push")).setup().get();

        SharedPreferences prefs = app.getSharedPreferences("com.sdk.unity", Activity.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("level", 0));
        assertEquals(0.5f, prefs.getFloat("volume", 0f), 0f);
        assertEquals("ann", prefs.getString("name", null));
        assertFalse(prefs.contains("music"));
        assertFalse(prefs.contains("played"));
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(Unity3dPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("push", started.getStringExtra("source"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(proxy.isFinishing());

        // A second launch leaves level at 3 although the old file now holds 9, so the move happens
        // only once.
        old.edit().putInt("level", 9).commit();
        Robolectric.buildActivity(Unity3dPlayerProxyActivity.class).setup();
        assertEquals(3, prefs.getInt("level", 0));
    }

    private static List<String> chartboostLifecycle(ActivityController<? extends Activity> controller) {
        // Two pause-and-stop rounds with a restart between them give onStart and startSession for
        // each start and onStop for each stop. That makes the eight expected entries.
        controller.setup().pause().stop().restart().pause().stop().destroy();
        List<String> events = new ArrayList<String>();
        for (String message : Logs.of("Chartboost")) {
            // Strips a trailing number from each message so the lifecycle lines compare as fixed
            // text.
            events.add(message.replaceAll(" \\d+$", ""));
        }
        return events;
    }

    @Test
    public void playerActivityRunsChartboostAndHandsResultsToTheGameHelper() {
        ActivityController<Unity3dPlayerActivity> controller = Robolectric.buildActivity(Unity3dPlayerActivity.class);
        final List<String> results = new ArrayList<String>();
        // get() without setup leaves the activity uncreated, so the helper is injected before
        // onCreate runs.
        Unity3dPlayerActivity activity = controller.get();
        // This override only records each request and result code. 9001 is GameHelper.RC_RESOLVE,
        // and Activity.RESULT_OK is -1, so the recorded entry reads "9001:-1".
        activity.setGameHelper(new GameHelper(activity, 1) {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add(requestCode + ":" + resultCode);
            }
        });

        assertEquals(asList("onCreate Unity3dPlayerActivity", "onStart Unity3dPlayerActivity", "startSession",
                "onStop Unity3dPlayerActivity", "onStart Unity3dPlayerActivity", "startSession",
                "onStop Unity3dPlayerActivity", "onDestroy Unity3dPlayerActivity"), chartboostLifecycle(controller));

        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals(asList("9001:" + Activity.RESULT_OK), results);
    }

    @Test
    public void nativePlayerActivityRunsChartboost() {
        assertEquals(asList("onCreate Unity3dPlayerNativeActivity", "onStart Unity3dPlayerNativeActivity",
                "startSession", "onStop Unity3dPlayerNativeActivity", "onStart Unity3dPlayerNativeActivity",
                "startSession", "onStop Unity3dPlayerNativeActivity", "onDestroy Unity3dPlayerNativeActivity"),
                chartboostLifecycle(Robolectric.buildActivity(Unity3dPlayerNativeActivity.class)));
    }

    @Test
    public void testScreenButtonsLogUnderGoogle() {
        MainStarterActivity screen = Robolectric.buildActivity(MainStarterActivity.class).setup().get();
        // Clicks each of the five buttons and expects every click to be handled. It then reads
        // what they logged under the "google" tag.
        int[] buttons = {R.id.Login, R.id.SubmitAchievement, R.id.SubmitScore, R.id.ShowAchievements, R.id.ShowScore};
        for (int id : buttons) {
            assertTrue(screen.findViewById(id).performClick());
        }
        assertEquals(asList("beginSignIn Called", "Submit score Called", "showAchievement  Button Called",
                "showScore Called"), Logs.of("google"));
    }
}
