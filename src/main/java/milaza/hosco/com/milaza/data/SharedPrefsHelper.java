package milaza.hosco.com.milaza.data;

import android.content.Context;

/**
 * The preferences helper a DataManager is built with. Nothing reads preferences through it (the
 * app uses PrefUtils), so it neither opens the file nor keeps the context.
 */
public class SharedPrefsHelper {

    public SharedPrefsHelper(Context context) {
    }
}
