package com.flurry.android;

/** Part of the Flurry catalogue stand-in: an event of a kind (3 is an impression) for a session. */
final class j {
    final byte a;
    final String b;

    j(byte kind, String sessionOwner) {
        a = kind;
        b = sessionOwner;
    }
}
