/*
 * Test screen that inflates activity_main and attaches click handlers to five buttons, four of
 * which only write a log line.
 */
package com.zenratra.unity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class MainStarterActivity extends Activity {
    Button loginButton;
    Button submitAchievement;
    Button submitScoreButton;
    Button showAchievementButton;
    Button showScoreButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which searches the inflated view tree and
        // would otherwise return null, making the setOnClickListener calls below fail.
        setContentView(R.layout.activity_main);
        
        // Each cast assumes the view with that id in activity_main is a Button.
        loginButton = (Button)findViewById(R.id.Login);
        submitAchievement = (Button)findViewById(R.id.SubmitAchievement);
        submitScoreButton = (Button)findViewById(R.id.SubmitScore);
        showAchievementButton = (Button)findViewById(R.id.ShowAchievements);
        showScoreButton = (Button)findViewById(R.id.ShowScore);
        
        loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("google","beginSignIn Called");
			}
		});
        
        submitAchievement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
        submitScoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					Log.i("google", "Submit score Called");
			}
		});
        showAchievementButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 Log.i("google", "showAchievement  Button Called");
			}
		});
        showScoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 Log.i("google", "showScore Called");
			}
		});
      
    }
    
}
