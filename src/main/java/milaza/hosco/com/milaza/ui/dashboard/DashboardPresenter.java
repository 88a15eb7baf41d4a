/*
 * Mediates between the dashboard screen and the backend. Most request methods check connectivity,
 * show a loading state, subscribe to a remote call and map a success, null, empty or error result
 * onto DashboardView callbacks. Every subscription is added to the presenter's shared
 * CompositeDisposable, which onDestroy disposes in one step. processUpdateDashboard applies a live
 * JSON sensor packet in place to the already loaded dashboard list and asks the view to redraw
 * only the changed sensor. initDataOnOff and initDataReset turn a Control or Combined list item
 * into a request and send it.
 */
package milaza.hosco.com.milaza.ui.dashboard;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV5RemoteDataSource;
import milaza.hosco.com.milaza.services.SensorType;
import milaza.hosco.com.milaza.services.TypePacket;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.control.model.DeviceResetRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.Combined;
import milaza.hosco.com.milaza.ui.dashboard.model.Control;
import milaza.hosco.com.milaza.ui.dashboard.model.DashboardResponse;
import milaza.hosco.com.milaza.ui.dashboard.model.FarmComboboxV2Response;
import milaza.hosco.com.milaza.ui.dashboard.model.OnOffDeviceRequest;
import milaza.hosco.com.milaza.ui.dashboard.model.Sensor;
import milaza.hosco.com.milaza.ui.dashboard.model.WeatherResponse;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPresenter extends BasePresenter<DashboardView> {
    /**
     * Prefix for the debug log lines written by processUpdateDashboard.
     */
    private static String TAG = "DashboardPresenter";
    /**
     * Source of the combobox, weather, dashboard and on/off calls; the reset request goes through
     * getApiService() from the base presenter instead.
     */
    private IServiceV5RemoteDataSource repository;

    public DashboardPresenter(Context mContext, DataManager dataManager,
                              CompositeDisposable mCompositeDisposable, IServiceV5RemoteDataSource repository) {
        super(mContext, dataManager, mCompositeDisposable);
        this.repository = repository;
    }

    /**
     * Phương thức check api combobox
     */
    public void getCombobox() {
        // With no connection the method returns before showLoading, so no loading indicator is
        // left on screen without a matching hide.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }


        getMvpView().showLoading();
        Disposable disposable = repository.getCombobox()
                .subscribeWith(new BaseSubscribe<List<FarmComboboxV2Response>>() {
                    @Override
                    public void onSuccess(List<FarmComboboxV2Response> value) {
                        getMvpView().hideLoading();
                        getMvpView().hideLoading();
                        // Only null counts as no farms; an empty list still goes to
                        // showFarmCombobox, whereas getDataControlDevice treats an empty list as
                        // no data.
                        if (value != null) {
                            getMvpView().showFarmCombobox(value);
                        } else {
                            getMvpView().showNoFarmCombobox();
                        }
                    }

                    @Override
                    public void onError(BaseException baseException) {
                        getMvpView().hideLoading();
                        getMvpView().showNoFarmCombobox();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Retry re-enters the whole method, so connectivity is checked again and a
                        // fresh subscription is added to the composite.
                        getCombobox();
                    }
                });
        // Registering the subscription lets onDestroy cancel it. Once the composite has been
        // disposed, RxJava disposes anything added to it at once, so no callbacks arrive.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Phương thức check api weather
     */
    public void getWeather(long id) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // The weather panel has its own loader, separate from showLoading, so it can load
        // alongside the combobox and dashboard requests.
        getMvpView().showLoadingWeather();
        Disposable disposable = repository.getWeather(id)
                .subscribeWith(new BaseSubscribe<WeatherResponse>() {
                    @Override
                    public void onSuccess(WeatherResponse value) {
                        getMvpView().hideLoadingWeather();
                        if (value != null) {
                            getMvpView().showDataWeather(value);
                        } else {
                            getMvpView().showNoDataWeather();
                        }
                    }

                    @Override
                    public void onError(BaseException baseException) {
                        // Any failure gives the no-data state, hides the weather loader and shows
                        // the generic error, whatever kind of exception arrived.
                        getMvpView().showNoDataWeather();
                        getMvpView().hideLoadingWeather();
                        getMvpView().showMessage(R.string.common_error);
                        baseException.printStackTrace();
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same id that the failed request used.
                        getWeather(id);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Phương thức check api all data dashboard
     */
    public void getDataControlDevice(long id) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        getMvpView().showLoadingControl();
        Disposable disposable = repository.getDataControlDevice(id)
                .subscribeWith(new BaseSubscribe<List<DashboardResponse>>() {
                    @Override
                    public void onSuccess(List<DashboardResponse> value) {
                        getMvpView().hideLoadingControl();
                        if (value != null) {
                            // Null and empty lists both lead to showNoDataDashboard; only a
                            // non-empty list reaches setDataDashboard.
                            if (value.size() > 0) {
                                getMvpView().setDataDashboard(value);
                            } else {
                                getMvpView().showNoDataDashboard();
                            }
                        } else {
                            getMvpView().showNoDataDashboard();
                        }
                    }

                    @Override
                    public void onError(BaseException baseException) {
                        getMvpView().hideLoadingControl();
                        getMvpView().showNoDataDashboard();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Repeats the request for the same id, including the connectivity check.
                        getDataControlDevice(id);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Phương thức check api trên dashboard
     */
    public void turnOnOffDevice(OnOffDeviceRequest onOffDeviceRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }

        // No loading indicator is shown for on/off; the outcome reaches the view only through
        // showONOFFSuccess or showONOFFFailde. The call is subscribed on the io scheduler and
        // observed on the Android main thread, so the view callbacks run on the UI thread.
        getCompositeDisposable().add(
                repository.turnOnOffDevice(onOffDeviceRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        if(objectBaseResponse != null){
                            if(objectBaseResponse.getMeta() != null){
                                // Success requires a response, a meta object and a status code
                                // equal to "0". A null response or a null meta both end in
                                // showONOFFFailde.
                                if(objectBaseResponse.getMeta().getStatus_code().equalsIgnoreCase("0")){
                                    getMvpView().showONOFFSuccess();
                                }else {
                                    getMvpView().showONOFFFailde();
                                }
                            }else {
                                getMvpView().showONOFFFailde();
                            }
                        }else {
                            getMvpView().showONOFFFailde();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable from the request, such as a network or parsing failure,
                        // triggers both the failure callback and the generic error message.
                        getMvpView().showONOFFFailde();
                        getMvpView().showMessage(R.string.common_error);
                    }
                })
        );
    }

    /**
     * Phương thức check reset thiết bị
     */
    public void resetDeviceByID(DeviceResetRequest deviceResetRequest) {
        // Uses the general loader, which is hidden again in both the success and the error
        // callback.
        getMvpView().showLoading();
        getCompositeDisposable().add(
                getApiService().resetDeviceByID(deviceResetRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableSingleObserver<BaseResponse<Object>>() {
                            @Override
                            public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                                getMvpView().hideLoading();
                                // A missing meta yields only the generic error. Otherwise the
                                // meta's status string, not its status code, goes to the view,
                                // which decides what it means.
                                if (objectBaseResponse.getMeta() == null) {
                                    getMvpView().showMessage(R.string.common_error);
                                    return;
                                }
                                String statusCode = objectBaseResponse.getMeta().getStatus();
                                getMvpView().showResetDeviceSuccess(statusCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().showMessage(R.string.common_error);
                                e.printStackTrace();
                            }
                        })
        );
    }

    /**
     * Disposes every subscription the request methods added. The null and already-disposed checks
     * make a repeated call do nothing. After this, RxJava's CompositeDisposable disposes any later
     * addition immediately, so request methods called afterwards deliver no results.
     */
    public void onDestroy(){
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        if(compositeDisposable == null){
            return;
        }
        if(compositeDisposable.isDisposed()){
            return;
        }

        compositeDisposable.dispose();
    }

    // Xử lý lấy giá trị của sensor trong gói dữ liệu
    public synchronized void processUpdateDashboard(
            List<DashboardResponse> dataDashboardList,
            JSONObject jsonObject,
            TypePacket typePacket){
        // Calls are synchronized, so two packets cannot update this presenter's list at the same
        // time. The list is changed in place through sensor.setValue. A sensor matches when its
        // gateway code equals the packet's DeviceIDGw, its node code equals DeviceIDEp, and the
        // packet's Data object holds a key equal to the sensor's type string. A null or empty list
        // does nothing.
        if (dataDashboardList != null && dataDashboardList.size() > 0) {
            // Vị trí dashboard, chỉ đếm các dashboard có sensor
            int positionDashboard = 0;
            for (int i = 0, sizeDashboardList = dataDashboardList.size(); i < sizeDashboardList; i++) {
                // Dashboards with a null or empty sensor list are skipped without advancing
                // positionDashboard. Example: for [A with no sensors, B with 2, C with 1], B is
                // position 0 and C is position 1, so the index passed to reloadDashboard counts
                // only dashboards that have sensors.
                if (dataDashboardList.get(i).getSensors() != null && dataDashboardList.get(i).getSensors().size() > 0) {
                    for (int j = 0, sizeSensors = dataDashboardList.get(i).getSensors().size(); j < sizeSensors; j++) {
                        // Reset for every sensor, so a match on one sensor does not trigger a
                        // reload for the next one.
                        int positionUpdate = -1;
                        // j also counts null entries, so the sensor position given to the view is
                        // the raw index in getSensors().
                        Sensor sensor = dataDashboardList.get(i).getSensors().get(j);

                        if (sensor != null) {
                            // The try covers one sensor at a time. A packet lacking DeviceIDGw,
                            // DeviceIDEp or a Data object throws JSONException, which is printed,
                            // and the loop moves on; such a packet is therefore tried against
                            // every remaining sensor.
                            try {
                                // A sensor lacking a type, gateway code or node code can never
                                // match and is passed over.
                                if (!TextUtils.isEmpty(sensor.getType()) &&
                                        !TextUtils.isEmpty(sensor.getGateWayCode()) &&
                                        !TextUtils.isEmpty(sensor.getSensorNodeCode())) {
                                    String currentGatewayCode = sensor.getGateWayCode();
                                    String currentSensorNodeCode = sensor.getSensorNodeCode();

                                    // Both codes are compared with equals, so the match is exact
                                    // and case-sensitive.
                                    if (currentGatewayCode.equals(jsonObject.getString("DeviceIDGw"))
                                            && currentSensorNodeCode.equals(jsonObject.getString("DeviceIDEp"))) {
                                        JSONObject data = jsonObject.getJSONObject("Data");
                                        if (data != null) {
                                            String type = sensor.getType();
                                            // Stays "" when Data has no entry for this sensor's
                                            // type; the sensor is then left as it is.
                                            String value = "";

                                            // Dành cho sensor loại pH
                                            if (SensorType.PH.toString().equals(type)){
                                                // has() is checked first because optString returns
                                                // "" for an absent key; the check keeps a sensor's
                                                // value from being overwritten with an empty string.
                                                // optString also turns a numeric entry into its
                                                // string form.
                                                if(data.has(SensorType.PH.toString())){
                                                    value = data.optString(SensorType.PH.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard PH = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại EC
                                            if (SensorType.EC.toString().equals(type)){
                                                if(data.has(SensorType.EC.toString())){
                                                    value = data.optString(SensorType.EC.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard EC = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại TempA
                                            if (SensorType.TempA.toString().equals(type)){
                                                if(data.has(SensorType.TempA.toString())){
                                                    value = data.optString(SensorType.TempA.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard TempA = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại TempG
                                            if (SensorType.TempG.toString().equals(type)){
                                                if(data.has(SensorType.TempG.toString())){
                                                    value = data.optString(SensorType.TempG.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard TempG = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại HumiA
                                            if (SensorType.HumiA.toString().equals(type)){
                                                if(data.has(SensorType.HumiA.toString())){
                                                    value = data.optString(SensorType.HumiA.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard HumiA = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại HumiG
                                            if (SensorType.HumiG.toString().equals(type)){
                                                if(data.has(SensorType.HumiG.toString())){
                                                    value = data.optString(SensorType.HumiG.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard HumiG = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // Dành cho sensor loại Light
                                            if (SensorType.Light.toString().equals(type)){
                                                if(data.has(SensorType.Light.toString())){
                                                    value = data.optString(SensorType.Light.toString());
                                                    AppLogger.d(TAG + "processUpdateDashboard Light = " + value);
                                                    sensor.setValue(value);
                                                    positionUpdate = j;
                                                }
                                            }

                                            // positionUpdate is j when a value was written and -1
                                            // otherwise.
                                            AppLogger.d(TAG + ", positionUpdate = " + positionUpdate);
                                            // Load lại dashboard
                                            if (positionUpdate != -1) {
                                                // Passes the dashboard's position among dashboards
                                                // with sensors, the raw sensor index j and the new
                                                // value string; the list already holds the value
                                                // when the view is told.
                                                getMvpView().reloadDashboard(positionDashboard, j, value);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Advanced only after a dashboard with sensors, which matches the skip rule
                    // above.
                    positionDashboard++;
                }
            }
        }
    }

    /**
     * Builds an on/off request from a list item and sends it at once through turnOnOffDevice. The
     * time is minutes × 60 + seconds, with a null or empty string read as 0: minute "2" and second
     * "30" give 150, and both empty give 0. A non-numeric string makes Integer.parseInt throw
     * NumberFormatException before any request is made. For an item that is neither a Control nor
     * a Combined, only the on flag is set and the time is 0.
     */
    public void initDataOnOff(boolean isON, Object item) {
        OnOffDeviceRequest onOffDeviceRequest = new OnOffDeviceRequest();
        onOffDeviceRequest.setOn(isON);
        int seconds = 0;
        int minutes = 0;

        if (item instanceof Control) {
            seconds = ((Control) item).getSecond() == null || ((Control) item).getSecond().isEmpty() ?
                    0 : Integer.parseInt(((Control) item).getSecond());

            minutes = ((Control) item).getMinute() == null || ((Control) item).getMinute().isEmpty() ?
                    0 : Integer.parseInt(((Control) item).getMinute());

            onOffDeviceRequest.setDeviceId(((Control) item).getId());
            onOffDeviceRequest.setType(((Control) item).getControl());

        } else if (item instanceof Combined) {
            onOffDeviceRequest.setType(((Combined) item).getControl());
            onOffDeviceRequest.setDeviceId(((Combined) item).getId());

            seconds = ((Combined) item).getSecond() == null || ((Combined) item).getSecond().isEmpty() ?
                    0 : Integer.parseInt(((Combined) item).getSecond());

            minutes = ((Combined) item).getMinute() == null || ((Combined) item).getMinute().isEmpty() ?
                    0 : Integer.parseInt(((Combined) item).getMinute());
        }

        onOffDeviceRequest.setTime(minutes * 60 + seconds);

        turnOnOffDevice(onOffDeviceRequest);
    }

    /**
     * Copies the item's current on flag and id into a reset request and sends it through
     * resetDeviceByID, which shows the general loader. For any other item type, a request with
     * only default values is sent.
     */
    public void initDataReset(Object item) {
        DeviceResetRequest deviceResetRequest = new DeviceResetRequest();

        if (item instanceof Control) {
            deviceResetRequest.setOn(((Control) item).getIsOn());
            deviceResetRequest.setDeviceId(((Control) item).getId());
        } else if (item instanceof Combined) {
            deviceResetRequest.setOn(((Combined) item).getIsOn());
            deviceResetRequest.setDeviceId(((Combined) item).getId());
        }

        resetDeviceByID(deviceResetRequest);
    }

}
