package com.sdk.unity;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.LinearLayout;

import com.cyvenor.UnityWrapper;
import com.google.ads.admob.BannerAdExample;
import com.sdk.unity.google.gamecenter.GoogleGameCenter;
import com.zenratra.unity.MainStarterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part and no more. As Android (Robolectric here) it launches the
 * launcher activity and opens the test screen; as Unity's scripts it then calls each bridge on the
 * running Unity activity. Every log line is printed: "I/UnitySendMessage" lines are what reached
 * Unity, the others are the code's and the stand-ins' own. It asserts nothing and is not part of
 * the test run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;

        System.out.println("== Android launches Unity3dPlayerProxyActivity with the extra source=launcher");
        Unity3dPlayerProxyActivity proxy = Robolectric.buildActivity(Unity3dPlayerProxyActivity.class,
                new Intent().putExtra("source", "launcher")).setup().get();
        Intent handOff = shadowOf(proxy).getNextStartedActivity();
        System.out.println("proxy started " + handOff.getComponent().getClassName() + " with extras "
                + handOff.getExtras() + "; proxy finishing: " + proxy.isFinishing());
        Unity3dPlayerActivity unity = Robolectric.buildActivity(Unity3dPlayerActivity.class, handOff).setup().get();

        System.out.println("== Android opens MainStarterActivity and clicks its buttons");
        MainStarterActivity screen = Robolectric.buildActivity(MainStarterActivity.class).setup().get();
        LinearLayout buttons = (LinearLayout) screen.findViewById(com.zenratra.unity.R.id.Login).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
        }

        System.out.println("== Unity's scripts: Chartboost");
        ChartboostPluginActivity chartboost = ChartboostPluginActivity.instance();
        chartboost.init("example-app-id", "example-signature");
        chartboost.cacheInterstitial("level_end");
        chartboost.showInterstitial("level_end");
        chartboost.trackEventWithValue("level_end", 3f);

        System.out.println("== Unity's scripts: AdMob banner");
        BannerAdExample banner = BannerAdExample.instance();
        banner.SetCallbackHandlerName("AdMobManager");
        banner.Initialize("ca-app-pub-example/banner");
        banner.startAdMob();

        System.out.println("== Unity's scripts: Exchanger");
        UnityWrapper.setHandlerName("ExchangerManager");
        UnityWrapper.start("example-app-id", 5, true);
        UnityWrapper.showFullScreen(true, false);
        UnityWrapper.dismissFullScreen();

        System.out.println("== Unity's scripts: Play Games, on a script thread without a looper, with an account");
        shadowOf(AccountManager.get(unity)).addAccount(new Account("player@example.com", "com.google"));
        final GoogleGameCenter games = GoogleGameCenter.instance();
        games.SetCallbackHandlerName("PlayGames");
        Thread script = new Thread(new Runnable() {
            @Override
            public void run() {
                games.beginSignIn();
                games.UnlockAchievement("first_win");
                games.SubmitScore("high_scores", 120);
            }
        });
        script.start();
        script.join();
    }
}
