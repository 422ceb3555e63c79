/*
 * Unity-facing singleton that places an AdMob banner with a Close button over the current activity
 * and forwards ad events to a Unity object. Initialize builds the views on the UI thread,
 * startAdMob loads a request, and stopAdMob hides the banner and detaches its listener. Both use
 * adView directly, so Initialize must have run first. Each listener event goes to the object named
 * by handlerName through UnitySendMessage, so SetCallbackHandlerName should be called before ads
 * load. Pressing Close hides the whole layout, and a handler shows it again 15 seconds later.
 */
package com.google.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sdk.unity.R;
import com.unity3d.player.UnityPlayer;

public class BannerAdExample {

    // PUBLIC VARIABLES
    public String handlerName; // target object name

    // PRIVATE VARIABLES
    private String LOG_TAG = "";
    /**
     * Stays null until Initialize's UI-thread task runs; the lifecycle methods check it, so they
     * do nothing before then.
     */
    private AdView adView = null;
    LinearLayout layout;
    LinearLayout.LayoutParams params;

    Activity _activity;

    AdListener listener;

    // singleton instance

    static BannerAdExample _instance = null;

    // singleton instance creater
    public static BannerAdExample instance() {
        if (_instance == null) {
            _instance = new BannerAdExample();
            Log.i("admob", " ************* Admob Banner Ad : instance()");
        }
        return _instance;
    }

    /**
     * Falls back to Unity's current activity when no activity was set on this object.
     */
    private Activity getActivity() {
        if (_activity != null)
            return _activity;
        else
            return UnityPlayer.currentActivity;
    }

    // initializer with unit id

    Button crossButton;

    public void Initialize(final String AD_UNIT_ID) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Only the first run builds the views; later calls to Initialize do nothing.
                if (adView == null) {
                    crossButton = new Button(getActivity());
                    crossButton
                            .setBackgroundResource(R.drawable.adcrossingbtn);
                    crossButton.setText("Close");
                    // Hidden but still taking space until onAdLoaded makes it visible.
                    crossButton.setVisibility(View.INVISIBLE);

                    adView = new AdView(getActivity());
                    adView.setAdSize(AdSize.BANNER);

                    adView.setAdUnitId(AD_UNIT_ID);
                    // Kept in a field so startAdMob can attach it again after stopAdMob clears it.
                    listener = new AdListener() {

                        @Override
                        public void onAdClosed() {
                            Log.d(LOG_TAG, "onAdClosed");

                            UnityPlayer.UnitySendMessage(handlerName,
                                    "onAdClosedEvent", "");

                        }

                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            // getErrorReason runs here, so Unity gets onErrorReasonEvent with the
                            // reason text before onAdFailedToLoadEvent, which carries an empty
                            // argument.
                            String messageOnFail = "onAdFailedToLoad: "
                                    + getErrorReason(errorcode);
                            UnityPlayer.UnitySendMessage(handlerName,
                                    "onAdFailedToLoadEvent", "");
                            Log.d(LOG_TAG, messageOnFail);

                        }

                        @Override
                        public void onAdLeftApplication() {
                            Log.d(LOG_TAG, "onAdLeftApplication");

                            UnityPlayer.UnitySendMessage(handlerName,
                                    "onAdLeftApplicationEvent", "");
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d(LOG_TAG, "onAdLoaded");
                            crossButton.setVisibility(View.VISIBLE);
                            UnityPlayer.UnitySendMessage(handlerName,
                                    "onAdLoadedEvent", "");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d(LOG_TAG, "onAdOpened");

                            UnityPlayer.UnitySendMessage(handlerName,
                                    "onAdOpenedEvent", "");
                        }

                    };
                    adView.setAdListener(listener);

                    crossButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Hides the banner and button together, then posts message 1 to show
                            // them again after 15000 ms. The handler is assigned below, but a
                            // click can only arrive after this setup finishes.
                            layout.setVisibility(View.INVISIBLE);
                            handler.sendEmptyMessageDelayed(1, 15000);
                        }
                    });

                    handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // The message code is not checked, so any message reshows the layout.
                            layout.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });

                    // A LinearLayout defaults to horizontal, so the button sits to the right of
                    // the banner.
                    layout = new LinearLayout(getActivity());
                    layout.addView(adView);
                    layout.addView(crossButton);

                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);

                    params.gravity = Gravity.LEFT;
                    layout.setGravity(Gravity.RIGHT);
                    adView.setVisibility(View.VISIBLE);
                    // addContentView layers the layout over the activity's existing content
                    // instead of replacing it.
                    getActivity().addContentView(layout, params);

                    Log.i("admob", "**** Banner Ad Initialized with Ids");

                }

            }
        });
    }

    /**
     * Built inside the UI-thread task, so it binds to the main looper and its callback can touch
     * views.
     */
    Handler handler;

    // sets the callback handler target name
    public void SetCallbackHandlerName(String objName) {
        handlerName = objName;
    }

    // on destroy handler
    public void onDestroy() {
        // Runs on the caller's thread rather than being posted to the UI thread.
        if (adView != null) {
            adView.destroy();
            UnityPlayer.UnitySendMessage(handlerName, "onDestroy", "");
        }
    }

    // on pause handler
    public void onPause() {
        if (adView != null) {
            adView.pause();
            UnityPlayer.UnitySendMessage(handlerName, "onPause", "");
        }
    }

    // on resume handler
    public void onResume() {
        if (adView != null) {
            adView.resume();
            UnityPlayer.UnitySendMessage(handlerName, "onResume", "");
        }
    }

    // start admob
    public void startAdMob() {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adView.setAdListener(listener);
                // A fresh default request is built on every call.
                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);

                adView.setVisibility(View.VISIBLE);

                Log.i("android", " ************* AdMob:   StartAdMob()");
            }
        });

    }

    public void stopAdMob() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With the listener cleared, no ad events reach Unity until startAdMob runs again;
                // GONE also frees the banner's space.
                adView.setAdListener(null);
                adView.setVisibility(View.GONE);

                Log.i("android", " ************* AdMob:    StopAdmob()");
            }
        });

    }

    private String getErrorReason(int errorCode) {
        String errorReason = "";
        // Codes not listed leave an empty reason, and Unity still receives onErrorReasonEvent with
        // it.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }

        UnityPlayer.UnitySendMessage(handlerName, "onErrorReasonEvent", errorReason);
        return errorReason;
    }

}
