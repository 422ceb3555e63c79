/*
 * Unity player activity that ties the Chartboost SDK to its lifecycle. Creation configures the SDK
 * through ChartboostPluginActivity.onCreate. Start forwards to the shared SDK and begins a
 * session, and stop and destroy are forwarded to it as well. Activity results are also passed to a
 * GameHelper once one has been supplied through setGameHelper.
 */
package com.sdk.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.sdk.unity.google.gamecenter.GameHelper;
import com.unity3d.player.UnityPlayerActivity;

public class Unity3dPlayerActivity extends UnityPlayerActivity {

    GameHelper mHelper;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {


        Log.i("Unity", "GameHelper   onActivity Result Called "+ requestCode+ "  "+resultCode);
        // Results that arrive before setGameHelper has run go only to the superclass.
        if (mHelper != null) {
            mHelper.onActivityResult(requestCode, resultCode, data);
        }

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Chartboost here 
        ChartboostPluginActivity.onCreate(this);
    }

    @Override
	public void onDestroy() {
        // The SDK hooks run before super in destroy and stop, and after super in start.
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

    public void setGameHelper (GameHelper helper)
    {
       Log.d("Unity", "Setting Game Helper");
       mHelper = helper;
    }


}
