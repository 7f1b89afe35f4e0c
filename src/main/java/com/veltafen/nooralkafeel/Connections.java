package com.veltafen.nooralkafeel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connections class provide the ability to check if the user
 * phone is connected or not in all places and all sections
 * of the application.<br>
 *
 */
public class Connections {

    private static String TAG = "Connections{}";

    /**
     * state parameter:
     * Represent the last known connection state.
     */
    private static boolean connected = false;


    /**
     * Method responsible to check if user phone is connected or not
     *
     * @param context A reference : allow access to application-specific resources and classes
     * @param connectionState     Previous state, kept when the active network is neither wifi nor mobile
     * @return If the user phone is connected or not.
     */
    private static boolean checkPhoneConnectionState(Context context, boolean connectionState) {
        // getSystemService may return null, and the next line treats that the same as having no
        // active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (activeNetwork!=null) {
            // Only wifi and mobile set true. Any other network type keeps the previously stored
            // state, so the result for such networks depends on the last call.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI||activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectionState = true;
            }
        }
        else {
            connectionState = false;
        }
        return connectionState;
    }


    /**
     * <ul>
     *     The static way of checking the phone connection state.
     * </ul>
     *
     * <ul>
     *     By this public method. User (Developer) can find out if the user phone
     *     is connected to the network or not. The result is also stored as the
     *     last known connection state.
     * </ul>
     *
     * @param context A reference : allow access to application-specific resources and classes
     * @return If user is connected: TRUE otherwise: FALSE.
     */
    public static boolean getConnectionState(Context context) {
        boolean connectionState = false;
        // A null context returns false and leaves the stored state unchanged.
        if (context!=null){
            // The chained assignment stores the new state before returning it, so the next call
            // starts from this value.
            connectionState = connected = checkPhoneConnectionState(context,connected);
        }
        return connectionState;
    }//get connection state

}//class
