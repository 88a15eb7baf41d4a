/*
 * Routes four calls to a single IServiceV5RemoteDataSource: the combobox list, weather, device
 * data and device switching. It does not change the arguments or the results. It implements that
 * interface, so either can be used where the other is expected. getInstance ties it to
 * ServiceV5RemoteDataSource.getInstance().
 */
package milaza.hosco.com.milaza.network.source;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV5RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.datasource.ServiceV5RemoteDataSource;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.OnOffDeviceRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;

public class ApiServiceV5Respository implements IServiceV5RemoteDataSource {
    private static volatile ApiServiceV5Respository instance = null;
    private IServiceV5RemoteDataSource remoteDataSource;

    public ApiServiceV5Respository(IServiceV5RemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public static ApiServiceV5Respository getInstance() {
        // Creates the repository on the first call and reuses it afterward.
        if (instance == null) {
            instance = new ApiServiceV5Respository(ServiceV5RemoteDataSource.getInstance());
        }
        return instance;
    }


    @Override
    public Observable<List<FarmComboboxV2Response>> getCombobox() {
        return remoteDataSource.getCombobox();
    }

    @Override
    public Observable<WeatherResponse> getWeather(long id) {
        return remoteDataSource.getWeather(id);
    }

    @Override
    public Observable<List<DashboardResponse>> getDataControlDevice(long id) {
        return remoteDataSource.getDataControlDevice(id);
    }

    /**
     * Unlike the other calls here, this returns a Single, which emits one BaseResponse or an error
     * rather than a stream.
     */
    @Override
    public Single<BaseResponse<Object>> turnOnOffDevice(OnOffDeviceRequest device) {
        return remoteDataSource.turnOnOffDevice(device);
    }
}
