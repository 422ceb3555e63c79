/*
 * Vertical list view made of a clickable header followed by item views built from three hook
 * names. The constructor builds the items once through createItems, and every later change goes
 * through layoutItems, which rebuilds all children from the items list. toggle flips whether the
 * items are shown, and update swaps in new items while keeping the current expanded state.
 */
package com.flurry.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HookListLayout extends LinearLayout {

	private CatalogActivity activity;
	private View header;
	private List items = new ArrayList();
	private boolean expanded = true;

	public HookListLayout(CatalogActivity catalogActivity, Context context) {
		super(context);
		activity = catalogActivity;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		header = new m(catalogActivity, context);
		header.setId(10002);
		header.setOnClickListener(catalogActivity);
		layoutItems(createItems(context), expanded);
	}

	// The header is always shown first; the items follow only when expanded.
	private void layoutItems(List newItems, boolean showItems) {
		// Every child is removed first because the header and items are added again on each call,
		// and adding a view that already has a parent throws.
		removeAllViews();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		addView(header, layoutParams);
		// Null keeps the previous items, which is how toggle reuses them.
		if (newItems != null) {
			items.clear();
			items.addAll(newItems);
		}
		if (showItems) {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				v item = (v) iterator.next();
				addView(item, layoutParams);
				item.a().a(new j((byte) 3, activity.getSessionOwner()));
			}

		}
		refreshDrawableState();
	}

	final List createItems(Context context) {
		ArrayList hookNames = new ArrayList();
		for (int i = 0; i < 3; i++)
			hookNames.add("hook" + i);

		s offer;
		Long offerNumber;
		if (activity.f == null) {
			offer = null;
		} else {
			offer = activity.f.b;
		}
		if (offer != null) {
			offerNumber = Long.valueOf(offer.a);
		} else {
			offerNumber = null;
		}
		List hookItems = activity.e.a(context, hookNames, offerNumber, 1, true);
		v item;
		for (Iterator iterator = hookItems.iterator(); iterator.hasNext(); item.setOnClickListener(activity)) {
			item = (v) iterator.next();
		}

		return hookItems;
	}

	final void toggle() {
		expanded = !expanded;
		layoutItems(null, expanded);
	}

	final void update(List list) {
		layoutItems(list, expanded);
	}

	/**
	 * Returns the live field, which layoutItems clears and refills in place.
	 */
	final List getItems() {
		return items;
	}
}
