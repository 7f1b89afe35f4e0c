/*
 * Applies a font loaded from the app's assets to a single TextView or to every TextView inside a
 * TabLayout's tabs. The work happens in the constructor, so callers only create an instance.
 * dinRegular and dinBold hold asset paths that can be passed as the path argument.
 */
package com.veltafen.nooralkafeel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public class SetFont
{
    private Context context;
    public static String dinRegular = "fonts/din_regular.ttf";
    public static String dinBold = "fonts/din_bold.ttf";

    /**
     * The context is stored before changeFont runs, because changeFont reads the assets through
     * the field.
     */
    public SetFont(Context context, TextView text, String path) {
        this.context=context;
        changeFont(text,path);

    }

    /**
     * Passes the context straight to setCustomFontForTab and does not store it in the field.
     */
    public SetFont(Context context, TabLayout tabLayout,String path) {
        this.setCustomFontForTab(context,tabLayout,path);
    }

    public SetFont() {
    }



    private void changeFont(TextView myTextView, String path) {

        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(),path);
        myTextView.setTypeface(myCustomFont);


    }


    private  void setCustomFontForTab(Context context, TabLayout tabLayout , String path){

        // Relies on the TabLayout's first child being the strip that holds one ViewGroup per tab;
        // only direct TextView children of each tab view are changed.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {

            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // A new Typeface is loaded from assets for each matching TextView.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(),path));
                }

            }

        }

    }


}
