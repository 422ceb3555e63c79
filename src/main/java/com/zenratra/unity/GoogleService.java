package com.zenratra.unity;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sdk.unity.google.gamecenter.GameHelper;
import com.unity3d.player.UnityPlayer;

/**
 * Same bridge as GoogleGameCenter, but sign-in also connects the helper, and the sign-in checks
 * send messages to Unity.
 */
public class GoogleService {
	private static final String TAG = "GoogleGameCenter";
	public Activity _activity;
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS
			| CLIENT_APPSTATE;
	/**
	 * Read only when the helper is first created, so it must be set before beginSignIn.
	 */
	public int mRequestedClients = CLIENT_GAMES;
	public GameHelper mHelper = null;
	public boolean mDebugLog = false;
	String handlerName = "";
	public GameHelper.GameHelperListener gameHelperListener;

	// / singleton class object
	private static GoogleService _instance = null;

	public void SetCallbackHandlerName(String objName) {
		handlerName = objName;
	}

	public static GoogleService instance() {
		if (_instance == null) {
			_instance = new GoogleService();
			Log.i("google", "Instance() Google Service Successfull");
		}
		return _instance;

	}

	// / Achievements
	public void ShowAchievements() {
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

	/**
	 * Starts the user-initiated sign-in flow and connects the helper.
	 * 
	 */
	public void beginUserInitiatedSignIn() {

		if (mHelper == null)
			Log.i("google", "GameHelper is NULL   ");

		// Sign-in starts first and connect follows, in that order.
		mHelper.beginUserInitiatedSignIn();
		mHelper.connect();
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
		boolean state = false;
		if (mHelper != null) {
			// Every check sends this message, including the checks inside Show, Submit and Unlock,
			// but only once a helper exists.
			UnityPlayer.UnitySendMessage(handlerName,
					"isSignedInEventListener", "");
			state = mHelper.isSignedIn();
		}

		return state;
	}

	/**
	 * if any error generate in sign in to take now
	 * 
	 */
	public boolean hasSignInError() {
		Log.i("google", "hasSignInError()   ");
		// Sent before the helper is read, so Unity gets it even when the next line needs a helper
		// that is not there.
		UnityPlayer.UnitySendMessage(handlerName, "hasSignInErrorEventListener",
				"");
		return mHelper.hasSignInError();
	}

	/**
	 * once you call the sign in method these 2 overridden methods get called to
	 * connect on server will call the following method depending upon whether
	 * the connection to server or fails or succeeds.
	 * 
	 */
	public void beginSignIn() {
		// Only the first call sets up and signs in; later calls do nothing.
		if (mHelper == null) {
			this.gameHelperListener = new GameHelper.GameHelperListener() {

				@Override
				public void onSignInFailed() {
					Log.i("google", "Sign In Failed");
					UnityPlayer.UnitySendMessage(handlerName,
							"onSignInFailedEventListener", "");
				}

				@Override
				public void onSignInSucceeded() {
					Log.i("google", "Sign In Succeed");
					UnityPlayer.UnitySendMessage(handlerName,
							"onSignInSucceededEventListener", "");
				}
			};
			getGameHelper();
			mHelper.setup(gameHelperListener);
			beginUserInitiatedSignIn();
		}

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
		Log.i("google", "getSignInErrorWithReason()   " + mHelper.getSignInError());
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

	}

	/**
	 * same for enableDebug log; the tag is ignored
	 */
	@Deprecated
	public void enableDebugLog(boolean enabled, String tag) {
		enableDebugLog(enabled);
	}

	/**
	 * Gets a reference to the helper object.
	 */
	public GameHelper getGameHelper() {
		if (mHelper == null) {
			// Looper.prepare gives the calling thread a looper so the helper can be built there.
			// It throws if the thread already has one, so this must run on a thread without a
			// looper.
			Looper.prepare();
			mHelper = new GameHelper(getActivity(), mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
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
