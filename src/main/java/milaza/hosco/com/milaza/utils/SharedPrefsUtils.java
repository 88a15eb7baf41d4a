package milaza.hosco.com.milaza.utils;

import milaza.hosco.com.milaza.app.NextFarmApplication;

/**
 * Plain key/value writes into the app's preferences file (PrefUtils.PREF_NAME) through the
 * application context, for callers that hold no Context.
 */
public final class SharedPrefsUtils {

    private SharedPrefsUtils() {
    }

    public static void setIntegerPreference(String key, int value) {
        PrefUtils.getPrefs(NextFarmApplication.getAppContext()).edit().putInt(key, value).apply();
    }

    public static void setBooleanPreference(String key, boolean value) {
        PrefUtils.getPrefs(NextFarmApplication.getAppContext()).edit().putBoolean(key, value).apply();
    }
}
