package com.veltafen.nooralkafeel.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Holds the application language id ("1" Arabic, "2" English, "3" Persian) for the whole process
 * and turns it into a locale for the application and for each screen's base context.
 */
public class LangConfiguration {

    /**
     * Shared by every caller. It stays "1" until setLangIdForAll() reads the saved id.
     */
    private static String currentLang = "1";

    /**
     * The application context of the last caller, kept so the static configuration method can
     * reach the application's resources.
     */
    private static Context applicationContext;

    private Context context;

    public LangConfiguration(Context context) {
        this.context = context;
        // The application context is null while the application itself is still attaching.
        if (context.getApplicationContext() != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * Reads the id saved by the settings screen (default "1") and makes it the current language.
     */
    public void setLangIdForAll() {
        currentLang = new Language().fetchLanguageIdForFirstTime(context);
    }

    /**
     * The current language id, as the API links expect it.
     */
    public static String getCurrentLang() {
        return currentLang;
    }

    /**
     * Makes the language's locale the default one and the locale of the application's resources,
     * which services and the application context read their strings from.
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguageConfiguration(String langId) {
        Locale locale = getLocale(langId);
        Locale.setDefault(locale);

        if (applicationContext != null) {
            Resources resources = applicationContext.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Wraps a base context so its resources, and the layout direction, follow the language.
     */
    public static Context myCustomContext(Context context, String langId) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // setLocale also sets the matching layout direction, so Arabic and Persian are right to left.
        configuration.setLocale(getLocale(langId));
        return context.createConfigurationContext(configuration);
    }

    // Ids "2" and "3" give English and Persian; any other id falls back to Arabic.
    private static Locale getLocale(String langId) {
        if ("2".equals(langId)) {
            return Locale.ENGLISH;
        } else if ("3".equals(langId)) {
            return new Locale("fa");
        }
        return new Locale("ar");
    }
}
