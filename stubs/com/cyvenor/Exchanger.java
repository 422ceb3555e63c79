/*
 * Keeps all of its state in static fields, so only one screen can be up at a time for every
 * caller. show refuses when start has given no app id or a screen is already up, and reports the
 * reason to the listener instead. dismiss acts only on the screen that is currently shown, and it
 * clears that state before calling onDismiss.
 */
package com.cyvenor;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Exchanger SDK, a cross-promotion ad service that is not rebuilt here. It keeps
 * its settings and one shown screen (full screen, prelude or finish screen), and tells the
 * screen's listener what happens to it.
 */
public final class Exchanger {

    public static final int REASON_NOT_STARTED = 1;
    public static final int REASON_ALREADY_SHOWN = 2;
    public static final int REASON_NO_CONFIG = 3;
    public static final int REASON_DISMISSED_BY_APP = 10;

    private static final String TAG = "Exchanger";
    private static final String FULL_SCREEN = "full screen";
    private static final String PRELUDE = "prelude";
    private static final String FINISH_SCREEN = "finish screen";

    private static String appId;
    private static int shortLineDuration;
    private static boolean log;
    private static String shown;
    private static Activity shownActivity;
    private static ExchangerListener shownListener;

    private Exchanger() {}

    public static void start(Activity activity, String appId, int shortLineDuration, boolean isLog) {
        Exchanger.appId = appId;
        Exchanger.shortLineDuration = shortLineDuration;
        Exchanger.log = isLog;
        Log.d(TAG, "start " + appId + " short line " + shortLineDuration + "s");
    }

    public static void showFullScreen(Activity activity, ExchangerListener listener, boolean isJapaneseStyle) {
        show(FULL_SCREEN, activity, listener, 0);
    }

    public static void showPrelude(Activity activity, ExchangerListener listener, ExchangerPreludeConfig config) {
        show(PRELUDE, activity, listener, config == null ? REASON_NO_CONFIG : 0);
    }

    public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean isJapaneseStyle) {
        show(FINISH_SCREEN, activity, listener, 0);
    }

    public static void dismissFullScreen() {
        dismiss(FULL_SCREEN);
    }

    public static void dismissPrelude() {
        dismiss(PRELUDE);
    }

    public static void dismissFinishScreen() {
        dismiss(FINISH_SCREEN);
    }

    private static void show(String screen, Activity activity, ExchangerListener listener, int reason) {
        if (appId == null) {
            reason = REASON_NOT_STARTED;
        } else if (shown != null) {
            reason = REASON_ALREADY_SHOWN;
        }
        if (reason != 0) {
            if (log) {
                Log.d(TAG, screen + " not possible: " + reason);
            }
            if (listener != null) {
                listener.onShowNotPossible(activity, reason);
            }
            return;
        }
        shown = screen;
        shownActivity = activity;
        shownListener = listener;
        if (log) {
            Log.d(TAG, "show " + screen);
        }
        if (listener != null) {
            if (PRELUDE.equals(screen)) {
                listener.onStartWaiting(activity);
            }
            listener.onShow(activity);
        }
    }

    private static void dismiss(String screen) {
        if (!screen.equals(shown)) {
            return;
        }
        ExchangerListener listener = shownListener;
        Activity activity = shownActivity;
        shown = null;
        shownActivity = null;
        shownListener = null;
        if (log) {
            Log.d(TAG, "dismiss " + screen);
        }
        if (listener != null) {
            listener.onDismiss(activity, REASON_DISMISSED_BY_APP);
        }
    }
}
