/*
 * Robolectric checks of VideoPlayer cover two cases. With the extra, video_url must become the
 * VideoView's URI, and a progress dialog shows until the prepared callback hides it and starts
 * playback; the completion callback then finishes the activity. Without the extra, the activity
 * must log under the tag "Error" and stay open.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheFileOnceReadyAndClosesAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("video_url", "/sdcard/FBDownloader/a.mp4");
        VideoPlayer activity = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("/sdcard/FBDownloader/a.mp4", video.getVideoURIString());
        assertTrue(activity.progressDialog.isShowing());

        // The shadow never prepares or completes by itself. The test fires the registered
        // listeners directly, passing null for the MediaPlayer.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.videoView.isPlaying());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingExtraIsLoggedAndTheScreenStays() {
        VideoPlayer activity = Robolectric.buildActivity(VideoPlayer.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("Error").size() > 0);
        assertFalse(activity.isFinishing());
    }
}
