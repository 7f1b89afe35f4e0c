/*
 * Full-screen YouTube player for the video id passed in the launching intent. onCreate removes the
 * title and sets full-screen flags before setContentView, then registers the player view as a
 * lifecycle observer. A full-screen listener switches the screen orientation, and a player
 * listener loads the video once the player reports it is ready. onDestroy releases the player
 * view.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.language.LangConfiguration;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubeActivity extends AppCompatActivity {

    YouTubePlayerView youTubePlayerView;
    String videoId;

    @Override
    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase,LangConfiguration.getCurrentLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);

        // The id is read here and used later in onReady, which runs only after the player has
        // initialised.
        videoId = getIntent().getStringExtra(IntentKeys.videosIntentKey);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer, the player view follows the activity's lifecycle events: it
        // pauses playback when the activity stops, so none continues in the background.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Entering full screen forces landscape, and leaving it forces portrait, whatever
                // orientation the device had before.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

       youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
           @Override
           public void onReady(@NonNull YouTubePlayer youTubePlayer) {
               // The second argument is the start time in seconds, so playback always begins at 0.
               youTubePlayer.loadVideo(videoId, 0);

           }
       });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released after the activity is destroyed, so the player's resources are not
        // held past this screen.
        youTubePlayerView.release();
    }
}
