/*
 * Exposes the version five dashboard endpoints: a farm combobox list, weather and device data for
 * one farm id, and a device on/off command. The three read calls create an ApiServiceV5, call the
 * endpoint, convert with convertDataFlatMap and compose applyAsyncSchedulers. turnOnOffDevice
 * instead returns the endpoint's Single untouched. One instance is created lazily and shared.
 */
package milaza.hosco.com.milaza.network.source.remote.datasource;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import milaza.hosco.com.milaza.network.api.ApiServiceV5;
import milaza.hosco.com.milaza.network.base.remote.BaseRemote;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.rx.SchedulerUtils;
import milaza.hosco.com.milaza.network.source.remote.IServiceV5RemoteDataSource;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.OnOffDeviceRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;

public class ServiceV5RemoteDataSource extends BaseRemote implements IServiceV5RemoteDataSource {

    /**
     * Null until getInstance first runs; volatile so the assignment is seen by other threads.
     */
    private static volatile IServiceV5RemoteDataSource instance;

    private ServiceV5RemoteDataSource() {
    }

    public static IServiceV5RemoteDataSource getInstance() {
        if (instance == null) instance = new ServiceV5RemoteDataSource();
        return instance;
    }

    @Override
    public Observable<List<FarmComboboxV2Response>> getCombobox() {
        return create(ApiServiceV5.class)
                .getCombobox()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<WeatherResponse> getWeather(long farmId) {
        // The farm id is forwarded as given; getDataControlDevice below takes the same id and
        // emits a list of DashboardResponse.
        return create(ApiServiceV5.class)
                .getWeather(farmId)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<DashboardResponse>> getDataControlDevice(long farmId) {
        return create(ApiServiceV5.class)
                .getDataControlDevice(farmId)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Single<BaseResponse<Object>> turnOnOffDevice(OnOffDeviceRequest request) {
        // Neither flatMapped nor composed, so the caller receives the BaseResponse wrapper itself
        // as a Single, and no schedulers transformer is added here.
        return create(ApiServiceV5.class)
                .turnOnOffDevice(request);
    }
}
