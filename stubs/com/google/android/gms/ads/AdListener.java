package com.google.android.gms.ads;

/** Part of the Google Mobile Ads stand-in: a banner's events, each doing nothing by default. */
public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
