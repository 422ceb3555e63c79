/*
 * Native-activity variant of the Unity player that attaches the Chartboost SDK to the same
 * lifecycle points as Unity3dPlayerActivity. It configures the SDK on create, starts it and begins
 * a session on start, and forwards stop and destroy. Unlike that class, it does no GameHelper
 * result handling.
 */
package com.sdk.unity;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.unity3d.player.UnityPlayerNativeActivity;

public class Unity3dPlayerNativeActivity extends UnityPlayerNativeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Chartboost here 
        ChartboostPluginActivity.onCreate(this);
    }

    @Override
	public void onDestroy() {
        Chartboost.sharedChartboost().onDestroy(this);
        super.onDestroy();
	}

    @Override
	public void onStart() {
        super.onStart();
        Chartboost.sharedChartboost().onStart(this);

        // Notify the beginning of a user session.
        Chartboost.sharedChartboost().startSession();
	}

    @Override
	public void onStop() {
        Chartboost.sharedChartboost().onStop(this);
        super.onStop();
	}

}
