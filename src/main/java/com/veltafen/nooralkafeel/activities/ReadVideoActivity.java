/*
 * Shows one video's details, looked up by the id in the launching intent, and hands playback to
 * another screen. onCreate reads the id, fetches the Video through QueriesVideos and passes it to
 * setDataToActivity. That method fills the views and records which player route applies: a play
 * URL for a server video, or the YouTube id with youtubeVideo set. shareIt and player take a View,
 * the layout click-handler signature, and read only that stored state, so they rely on onCreate
 * having run first.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.veltafen.nooralkafeel.APIs;
import com.veltafen.nooralkafeel.Connections;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Tools;
import com.veltafen.nooralkafeel.customTextViews.TextViewBold;
import com.veltafen.nooralkafeel.customTextViews.TextViewRegular;
import com.veltafen.nooralkafeel.db.queries.QueriesVideos;
import com.veltafen.nooralkafeel.db.tables.videos.Video;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

public class ReadVideoActivity extends AppCompatActivity{

    private String TAG = "ReadVideoActivity Class";
    TextViewBold videoTitleTV;
    TextViewRegular videoContentTV, videoViewersNumberTV, videoDateTV;
    private String UrlToPlay, titleForSharing,URLForSharing, videoId;
    ImageView imgView ;
    private boolean youtubeVideo = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is configured before super.attachBaseContext, so the context this activity
        // receives is built for the current language. The other two activities repeat the same
        // three steps.
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase,LangConfiguration.getCurrentLang()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_video);
        String videoID = getIntent().getStringExtra(IntentKeys.videosIntentKey);
        setDataToActivity(QueriesVideos.getVideo(videoID));
        // The share link is built from the raw id taken from the intent, not from a field of the
        // Video record.
        URLForSharing = APIs.shareThisVideo(videoID);
    }
    public void setDataToActivity(Video video){
        videoDateTV = findViewById(R.id.video_Date_TV_ID);
        videoTitleTV = findViewById(R.id.video_title_TV_ID);
        imgView = findViewById(R.id.inside_video_imageView);
        videoContentTV = findViewById(R.id.video_ContentTextView_ID);
        videoViewersNumberTV = findViewById(R.id.video_viewers_Number_TV_ID);

        titleForSharing = video.getTitle();

        videoTitleTV.setText(video.getTitle());
        videoDateTV.setText(Tools.parseTimeStamp(video.getDate()));
        videoViewersNumberTV.setText(video.getViews());

        videoContentTV.setText(Tools.getCleanString(video.getDescription()));

        String imageUrl;
        // A non-null video field marks a server-hosted video. UrlToPlay and the thumbnail URL are
        // both built with the current language, and UrlToPlay is later passed to
        // PlayVideoActivity.
        if(video.getVideo() != null){
            UrlToPlay = APIs.getVideoImages(LangConfiguration.getCurrentLang(), video.getVideo());
            imageUrl  = APIs.getVideoOriginalImage(LangConfiguration.getCurrentLang(), video.getImageOnServer());
            Glide.with(this).load(imageUrl).placeholder(R.drawable.tv_noise).into(imgView);
        }
        else{
            // In the YouTube branch UrlToPlay stays unset, and player() checks youtubeVideo to
            // pick YoutubeActivity and the stored videoId instead.
            youtubeVideo = true;
            videoId = video.getYoutubeid();
            imageUrl  = APIs.youtubeThumbnailImage(video.getYoutubeid());
            Glide.with(this).load(imageUrl).placeholder(R.drawable.tv_noise).into(imgView);
        }
    }
    public void shareIt(View view){
        Intent shareVideo = new Intent(Intent.ACTION_SEND);
        // The shared text is the title, one blank line, then the link. A title "Intro" gives
        // "Intro", an empty line, then the URL.
        String message = titleForSharing + "\n\n"+ URLForSharing;
        shareVideo.setType("text/plain");
        shareVideo.putExtra(android.content.Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareVideo,getString(R.string.share_it_via)));
    }
    public void player(View view){
        // Nothing starts without a connection; when offline, only an error toast is shown.
        if (Connections.getConnectionState(this)) {
            if(youtubeVideo) {
                Intent videoIntent = new Intent(ReadVideoActivity.this, YoutubeActivity.class);
                // Both routes use the same intent key, but the value differs: a YouTube id here,
                // and a playable URL in the other branch.
                videoIntent.putExtra(IntentKeys.videosIntentKey, videoId);
                startActivity(videoIntent);
            }
            else{
                Intent videoIntent = new Intent(ReadVideoActivity.this, PlayVideoActivity.class);
                videoIntent.putExtra(IntentKeys.videosIntentKey, UrlToPlay);
                startActivity(videoIntent);
            }
        } else {
            Toasty.error(this, getResources().getString(R.string.toast_noInternetConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
