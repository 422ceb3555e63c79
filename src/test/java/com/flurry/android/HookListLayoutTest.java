/*
 * Tests the hook list inside CatalogActivity. Child 0 is a header with id 10002, and each later
 * child is a TextView holding one hook name. The tests click the header, replace the items and
 * rebuild them. They also count "event 3" lines under the FlurryCatalog tag: three on opening with
 * three hooks, and six after a collapse and re-expand.
 */
package com.flurry.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.unity.Logs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HookListLayoutTest {

    private CatalogActivity activity;
    private HookListLayout hookList;

    @Before
    public void openCatalogue() {
        activity = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        // The hook list is the first child of the activity's content frame.
        hookList = (HookListLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private List<String> shown() {
        List<String> names = new ArrayList<String>();
        // Starts at 1 to skip the header, so a collapsed list yields an empty list of names.
        for (int i = 1; i < hookList.getChildCount(); i++) {
            names.add(((TextView) hookList.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private int impressions() {
        // Only exact matches count, and the message ends with this package's name.
        return Collections.frequency(Logs.of("FlurryCatalog"), "event 3 for " + activity.getPackageName());
    }

    @Test
    public void opensWithTheHeaderThenTheHooks() {
        assertEquals(10002, hookList.getChildAt(0).getId());
        assertEquals(asList("hook0", "hook1", "hook2"), shown());
        for (int i = 1; i < hookList.getChildCount(); i++) {
            // Every hook row uses the activity itself as its click listener.
            assertSame(activity, shadowOf(hookList.getChildAt(i)).getOnClickListener());
        }
        assertEquals(3, impressions());
    }

    @Test
    public void headerClicksCollapseAndExpandTheList() {
        View header = hookList.getChildAt(0);
        header.performClick();
        // One click leaves only the header. The second click rebuilds the three rows and adds
        // three more impressions: 3 + 3 = 6.
        assertEquals(1, hookList.getChildCount());
        header.performClick();
        assertEquals(asList("hook0", "hook1", "hook2"), shown());
        assertEquals(6, impressions());
    }

    @Test
    public void updateReplacesTheItemsOnce() {
        // update swaps the rows for the single hook given but keeps the header and its id.
        hookList.update(activity.e.a(activity, asList("hook9"), null, 1, true));
        assertEquals(10002, hookList.getChildAt(0).getId());
        assertEquals(asList("hook9"), shown());
    }

    @Test
    public void theHooksAskForTheOfferNumberOnlyWhenThereIsOne() {
        // The first "offer null" line comes from opening the catalogue in setup, and the second
        // from this createItems while f.b is unset. Only after b holds s(42) does the line read
        // "offer 42".
        activity.f = new r();
        hookList.createItems(activity);
        activity.f.b = new s(42);
        hookList.createItems(activity);
        assertEquals(asList("items for offer null: [hook0, hook1, hook2]",
                "items for offer null: [hook0, hook1, hook2]", "items for offer 42: [hook0, hook1, hook2]"),
                Logs.of("FlurryCatalog", "items"));
    }
}
