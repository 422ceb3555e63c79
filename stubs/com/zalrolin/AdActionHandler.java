package com.zalrolin;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for the ad SDK's handler of a video ad, part of an ad service that is not rebuilt here.
 * It plays the ad's video with MediaPlayer, hands the player's events to an AdFinishListener, and
 * ends the ad's activity when finished.
 */
public class AdActionHandler {

    private final Activity adActivity;
    private final Uri video;
    private final MediaPlayer player = new MediaPlayer();

    public AdActionHandler(Activity adActivity, Uri video) {
        this.adActivity = adActivity;
        this.video = video;
    }

    public void play() {
        final AdPlayerListener listener = new AdFinishListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onComplete();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError();
                return true;
            }
        });
        try {
            player.setDataSource(adActivity, video);
            player.prepareAsync();
        } catch (IOException e) {
            listener.onError();
        }
    }

    void finish() {
        player.release();
        adActivity.finish();
    }
}
