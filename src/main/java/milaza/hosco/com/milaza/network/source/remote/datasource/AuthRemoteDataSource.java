/*
 * Implements the sign-in contract on top of the AuthService built by the inherited
 * BaseRemote.create, and hands out one shared instance through getInstance.
 */
package milaza.hosco.com.milaza.network.source.remote.datasource;

import io.reactivex.Observable;
import io.reactivex.Single;

import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.api.AuthService;
import milaza.hosco.com.milaza.network.base.remote.BaseRemote;
import milaza.hosco.com.milaza.network.base.rx.SchedulerUtils;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.source.remote.IAuthRemoteDataSource;

public class AuthRemoteDataSource extends BaseRemote implements IAuthRemoteDataSource {

    private static volatile IAuthRemoteDataSource instance;

    private AuthRemoteDataSource() {}

    public static IAuthRemoteDataSource getInstance() {
        if (null == instance) {
            instance = new AuthRemoteDataSource();
        }
        return instance;
    }

    /**
     * The LoginResponseV2 comes from convertDataFlatMap applied to what loginV2 emits, and
     * applyAsyncSchedulers is composed last so it covers the whole chain.
     */
    @Override
    public Observable<LoginResponseV2> login(LoginRequest request) {
        return create(AuthService.class).loginV2(request)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * Unlike login, the Single from AuthService is returned as is, with no convertDataFlatMap or
     * applyAsyncSchedulers step, so threading is left to the subscriber.
     */
    @Override
    public Single<MqttModel> getConfig() {
        return create(AuthService.class).getConfig();
    }

}
