/*
 * Contract for the dashboard: device states and a weather report per farm, the farm combobox, and
 * switching a device on or off. Only turnOnOffDevice returns a Single, and it keeps the
 * BaseResponse wrapper around an untyped body; the other three are Observables.
 */
package milaza.hosco.com.milaza.network.source.remote;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.OnOffDeviceRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;

public interface IServiceV5RemoteDataSource {

    Observable<List<DashboardResponse>> getDataControlDevice(long farmId);

    Single<BaseResponse<Object>> turnOnOffDevice(OnOffDeviceRequest request);

    Observable<List<FarmComboboxV2Response>> getCombobox();

    Observable<WeatherResponse> getWeather(long farmId);

}
