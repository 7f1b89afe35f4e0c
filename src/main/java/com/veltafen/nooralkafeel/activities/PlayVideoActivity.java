/*
 * Plays the video whose link arrives under IntentKeys.videosIntentKey in a VideoView with standard
 * media controls. Once the player is prepared it shows a short toast whose text depends on the
 * current language id, and back finishes the activity.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.language.LangConfiguration;

public class PlayVideoActivity extends AppCompatActivity {

    VideoView videoView;

    // applies the saved language to the base context
    @Override
    protected void attachBaseContext(Context newBase) {
        LangConfiguration langConfiguration = new LangConfiguration(newBase);
        langConfiguration.setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());

        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // getting the Intent
        Intent in = getIntent();
        String link = in.getStringExtra(IntentKeys.videosIntentKey);

        videoView = findViewById(R.id.videoView);
        // The extra must be present, because Uri.parse throws NullPointerException on null.
        videoView.setVideoURI(Uri.parse(link));

        // setting the MediaController
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the controller over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Method called when the Video is Ready to Play
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                String currentLang = LangConfiguration.getCurrentLang();

                // Language ids "1", "2" and "3" each get their own message; any other id shows no
                // toast.
                switch (currentLang){
                    case "1" :
                        Toast.makeText(getApplicationContext()," \u062c\u0640\u0640\u0640\u0640\u0627\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0641\u064a\u062f\u064a\u0648\u2026",Toast.LENGTH_SHORT).show();
                        break;

                    case "2" :
                        Toast.makeText(getApplicationContext(),"Loading Video \u2026",Toast.LENGTH_SHORT).show();
                        break;

                    case "3" :
                        Toast.makeText(getApplicationContext(),"\u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u0648\u06cc\u062f\u06cc\u0648\u2026",Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
        // Called right away; VideoView starts playing once preparation finishes, which is also
        // when onPrepared shows the toast.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
