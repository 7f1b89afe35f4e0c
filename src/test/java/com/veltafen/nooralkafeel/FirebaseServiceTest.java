/*
 * Feeds data messages to FirebaseService and reads what it posts through Robolectric's
 * notification manager shadow. A message whose LangId matches the saved language posts one
 * notification. Its content intent opens the screen for the message category and carries the
 * message id. A message with another LangId or none posts nothing, and a new token creates four
 * notification channels.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.veltafen.nooralkafeel.Notifications.FirebaseService;
import com.veltafen.nooralkafeel.activities.ReadAgent;
import com.veltafen.nooralkafeel.activities.ReadPostActivity;
import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.activities.ReadSellCen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FirebaseServiceTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own service and reads
     * the shared manager.
     */
    private final FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
    private final NotificationManager manager =
            (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);

    private List<Notification> receive(String langId, String category) {
        // The builder only needs a sender address. The data always carries id 42, a title and the
        // category, and carries LangId unless it is null.
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@fcm.googleapis.com")
                .addData("id", "42").addData("title", "New").addData("category", category);
        if (langId != null) message.addData("LangId", langId);
        service.onMessageReceived(message.build());
        // Returns every notification posted so far, not only this message's, which is why the loop
        // cancels all of them after each case.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageInTheCurrentLanguageOpensItsScreen() {
        saveLanguage("2");
        Object[][] cases = {
                {"relatedWithNewProducts", ReadProductActivity.class, IntentKeys.productIntentKey},
                {"relatedWithNews", ReadPostActivity.class, IntentKeys.postIntentKey},
                {"relatedWithNewAgent", ReadAgent.class, IntentKeys.agentId},
                {"relatedWithNewSellingCenters", ReadSellCen.class, IntentKeys.sellCenterId}};
        for (Object[] c : cases) {
            List<Notification> posted = receive("2", (String) c[0]);
            assertEquals(1, posted.size());
            // getSavedIntent reads back the intent wrapped in the notification's PendingIntent.
            Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals("42", intent.getStringExtra((String) c[2]));
            assertEquals("", intent.getStringExtra(IntentKeys.clickSourceKey));
            // Clearing the notifications keeps the next case's count at exactly one.
            manager.cancelAll();
        }
    }

    @Test
    public void messageInAnotherOrNoLanguagePostsNone() {
        saveLanguage("2");
        assertTrue(receive("1", "relatedWithNews").isEmpty());
        // receive returns every notification posted so far, so this empty result also confirms
        // that the LangId 1 message posted nothing.
        assertTrue(receive(null, "relatedWithNews").isEmpty());
    }

    @Test
    public void newTokenMakesTheFourChannels() {
        service.onNewToken("token");
        assertEquals(4, shadowOf(manager).getNotificationChannels().size());
        for (String id : new String[] {"1", "2", "3", "4"}) assertNotNull(manager.getNotificationChannel(id));
    }
}
