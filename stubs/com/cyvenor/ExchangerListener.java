package com.cyvenor;

import android.app.Activity;

/** Part of the Exchanger SDK stand-in: what a shown screen tells its listener. */
public interface ExchangerListener {
    void onDismiss(Activity activity, int reason);

    void onShow(Activity activity);

    boolean onShowNotPossible(Activity activity, int reason);

    void onStartWaiting(Activity activity);
}
