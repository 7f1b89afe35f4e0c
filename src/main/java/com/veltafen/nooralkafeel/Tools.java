/*
 * Static helpers used across the app. They format second-based Unix timestamps as dates, convert
 * HTML to plain text and make notification ids. They also look up the app version, start view
 * animations and save a boolean flag to shared preferences. FirebaseService uses
 * getDifferentNotificationId for notification ids and for PendingIntent request codes.
 */
package com.veltafen.nooralkafeel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Calendar;
import java.util.Locale;

public class Tools {

    // Format a Unix timestamp (in seconds) as a date
    public static String parseTimeStamp(String timeStamp) {
        // Long.parseLong throws NumberFormatException for null or non-numeric input. The seconds
        // are multiplied by 1000 because Calendar works in milliseconds.
        long timestamp = Long.parseLong(timeStamp);
        // The locale only selects the calendar; the device's default time zone decides which day
        // is printed.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp * 1000L);// for seconds
        return DateFormat.format("yyyy-MM-dd", calendar).toString();
    }

    /**
     * Same conversion as above with a caller-supplied DateFormat pattern instead of yyyy-MM-dd.
     */
    public static String parseTimeStamp(String timeStamp, String pattern) {
        long timestamp = Long.parseLong(timeStamp);
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp * 1000L);// for seconds
        return DateFormat.format(pattern, calendar).toString();
    }


    // Convert HTML content to TextView without html tags
    public static String getCleanString (String content) {

        // Html.fromHtml drops the tags and decodes entities; null input is returned as null.
        if (content != null) {
            return Html.fromHtml(content).toString();
        } else {
            return null;
        }
    }





    public String showMeThousand(int value) {
        return "12.5k";
    }


    // To Prevent notification from Overwriting
    public static int getDifferentNotificationId() {
        // The remainder lies between 0 and Integer.MAX_VALUE - 1, so the cast never goes negative.
        // Example: 4294967300 % 2147483647 = 6.
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

















    public static String getAppVersion(Context context, Activity activity) {
        String Current_Version = "";
        try {
            // The version name gets three leading spaces so it can follow other text directly.
            Current_Version = "   " + context.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // getPackageName() is current the package name.

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays an empty string when the package cannot be found.
        return Current_Version;
    }




    /**
     * animationStyle is an animation resource id passed to AnimationUtils.
     */
    public static void addAnimation (Context context, View view , int animationStyle){
        Animation animation= AnimationUtils.loadAnimation(context,animationStyle);
        view.startAnimation(animation);
    }


    /**
     * With a null context nothing is written. apply() saves to countersStateFile in the background
     * without reporting failure.
     */
    public static void saveIsVisitedState (Context context , String key , boolean value){
        if(context!=null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(FilesName.countersStateFile, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }


}
