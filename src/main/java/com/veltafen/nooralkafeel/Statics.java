package com.veltafen.nooralkafeel;

/**
 * Process-wide mutable state; everything returns to these defaults when the process restarts.
 */
public class Statics {

    // This Value Check if it is The First Time For Opening The Application To Download Products Information
    public static boolean openAppForTheFirstTime_Pro = false;

    // To Check If The Trash Deleting At application Opens In The mainActivity
    public static boolean trashCleaned_news = false;
    public static boolean trashCleaned_videos = false;

    public static boolean openViewForTheFirstTime_News = false;

    public static boolean openAppForTheFirstTime_Vid = false;

    // Json Information Ints
    public static int totalJsonPages_Pro = 0;
    /**
     * Current page numbers start at 1 while the page totals start at 0.
     */
    public static int currentJsonPage_Pro = 1;
    public static int totalJsonPages_News = 0;
    public static int currentJsonPage_News = 1;
    public static int totalJsonPages_Vid = 0;
    public static int currentJsonPage_Vid = 1;

    public static int freshProducts = 0;
    public static int freshVideos= 0;
    public static int freshNews = 0;

    public static boolean isSliderUpdated = false;
    public static boolean isCategoryUpdated = false;
    public static boolean isSellingCentersUpdated = false;
    public static boolean isAgentUpdated = false;




    /**
     * Clears all four update flags together.
     */
    public static void noTabIsRefreshedAtTheMoment(){
        isSliderUpdated = false;
        isCategoryUpdated = false;
        isSellingCentersUpdated = false;
        isAgentUpdated = false;
    }
}
