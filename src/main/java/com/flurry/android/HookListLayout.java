package com.flurry.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Vertical column holding one header view and then the item views; the header's clicks go to the
 * activity.
 */
final class HookListLayout extends LinearLayout {

	private CatalogActivity activity;
	private View header;
	private List items = new ArrayList();
	private boolean expanded = true;

	public HookListLayout(CatalogActivity activityParam, Context context) {
		super(context);
		activity = activityParam;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		header = new m(activityParam, context);
		header.setId(10002);
		header.setOnClickListener(activityParam);
		layoutItems(createItems(context), expanded);
	}

	// The header is always shown first; the items follow only when expanded.
	private void layoutItems(List list, boolean flag) {
		// Every layout starts from an empty container, so repeated calls never duplicate the
		// header or the items.
		removeAllViews();
		LayoutParams layoutparams = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, -2);
		layoutparams.setMargins(0, 0, 0, 0);
		addView(header, layoutparams);
		// A null list keeps the current items, which is how toggle re-lays out without building
		// them again.
		if (list != null) {
			items.clear();
			items.addAll(list);
		}
		if (flag) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				v v1 = (v) iterator.next();
				addView(((View) (v1)), layoutparams);
				// This runs for each item every time the list is laid out expanded, so each toggle
				// back to expanded repeats it.
				v1.a().a(new j((byte) 3, activity.getSessionOwner()));
			}

		}
		refreshDrawableState();
	}

	/**
	 * Asks for the keys "hook0" to "hook2"; the Long passed is null unless both activity.f and its
	 * b are non-null.
	 */
	final List createItems(Context context) {
		ArrayList arraylist = new ArrayList();
		for (int i = 0; i < 3; i++)
			arraylist.add("hook" + i);

		s s1;
		Long long1;
		List list;
		if (activity.f == null) {
			s1 = null;
		} else {
			s1 = activity.f.b;
		}
		if (s1 != null) {
			long1 = Long.valueOf(s1.a);
		} else {
			long1 = null;
		}
		list = activity.e.a(context, arraylist, long1, 1, true);
		v v1;
		// The loop body sits in the update clause: every returned item gets the activity as its
		// click listener.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); v1.setOnClickListener(activity)) {
			v1 = (v) iterator.next();
		}

		return list;
	}

	final void toggle() {
		expanded = !expanded;
		layoutItems(null, expanded);
	}

	final void update(List list) {
		layoutItems(list, expanded);
	}

	final List getItems() {
		return items;
	}
}
