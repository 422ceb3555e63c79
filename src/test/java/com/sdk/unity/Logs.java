package com.sdk.unity;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the code and the stand-ins logged in the current test. */
public final class Logs {

    private Logs() {}

    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A tag's messages that start with the prefix. */
    public static List<String> of(String tag, String prefix) {
        List<String> messages = new ArrayList<String>();
        for (String message : of(tag)) {
            if (message.startsWith(prefix)) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** The messages that reached Unity, as "object.method(message)". */
    public static List<String> unity() {
        return of("UnitySendMessage");
    }
}
