/*
 * Holds the FCM topic names that FirebaseService.onNewToken subscribes to, one for each kind of
 * content notification.
 */
package com.veltafen.nooralkafeel.Notifications;

public class NotificationsTopics {
    public static String newProductsTopic = "noorAlkafeel.newProducts";
    public static String newNewsTopic = "noorAlkafeel.news";
    public static String newAgentsTopic = "noorAlkafeel.newAgent";
    public static String newSellingCenterTopic = "noorAlkafeel.newSellingCenter";
}
