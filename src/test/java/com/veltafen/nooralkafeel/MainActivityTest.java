/*
 * Checks the main screen's frame. It must have four tabs, in the order news, library, branches and
 * products, with products selected and a ProductsFragment in the frame container. A first back
 * press only warns, and the second one finishes. The settings button must start SettingActivity.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.activities.SettingActivity;
import com.veltafen.nooralkafeel.fragments.ProductsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
        // The start tab is index 3, the last one.
        assertEquals(3, tabs.getSelectedTabPosition());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ProductsFragment);
    }

    @Test
    public void backWarnsOnceThenExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows the pressAgainToExit toast and leaves the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press right after finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) activity.findViewById(R.id.frameLayout_Id).getParent()).getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
