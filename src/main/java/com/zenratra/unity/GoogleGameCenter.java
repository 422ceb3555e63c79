package com.zenratra.unity;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sdk.unity.google.gamecenter.GameHelper;
import com.unity3d.player.UnityPlayer;

/**
 * Unity bridge to Play Games through GameHelper. Every method that calls mHelper directly requires
 * beginSignIn to have created it first.
 */
public class GoogleGameCenter {

	private static final String TAG = "GoogleGameCenterActivity";
	public Activity _activity;

	String handlerName = "";

	private static GoogleGameCenter _instance = null;

	public void SetCallbackHandlerName(String objName) {
		handlerName = objName;
	}

	public static GoogleGameCenter createInstance() {
		Log.i("google", " ************* GoogleGameCenterActivity: instance()");
		if (_instance == null) {
			_instance = new GoogleGameCenter();
			Log.i("google", " ************* GoogleGameCenterActivity: instance()");
		}
		return _instance;
	}

	// / Achievements
	public void ShowAchievements() {
		// When not signed in, these actions do nothing; isSignedIn is false while no helper
		// exists. Both intents use request code 1.
		if (isSignedIn()) {
			getActivity().startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()), 1);
		}

	}

	// / <summary>
	// / show leaderboard
	// / </summary>
	public void ShowScore(String leaderboard) {
		if (isSignedIn()) {
			getActivity().startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(getApiClient(),
							leaderboard), 1);
		}
	}

	// / <summary>
	// / submit score in game center
	// / </summary>
	public void SubmitScore(String leaderboard, int score) {
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(getApiClient(), leaderboard, score);
		}
	}

	// / <summary>
	// / For Achievements ...
	// / </summary>
	// / <param name="cid">Cid.</param>
	public void UnlockAchievement(String cid) {

		if (isSignedIn()) {
			Games.Achievements.unlock(getApiClient(), cid);
		}

	}

	// / google game helper class
	public int mRequestedClients = CLIENT_GAMES;
	/**
	 * Bit flags meant to be combined with |; CLIENT_ALL is 1 | 2 | 4 = 7.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS
			| CLIENT_APPSTATE;
	public GameHelper mHelper = null;
	public boolean mDebugLog = false;
	public GameHelper.GameHelperListener gameHelperListener;

	/**
	 * Gets a reference to the helper object.
	 */
	public GameHelper getGameHelper() {
		Log.i("google", "getGameHelper()   ");
		if (mHelper == null) {
			Log.i("google", "getGameHelperInitialized()   ");
			mHelper = new GameHelper(getActivity(), mRequestedClients);
			// The debug flag is copied into the helper only at creation; enableDebugLog updates it
			// afterwards.
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}

	public GoogleGameCenter() {
		Log.i("google", "GoogleGameCenterActivity 1 ()  Constructor");
	}

	/**
	 * Starts the user-initiated sign-in flow.
	 * 
	 */
	public void beginUserInitiatedSignIn() {
		Log.i("google", "beginUserInitiatedSignIn()   ");
		// The null check only logs; the call below still needs a helper.
		if (mHelper == null)
			Log.i("google", "GameHelper is NULL   ");

		mHelper.beginUserInitiatedSignIn();
	}

	/**
	 * return google api client on every thing
	 * 
	 */
	public GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	/**
	 * check if user is signed in to get
	 * 
	 */
	public boolean isSignedIn() {
		Log.i("google", "isSignedIn()   ");
		if (mHelper != null) {
			return mHelper.isSignedIn();
		} else {
			return false;
		}

	}

	/**
	 * if any error generate in sign in to take now
	 * 
	 */
	public boolean hasSignInError() {
		Log.i("google", "hasSignInError()   ");
		return mHelper.hasSignInError();
	}

	/**
	 * once you call the sign in method these 2 overridden methods get called to
	 * connect on server will call the following method depending upon whether
	 * the connection to server or fails or succeeds.
	 * 
	 */
	public void beginSignIn() {
		// Only the first call does anything, and later calls do not retry. The listener must exist
		// before setup, and setup must run before sign-in starts.
		if (mHelper == null) {
			this.gameHelperListener = new GameHelper.GameHelperListener() {

				@Override
				public void onSignInFailed() {
					Log.i("google", "Sign In Failed");
					UnityPlayer.UnitySendMessage(handlerName, "onSignInFailed",
							"");
				}

				@Override
				public void onSignInSucceeded() {
					Log.i("google", "Sign In Succeed");
					UnityPlayer.UnitySendMessage(handlerName,
							"onSignInSucceeded", "");
				}
			};
			getGameHelper();
			mHelper.setup(gameHelperListener);
			beginUserInitiatedSignIn();
		}
		Log.i("google", " ********  beginUserInitiatedSignIn()");
	}

	/**
	 * if you face the situation that you are not connected to your server then
	 * you can call this method which try to connect to server .
	 * 
	 */
	public void reconnectClient() {
		mHelper.reconnectClient();
	}

	/**
	 * get the reason of sign in failure
	 * 
	 */
	public GameHelper.SignInFailureReason getSignInError() {
		Log.i("google", "getSignInError()   ");
		return mHelper.getSignInError();
	}

	/**
	 * sign out of google game Center.
	 * 
	 */
	public void signOut() {
		mHelper.signOut();
	}

	/**
	 * shows a simple alert dialog on the screen
	 * 
	 * @param message
	 *            message for alert dialog
	 */
	public void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();
	}

	/**
	 * shows a simple alert dialog on the screen with title
	 * 
	 * @param title
	 *            title for alert dialog
	 * @param message
	 *            message for alert dialog
	 */
	public void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}

	/**
	 * get the invitation id from the request(where user is inviting to play)
	 * 
	 */
	public String getInvitationId() {
		return mHelper.getInvitationId();
	}

	/**
	 * enable the debug logs
	 * 
	 * @param enabled
	 *            if enabled is true show the logs otherwise dont.
	 */
	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
		if (mHelper != null) {
			mHelper.enableDebugLog(enabled);
		}
	}

	/**
	 * set the clients requested when the game helper is created
	 * 
	 * @param requestedClients
	 *            requestClients
	 */
	public void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
		Log.i("google", "setRequestedClients()   ");
	}

	/**
	 * same for enableDebug log; the tag is ignored
	 */
	@Deprecated
	public void enableDebugLog(boolean enabled, String tag) {
		Log.w(TAG,
				"BaseGameActivity.enabledDebugLog(bool,String) is deprecated. "
						+ "Use enableDebugLog(boolean)");
		enableDebugLog(enabled);
	}

	/**
	 * Falls back to Unity's current activity when setContext has not been called.
	 */
	public Activity getActivity() {
		if (_activity != null)
			return _activity;
		else
			return UnityPlayer.currentActivity;
	}

	public void setContext(Activity activity) {
		this._activity = activity;
	}

}
