package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Flurry's ad catalogue activity, part of an ad service that is not rebuilt here. It
 * shows a HookListLayout of itself; a click on the header toggles the list, a click on an item
 * logs its hook.
 */
public class CatalogActivity extends Activity implements View.OnClickListener {

    /** Makes the item views and records their events. */
    r e = new r();
    /** Set when the catalogue has an offer; its b gives the number passed for the hooks. */
    r f;
    private HookListLayout hookList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hookList = new HookListLayout(this, this);
        setContentView(hookList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 10002) {
            hookList.toggle();
        } else if (view instanceof v) {
            Log.i("FlurryCatalog", "hook clicked: " + ((v) view).getText());
        }
    }

    String getSessionOwner() {
        return getPackageName();
    }
}
