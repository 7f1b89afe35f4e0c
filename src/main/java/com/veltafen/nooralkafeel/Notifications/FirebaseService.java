/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications that
 * open the matching detail screen. When a registration token is issued or refreshed, onNewToken
 * subscribes to the four content topics and creates the four notification channels.
 * onMessageReceived reads LangId, id, title and category from the data payload. It calls
 * displayNotification only when LangId equals the current app language. displayNotification maps
 * the category to a target activity and a channel id from "1" to "4", which must match the ids
 * created in initChannels. It keeps the chosen PendingIntent in a field shared between calls.
 */
package com.veltafen.nooralkafeel.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltafen.nooralkafeel.IntentKeys;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.Tools;
import com.veltafen.nooralkafeel.activities.ReadAgent;
import com.veltafen.nooralkafeel.activities.ReadPostActivity;
import com.veltafen.nooralkafeel.activities.ReadProductActivity;
import com.veltafen.nooralkafeel.activities.ReadSellCen;
import com.veltafen.nooralkafeel.language.LangConfiguration;

public class FirebaseService extends FirebaseMessagingService {

    /**
     * Set by each displayNotification call; the default case resets it to null so a message with
     * an unknown category never reuses the tap action of an earlier message.
     */
    PendingIntent pendingIntent = null;
    String TAG="FirebaseService";




    @Override
    public void onNewToken(@NonNull String newToken) {
        super.onNewToken(newToken);
        // This Method Works When Application start Or Token Updated.


        Log.e(TAG, "The New Token is: " + newToken);
        // Subscribing on every token callback ties the current token to all four topics in
        // NotificationsTopics; subscribing again to a topic the device already has adds nothing.
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newProductsTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newNewsTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newAgentsTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newSellingCenterTopic);
        // displayNotification posts to channels "1" to "4", so on Android O and later it relies on
        // the channels made here already existing.
        initChannels(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // A message with only a notification part has an empty data map and is skipped here.
        if (message.getData().size() > 0) {

            String LangId = message.getData().get("LangId");
            String Id = message.getData().get("id");
            String Title = message.getData().get("title");
            String Cate = message.getData().get("category");
            // Language configuration is applied before LangId is compared with it and before
            // displayNotification loads R.string.notificationTitle from resources.
            LangConfiguration langConfiguration = new LangConfiguration(FirebaseService.this);
            langConfiguration.setLangIdForAll();
            LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
            // A message without LangId is dropped with no log entry.
            if (LangId != null) {
                // Exact string equality, so any difference in case or spelling counts as another
                // language and the message is only logged.
                if (LangId.equals(LangConfiguration.getCurrentLang())) {

                    displayNotification(Id, Title, Cate,LangId);
                }else{
                    Log.e(TAG,"THE NOTIFICATION WAS IGNORED BECAUSE IT'S LANGUAGE NOT SAME AS DEVICE LANGUAGE.     [NOTIFICATION LANGUAGE]= "+LangId+"      [DEVICE LANGUAGE]= "+LangConfiguration.getCurrentLang());
                }
            }


        }
    }





    /**
     * Builds and posts one notification. The payload title becomes the body text, while the
     * heading is always the notificationTitle string resource.
     */
    public void displayNotification(String Id,String Title, String Cate, String LangId) {
        Log.e("Notification","Id: "+Id+"             title:   "+Title+"      cate:   "+Cate+ "     LangId:"+LangId);


        // Channel "1" is kept for the products case and for any unknown category.
        String channelId = "1";
        // A null category throws NullPointerException. An unknown category falls through with
        // channel "1" and no tap action.
        switch (Cate) {
            case "relatedWithNewProducts":
                Intent goToProducts = new Intent(this, ReadProductActivity.class);
                goToProducts.putExtra(IntentKeys.productIntentKey, Id);
                goToProducts.putExtra(IntentKeys.clickSourceKey,"");
                // If the target activity is already in the task, the activities above it are
                // finished and it is brought forward instead of being stacked again.
                goToProducts.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A time-based request code keeps PendingIntents for different ids from collapsing
                // into one, and FLAG_ONE_SHOT lets each one fire only once.
                pendingIntent = PendingIntent.getActivity(this, Tools.getDifferentNotificationId(), goToProducts, PendingIntent.FLAG_ONE_SHOT);
               channelId = "1";
                break;

            case "relatedWithNews":
                Intent goToNews = new Intent(this, ReadPostActivity.class);
                goToNews.putExtra(IntentKeys.postIntentKey, Id);
                goToNews.putExtra(IntentKeys.clickSourceKey,"");
                goToNews.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                pendingIntent = PendingIntent.getActivity(this, Tools.getDifferentNotificationId(), goToNews, PendingIntent.FLAG_ONE_SHOT);
                // Each case's channel id matches the channel created for the same content kind in
                // initChannels.
                channelId = "2";

                break;


            case "relatedWithNewAgent":
                Intent goToAgents = new Intent(this, ReadAgent.class);
                goToAgents.putExtra(IntentKeys.agentId, Id);
                goToAgents.putExtra(IntentKeys.clickSourceKey,"");


                goToAgents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, Tools.getDifferentNotificationId(), goToAgents, PendingIntent.FLAG_ONE_SHOT);
                channelId = "3";

                break;

            case "relatedWithNewSellingCenters":
                Intent goToSellingCen = new Intent(this, ReadSellCen.class);
                goToSellingCen.putExtra(IntentKeys.sellCenterId, Id);
                goToSellingCen.putExtra(IntentKeys.clickSourceKey,"");

                goToSellingCen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, Tools.getDifferentNotificationId(), goToSellingCen, PendingIntent.FLAG_ONE_SHOT);
                channelId = "4";

                break;

            default:
                pendingIntent = null;
        }

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Below Android O the channel id is ignored and setSound on the builder supplies the
        // sound; on O and later the channel's own sound applies instead.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.notificationTitle))
                .setContentText(Title)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fresh id per notification keeps several messages in the tray instead of replacing one
        // another; this is a separate call from the one that gave the PendingIntent its request
        // code.
        notificationManager.notify(Tools.getDifferentNotificationId(), notificationBuilder.build());

    }




    /**
     * Creates the channels whose ids "1" to "4" are the values displayNotification picks per
     * category; called from onNewToken.
     */
    public void initChannels(Context context) {
        // NotificationChannel exists only from API 26, and older versions need no channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {return;}


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channelForProducts = new NotificationChannel("1",getResources().getString(R.string.productsNotification), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel channelForNews = new NotificationChannel("2",getResources().getString(R.string.newsNotification), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel channelForAgents = new NotificationChannel("3",getResources().getString(R.string.agentsNotification), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel channelForSellingCen = new NotificationChannel("4",getResources().getString(R.string.sellingCenterNotification), NotificationManager.IMPORTANCE_HIGH);
        // An empty builder gives default audio attributes for the channel sound.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        channelForProducts.setDescription("Notification about a new products");
        channelForProducts.setSound(uri, audioAttributes);

        channelForNews.setDescription("Notification about a new news posts");
        channelForNews.setSound(uri, audioAttributes);

        channelForAgents.setDescription("Notification about a new agents");
        channelForAgents.setSound(uri, audioAttributes);

        channelForSellingCen.setDescription("Notification about a new Selling Centers");
        channelForSellingCen.setSound(uri, audioAttributes);

        // Creating a channel whose id already exists only updates its name and description; the
        // importance and sound set here do not replace those already stored.
        manager.createNotificationChannel(channelForProducts);
        manager.createNotificationChannel(channelForNews);
        manager.createNotificationChannel(channelForAgents);
        manager.createNotificationChannel(channelForSellingCen);

    }

}
