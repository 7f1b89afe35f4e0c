/*
 * Settings screen with four notification switches, three language radio buttons and expandable
 * sections. onCreate restores the switch states from the switches preferences file, lets Language
 * set the radio buttons, and then attaches listeners that keep one radio checked and record the
 * chosen language id. Nothing is saved until onPause calls saveSwitchesState. That method updates
 * a Firebase Messaging topic subscription for each switch and passes any language change to
 * Language.saveAndRestartApp before the editor is applied. A LightweightTimer rotates the language
 * button's title; it is started in onCreate and onResume and stopped in onPause.
 */
package com.veltafen.nooralkafeel.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.veltafen.nooralkafeel.FilesName;
import com.veltafen.nooralkafeel.LightweightTimer;
import com.veltafen.nooralkafeel.Notifications.NotificationsTopics;
import com.veltafen.nooralkafeel.R;
import com.veltafen.nooralkafeel.SetFont;
import com.veltafen.nooralkafeel.Tools;
import com.veltafen.nooralkafeel.customTextViews.TextViewRegular;
import com.veltafen.nooralkafeel.language.LangConfiguration;
import com.veltafen.nooralkafeel.language.Language;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    private String TAG = "SettingActivity";
    ExpandableRelativeLayout expandableLayoutNotification, expandableLayoutLanguage, expandableLayoutContactUs,
            expandableLayoutAboutApp;
    Button buttonNotification,buttonLanguage,buttonContactUs,buttonAboutApp;
    Switch switchNotification, switchNews, switchAgents, switchSellingCenter;
    RadioButton radioArabic, radioEnglish, radioPersian;
    List<RadioButton> radioButtons;
    TextViewRegular version_num_tv;
    //Controls language switching state
    Language language;
    /**
     * Set to true by any radio check-state change after radioGroup attaches the listeners. The
     * defaults applied earlier in onCreate come before the listeners exist, so they leave it
     * false.
     */
    boolean doesUserChangedLanguage = false;
    //Language button titles shown in turn by the timer below
    String [] lang = {"Language" , "زبان برنامه" , "اللغة"};
    /**
     * Index into lang for the next title. It runs 0, 1, 2 and then back to 0.
     */
    int langIndex = 0;
    /**
     * Recomputed on every radio change and read only in saveSwitchesState.
     */
    String newLanguageId;
    /** Changes language names in (lang) array in periodic time */
    LightweightTimer timer = new LightweightTimer(new Runnable() {
        @Override
        public void run() {
            // Each tick shows lang[langIndex] and advances the index. Ticks show "Language", then
            // the second title, then the third, and the reset to 0 makes the sequence repeat every
            // three ticks of the 1500 passed below.
            if (langIndex == 0) {
                buttonLanguage.setText(lang[langIndex]);
                ++langIndex;
            } else if (langIndex == 1) {
                buttonLanguage.setText(lang[langIndex]);
                ++langIndex;
            } else if (langIndex == 2) {
                buttonLanguage.setText(lang[langIndex]);
                langIndex = 0;
            }
        }
    }, 1500);

    @Override
    protected void attachBaseContext(Context newBase) {
        new LangConfiguration(newBase).setLangIdForAll();
        LangConfiguration.setApplicationLanguageConfiguration(LangConfiguration.getCurrentLang());
        super.attachBaseContext(LangConfiguration.myCustomContext(newBase, LangConfiguration.getCurrentLang()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        language = new Language();
        buttonNotification = findViewById(R.id.expandableButtonNotification);
        buttonLanguage = findViewById(R.id.expandableButtonLanguage);
        buttonContactUs = findViewById(R.id.expandableButtonContactUs);
        buttonAboutApp = findViewById(R.id.expandableButtonAboutApp);

        new SetFont(this,buttonNotification,SetFont.dinRegular);
        new SetFont(this,buttonLanguage,SetFont.dinRegular);
        new SetFont(this,buttonContactUs,SetFont.dinRegular);
        new SetFont(this,buttonAboutApp,SetFont.dinRegular);
        switchNotification = findViewById(R.id.products_switch1_ID);
        switchNews = findViewById(R.id.news_switch2_ID);
        switchAgents = findViewById(R.id.agents_switch3_ID);
        switchSellingCenter = findViewById(R.id.sellingCen_switch4_ID);
        radioArabic = findViewById(R.id.radio_arabic_ID);
        radioEnglish = findViewById(R.id.radio_english_ID);
        radioPersian = findViewById(R.id.radio_persian_ID);

        SharedPreferences sharedPreferences = getSharedPreferences(FilesName.switchesStateFile,MODE_PRIVATE);
        // Every switch defaults to true, so before the first save all four show as on.
        switchNotification.setChecked(sharedPreferences.getBoolean("sw1-state" , true));
        switchNews.setChecked(sharedPreferences.getBoolean("sw2-state" , true));
        switchAgents.setChecked(sharedPreferences.getBoolean("sw3-state" , true));
        switchSellingCenter.setChecked(sharedPreferences.getBoolean("sw4-state" , true));
        //Get Default Value For Each RadioButton
        language.getDefaultRadioButtonsValues(sharedPreferences, radioArabic, radioEnglish, radioPersian);
        //Listener To Check for Each RadioButton
        radioGroup(radioArabic, radioEnglish, radioPersian);

        // The timer also starts in onResume, which follows onCreate, so this is not the only
        // start.
        timer.start();

        setContactUsImage(LangConfiguration.getCurrentLang());
        //Get application version
        String version = getResources().getString(R.string.version) + Tools.getAppVersion(this,this);
        version_num_tv = findViewById(R.id.version_tv_Id);
        version_num_tv.setText(version);
    }

    //Reverse all radio buttons checked state except one have been chosen
    public void radioGroup(final RadioButton radioArabic, final RadioButton radioEnglish,
                           final RadioButton radioPersian){

        // The list is rebuilt on each call and is the same set that processRadioButtonClick walks.
        radioButtons = new ArrayList<RadioButton>();
        radioButtons.add(radioArabic);
        radioButtons.add(radioEnglish);
        radioButtons.add(radioPersian);

        for (RadioButton radio: radioButtons) {
            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the others makes their listeners fire with isChecked false. Those
                    // calls skip the unchecking but still set the flag and recompute
                    // newLanguageId. For example, tapping English while Arabic is checked runs
                    // English's listener, which unchecks Arabic; Arabic's listener then computes
                    // the id with English already checked, and English's listener computes the
                    // same id again.
                    if (isChecked) {
                        processRadioButtonClick(buttonView);
                    }
                    doesUserChangedLanguage = true;
                    newLanguageId = language.getTheNewLanguageId(getApplicationContext()
                            , radioArabic ,radioEnglish, radioPersian);
                }
            });
        }
    }

    private void processRadioButtonClick(CompoundButton buttonView) {
        for (RadioButton r: radioButtons) {
            // This is a reference comparison, so only the button that fired keeps its checked
            // state.
            if (r != buttonView) {
                r.setChecked(false);
            }
        }
    }

    public void notificationDropDown(View view) {
        // The layout is looked up each time the handler runs; the field is only set once this
        // section has been opened.
        expandableLayoutNotification = findViewById(R.id.expandableLayoutNotification);
        expandableLayoutNotification.toggle();
        // The string must be "TOP" or "BOTTOM" exactly; effectsTopAndDown ignores any other value.
        effectsTopAndDown(buttonNotification,expandableLayoutNotification,"TOP");
    }

    public void languageDropDown(View view) {
        expandableLayoutLanguage = findViewById(R.id.expandableLayoutLanguage);
        expandableLayoutLanguage.toggle();
        effectsMiddle(buttonLanguage,expandableLayoutLanguage);
    }

    public void contactUsDropDown(View view) {
        expandableLayoutContactUs = findViewById(R.id.expandableLayoutContactUs);
        expandableLayoutContactUs.toggle();
        effectsMiddle(buttonContactUs,expandableLayoutContactUs);
    }

    public void aboutTheAppDropDown(View view) {
        expandableLayoutAboutApp = findViewById(R.id.expandableLayoutAboutApp);
        expandableLayoutAboutApp.toggle();
        effectsTopAndDown(buttonAboutApp,expandableLayoutAboutApp,"BOTTOM");
    }

    public void backButtonListener(View view){
        finish();
    }

    //Input : layout , DropDo Related Button
    //Set eefect on expanded and collapsed layout
    //Return Straight radii for each
    public void effectsMiddle(Button b, ExpandableRelativeLayout expandableRelativeLayout) {
        // Callers run this right after toggle(). An isExpanded() of true gives myColor with the
        // collapsed title style, and false gives settingsButtons with the expanded style.
        if(expandableRelativeLayout.isExpanded()){
            b.setBackgroundColor(getResources().getColor(R.color.myColor));
            setTextAppearance(SettingActivity.this,b,R.style.collapsedLayoutTextTitle,SetFont.dinRegular);
        }else{
            b.setBackgroundColor(getResources().getColor(R.color.settingsButtons));
            setTextAppearance(SettingActivity.this,b,R.style.expandedLayoutTextTitle,SetFont.dinRegular);
        }
    }

    //Input : layout , DropDo Related Button
    //New Code To Handle Different Background Shapes For Exapnded and Collapsed Layouts
    //Put in mind this code is following default pattern Containing 2 Layouts
    public void effectsTopAndDown(Button b, ExpandableRelativeLayout expandableRelativeLayout, String edge) {
        // The edge argument must be non-null, because equals is called on it. A value other than
        // "TOP" or "BOTTOM" leaves the button unchanged.
        if(edge.equals("TOP")){
            if(expandableRelativeLayout.isExpanded()){
                b.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_top_radius_collapsed));
                setTextAppearance(SettingActivity.this,b,R.style.collapsedLayoutTextTitle,SetFont.dinRegular);
            }else{
                b.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_top_radius_expanded));
                setTextAppearance(SettingActivity.this,b,R.style.expandedLayoutTextTitle,SetFont.dinRegular);
            }
        }
        if(edge.equals("BOTTOM")){
            if(expandableRelativeLayout.isExpanded()){
                b.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_bottom_radius_collapsed));
                setTextAppearance(SettingActivity.this,b,R.style.collapsedLayoutTextTitle,SetFont.dinRegular);
            }else{
                b.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_bottom_radius_expanded));
                setTextAppearance(SettingActivity.this,b,R.style.expandedLayoutTextTitle,SetFont.dinRegular);
            }
        }
    }

    //This method to make backword comptability works
    //Below API 23 the deprecated setTextAppearance(Context, int) is used
    @SuppressWarnings("deprecation")
    public void setTextAppearance(Context context, Button b, int textAppearanceId, String FontType){
        // In both branches SetFont is applied after the style, so the chosen font is the last
        // typeface set on the button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            b.setTextAppearance(context, textAppearanceId);
            new SetFont(context,b,FontType);
        } else {
            b.setTextAppearance(textAppearanceId);
            new SetFont(context,b,FontType);
        }
    }

    /**
     * Called from onPause, so switch and language choices are saved each time the screen loses
     * focus.
     */
    public void saveSwitchesState(){
        SharedPreferences sharedPreferences = getSharedPreferences(FilesName.switchesStateFile,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //get switches 'on' state
        boolean switchState1 = switchNotification.isChecked();
        boolean switchState2 = switchNews.isChecked();
        boolean switchState3 = switchAgents.isChecked();
        boolean switchState4 = switchSellingCenter.isChecked();

        //Notifications Topics
        if(switchState1){
            // Each switch maps to one topic: true subscribes and false unsubscribes. This runs on
            // every save, even when the switch did not change.
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newProductsTopic);
        }else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationsTopics.newProductsTopic);
        }

        if(switchState2){
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newNewsTopic);
        }else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationsTopics.newNewsTopic);
        }

        if(switchState3){
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newAgentsTopic);
        }else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationsTopics.newAgentsTopic);
        }

        if(switchState4){
            FirebaseMessaging.getInstance().subscribeToTopic(NotificationsTopics.newSellingCenterTopic);
        }else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationsTopics.newSellingCenterTopic);
        }

        //put switch Boolean Value
        editor.putBoolean("sw1-state", switchState1);
        editor.putBoolean("sw2-state", switchState2);
        editor.putBoolean("sw3-state", switchState3);
        editor.putBoolean("sw4-state", switchState4);

        // Language receives this same editor before apply() runs, so it can add its values to the
        // same write as the switch states.
        final String currentLangId = language.getCurrentLangId();
        language.saveAndRestartApp(doesUserChangedLanguage, this, editor , currentLangId, newLanguageId);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private void setContactUsImage(String langId){
        ImageView contactUsImage = findViewById(R.id.contact_us_Iv);
        // Ids "1", "2" and "3" choose the Arabic, English and Persian images, and any other id
        // falls back to Arabic. The id must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (langId) {
            case "1" :
                contactUsImage.setImageResource(R.drawable.contact_arb);
                break;
            case "2":
                contactUsImage.setImageResource(R.drawable.contact_eng);
                break;
            case "3":
                contactUsImage.setImageResource(R.drawable.contact_fa);
                break;
            default :
                contactUsImage.setImageResource(R.drawable.contact_arb);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops before saving, so no title updates run while the screen is paused.
        timer.stop();
        saveSwitchesState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title rotation stopped in onPause starts again; a running timer is left as it is.
        timer.start();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Finishing in onStop ends the screen whenever it leaves view. Returning later runs a
        // fresh onCreate, which reloads the saved preferences.
        finish();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }
}
