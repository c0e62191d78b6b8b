/*
 * Plays the video whose URL arrives in the intent, full screen, with play, pause and seek
 * controls.
 */
package com.dalrirel.cinetotal.UI;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalrirel.cinetotal.R;

/**
 * Reproductor a pantalla completa del vídeo recibido en el extra "urlVideo".
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window starts without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_activity);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The urlVideo extra is a precondition: Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("urlVideo")));
        videoView.start();
    }
}
