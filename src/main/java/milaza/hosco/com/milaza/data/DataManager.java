package milaza.hosco.com.milaza.data;

/**
 * Local data given to every presenter through BasePresenter; it wraps the preferences helper.
 */
public class DataManager {

    private final SharedPrefsHelper mSharedPrefsHelper;

    public DataManager(SharedPrefsHelper sharedPrefsHelper) {
        this.mSharedPrefsHelper = sharedPrefsHelper;
    }
}
