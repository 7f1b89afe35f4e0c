/*
 * Opens the product, post, agent and selling-center screens with the extras a notification sets,
 * in English, and checks what each shows after the stub server replies. The checks cover titles
 * and texts, contact lines, which social icons show, the slide image passed to the zoom screen,
 * and the no-connection toast when offline. open() builds each activity, and text(), icons() and
 * slideImage() read back its state.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.maps.SupportMapFragment;
import com.veltafen.nooralkafeel.activities.ImageZoomActivity;
import com.veltafen.nooralkafeel.activities.ReadAgent;
import com.veltafen.nooralkafeel.activities.ReadPostActivity;
import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.activities.ReadSellCen;
import com.veltafen.nooralkafeel.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailsFromNotificationTest extends AppTestBase {

    @Before
    public void english() {
        // Runs before each test, so every screen requests and shows the language-2 content.
        saveLanguage("2");
    }

    /** Opens the screen as a notification's intent does. */
    static <T extends Activity> T open(Class<T> type, String key, String id) {
        // The empty click source is the same value FirebaseServiceTest expects in a notification's
        // intent.
        Intent intent = new Intent(context(), type).putExtra(key, id).putExtra(IntentKeys.clickSourceKey, "");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void productIsFetched() {
        ReadProductActivity a = open(ReadProductActivity.class, IntentKeys.productIntentKey, "203");
        waitFor(() -> text(a, R.id.product_title_TV_ID).equals("Product 3"));
        assertEquals("A short description of product 3.", text(a, R.id.product_description_TV_ID));
    }

    @Test
    public void offlineProductWarnsAndCannotBeAdded() {
        // With no active network the screen shows the no-connection toast instead of fetching, so
        // the title stays empty.
        goOffline();
        ReadProductActivity a = open(ReadProductActivity.class, IntentKeys.productIntentKey, "203");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.toast_noInternetConnection), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.product_title_TV_ID));
        // Called with a null view, as a click handler would be. With no product fetched, nothing
        // reaches the still-list table.
        a.addToBasket(null);
        assertEquals(0, MyApplication.myApplication.getDaoSession().getStillListDao().count());
    }

    /** Clicks the post's current slide; returns the image URL the zoom screen gets. */
    static String slideImage(ReadPostActivity a) {
        ((SliderLayout) a.findViewById(R.id.newsSliderLayout_id)).getCurrentSlider().getView().performClick();
        // getNextStartedActivity consumes the intent, so each call sees only the activity started
        // by its own click.
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // Removes the server base, so the expected path does not depend on the port the stub
        // server picked.
        return zoom.getStringExtra("IMAGE-URL").replace(server.getBaseUrl(), "");
    }

    @Test
    public void postIsFetchedAndItsSlideOpensTheImage() {
        ReadPostActivity a = open(ReadPostActivity.class, IntentKeys.postIntentKey, "102");
        waitFor(() -> text(a, R.id.post_title_TV_ID).equals("News item 2"));
        assertEquals("Short text of news item 2.", text(a, R.id.post_content_TV_ID).trim());
        assertEquals("23", text(a, R.id.viewers_Number_TV_ID));
        // The expected date is formatted from the same epoch milliseconds in the JVM's default
        // zone, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700172802000L)), text(a, R.id.post_Date_TV_ID));
        // The slide's own image: the feature image alone, else the post's images.
        assertEquals("/en/static/uploads/contents/thumb_n102.jpg", slideImage(a));
        // For post 101 the slide yields thumb_n101_1.jpg, a numbered post image, whereas post 102
        // yielded its single n102 image.
        ReadPostActivity b = open(ReadPostActivity.class, IntentKeys.postIntentKey, "101");
        waitFor(() -> text(b, R.id.post_title_TV_ID).equals("News item 1"));
        assertEquals("/en/static/uploads/contents/thumb_n101_1.jpg", slideImage(b));
    }

    @Test
    public void agentShowsItsSocialLinksAndMap() {
        ReadAgent a = open(ReadAgent.class, IntentKeys.agentId, "9");
        waitFor(() -> text(a, R.id.agentsName_TV_ID).equals("Agent 9"));
        assertEquals("9:00 - 17:00", text(a, R.id.WorkTime_TV_ID));
        assertEquals("+964 780 000 0009", text(a, R.id.phone_TV_ID));
        assertEquals("a9@mail.example", text(a, R.id.email_TV_ID));
        assertEquals("Street 9", text(a, R.id.Location_TV_ID));
        // Reading the icon order in icons(), agent 9 shows only the facebook and telegram icons.
        assertEquals("VGGGV", icons(a));
        a.findViewById(R.id.takeMeToMap_TV_ID).performClick();
        // With a network, the map click puts a SupportMapFragment in R.id.map.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);

        ReadAgent b = open(ReadAgent.class, IntentKeys.agentId, "8");
        waitFor(() -> text(b, R.id.agentsName_TV_ID).equals("Agent 8"));
        assertEquals("GGGGG", icons(b));
        // Going offline only after agent 8 has loaded means the details are already fetched but
        // the map click is refused. No map fragment is added and the no-connection toast shows.
        goOffline();
        b.findViewById(R.id.takeMeToMap_TV_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(b.getSupportFragmentManager().findFragmentById(R.id.map));
        assertEquals(b.getString(R.string.toast_noInternetConnection), ShadowToast.getTextOfLatestToast());
    }

    /** facebook, mail, instagram, twitter, telegram: V shown, G gone. */
    static String icons(Activity a) {
        // Builds one letter per icon in a fixed order. An INVISIBLE icon also counts as G, since
        // only VISIBLE gives V.
        String s = "";
        for (int id : new int[]{R.id.facebook_link_IV_ID, R.id.email_link_IV_ID, R.id.instagram_link_IV_ID,
                R.id.twitter_link_IV_ID, R.id.telegram_link_IV_ID}) {
            s += a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
        }
        return s;
    }

    @Test
    public void sellingCenterIsFetched() {
        ReadSellCen a = open(ReadSellCen.class, IntentKeys.sellCenterId, "509");
        waitFor(() -> text(a, R.id.agentsName_TV_ID).equals("Selling center 509"));
        assertEquals("9:00 - 17:00", text(a, R.id.WorkTime_TV_ID));
        assertEquals("+964 780 000 0509", text(a, R.id.phone_TV_ID));
        assertEquals("sc509@mail.example", text(a, R.id.email_TV_ID));
        assertEquals("Street 509", text(a, R.id.Location_TV_ID));
        assertEquals("VGGGV", icons(a));
    }
}
