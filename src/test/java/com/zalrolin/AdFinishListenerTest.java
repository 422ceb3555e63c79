/*
 * Checks, with Robolectric's shadow MediaPlayer, that a video ad's activity is finished when its
 * video completes or fails, but not when it is only prepared and still playing. Each ad gets its
 * own activity and scripted video, and the main looper is then run forward once for all three.
 */
package com.zalrolin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdFinishListenerTest {

    private static Activity playAd(String video, MediaInfo media) {
        Activity adActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("file:///ads/" + video);
        // Registers the scripted video under the same data source that AdActionHandler sets later,
        // so the shadow player knows its length and its scheduled error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(adActivity, uri), media);
        new AdActionHandler(adActivity, uri).play();
        return adActivity;
    }

    @Test
    public void completionAndErrorFinishTheAdButPreparationDoesNot() {
        Activity completed = playAd("short.mp4", new MediaInfo(1000, 0));
        MediaInfo broken = new MediaInfo(1000, 0);
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        Activity failed = playAd("broken.mp4", broken);
        Activity prepared = playAd("long.mp4", new MediaInfo(60000, 0));

        // Two seconds pass the 1000 ms end of short.mp4 and the error at 500 ms into broken.mp4,
        // but fall far short of the 60000 ms of long.mp4, which stays playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(completed.isFinishing());
        assertTrue(failed.isFinishing());
        assertFalse(prepared.isFinishing());
    }
}
