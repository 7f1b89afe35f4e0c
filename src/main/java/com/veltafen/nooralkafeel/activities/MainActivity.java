/*
 * Hosts four screens behind a TabLayout and swaps a fragment into frame_container for the selected
 * tab. addTabsToTabLayout creates the tabs, then setIconsAndDividers sets the icons and dividers
 * and selects the start tab, which also shows its fragment. Each selection replaces the fragment
 * with a fresh instance, sliding it in from the left or the right depending on the previous index.
 * The basket frame opens DialogBasket, and back must be pressed twice to leave.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.Statics;
import com.veltafen.nooralkafeel.Tools;
import com.veltafen.nooralkafeel.fragments.BuyFragment;
import com.veltafen.nooralkafeel.fragments.LibraryFragment;
import com.veltafen.nooralkafeel.fragments.NewsFragment;
import com.veltafen.nooralkafeel.fragments.ProductsFragment;
import com.veltafen.nooralkafeel.fragments.dialogs.DialogBasket;
import com.veltafen.nooralkafeel.language.LangConfiguration;

import es.dmoral.toasty.Toasty;

public class MainActivity extends AppCompatActivity {

    FrameLayout openBasketFrameL;
    private FragmentManager fm;
    TabLayout tabLayout;
    /**
     * Index of the tab shown at start; 3 is the last tab added, the products tab.
     */
    private int startApplicationWithThisTab = 3;
    /**
     * Starts equal to the start tab, so the first replacement compares 3 with 3 and enters from
     * the right.
     */
    private int currentFragmentPosition = startApplicationWithThisTab;
    /**
     * Never reset in this class, so after the first toast every later back press exits.
     */
    int backPressCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        LangConfiguration langConfiguration = new LangConfiguration(newBase);
        langConfiguration.setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());

        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Statics.noTabIsRefreshedAtTheMoment();

        tabLayout = findViewById(R.id.tabs);
        // Tabs are selected before the listener below exists, so the start tab's fragment and icon
        // are set by direct calls, not by onTabSelected.
        addTabsToTabLayout();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old index is read before it is overwritten, so it picks the direction: going
                // from 3 to 1 enters from the left, and going from 1 to 2 enters from the right.
                setCurrentTabFragment(currentFragmentPosition,tab.getPosition());
                currentFragmentPosition = tab.getPosition();
                // The selected icon is fully opaque (255), and unselected ones drop back to alpha
                // 70, matching the initial dimming.
                if (tab.getIcon() != null) {
                    tab.getIcon().setAlpha(255);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    tab.getIcon().setAlpha(70);
                }
            }

            // Reselecting keeps the current fragment; nothing is replaced.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        openBasketFrameL = findViewById(R.id.frameLayout_Id);
        openBasketFrameL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogBasket = new DialogBasket();
                dialogBasket.show(getSupportFragmentManager(), "ShoppingBasket");
            }
        });

        // add animation to card icon
        Tools.addAnimation(this, findViewById(R.id.basket_button_Id), R.anim.cart_icon_animation);

    }


    /**
     * simple replace the all {@link Fragment}
     *
     * @param fragment     the Fragment that we replace
     * @param prevPosition for animation for right and left
     * @param position     for animation for right and left
     */
    private void replaceFragment(Fragment fragment, int prevPosition, int position) {
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A lower index than before slides in from the left; a higher or equal index slides in
        // from the right. The exit animation is 0, so the old fragment leaves without one.
        if (position < prevPosition) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_from_left, 0);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_enter_from_right, 0);
        }
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * use to call the fragment and repalce it but this funtion have method
     * {@link #replaceFragment(Fragment, int, int)} to replace it
     *
     * @param prevPosition for animation for right and left
     * @param position     for animation for right and left
     */
    private void setCurrentTabFragment(int prevPosition, int position) {
        // Indices follow the order of the addTab calls: 0 NewsFragment, 1 LibraryFragment, 2
        // BuyFragment, 3 ProductsFragment. Any other index replaces nothing.
        switch (position) {
            case 0:
                replaceFragment(new NewsFragment(), prevPosition, position);
                break;
            case 1:
                replaceFragment(new LibraryFragment(), prevPosition, position);
                break;
            case 2:
                replaceFragment(new BuyFragment(), prevPosition, position);
                break;
            case 3:
                replaceFragment(new ProductsFragment(), prevPosition, position);
                break;
        }
    }


    /**
     * simple add the tab with text into list items
     */
    private void addTabsToTabLayout() {
        // Titles are read products-first but added in reverse, so index 0 is news and index 3 is
        // products.
        String tabTitle1 = getResources().getString(R.string.tab_products);
        String tabTitle2 = getResources().getString(R.string.tab_branches);
        String tabTitle3 = getResources().getString(R.string.tab_library);
        String tabTitle4 = getResources().getString(R.string.tab_news);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitle4));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle3));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle2));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle1));

        setIconsAndDividers();
    }

    /**
     * use to set icon with shape and align to tabLayouts
     */
    private void setIconsAndDividers() {
        // The TabLayout's first child holds the tab views; dividers are set only when it is a
        // LinearLayout.
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if ((slidingTabStrip instanceof LinearLayout)) {
            LinearLayout linearLayout = (LinearLayout) slidingTabStrip;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            Drawable drawableDivider = ContextCompat.getDrawable(this, R.drawable.shape_vertical_line);
            linearLayout.setDividerPadding(15);
            linearLayout.setDividerDrawable(drawableDivider);
        }


        tabLayout.getTabAt(0).setIcon(R.drawable.tab_ic_news);
        tabLayout.getTabAt(1).setIcon(R.drawable.tab_ic_library);
        tabLayout.getTabAt(2).setIcon(R.drawable.tab_ic_branches);
        tabLayout.getTabAt(3).setIcon(R.drawable.tab_ic_products);

        tabLayout.getTabAt(0).getIcon().setAlpha(70);
        tabLayout.getTabAt(1).getIcon().setAlpha(70);
        tabLayout.getTabAt(2).getIcon().setAlpha(70);
        tabLayout.getTabAt(3).getIcon().setAlpha(70);

        new SetFont(getApplicationContext(), tabLayout, SetFont.dinBold);

        //select the start tab and show its fragment
        final TabLayout.Tab tab = tabLayout.getTabAt(startApplicationWithThisTab);
        // No listener is attached yet, so select() alone neither brightens the icon nor shows a
        // fragment; both are done here.
        if (tab != null) {
            tab.select();
            tab.getIcon().setAlpha(255);
            setCurrentTabFragment(currentFragmentPosition,startApplicationWithThisTab);
        }

    }

    /**
     * onclick to open settings
     */
    public void openSettings( View view ) {
        // Takes a View so it can serve as a click handler; the view itself is unused.
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the toast; the second and every later press calls super and
        // then finish.
        backPressCount++;
        if (backPressCount == 1) {
            Toasty.info(MainActivity.this, getResources().getString(R.string.pressAgainToExit) , Toasty.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
            finish();
        }
    }



}
