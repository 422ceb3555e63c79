package com.flurry.android;

import android.content.Context;
import android.widget.TextView;

/** Part of the Flurry catalogue stand-in: the header of the hook list. */
final class m extends TextView {
    m(CatalogActivity activity, Context context) {
        super(context);
        setText("Offers");
    }
}
