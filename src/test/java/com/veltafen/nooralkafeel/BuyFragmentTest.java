/*
 * Seeds the agent and selling-center city tables directly, then opens a MainActivity tab with the
 * update flags forced. It checks the city tabs and the library gallery built from that state.
 * tab() does all the setup and returns the child fragments of the fragment shown in
 * frame_container, whose views the tests then read.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class BuyFragmentTest extends AppTestBase {

    private static List<Fragment> tab(int position, boolean updated) {
        // Gson reads this lenient JSON as four rows. A and B are visible in language 1, H is
        // hidden and E is in language 2. The expected "B,A," keeps only visible language-1 rows,
        // with B (date 1) before A (date 2).
        String cities = "[{id:a,city:A,date:2,langid:1,visible:1},{id:b,city:B,date:1,langid:1,visible:1},"
                + "{id:h,city:H,date:3,langid:1,visible:0},{id:e,city:E,date:4,langid:2,visible:1}]";
        QueriesAgents.insertCities(Arrays.asList(new Gson().fromJson(cities, Agents01Cities[].class)));
        QueriesSeCe.insertCities(Arrays.asList(new Gson().fromJson(cities, Mod01City[].class)));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The flags are set after the activity's own setup and before the tab is selected, so the
        // tab sees these values.
        Statics.isAgentUpdated = Statics.isSellingCentersUpdated = updated;
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Idling the main looper runs the fragment work queued by selecting the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getChildFragmentManager().getFragments();
    }

    private static String cityTabs(Fragment page) {
        TabLayout tabs = page.getView().findViewById(R.id.citiesTabs_ID);
        String titles = "";
        // Each title gets a trailing comma, so two tabs give "B,A," and no tabs give an empty
        // string.
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTabAt(i).getText() + ",";
        return titles;
    }

    @Test
    public void makesOneTabPerStoredVisibleCityOfTheLanguage() {
        List<Fragment> pages = tab(2, true);
        assertEquals("B,A,", cityTabs(pages.get(0)));
        assertEquals("B,A,", cityTabs(pages.get(1)));
    }

    @Test
    public void theLibraryGalleryLoadsImagesAndOpensTheOriginal() {
        GridView grid = (GridView) tab(1, true).get(1).getView();
        // Waits for at least ten gallery cells from the stub server. Clicking cell 0 must then
        // start a screen whose IMAGE-URL ends in /gallery/g1.jpg.
        waitFor(() -> grid.getCount() >= 10);
        grid.performItemClick(null, 0, 0);
        assertTrue(shadowOf((Application) context()).getNextStartedActivity().getStringExtra("IMAGE-URL").endsWith("/gallery/g1.jpg"));
    }
}
