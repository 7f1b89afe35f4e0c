/*
 * Checks ReadVideoActivity and the two players it hands off to. The play helper stores one video
 * with either a file name or a YouTube id, opens its page, clicks the video image and returns the
 * intent started next, or null if none was. A file is streamed by PlayVideoActivity from the test
 * server's uploads path, but only while online. A YouTube id opens YoutubeActivity, whose embedded
 * player must keep its web view across a pause and resume.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltafen.nooralkafeel.activities.PlayVideoActivity;
import com.veltafen.nooralkafeel.activities.ReadVideoActivity;
import com.veltafen.nooralkafeel.activities.YoutubeActivity;
import com.veltafen.nooralkafeel.db.queries.QueriesVideos;
import com.veltafen.nooralkafeel.db.tables.videos.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ReadVideoActivityTest extends AppTestBase {

    /**
     * Each call stores video "9" with the given file and YouTube id before opening it; in these
     * tests exactly one of the two is non-null.
     */
    private Intent play(String file, String youtubeId) {
        QueriesVideos.insertVideos(Collections.singletonList(
                new Video("9", "Clip", "<p>About</p>", "1600000000", "12", file, "i.jpg", youtubeId, "1", 1)));
        Intent open = new Intent(context(), ReadVideoActivity.class).putExtra(IntentKeys.videosIntentKey, "9");
        ReadVideoActivity activity = Robolectric.buildActivity(ReadVideoActivity.class, open).setup().get();
        assertEquals("Clip", ((TextView) activity.findViewById(R.id.video_title_TV_ID)).getText().toString());
        activity.findViewById(R.id.inside_video_imageView).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void serverVideoPlaysInAppAndNotOffline() {
        Intent intent = play("v.mp4", null);
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        String url = server.getBaseUrl() + "/static/uploads/videos/v.mp4";
        // The player receives the full address under the same key that carried the video id into
        // ReadVideoActivity.
        assertEquals(url, intent.getStringExtra(IntentKeys.videosIntentKey));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Building the player from that intent checks that the address reaches the VideoView
        // unchanged.
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        goOffline();
        // Offline, the click must start nothing and show the no-connection toast instead.
        assertNull(play("v.mp4", null));
        assertEquals(context().getString(R.string.toast_noInternetConnection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeVideoOpensYoutubePlayer() throws Exception {
        Intent intent = play(null, "abc123");
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<YoutubeActivity> controller = Robolectric.buildActivity(YoutubeActivity.class, intent).setup();
        YoutubeActivity player = controller.get();
        // videoId is private, so reflection reads what the player took from the intent.
        java.lang.reflect.Field id = YoutubeActivity.class.getDeclaredField("videoId");
        id.setAccessible(true);
        assertEquals("abc123", id.get(player));

        // leaving for a moment and coming back keeps the player's web view
        ViewGroup view = (ViewGroup) ((ViewGroup) player.findViewById(R.id.youtube_player_view)).getChildAt(0);
        // The first child of youtube_player_view must have children before the pause, and the same
        // number after it.
        int parts = view.getChildCount();
        assertTrue(parts > 0);
        controller.pause().resume();
        assertEquals(parts, view.getChildCount());
    }
}
