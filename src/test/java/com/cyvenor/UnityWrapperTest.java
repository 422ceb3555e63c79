/*
 * Tests the Exchanger bridge as Unity would call it. Each test sets up a Unity activity, names the
 * handler and starts the wrapper. It then drives show and dismiss calls and compares the messages
 * sent to Unity, each read back as "ExchangerManager.method(argument)", with an exact expected
 * list.
 */
package com.cyvenor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sdk.unity.Logs;
import com.sdk.unity.Unity3dPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityWrapperTest {

    @Before
    public void startUnityAndExchanger() {
        Robolectric.buildActivity(Unity3dPlayerActivity.class).setup();
        UnityWrapper.setHandlerName("ExchangerManager");
        UnityWrapper.start("app-id", 5, true);
    }

    /**
     * Every screen kind is dismissed after each test, so no screen a test opened stays open for
     * the next one.
     */
    @After
    public void dismissAll() {
        UnityWrapper.dismissFullScreen();
        UnityWrapper.dismissPrelude();
        UnityWrapper.dismissFinishScreen();
    }

    @Test
    public void fullScreenShowsAndDismisses() {
        UnityWrapper.showFullScreen(true, false);
        UnityWrapper.dismissFullScreen();
        assertEquals(asList("ExchangerManager.ExchangerListenerOnShow()",
                "ExchangerManager.ExchangerListenerOnDismiss(" + Exchanger.REASON_DISMISSED_BY_APP + ")"), Logs.unity());
    }

    @Test
    public void preludeWaitsThenShowsAndNeedsValidJson() {
        // Valid JSON gives OnStartWaiting and then OnShow. The malformed "{title:" gives only
        // OnShowNotPossible with REASON_NO_CONFIG, with no waiting message before it.
        UnityWrapper.showPrelude(true, "{\"title\":\"More games\"}");
        UnityWrapper.dismissPrelude();
        UnityWrapper.showPrelude(true, "{title:");
        assertEquals(asList("ExchangerManager.ExchangerListenerOnStartWaiting()",
                "ExchangerManager.ExchangerListenerOnShow()",
                "ExchangerManager.ExchangerListenerOnDismiss(" + Exchanger.REASON_DISMISSED_BY_APP + ")",
                "ExchangerManager.ExchangerListenerOnShowNotPossible(" + Exchanger.REASON_NO_CONFIG + ")"),
                Logs.unity());
    }

    @Test
    public void aFinishScreenThatCannotShowIsToldApart() {
        UnityWrapper.showFullScreen(true, false);
        // While a full screen shows, a finish screen is refused with the OnFinish variant of the
        // not-possible message. A second full screen gets the plain variant, and both carry
        // REASON_ALREADY_SHOWN.
        UnityWrapper.showFinishScreen(true, true);
        UnityWrapper.showFullScreen(true, false);
        assertEquals(asList("ExchangerManager.ExchangerListenerOnShow()",
                "ExchangerManager.ExchangerListenerOnShowNotPossibleOnFinish(" + Exchanger.REASON_ALREADY_SHOWN + ")",
                "ExchangerManager.ExchangerListenerOnShowNotPossible(" + Exchanger.REASON_ALREADY_SHOWN + ")"),
                Logs.unity());
    }

    @Test
    public void withoutListenerTheScreenShowsSilently() {
        // With the first argument false nothing reaches Unity, yet the Exchanger tag still logs
        // the start, the show and the dismiss.
        UnityWrapper.showFullScreen(false, false);
        UnityWrapper.dismissFullScreen();
        assertEquals(asList("start app-id short line 5s", "show full screen", "dismiss full screen"),
                Logs.of("Exchanger"));
        assertEquals(asList(), Logs.unity());
    }
}
