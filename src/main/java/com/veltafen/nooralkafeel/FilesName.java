package com.veltafen.nooralkafeel;

/**
 * <ul>
 *     FilesName Class which contain all the used file in the whole application.
 *     For example : Switches-File & Counters-File store various switches & counter number.
 * </ul>
 */
public class FilesName {

    /**
     * For storing different counter.
     */
    public static String countersStateFile = "Counters-File";

    /**
     * For storing different switches.
     */
    public static String switchesStateFile = "Switches-File";

    /**
     * Stored the home agents visited list.
     */
    public static String agentsVisited = "agentsVisitedState";


    /**
     * Stored the selling centers visited list.
     */
    public static String sellCenVisited = "sellingCenterVisitedState";


    /**
     * Store the current storedLanguageId.
     */
    public static String storedLanguageKeyId = "applicationLanguageId";

}//class
