package milaza.hosco.com.milaza.network.base.remote;

import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.network.ApiClient;

/**
 * Base of the remote data sources. create returns a service proxy on ApiClient's Retrofit, so
 * these calls use the same address (ApiClient.BASE_URL), converter, call adapter and token header
 * as ApiService.
 */
public class BaseRemote {

    /**
     * Proxy for a Retrofit service interface. Needs the application to be created, since the
     * token is read with its context.
     */
    protected <T> T create(Class<T> service) {
        return ApiClient.getClient(NextFarmApplication.getAppContext()).create(service);
    }
}
