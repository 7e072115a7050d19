/*
 * Streams the URL passed in the "video_url" extra through a VideoView with standard media
 * controls. A cancelable progress dialog shows from creation until the player reports it is
 * prepared. At that point playback starts, and when playback ends the activity finishes.
 */
package com.sytenia.apps.fb.video.downloader;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayer extends AppCompatActivity {
    VideoView videoView;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Null when the extra is absent; the parse below runs inside the try block.
        String videoUrl = getIntent().getStringExtra("video_url");
        videoView = (VideoView) findViewById(R.id.videoView);
        progressDialog = new ProgressDialog(VideoPlayer.this);
        progressDialog.setTitle("Streaming Video");
        progressDialog.setMessage("Please wait while playing video");
        progressDialog.setIndeterminate(false);
        // Cancelable, so the user can dismiss the dialog with back while the stream buffers.
        progressDialog.setCancelable(true);
        progressDialog.show();
        try {

            //Set Media Controller
            MediaController mediaController = new MediaController(this);
            // Anchoring to the video view places the controls over it.
            mediaController.setAnchorView(videoView);

            Uri video = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Playback waits for this callback, which also dismisses the dialog, so start is never
        // called on an unprepared stream.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
            }
        });

        // Ends the screen as soon as the video finishes playing.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }
}
