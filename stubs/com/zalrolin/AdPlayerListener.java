package com.zalrolin;

/** Part of the ad SDK stand-in: what the ad's video player tells about its playback. */
interface AdPlayerListener {
    void onComplete();

    void onError();

    void onPrepared();
}
