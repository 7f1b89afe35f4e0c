/*
 * Checks that a downward drag on the zoomed image's FlingLayout closes the activity, and that the
 * close happens only after the main looper has run for a while.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.github.calvevia.flinglayout.FlingLayout;
import com.veltafen.nooralkafeel.activities.ImageZoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ImageZoomActivityTest extends AppTestBase {

    @Test
    public void flingClosesTheImage() {
        Intent intent = new Intent(context(), ImageZoomActivity.class)
                .putExtra("IMAGE-URL", server.getBaseUrl() + "/static/uploads/contents/n102.jpg");
        ImageZoomActivity a = Robolectric.buildActivity(ImageZoomActivity.class, intent).setup().get();
        FlingLayout fling = a.findViewById(R.id.flingLayout_id);
        // Four touch points 20 px apart go straight down at x=100: a down at y=100, two moves, and
        // an up at y=160, at event times 0, 10, 20 and 30 ms.
        float[] ys = {100, 120, 140, 160};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            fling.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 100, ys[i], 0));
        }
        assertFalse(a.isFinishing());
        // Right after the up event the activity is still open, so the close must come from work on
        // the main looper; idling one second lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }
}
