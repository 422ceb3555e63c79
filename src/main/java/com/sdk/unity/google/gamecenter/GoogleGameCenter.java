package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sdk.unity.Unity3dPlayerActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Lazily created singleton around GameHelper. mHelper stays null until beginSignIn or
 * getGameHelper runs, and the methods below that call mHelper directly need it set first.
 */
public class GoogleGameCenter {

    /**
     * Set this before beginSignIn so that sign-in and status messages reach the intended Unity
     * object.
     */
    String handlerName = "";

    /**
     * If this is not provided, the activity context from UnityPlayer will be used.
     */
    public Activity _activity;

    /**
     * Listener that forwards sign-in results to the Unity callback handler.
     */
    public GameHelper.GameHelperListener gameHelperListener;

    // Google Service Instance
    private static GoogleGameCenter _instance = null;
    private static final String TAG                                             = "GoogleGameCenter";

    // Requested clients. By default, that's just the games client.
    public static final int CLIENT_GAMES                                        = 1;
    public static final int CLIENT_APPSTATE                                     = 4;
    public static final int CLIENT_PLUS                                         = 2;
    /**
     * Client flags are separate bits, so they combine with OR; 1 | 4 | 2 gives 7.
     */
    public static final int CLIENT_ALL                                          = CLIENT_GAMES | CLIENT_APPSTATE |
                                                                                  CLIENT_PLUS;
    // The game helper object. This class is mainly a wrapper around this object.
    public GameHelper mHelper = null;
    // what clients we requested when creating [mHelper]
    public int mRequestedClients = CLIENT_GAMES;
    // Whether debug log is enabled
    public boolean mDebugLog = false;


    /**
     * GetInstance of GoogleService
     **/
    public static GoogleGameCenter instance() {
        if (_instance == null) {
            _instance = new GoogleGameCenter();
            Log.i("google", "Instance() Google Service Successfull");
        }
        return _instance;
    }

    /**
     * Set the callback handler name (in Unity). All callbacks will be sent to
     * this handler.
     * Example:
     * SetCallbackHandlerName('My Game Object Name');
     */
    public void SetCallbackHandlerName(String name) {
        handlerName = name;
    }

    /**
     * Unlocks the specified achievement.
     */
    public void UnlockAchievement(String id)
    {
        // When not signed in, this is skipped without notice.
        if(isSignedIn()){
            Games.Achievements.unlock(getApiClient(), id);
        }
    }

    /**
     * Submit the given score to the specified leaderboard.
     */
    public void SubmitScore(String id, int score)
    {
        if(isSignedIn()){
            Games.Leaderboards.submitScore(getApiClient(), id, score);
        }
    }

    /**
     * Show the achievements screen.
     */
    public void ShowAchievements()
    {
        if(isSignedIn()){
            // Both screens use request code 1, so their results cannot be told apart by code.
            getActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
        }
    }

    /**
     * Show the specified leaderboard
     */
    public void ShowScore(String id)
    {
        if(isSignedIn()){
            getActivity().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), id), 1);
        }
    }

    /**
     * Returns the game helper, creating it if it wasn't already done.
     */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            // Prepare a looper for the calling thread before creating the helper.
            Looper.prepare();
            // mRequestedClients is read only here, so setRequestedClients has no effect after the
            // helper exists.
            mHelper = new GameHelper(getActivity(), mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    /**
     * Enables or disables debug logging; the second argument is ignored.
     */
    @Deprecated
    public void enableDebugLog(boolean enabled, String eventListener) {
        enableDebugLog(enabled);
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        // The flag is stored so that a helper created later also picks it up.
        if (mHelper != null)
            mHelper.enableDebugLog(enabled);
    }

    /**
     * Showing Alert without Title
     */
    public void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    /**
     * Showing Alert with Title
     */
    public void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /**
     * Sets how many and which clients are you requesting.
     * Call this BEFORE you call beginUserInitiatedSignIn() or before
     * instantiating GameHelper.
     */
    public void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public void beginSignIn() {
        // Only the first call sets up the helper and starts sign-in. Later calls do nothing.
        if (null == mHelper) {
            gameHelperListener = new GameHelper.GameHelperListener() {
                @Override
                public void onSignInFailed() {
                    Log.i("google", "Sign In Failed");

                    UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener", "");
                }

                @Override
                public void onSignInSucceeded() {
                    Log.i("google", "Sign In Succeed");

                    UnityPlayer.UnitySendMessage(handlerName, "onSignInSucceededEventListener", "");
                }
            };
            getGameHelper();
            mHelper.setup(gameHelperListener);
            Log.i("google", "Game Helper Initialized");

            // getActivity must be a Unity3dPlayerActivity here, or the cast that follows throws.
            beginUserInitiatedSignIn();
            Log.i("google", "Begin User SignIn");

            ((Unity3dPlayerActivity) getActivity()).setGameHelper(mHelper);
        }
    }

    /**
     * Needs mHelper, which is created by beginSignIn or getGameHelper.
     */
    public void beginUserInitiatedSignIn() {
        if (null == mHelper) {
            Log.i("google", "GameHelper is NULL   ");
        }

        mHelper.beginUserInitiatedSignIn();
        mHelper.connect();
    }

    public void signOut() {
        mHelper.signOut();
    }

    /**
     * Reconnects the client.
     */
    public void reconnectClient() {
        mHelper.reconnectClient();
    }

    public GoogleApiClient getApiClient() {
       return mHelper.getApiClient();
    }


    public boolean isSignedIn() {
        // Returns false with no Unity message while no helper exists. Otherwise every check,
        // including those in the unlock, submit and show methods, sends isSignedInEventListener.
        boolean isSignedIn = false;
        if (null != mHelper) {
            UnityPlayer.UnitySendMessage(handlerName, "isSignedInEventListener", "");
            isSignedIn = mHelper.isSignedIn();
        }

        return isSignedIn;
    }

    public boolean hasSignInError() {
        Log.i("google", "hasSignInError()   ");

        UnityPlayer.UnitySendMessage(handlerName, "hasSignInErrorEventListener", "");
        return mHelper.hasSignInError();
    }

    public GameHelper.SignInFailureReason getSignInError() {
        Log.i("google", "getSignInErrorWithReason()   " + mHelper.getSignInError());

        return mHelper.getSignInError();
    }

    public String getInvitationId() {
        return mHelper.getInvitationId();
    }

    /**
     * Returns the activity set via setContext, or UnityPlayer's current activity.
     */
    public Activity getActivity() {
        // An activity given to setContext takes priority over UnityPlayer's current one.
        if (_activity != null)
            return _activity;
        return UnityPlayer.currentActivity;
    }

    public void setContext(Activity activity) {
        this._activity = activity;
    }
}
