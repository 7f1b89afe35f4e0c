package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.fragments.ProductsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithFourTabsAndTheProductsTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_news), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_library), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.tab_branches), tabs.getTabAt(2).getText());
        assertEquals(activity.getString(R.string.tab_products), tabs.getTabAt(3).getText());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ProductsFragment);
    }
}
