package milaza.hosco.com.milaza.data;

/**
 * Local data given to every presenter through BasePresenter. No presenter reads anything from it
 * (they use PrefUtils), so it keeps nothing.
 */
public class DataManager {

    public DataManager(SharedPrefsHelper sharedPrefsHelper) {
    }
}
