package milaza.hosco.com.milaza.network;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import milaza.hosco.com.milaza.model.ChangePassResponse;
import milaza.hosco.com.milaza.model.ChartModel;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.DeviceAddNewModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.IdsModel;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.model.RegisterModel;
import milaza.hosco.com.milaza.model.RegisterResponse;
import milaza.hosco.com.milaza.model.SensorDashboardModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.model.SmsListResponseModel;
import milaza.hosco.com.milaza.model.ThresholModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.apps.AppModel;
import milaza.hosco.com.milaza.ui.control.model.ControlUpdateStatusModel;
import milaza.hosco.com.milaza.ui.control.model.DeviceResetRequest;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.PasswordModel;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.ResetPasswordModel;
import milaza.hosco.com.milaza.ui.setting.childrent.smsnoti.model.TelRegisterModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tenant, account and IoT calls made straight from presenters (BasePresenter.getApiService() or
 * ApiClient). Results are bare models, not wrapped in BaseResponse, except resetDeviceByID and
 * getTotalNotificationUnRead1. A Completable only reports whether the server answered 2xx.
 */
public interface ApiService {

    /**
     * Same endpoint as AuthService.getConfig: hotline, terms URL and the MQTT broker settings.
     */
    @GET("/api/Tenant/GetConfig")
    Single<MqttModel> getConfig();

    @POST("/api/Account/ResetPassword")
    Completable resetPassword(@Body ResetPasswordModel model);

    @POST("/api/Account/ChangePassword")
    Single<ChangePassResponse> changePassword(@Body PasswordModel model);

    @POST("/api/Account/Register")
    Single<RegisterResponse> register(@Body RegisterModel model);

    /**
     * Every farm of the logged-in user.
     */
    @GET("/api/Farm/GetAll")
    Single<List<FarmModel>> getAll();

    @GET("/api/Device/GetAllSensorDevice")
    Single<List<SensorDeviceModel>> getAllSensorDevice(@Query("farmId") int farmId);

    @GET("/api/Device/GetAllControlDevice")
    Single<List<ControlDeviceModel>> getAllControlDevice(@Query("farmId") int farmId);

    @POST("/api/Device/AddNewDevice")
    Completable addNewDevice(@Body DeviceAddNewModel model);

    /**
     * Switches one control device on or off.
     */
    @POST("/api/Device/TurnOnTurnOff")
    Completable turnOnTurnOff(@Body ControlUpdateStatusModel model);

    /**
     * The outcome is in the meta of the BaseResponse; data is not used.
     */
    @POST("/api/Device/ResetDeviceById")
    Single<BaseResponse<Object>> resetDeviceByID(@Body DeviceResetRequest request);

    @GET("/api/Device/GetTimerSetting")
    Single<AlarmClockModel> getTimerSetting(@Query("deviceId") int deviceId);

    /**
     * Sends the device's whole timer list; it replaces the one on the server.
     */
    @POST("/api/Device/SetTimer")
    Completable setTimer(@Body AlarmClockModel model);

    /**
     * Latest value of each sensor whose id is in the body.
     */
    @POST("/api/SensorData/GetLastDataSensorValueBySensorIds")
    Single<List<SensorDashboardModel>> getLastDataSensorValueBySensorIds(@Body IdsModel ids);

    /**
     * Chart of one sensor: type is the period (PeriodType's text), date is "yyyy-MM-dd".
     */
    @GET("/api/Report/LoadReportChartBySensorId")
    Single<ChartModel> loadReportChartBySensorId(@Query("type") String type, @Query("date") String date,
                                                 @Query("sensorId") int sensorId);

    @POST("/api/Report/SetThreshold")
    Completable setThreshold(@Body ThresholModel model);

    /**
     * Phone numbers registered for SMS alerts.
     */
    @GET("/api/Sms/GetListSms")
    Single<SmsListResponseModel> getListSms();

    @POST("/api/Sms/RegisterSms")
    Completable registerSms(@Body TelRegisterModel model);

    /**
     * Number of unread notifications, in data.
     */
    @GET("/api/notification/count-unread")
    Single<BaseResponse<Integer>> getTotalNotificationUnRead1();

    /**
     * Other apps offered to the tenant.
     */
    @GET("/api/Tenant/GetRelatedApp")
    Single<List<AppModel>> getRelatedApp();
}
