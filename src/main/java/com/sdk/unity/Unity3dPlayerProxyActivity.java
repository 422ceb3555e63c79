/*
 * Launcher activity that first copies the old per-activity Unity preferences into the package-wide
 * preferences file. It then starts the Unity player activity, passing on the extras of the intent
 * it was launched with, and finishes itself.
 */
package com.sdk.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.Map;

public class Unity3dPlayerProxyActivity extends Activity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] oldPrefs = new String[]{
                "com.sdk.unity.Unity3dPlayerActivity",
                "com.sdk.unity.Unity3dPlayerNativeActivity"
        };
        // The copy runs before the player starts, so the player sees the migrated values on its
        // first read.
        copyPlayerPrefs(this, oldPrefs);

        String act;


        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                act = oldPrefs[0];
            }else{
                act = oldPrefs[0];
            }
            // The class is resolved by name through reflection. If it cannot be found, the stack
            // trace is printed and no activity is started.
            Class actor = Class.forName(act);

            Intent intent = new Intent(this, actor);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally{
            // The finally block closes the proxy whether or not the launch succeeded.
            finish();
        }
    }

    // Moves int, float and string values from the old per-activity preferences into the package preferences, once.
    protected static void copyPlayerPrefs(Context context, String[] oldActivityPreferenceNames){
        SharedPreferences newPrefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        // Migration runs only while the package preferences are empty. Once any value is stored
        // there, later launches skip it.
        if(newPrefs.getAll().isEmpty()){
            SharedPreferences.Editor newPrefsEditor = newPrefs.edit();

            for(String actName : oldActivityPreferenceNames){
                SharedPreferences oldPrefs = context.getSharedPreferences(actName, MODE_PRIVATE);
                Map<String, ?> prefsMap = oldPrefs.getAll();
                // A source preferences file with no entries is skipped without committing.
                if(prefsMap.isEmpty())
                    continue;

                for(Map.Entry<String,?> entry : prefsMap.entrySet()){
                    Object val = entry.getValue();
                    // Only exact Integer, Float and String values are copied. Other stored types,
                    // such as Boolean or Long, are left behind.
                    if(val.getClass()==Integer.class){
                        newPrefsEditor.putInt(entry.getKey(), (Integer)val);
                    }else if(val.getClass()==Float.class){
                        newPrefsEditor.putFloat(entry.getKey(), (Float)val);
                    }else if(val.getClass()==String.class){
                        newPrefsEditor.putString(entry.getKey(), (String)val);
                    }
                }
                // All puts share one editor. When both source files hold the same key, the value
                // from the later name in the array wins, because its put runs last.
                newPrefsEditor.commit();
            }
        }
    }
}
