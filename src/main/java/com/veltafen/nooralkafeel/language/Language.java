/*
 * Handles the app's language choice among the ids "1", "2" and "3", stored in SharedPreferences
 * under FilesName.storedLanguageKeyId. One method checks the radio button that matches the stored
 * id and records that id. Another reads which button is checked now and shows a toast. A third
 * saves a changed id and relaunches the app. The static currentLangId is shared by every instance
 * and falls back to "1".
 */
package com.veltafen.nooralkafeel.language;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.Toast;

import com.veltafen.nooralkafeel.FilesName;

import es.dmoral.toasty.Toasty;

public class Language {

    /**
     * Because it is static, a value set through one instance is seen by all of them. It stays null
     * until getDefaultRadioButtonsValues or getCurrentLangId sets it.
     */
    private static String currentLangId;

    public void getDefaultRadioButtonsValues(SharedPreferences sharedPreferences, RadioButton firstRB, RadioButton secondRB, RadioButton thirdRB) {
        // A missing key falls back to "1". Any stored value other than "1", "2" or "3" checks no
        // button and leaves currentLangId unchanged.
        String lang = sharedPreferences.getString(FilesName.storedLanguageKeyId, "1");

        switch (lang) {
            case "1":
                firstRB.setChecked(true);
                currentLangId = "1";
                break;
            case "2":
                secondRB.setChecked(true);
                currentLangId = "2";
                break;
            case "3":
                thirdRB.setChecked(true);
                currentLangId = "3";
                break;
        }
    }

    public String getTheNewLanguageId(Context mContext, RadioButton firstRB, RadioButton secondRB, RadioButton thirdRB) {
        boolean isFirstChecked = firstRB.isChecked();
        boolean isSecondChecked = secondRB.isChecked();
        boolean isThirdChecked = thirdRB.isChecked();
        String langID = "";

        // The buttons are tested in order, so the first checked one wins and shows its own info
        // toast. If none is checked, no toast is shown and the empty string is returned.
        if (isFirstChecked) {
            Toasty.info(mContext, "\u0623\u0636\u063a\u0637 \u0639\u0644\u0649 \u0632\u0631 \u0627\u0644\u0631\u062c\u0648\u0639 \u0644\u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u0644\u063a\u0629", Toast.LENGTH_SHORT).show();
            langID = "1";
        } else if (isSecondChecked) {
            Toasty.info(mContext, "Press back button to change the language", Toast.LENGTH_SHORT).show();
            langID = "2";
        } else if (isThirdChecked) {
            Toasty.info(mContext, "\u062f\u06a9\u0645\u0647 \u0628\u0631\u06af\u0634\u062a \u0631\u0627 \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f \u062a\u0627 \u0632\u0628\u0627\u0646 \u0631\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0647\u06cc\u062f", Toast.LENGTH_SHORT).show();
            langID = "3";
        }

        return langID;
    }

    public void saveAndRestartApp(
            boolean firstTime, Context mContext, SharedPreferences.Editor editor,
            String currentLanguage, String theNewLanguage
    ) {
        // Nothing happens unless firstTime is true. After that, the method saves and restarts only
        // when the chosen id differs from the current one, for example "2" against "1".
        if (!firstTime) {
            return;
        }

        if (!theNewLanguage.equals(currentLanguage)) {
            // you should make the app restart here
            editor.putString(FilesName.storedLanguageKeyId, theNewLanguage);
            editor.apply();
            //to restart the app here
            restartApplication(mContext);
        }
    }

    private void restartApplication(Context mContext) {
        Intent intent = mContext.getApplicationContext().getPackageManager().
                getLaunchIntentForPackage(mContext.getPackageName());
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK removes
        // the existing activities so that the launch activity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.getApplicationContext().startActivity(intent);

    }

    public String getCurrentLangId() {
        // Returns the cached id when it is set and not empty. Otherwise it caches "1" and returns
        // it.
        if (currentLangId != null && !currentLangId.equals("")) { return currentLangId; }
        else {
            currentLangId = "1";
        }

        return "1";
    }
    /**
     * Reads the same key from the FilesName.switchesStateFile preferences file and returns "1"
     * when the key is absent. It does not touch currentLangId.
     */
    String fetchLanguageIdForFirstTime(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences(FilesName.switchesStateFile, Context.MODE_PRIVATE);
        return pref.getString(FilesName.storedLanguageKeyId, "1");
    }


}
