package milaza.hosco.com.milaza.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Keeps the app language (a code such as "vi" or "en", the values of Language.toString()) in the
 * app's preferences file and applies it to the resources' Configuration. Vietnamese is the
 * default. PrefUtils.clearAll and clearAllV1 leave the stored code in place.
 */
public final class LocaleHelper {

    static final String KEY_LANGUAGE = "key_language";

    private static final String DEFAULT_LANGUAGE = "vi";

    private LocaleHelper() {
    }

    /**
     * The stored language code, or "vi" when none was chosen yet.
     */
    public static String getLanguage(Context context) {
        return PrefUtils.getPrefs(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the code and switches the default Locale plus the resources of the given context and
     * of the application to it. Screens already shown keep their text until they are recreated.
     */
    public static void setLocale(Context context, String language) {
        PrefUtils.getPrefs(context).edit().putString(KEY_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Resources appResources = context.getApplicationContext().getResources();
        if (appResources != context.getResources()) {
            updateResources(appResources, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
