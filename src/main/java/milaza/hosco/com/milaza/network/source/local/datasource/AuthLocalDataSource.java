/*
 * Serves one shared object through getInstance, typed as IAuthLocalDataSource; it holds no state
 * and adds no behavior.
 */
package milaza.hosco.com.milaza.network.source.local.datasource;

import milaza.hosco.com.milaza.network.source.local.IAuthLocalDataSource;

public class AuthLocalDataSource implements IAuthLocalDataSource {

    private static volatile IAuthLocalDataSource instance;

    private AuthLocalDataSource() {
    }

    /**
     * Creates the object on the first call, while the field is still null, and returns that same
     * object afterwards.
     */
    public static IAuthLocalDataSource getInstance() {
        if (null == instance)
            instance = new AuthLocalDataSource();
        return instance;
    }

}
