package com.veltafen.nooralkafeel;

/**
 * IntentKeys class responsible for carry out all the constant
 * intent-keys in the whole application.
 */
public class IntentKeys {

    /**
     * Sender and receiver must use these same constants, since extras are looked up by exact
     * string.
     */
    public static String productIntentKey = "PRODUCT-ID-KEY";

    public static String videosIntentKey = "VIDEO-ID-KEY";

    public static String postIntentKey = "POST-ID-KEY";

    public static String agentId = "AGENT-ID-KEY";

    public static String sellCenterId = "SELLING-CENTER-ID-KEY";

    public static String clickSourceKey = "CLICK-SOURCE-KEY";

    public static String isNotNotification = "ListView";

}//class
