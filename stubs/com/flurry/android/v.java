package com.flurry.android;

import android.content.Context;
import android.widget.TextView;

/** Part of the Flurry catalogue stand-in: an item of the hook list, showing its hook's name. */
final class v extends TextView {
    private final r source;

    v(Context context, r source, String hook) {
        super(context);
        this.source = source;
        setText(hook);
    }

    /** The catalogue that made this item and records its events. */
    r a() {
        return source;
    }
}
