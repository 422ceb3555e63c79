/*
 * Tests the Play Games bridges from Unity's side. Each test sets up Unity3dPlayerActivity with an
 * invitation extra, and a Google account in the shadow AccountManager where asked. It then calls
 * the bridge on a thread without a looper, as Unity's scripts do. Sign-in and resolution,
 * achievements, scores, the show screens and sign-out are checked three ways: by the messages sent
 * to Unity, by the "Games" log lines, and by the activities started for a result.
 */
package com.sdk.unity.google.gamecenter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.games.Games;
import com.sdk.unity.Logs;
import com.sdk.unity.Unity3dPlayerActivity;
import com.zenratra.unity.GoogleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesBridgesTest {

    private static Unity3dPlayerActivity startUnity(boolean withAccount) {
        // The invitation extra on the launch intent is what getInvitationId is expected to return
        // after sign-in.
        Unity3dPlayerActivity activity = Robolectric.buildActivity(Unity3dPlayerActivity.class,
                new Intent().putExtra(Games.EXTRA_INVITATION, "invitation-7")).setup().get();
        // Without an account the connection fails with a resolution that starts the add-account
        // screen for a result.
        if (withAccount) {
            addAccount(activity);
        }
        return activity;
    }

    private static void addAccount(Activity activity) {
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    /** Runs a call as Unity's scripts do, on a thread of their own with no looper. */
    private static void onUnityThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    @Test
    public void signInResolvesThroughTheUnityActivityThenReachesPlayGames() throws Exception {
        Unity3dPlayerActivity activity = startUnity(false);
        GoogleGameCenter bridge = GoogleGameCenter.instance();
        bridge.SetCallbackHandlerName("PlayGames");
        // beginSignIn runs off the main thread here, just as it would from a Unity script.
        onUnityThread(bridge::beginSignIn);

        // The resolution is started for a result on the Unity activity, and nothing reaches Unity
        // while it is pending.
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, resolution.intent.getAction());
        assertEquals(asList(), Logs.unity());
        // The account is added before the result arrives. On RESULT_OK,
        // GameHelper.onActivityResult connects again, and this time it succeeds.
        addAccount(activity);
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        assertEquals(asList("PlayGames.onSignInSucceededEventListener()"), Logs.unity());
        assertEquals("invitation-7", bridge.getInvitationId());

        bridge.UnlockAchievement("first_win");
        bridge.SubmitScore("high_scores", 120);
        bridge.ShowAchievements();
        bridge.ShowScore("high_scores");
        // Only the unlock and the score submission log under "Games"; the two show calls start
        // activities for a result instead.
        assertEquals(asList("unlock achievement first_win", "submit score 120 to high_scores"), Logs.of("Games"));
        IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("high_scores", leaderboard.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        // The show screens use request code 1, so their results never match RC_RESOLVE (9001) in
        // GameHelper.onActivityResult.
        assertEquals(1, achievements.requestCode);
    }

    @Test
    public void aCancelledResolutionFailsSignIn() throws Exception {
        Unity3dPlayerActivity activity = startUnity(false);
        // Built with new rather than instance(), so it shares no state with the singleton used in
        // the test above.
        GoogleGameCenter bridge = new GoogleGameCenter();
        bridge.SetCallbackHandlerName("PlayGames");
        onUnityThread(bridge::beginSignIn);

        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled resolution gives up through GameHelper.giveUp. The failure callback reaches
        // Unity, and the reason keeps the service error and the RESULT_CANCELED code.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals(asList("PlayGames.onSignInFailedEventListener()"), Logs.unity());
        assertTrue(bridge.hasSignInError());
        assertFalse(bridge.isSignedIn());
    }

    @Test
    public void zenratraGameCenterSignsInAndOut() throws Exception {
        // With an account present, sign-in succeeds at once, without a resolution.
        startUnity(true);
        com.zenratra.unity.GoogleGameCenter bridge = com.zenratra.unity.GoogleGameCenter.createInstance();
        bridge.SetCallbackHandlerName("GameCenter");
        onUnityThread(bridge::beginSignIn);
        assertEquals(asList("GameCenter.onSignInSucceeded()"), Logs.unity());

        bridge.UnlockAchievement("first_win");
        // After signOut the second unlock logs nothing, so unlocking needs a connected client.
        bridge.signOut();
        assertFalse(bridge.isSignedIn());
        bridge.UnlockAchievement("second_win");
        assertEquals(asList("unlock achievement first_win"), Logs.of("Games"));
    }

    @Test
    public void googleServiceSignsInAndReportsEachCheck() throws Exception {
        startUnity(true);
        GoogleService bridge = GoogleService.instance();
        bridge.SetCallbackHandlerName("Service");
        onUnityThread(bridge::beginSignIn);

        bridge.SubmitScore("high_scores", 50);
        bridge.signOut();
        bridge.SubmitScore("high_scores", 60);
        // GoogleService sends isSignedInEventListener on each SubmitScore, signed in or not, but
        // it submits only while signed in. So score 50 is logged and score 60 is not.
        assertEquals(asList("Service.onSignInSucceededEventListener()", "Service.isSignedInEventListener()",
                "Service.isSignedInEventListener()"), Logs.unity());
        assertEquals(asList("submit score 50 to high_scores"), Logs.of("Games"));
    }

    @Test
    public void beforeSignInAchievementsAndScoresDoNothing() {
        // None of these bridges has signed in, so every call is ignored: no Games line, no Unity
        // message and no started activity.
        Unity3dPlayerActivity activity = startUnity(true);
        GoogleGameCenter gameCenter = new GoogleGameCenter();
        gameCenter.UnlockAchievement("first_win");
        gameCenter.SubmitScore("high_scores", 1);
        gameCenter.ShowAchievements();
        com.zenratra.unity.GoogleGameCenter zenratra = new com.zenratra.unity.GoogleGameCenter();
        zenratra.UnlockAchievement("first_win");
        zenratra.ShowScore("high_scores");
        GoogleService service = new GoogleService();
        service.SubmitScore("high_scores", 1);
        service.ShowAchievements();
        assertEquals(asList(), Logs.of("Games"));
        assertEquals(asList(), Logs.unity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestedClientsAndDebugLogCountOnlyBeforeTheHelperExists() throws Exception {
        startUnity(true);
        GoogleService plusOnly = new GoogleService();
        // Clients and the debug-log switch are read when the helper is built at sign-in. Switching
        // to CLIENT_GAMES afterwards leaves the connected client without the Games API.
        plusOnly.setRequestedClients(GoogleService.CLIENT_PLUS);
        plusOnly.enableDebugLog(false);
        onUnityThread(plusOnly::beginSignIn);
        plusOnly.setRequestedClients(GoogleService.CLIENT_GAMES);
        assertTrue(plusOnly.isSignedIn());
        assertFalse(plusOnly.getApiClient().hasConnectedApi(Games.API));
        // With debug logging off, and a sign-in that succeeds so giveUp's warning never fires,
        // nothing is logged under GameHelper's tag.
        assertEquals(asList(), Logs.of(GameHelper.TAG));

        // The other package's bridge, left with its default clients, connects with the Games API.
        com.zenratra.unity.GoogleGameCenter quiet = new com.zenratra.unity.GoogleGameCenter();
        quiet.enableDebugLog(false);
        onUnityThread(quiet::beginSignIn);
        assertTrue(quiet.getApiClient().hasConnectedApi(Games.API));
        assertEquals(asList(), Logs.of(GameHelper.TAG));
    }
}
