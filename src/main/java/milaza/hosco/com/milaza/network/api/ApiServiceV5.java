package milaza.hosco.com.milaza.network.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.OnOffDeviceRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Dashboard calls: the farm picker, a farm's weather and control devices, and switching a device.
 */
public interface ApiServiceV5 {

    @GET("/api/dashboard/farm-combobox")
    Observable<BaseResponse<List<FarmComboboxV2Response>>> getCombobox();

    @GET("/api/dashboard/weather/{farm_id}")
    Observable<BaseResponse<WeatherResponse>> getWeather(@Path("farm_id") long farmId);

    @GET("/api/dashboard/control-device/{farm_id}")
    Observable<BaseResponse<List<DashboardResponse>>> getDataControlDevice(@Path("farm_id") long farmId);

    /**
     * The outcome is in the meta of the BaseResponse; data is not used.
     */
    @POST("/api/dashboard/turn-on-off")
    Single<BaseResponse<Object>> turnOnOffDevice(@Body OnOffDeviceRequest request);
}
