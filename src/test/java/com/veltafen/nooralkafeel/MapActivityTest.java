/*
 * Checks that the map screen embeds its AGENT-LOCATION-KEY link as an iframe src in the HTML it
 * loads into its WebView, with & and double quotes HTML-escaped.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.veltafen.nooralkafeel.activities.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapActivityTest extends AppTestBase {

    @Test
    public void loadsTheEscapedLinkInItsFrame() {
        Intent intent = new Intent(context(), MapActivity.class)
                .putExtra("AGENT-LOCATION-KEY", "https://maps.example/?q=1&z=\"x\"");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // &amp; and &quot; show the link was escaped, so the quotes in it cannot end the src
        // attribute.
        assertTrue(html, html.contains("<iframe src=\"https://maps.example/?q=1&amp;z=&quot;x&quot;\""));
    }
}
