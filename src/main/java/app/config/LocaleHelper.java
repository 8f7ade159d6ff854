package app.config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import app.core.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Resolves, persists and applies the app language. The locale country is always CH.
 */
public class LocaleHelper {

    public static final Locale DE_LOCALE = new Locale("de");
    public static final Locale EN_LOCALE = new Locale("en");
    public static final Locale FR_LOCALE = new Locale("fr");
    public static final Locale IT_LOCALE = new Locale("it");

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale findSupportedLocale(LocaleList locales, List<String> supportedLanguages) {
        // Only the first locale of the list is checked. A null or empty supported list yields
        // null.
        if (supportedLanguages != null && supportedLanguages.size() != 0) {
            if (supportedLanguages.contains(locales.get(0).getLanguage())) {
                return locales.get(0);
            }
        }

        return null;
    }

    public static ArrayList<Locale> getSupportedLocales() {
        ArrayList<Locale> supportedLocales = new ArrayList<Locale>();
        supportedLocales.add(DE_LOCALE);
        supportedLocales.add(EN_LOCALE);
        supportedLocales.add(FR_LOCALE);
        supportedLocales.add(IT_LOCALE);
        return supportedLocales;
    }

    /**
     * Returns null when the first configuration locale is not supported.
     */
    public static String getLanguageFromConfig(Configuration newConfig, List<String> supportedLanguages) {
        Locale locale = findSupportedLocale(newConfig.getLocales(), supportedLanguages);

        String myLocale = null;
        if (locale != null) {
            myLocale = locale.getLanguage();
        }
        return myLocale;
    }

    /**
     * A user-selected language wins over current_language. The method throws when neither stored
     * value passes StringUtils.isNotBlank.
     */
    public static String getPersistedLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String userSelectedLanguage = getUserSelectedLanguage(context);
        if (StringUtils.isNotBlank(userSelectedLanguage)) {
            return userSelectedLanguage;
        }

        String currentLanguage = preferences.getString("current_language", "");
        if (StringUtils.isNotBlank(currentLanguage)) {
            return currentLanguage;
        } else {
            throw new IllegalStateException("Invalid state of the LocaleHelper. Please make sure LocaleHelper.onApplicationAttach is called.");
        }
    }


    /**
     * Use this to get the current {@link Locale}.
     *
     * @param context the current {@link Context}.
     * @return the current {@link Locale}.
     */
    public static Locale getCurrentLocale(Context context) {
        return new Locale(getPersistedLanguage(context));
    }

    /**
     * Priority runs from the user selection, to the default locale's language if supported, to the
     * app default. Because updateLocaleContext sets the default locale, the second step sees the
     * last applied language rather than the device setting.
     */
    public static String resolveLanguage(Context context, String appDefaultLanguage, List<String> supportedLangs) {
        //use the user selected language, if any
        String currentLanguage = getUserSelectedLanguage(context);
        if (StringUtils.isNotBlank(currentLanguage)) {
            return currentLanguage;
        }

        //check if device language is supported
        if (supportedLangs.contains(Locale.getDefault().getLanguage())) {
            return Locale.getDefault().getLanguage();
        }

        //use the app default language
        return appDefaultLanguage;
    }

    public static String getUserSelectedLanguage(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("user_selected_language", "");
    }

    public static boolean isEnglish() {
        return isLanguage(EN_LOCALE.getLanguage());
    }

    public static boolean isFrench() {
        return isLanguage(FR_LOCALE.getLanguage());
    }

    public static boolean isGerman() {
        return isLanguage(DE_LOCALE.getLanguage());
    }

    public static boolean isItalian() {
        return isLanguage(IT_LOCALE.getLanguage());
    }

    /**
     * Compares against the persisted language, not Locale.getDefault.
     */
    public static boolean isLanguage(String language) {
        return getCurrentLocale(ServiceLocator.getInstance())
                .getLanguage()
                .equals(language);
    }

    /**
     * Checks only for the key, so an empty stored string still counts as selected.
     */
    public static boolean hasUserSelectedLanguage(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .contains("user_selected_language");
    }

    //region - façade methods
    /**
     * This method will be used internally to update the ContextWrapper instance.
     *
     * @param context the previous instance.
     * @return the updated instance.
     */
    public static Context setLocaleWithFallback(Context context, String appDefaultLanguage, List<String> supportedLanguages) {
        // Persists the result as current_language without marking it as a user choice.
        String language = resolveLanguage(context, appDefaultLanguage, supportedLanguages);
        return setLocale(context, language);
    }

    /**
     * This method will be used internally to update the ContextWrapper instance.
     * The persisted language keeps the language settings of the user, it is not overwritten by the device language.
     *
     * @param context the previous instance.
     * @return the updated instance.
     */
    public static Context setPersistedLocale(Context context) {
        String language = getPersistedLanguage(context);
        return setLocale(context, language);
    }

    /**
     * The configuration language is used only if supported, and otherwise the app default. Either
     * one is persisted as current_language.
     */
    public static Context updateLocaleFromConfig(Context context, Configuration config, final String appDefaultLanguage, List<String> supportedLanguages) {
        String language = getLanguageFromConfig(config, supportedLanguages);
        if (language != null) {
           return LocaleHelper.setLocale(context, language);
        } else {
            return LocaleHelper.setLocale(context, appDefaultLanguage);
        }
    }

    /**
     * This method will be used internally to update the ContextWrapper instance.
     * It does not persist the new language.
     *
     * @param context          the previous instance.
     * @param locale           the new language.
     * @return the updated instance.
     */
    public static Context setLocaleNoPersist(Context context, String locale) {
        return setLocaleInternal(context, locale, false, false);
    }

    /**
     * This method will be used internally to update the ContextWrapper instance.
     * It will override the language with the one chosen by the user.
     *
     * @param context          the previous instance.
     * @param language         the new language.
     * @return the updated instance.
     */
    public static Context setLocaleAndPersistUser(Context context, String language) {
        return setLocaleInternal(context, language, true, true);
    }

    
    //endregion - façade methods
    
    public static Context setLocale(Context context, String language) {
        return setLocaleInternal(context, language, false, true);
    }

    /**
     * fromUser has an effect only when persist is true.
     */
    public static Context setLocaleInternal(Context context, String language, boolean fromUser, boolean persist) {
        if (persist) {
            persistLanguage(context, language, fromUser);
        }

        return updateLocaleContext(context, language);
    }

    @SuppressLint("ApplySharedPref")
    public static void persistLanguage(Context context, String language, boolean fromUser) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit();

        // current_language is always written, while user_selected_language is written only for a
        // user choice, so automatic changes never clear it.
        editor.putString("current_language", language);
        if (fromUser) {
            editor.putString("user_selected_language", language);
        }
        // commit writes synchronously, so an immediate getPersistedLanguage sees the new value.
        editor.commit();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context updateLocaleContext(Context context, String language) {
        // The country is fixed, so "fr" becomes fr_CH.
        Locale newLocale = new Locale(language, "CH");

        Configuration configuration;
        // This also changes the JVM default locale, which resolveLanguage reads later.
        Locale.setDefault(newLocale);

        Resources resources = context.getResources();
        configuration = resources.getConfiguration();
        configuration.setLocale(newLocale);
        // The existing resources are updated in place and a new configuration context is returned
        // as well, so callers should use the returned context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        context = context.createConfigurationContext(configuration);

        return context;
    }

    public static void refreshLocale() {
        // Throws like getPersistedLanguage when no language has been persisted.
        updateLocaleInPlace(ServiceLocator.getInstance(), getPersistedLanguage(ServiceLocator.getInstance()));
    }

    /**
     * Updates the given context's resources without creating a new context.
     */
    public static Context updateLocaleInPlace(Context context, String language) {
        Locale newLocale = new Locale(language, "CH");

        Configuration configuration;
        Locale.setDefault(newLocale);

        Resources resources = context.getResources();
        configuration = resources.getConfiguration();
        configuration.locale = newLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
