package com.flurry.android;

/** Part of the Flurry catalogue stand-in: an offer, with its number. */
final class s {
    final long a;

    s(long number) {
        a = number;
    }
}
