package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Flurry catalogue stand-in: makes the item views for hooks, records their events by
 * logging them, and holds an offer in b.
 */
final class r {
    s b;

    List a(Context context, List hooks, Long offer, int page, boolean withImages) {
        List items = new ArrayList();
        for (Object hook : hooks) {
            items.add(new v(context, this, (String) hook));
        }
        Log.i("FlurryCatalog", "items for offer " + offer + ": " + hooks);
        return items;
    }

    void a(j event) {
        Log.i("FlurryCatalog", "event " + event.a + " for " + event.b);
    }
}
