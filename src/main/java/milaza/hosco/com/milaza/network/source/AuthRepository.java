/*
 * Provides login and config fetching by forwarding both to an IAuthRemoteDataSource and returning
 * its reactive types unchanged. The class declares both the local and the remote auth interfaces
 * and holds one delegate of each. getInstance builds it from the shared AuthLocalDataSource and
 * AuthRemoteDataSource objects.
 */
package milaza.hosco.com.milaza.network.source;

import io.reactivex.Observable;
import io.reactivex.Single;

import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.source.local.IAuthLocalDataSource;
import milaza.hosco.com.milaza.network.source.local.datasource.AuthLocalDataSource;
import milaza.hosco.com.milaza.network.source.remote.IAuthRemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.datasource.AuthRemoteDataSource;

public class AuthRepository implements IAuthLocalDataSource, IAuthRemoteDataSource {
    private static volatile AuthRepository instance = null;
    private IAuthLocalDataSource localDataSource;
    private IAuthRemoteDataSource remoteDataSource;

    /**
     * If a null remote source is passed, nothing fails here; the failure comes only when login or
     * getConfig is called.
     */
    public AuthRepository(IAuthLocalDataSource localDataSource, IAuthRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public static AuthRepository getInstance() {
        if (instance == null) {
            instance = new AuthRepository(AuthLocalDataSource.getInstance(), AuthRemoteDataSource.getInstance());
        }
        return instance;
    }

    /**
     * Sends the request as built, and the Observable carries either the LoginResponseV2 or the
     * failure.
     */
    @Override
    public Observable<LoginResponseV2> login(LoginRequest request) {
        return this.remoteDataSource.login(request);
    }

    /**
     * Returns a Single, so it yields one MqttModel or an error.
     */
    @Override
    public Single<MqttModel> getConfig() {
        return this.remoteDataSource.getConfig();
    }


}
