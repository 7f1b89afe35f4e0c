/*
 * Checks SettingActivity's saved switches, language choice and expandable sections. Switch states
 * are read back from a fresh activity after the first is paused, stopped and destroyed. A language
 * choice is written to the switches preferences file on pause only when it differs from the
 * current one, and writing it restarts MainActivity as a new, cleared task. Each section's button
 * toggles its layout open and then closed, and the version line ends in "1.0".
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.veltafen.nooralkafeel.activities.MainActivity;
import com.veltafen.nooralkafeel.activities.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SettingActivityTest extends AppTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * activity and returns null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Null means no language has been saved.
     */
    private static String savedLanguage() {
        return context().getSharedPreferences(FilesName.switchesStateFile, Context.MODE_PRIVATE)
                .getString(FilesName.storedLanguageKeyId, null);
    }

    @Test
    public void switchesAreSavedOnLeavingAndShownOnReturn() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        ((Switch) controller.get().findViewById(R.id.news_switch2_ID)).setChecked(false);
        ((Switch) controller.get().findViewById(R.id.sellingCen_switch4_ID)).setChecked(false);
        controller.pause().stop().destroy();
        // Changing switches alone must start no activity.
        assertNull(nextStarted());

        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        // Products and agents were left untouched and read as checked, while the two unchecked
        // switches stay unchecked.
        assertTrue(((Switch) again.findViewById(R.id.products_switch1_ID)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.news_switch2_ID)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.agents_switch3_ID)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sellingCen_switch4_ID)).isChecked());
    }

    @Test
    public void anotherLanguageIsSavedAndRestartsTheApp() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.radio_english_ID).performClick();
        controller.get().findViewById(R.id.radio_arabic_ID).performClick();
        // The clicks end on Arabic; pausing with that choice stores nothing and starts nothing.
        controller.pause();
        assertNull(savedLanguage());
        assertNull(nextStarted());

        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        controller.get().findViewById(R.id.radio_persian_ID).performClick();
        controller.pause();
        // Persian is saved as the id "3".
        assertEquals("3", savedLanguage());
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with both flags checks that both are set and ignores any other flags on the
        // intent.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Test
    public void sectionsToggleAndVersionIsShown() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        int[][] sections = {
                {R.id.expandableButtonNotification, R.id.expandableLayoutNotification},
                {R.id.expandableButtonLanguage, R.id.expandableLayoutLanguage},
                {R.id.expandableButtonContactUs, R.id.expandableLayoutContactUs},
                {R.id.expandableButtonAboutApp, R.id.expandableLayoutAboutApp}};
        for (int[] section : sections) {
            ExpandableRelativeLayout layout = activity.findViewById(section[1]);
            // Two clicks per section: the first must expand it, the second collapse it.
            for (boolean expanded : new boolean[] {true, false}) {
                activity.findViewById(section[0]).performClick();
                // Advancing the main looper by one second lets work posted for the toggle run
                // before isExpanded is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(expanded, layout.isExpanded());
            }
        }
        // The version text is the version label, three spaces, then the version name.
        assertEquals(activity.getString(R.string.version) + "   1.0",
                ((TextView) activity.findViewById(R.id.version_tv_Id)).getText().toString());
    }
}
