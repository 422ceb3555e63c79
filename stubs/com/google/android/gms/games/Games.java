package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games services' games API, a sign-in service that is not rebuilt here.
 * Unlocks and scores are logged under "Games" with what was sent; the screens' intents name their
 * screen.
 */
public final class Games {

    /** The bit of the games API in a client's APIs. */
    public static final int API = 1;
    /** The key of an invitation id in a launch intent and in a connection hint. */
    public static final String EXTRA_INVITATION = "invitation";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    static void check(GoogleApiClient client) {
        if (!client.hasConnectedApi(API)) {
            throw new IllegalStateException("GoogleApiClient is not connected with the games API");
        }
    }

    public static class AchievementsApi {
        public void unlock(GoogleApiClient client, String id) {
            check(client);
            Log.i("Games", "unlock achievement " + id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            check(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }

    public static class LeaderboardsApi {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            Log.i("Games", "submit score " + score + " to " + leaderboardId);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            check(client);
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }
    }
}
