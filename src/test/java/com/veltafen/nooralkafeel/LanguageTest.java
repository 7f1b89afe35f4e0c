/*
 * Tests how the saved language id drives the app. For ids 3, 1 and 2, the settings screen must get
 * the matching locale and layout direction, and the API links must carry that lang_id. A second
 * test reads the settings screen's private word array by reflection. It checks that the language
 * button shows the next word after each 1.5 s idle and stops changing once paused.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.veltafen.nooralkafeel.activities.SettingActivity;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

public class LanguageTest extends AppTestBase {

    @Test
    public void savedLanguageSetsLocaleDirectionAndLinks() {
        SettingActivity activity = null;
        // Each pair is a saved language id and the locale code it must give; only "en" is left to
        // right.
        for (String[] c : new String[][]{{"3", "fa"}, {"1", "ar"}, {"2", "en"}}) {
            saveLanguage(c[0]);
            activity = Robolectric.setupActivity(SettingActivity.class);
            Configuration config = activity.getResources().getConfiguration();
            assertEquals(c[1], config.getLocales().get(0).getLanguage());
            assertEquals(c[1].equals("en") ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL, config.getLayoutDirection());
            // The "&" after the id keeps the match from passing on a longer value that starts with
            // the same digits.
            assertTrue(APIs.getNewProducts(LangConfiguration.getCurrentLang(), 1).contains("lang_id=" + c[0] + "&"));
        }
        // activity holds the last screen, built with id 2, so both its button text and the
        // context's strings must be English.
        assertEquals("Notifications", ((Button) activity.findViewById(R.id.expandableButtonNotification)).getText().toString());
        assertEquals("Branches", context().getString(R.string.tab_branches));
        saveLanguage("1"); // it is static: restore the default
        // setLangIdForAll applies the restored id 1 right away, so later tests start from it.
        new LangConfiguration(context()).setLangIdForAll();
    }

    @Test
    public void languageTitleRotatesItsThreeWordsUntilPaused() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // lang is private, so reflection reads the words the button is expected to cycle through.
        Field field = SettingActivity.class.getDeclaredField("lang");
        field.setAccessible(true);
        String[] words = (String[]) field.get(controller.get());
        Button title = controller.get().findViewById(R.id.expandableButtonLanguage);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            shown[i] = title.getText().toString();
        }
        // Four ticks wrap past the third word back to the first.
        assertArrayEquals(new String[]{words[0], words[1], words[2], words[0]}, shown);
        // After pause, 3000 ms of idling must leave the last shown word, words[0], in place.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(words[0], title.getText().toString());
    }
}
