package milaza.hosco.com.milaza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import milaza.hosco.com.milaza.app.NextFarmApplication;

/**
 * Thin wrapper over android.util.Log. Debug lines are written only when the app is debuggable
 * (decided once in init()); error lines are always written. A null message is logged as "null".
 */
public final class AppLogger {

    private static final String DEFAULT_TAG = "AppLogger";

    private static boolean debugEnabled = false;

    private AppLogger() {
    }

    /**
     * Turns debug output on for debuggable builds. Needs the application context, so it runs from
     * NextFarmApplication.onCreate after that context is stored.
     */
    public static void init() {
        Context context = NextFarmApplication.getAppContext();
        debugEnabled = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }
}
