/*
 * Static bridge that lets Unity script code drive the Exchanger screens on Android. Each show or
 * dismiss call logs itself and forwards to Exchanger, passing Unity's current activity. When a
 * show call asks for a listener, a UnityExchangerListener sends each Exchanger callback back to
 * Unity as a message to the GameObject whose name setHandlerName last stored. That name is shared
 * static state, so it should be set before any show call with useListener true.
 */
package com.cyvenor;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityWrapper
{
	public static final String WRAPPER_VERSION = "1.0.9";
	public static final String PLATFORM = "Unity";

	public static final String LOG_TAG = "ExchangerSDK_" + PLATFORM;

	/**
	 * Every listener callback reads this when it fires, not when the listener is built, so
	 * changing it later also redirects callbacks from screens that are already open.
	 */
	private static String handlerName = "";

	/**
	 * These are the Unity-side method names that UnitySendMessage invokes on the handler
	 * GameObject. The receiving script needs methods with exactly these names.
	 */
	private static final String HANDLER_LISTENER_DISMISS						= "ExchangerListenerOnDismiss";
	private static final String HANDLER_LISTENER_SHOW							= "ExchangerListenerOnShow";
	private static final String HANDLER_LISTENER_SHOW_NOT_POSSIBLE				= "ExchangerListenerOnShowNotPossible";
	private static final String HANDLER_LISTENER_SHOW_NOT_POSSIBLE_ON_FINISH	= "ExchangerListenerOnShowNotPossibleOnFinish";
	private static final String HANDLER_LISTENER_START_WAITING					= "ExchangerListenerOnStartWaiting";

	public static String getPlatform()
	{
		return PLATFORM;
	}

	public static void start(String appId, int shortLineDuration, boolean isLog)
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.start(" + appId + ", " + shortLineDuration + ", " + isLog + ")");
		
		Exchanger.start(UnityPlayer.currentActivity, appId, shortLineDuration, isLog);
	}

	public static void setHandlerName(String handlerName)
	{
		Log.d(LOG_TAG, "call setHandlerName(" + handlerName + ")");

		UnityWrapper.handlerName = handlerName;
	}

	public static void showFullScreen(boolean useListener, boolean isJapaneseStyle)
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.showFullScreen(" + useListener + ")");

		// When useListener is false, null is passed, so Unity hears nothing about this screen. The
		// false flag sends a failed show through the plain not-possible handler.
		Exchanger.showFullScreen(UnityPlayer.currentActivity, useListener ? new UnityExchangerListener(false) : null, isJapaneseStyle);
	}

	public static void dismissFullScreen()
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.dismissFullScreen()");

		Exchanger.dismissFullScreen();
	}

	public static void showPrelude(boolean useListener, String configJSONString)
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.showPrelude(" + useListener + ", " + configJSONString + ")");

		// The prelude configuration arrives from Unity as a JSON string and is converted to an
		// ExchangerPreludeConfig before the call.
		Exchanger.showPrelude(UnityPlayer.currentActivity, useListener ? new UnityExchangerListener(false) : null, ExchangerPreludeConfig.buildFromJSONString(configJSONString));
	}

	public static void dismissPrelude()
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.dismissPrelude()");

		Exchanger.dismissPrelude();
	}

	public static void showFinishScreen(boolean useListener, boolean isJapaneseStyle)
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.showFinishScreen(" + useListener + ")");

		// Only this call builds the listener with true. A failed finish screen is therefore
		// reported as ExchangerListenerOnShowNotPossibleOnFinish, which lets Unity tell it apart
		// from a failed full screen or prelude.
		Exchanger.showFinishScreen(UnityPlayer.currentActivity, useListener ? new UnityExchangerListener(true) : null, isJapaneseStyle);
	}

	public static void dismissFinishScreen()
	{
		Log.d(LOG_TAG, "call " + PLATFORM + "Wrapper.dismissFinishScreen()");

		Exchanger.dismissFinishScreen();
	}

	/**
	 * Each Exchanger callback becomes a UnitySendMessage to handlerName. Because the payload is
	 * text, integer reasons are sent as decimal strings (reason 2 becomes "2"), and callbacks that
	 * carry no data send an empty string.
	 */
	static class UnityExchangerListener implements ExchangerListener
	{
		private boolean onFinish = false;

		public UnityExchangerListener(boolean onFinish)
		{
			this.onFinish = onFinish;
		}

		@Override
		public void onDismiss(Activity activity, int reason)
		{
			Log.d(LOG_TAG, "ExchangerListener onDismiss");

			UnityPlayer.UnitySendMessage(handlerName, UnityWrapper.HANDLER_LISTENER_DISMISS, String.valueOf(reason));
		}

		@Override
		public void onShow(Activity activity)
		{
			Log.d(LOG_TAG, "ExchangerListener onShow");

			UnityPlayer.UnitySendMessage(handlerName, UnityWrapper.HANDLER_LISTENER_SHOW, "");
		}

		@Override
		public boolean onShowNotPossible(Activity activity, int reason)
		{
			Log.d(LOG_TAG, "ExchangerListener onShowNotPossible " + reason + " onFinish ? " + onFinish);

			String handlerMethod = onFinish ? HANDLER_LISTENER_SHOW_NOT_POSSIBLE_ON_FINISH : HANDLER_LISTENER_SHOW_NOT_POSSIBLE;
			UnityPlayer.UnitySendMessage(handlerName, handlerMethod, String.valueOf(reason));
			return true;
		}

		@Override
		public void onStartWaiting(Activity activity)
		{
			Log.d(LOG_TAG, "ExchangerListener onStartWaiting");

			UnityPlayer.UnitySendMessage(handlerName, HANDLER_LISTENER_START_WAITING, "");
		}
	}
}
