package com.chartboost.sdk.Libraries;

/** Part of the Chartboost SDK stand-in: the orientations an ad can be forced to. */
public enum CBOrientation {
    UNSPECIFIED, LANDSCAPE_LEFT, LANDSCAPE_RIGHT, PORTRAIT, PORTRAIT_REVERSE
}
