/*
 * Checks that opening the buy tab in English fetches agent and selling-center cities from the stub
 * server and saves them. It also checks that one city tab is built per saved city, in the saved
 * order, and that the first city's page lists its regions. ProductsFragmentTest supplies both the
 * row counter for the stub data and the tab opener.
 */
package com.veltafen.nooralkafeel;

import static com.veltafen.nooralkafeel.ProductsFragmentTest.count;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltafen.nooralkafeel.adpters.ViewPagerAdapter;
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BranchesServerTest extends AppTestBase {

    /**
     * Casts the pager's adapter, so it fails on any view that is not a ViewPager or whose adapter
     * is not a ViewPagerAdapter.
     */
    static ViewPagerAdapter pages(View pager) {
        return (ViewPagerAdapter) ((ViewPager) pager).getAdapter();
    }

    @Test
    public void branchesBuildCityTabsFromServerAndSaveThem() throws IOException {
        saveLanguage("2");
        // These are the city rows for language 2 in the stub's agents and selling_centers tables.
        // They tell the wait below when saving has finished.
        int agents = count("agents", "langid", "2"), centers = count("selling_centers", "langid", "2");
        ViewPagerAdapter buy = pages(ProductsFragmentTest.openTab(2, R.id.buyViewpager_ID));
        waitFor(() -> QueriesAgents.getCities("2").size() == agents && QueriesSeCe.getCities("2").size() == centers);
        List<List<String>> saved = List.of(
                QueriesAgents.getCities("2").stream().map(Agents01Cities::getCity).collect(toList()),
                QueriesSeCe.getCities("2").stream().map(Mod01City::getCity).collect(toList()));
        // Index 0 is the agents page and index 1 the selling-centers page, matching the order in
        // which saved was built.
        for (int i = 0; i < 2; i++) {
            View page = buy.getItem(i).getView();
            TabLayout tabs = page.findViewById(R.id.citiesTabs_ID);
            List<String> names = saved.get(i), titles = new ArrayList<>();
            // Waits for both the tab count and the first city's page view, since tabs and pages
            // are only filled after the saved rows arrive.
            waitFor(() -> tabs.getTabCount() == names.size() && pages(page.findViewById(R.id.citiesViewpager_ID)).getItem(0).getView() != null);
            for (int t = 0; t < tabs.getTabCount(); t++) titles.add(tabs.getTabAt(t).getText().toString());
            assertEquals(names, titles);
            // the first city's tab lists its regions from the saved rows
            View first = pages(page.findViewById(R.id.citiesViewpager_ID)).getItem(0).getView();
            assertTrue(((ExpandableListView) first.findViewById(R.id.regionsListView_ID)).getExpandableListAdapter().getGroupCount() > 0);
        }
    }
}
