/*
 * Checks ReadSellCen, which shows one selling center and opens a map for it. Each run stores a
 * fixed city, region and two providers from JSON, opens one provider by id and clicks the map
 * button. A provider with a map link starts MapActivity with that link. A provider without one
 * only shows the noLocation toast. After goOffline() no activity starts even when a link exists.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.nooralkafeel.activities.MapActivity;
import com.veltafen.nooralkafeel.activities.ReadSellCen;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ReadSellCenTest extends AppTestBase {

    private static ReadSellCen openAndClickMap(String id) {
        // The JSON uses unquoted names, which Gson accepts when parsing; provider s1 has a name
        // and a map link, s2 has neither.
        QueriesSeCe.insertCities(Arrays.asList(new Gson().fromJson("[{id:c,langid:1,visible:1,regions:[{id:r,idCity:c,"
                + "langid:1,visible:0,providers:[{id:s1,idRegion:r,name:Shop,langid:1,map:'https://m/1',images:[]},"
                + "{id:s2,idRegion:r,langid:1,images:[]}]}]}]", Mod01City[].class)));
        Intent intent = new Intent(context(), ReadSellCen.class).putExtra(IntentKeys.sellCenterId, id)
                .putExtra(IntentKeys.clickSourceKey, IntentKeys.isNotNotification);
        ReadSellCen activity = Robolectric.buildActivity(ReadSellCen.class, intent).setup().get();
        activity.findViewById(R.id.takeMeToMap_TV_ID).performClick();
        return activity;
    }

    @Test
    public void showsTheStoredCenterAndOpensItsMap() {
        ReadSellCen activity = openAndClickMap("s1");
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.agentsName_TV_ID)).getText().toString());
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The link is passed under the literal key "AGENT-LOCATION-KEY" rather than an IntentKeys
        // constant.
        assertEquals("https://m/1", map.getStringExtra("AGENT-LOCATION-KEY"));
    }

    @Test
    public void theMapNeedsALinkAndAConnection() {
        ReadSellCen activity = openAndClickMap("s2");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noLocation), ShadowToast.getTextOfLatestToast());
        goOffline();
        // openAndClickMap stores the same cities again before opening s1, so only the connection
        // differs from the first test.
        assertNull(shadowOf(openAndClickMap("s1")).getNextStartedActivity());
    }
}
