package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

/**
 * Stand-in for the Google Play Games services client, a sign-in service that is not rebuilt here.
 * Connecting signs the player in when the device has a Google account; without one it fails with
 * a sign-in-required result whose resolution opens the add-account screen. Callbacks arrive at
 * once, on the calling thread.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Activity activity;
    private final int apis;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    /** apis holds the bits of the APIs to connect, such as Games.API. */
    public GoogleApiClient(Activity activity, int apis, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failedListener) {
        this.activity = activity;
        this.apis = apis;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void connect() {
        if (AccountManager.get(activity).getAccountsByType("com.google").length == 0) {
            Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                    .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {"com.google"});
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, addAccount));
            return;
        }
        connected = true;
        Bundle hint = null;
        String invitationId = activity.getIntent().getStringExtra(Games.EXTRA_INVITATION);
        if (invitationId != null) {
            hint = new Bundle();
            hint.putString(Games.EXTRA_INVITATION, invitationId);
        }
        callbacks.onConnected(hint);
    }

    public void disconnect() {
        connected = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasConnectedApi(int api) {
        return connected && (apis & api) != 0;
    }
}
