package milaza.hosco.com.milaza.data;

import android.content.Context;
import android.content.SharedPreferences;

import milaza.hosco.com.milaza.utils.PrefUtils;

/**
 * Opens the app's one preferences file, the same one PrefUtils and SharedPrefsUtils use.
 */
public class SharedPrefsHelper {

    private final SharedPreferences mSharedPreferences;

    public SharedPrefsHelper(Context context) {
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PrefUtils.PREF_NAME, Context.MODE_PRIVATE);
    }
}
