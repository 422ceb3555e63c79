package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Play Games for the Unity bridges and tells their listener how it went.
 * A failure during a user-initiated sign-in is resolved by starting its resolution for a result
 * on the helper's activity, which hands that result back through onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /** Told once a sign-in attempt has succeeded or finally failed. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why sign-in failed: the service's error code and, after a resolution, its result code. */
    public static class SignInFailureReason {
        public static final int NO_ACTIVITY_RESULT_CODE = -100;
        int mServiceErrorCode;
        int mActivityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode=" + mServiceErrorCode
                    + (mActivityResultCode == NO_ACTIVITY_RESULT_CODE ? ")"
                    : ", activityResultCode=" + mActivityResultCode + ")");
        }
    }

    // Request code of the sign-in resolution; the bridges' show screens use 1.
    static final int RC_RESOLVE = 9001;
    static final String TAG = "GameHelper";

    Activity mActivity;
    int mRequestedClients;
    GoogleApiClient mGoogleApiClient = null;
    GameHelperListener mListener = null;
    boolean mDebugLog = false;
    boolean mUserInitiatedSignIn = false;
    boolean mExpectingResolution = false;
    ConnectionResult mConnectionResult = null;
    SignInFailureReason mSignInFailureReason = null;
    String mInvitationId = null;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    /** Builds the client for the requested clients; call it once, before signing in. */
    public void setup(GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient(mActivity, mRequestedClients, this, this);
        debugLog("Setup with clients " + mRequestedClients);
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public void beginUserInitiatedSignIn() {
        if (isSignedIn()) {
            debugLog("Already signed in");
            mListener.onSignInSucceeded();
            return;
        }
        mUserInitiatedSignIn = true;
        mSignInFailureReason = null;
        connect();
    }

    /** Does nothing while connected or while a resolution is under way. */
    public void connect() {
        if (isSignedIn() || mExpectingResolution) {
            return;
        }
        debugLog("Connecting client");
        mGoogleApiClient.connect();
    }

    public void signOut() {
        debugLog("Signing out");
        mGoogleApiClient.disconnect();
    }

    public void reconnectClient() {
        debugLog("Reconnecting client");
        mGoogleApiClient.reconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        mExpectingResolution = false;
        debugLog("Resolution result " + responseCode);
        if (responseCode == Activity.RESULT_OK) {
            connect();
        } else {
            giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("Connected");
        mSignInFailureReason = null;
        mInvitationId = connectionHint == null ? null : connectionHint.getString(Games.EXTRA_INVITATION);
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mConnectionResult = result;
        if (mUserInitiatedSignIn && result.hasResolution()) {
            // One resolution per user-initiated sign-in, so a failure after it is given up.
            mUserInitiatedSignIn = false;
            mExpectingResolution = true;
            debugLog("Starting resolution for " + result.getErrorCode());
            result.startResolutionForResult(mActivity, RC_RESOLVE);
        } else {
            giveUp(new SignInFailureReason(result.getErrorCode(), SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
        }
    }

    void giveUp(SignInFailureReason reason) {
        mUserInitiatedSignIn = false;
        mSignInFailureReason = reason;
        Log.w(TAG, "Sign-in failed: " + reason);
        mListener.onSignInFailed();
    }

    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
