/*
 * Loads a farm's control and sensor devices for the devices screen and registers new devices,
 * reporting each outcome to a DevicesView. Loading is chained: loadDevices checks the farm and the
 * network, then the control request runs, and both its success and its failure start the sensor
 * request, so both lists are always attempted. A new device comes in either as a JSON string
 * through registerDevice or as a slash-separated code through checkAndRegisterDevice; both build a
 * DeviceAddNewModel and hand it to callRegister. Every request runs on the IO scheduler, delivers
 * its result on the main thread and is kept in the shared composite disposable.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.devices;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.DeviceAddNewModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.model.SensorNode;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.NetworkUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.json.JSONObject;

public class DevicesPresenter extends BasePresenter<DevicesView> {

    public DevicesPresenter(Context mContext, DataManager dataManager, CompositeDisposable mDis) {
        super(mContext, dataManager, mDis);
    }

    /**
     * A null farm puts both sections into their no-data state without sending any request. With no
     * network only a message is shown, and the lists already on screen are left untouched.
     */
    public void loadDevices(FarmModel farmModel) {
        if (farmModel == null) {
            getMvpView().showNodataControl();
            getMvpView().showNodataSensor();
            return;
        }
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        loadControlDevice(farmModel);
    }

    private void loadControlDevice(FarmModel farmModel) {
        // The indicator shown here is hidden in the control callbacks and hidden again in the
        // sensor callbacks, because the sensor request always follows.
        getMvpView().showLoading();
        getCompositeDisposable().add(getApiService().getAllControlDevice(farmModel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<ControlDeviceModel>>() {
                    @Override
                    public void onSuccess(List<ControlDeviceModel> response) {
                        getMvpView().hideLoading();
                        if (response != null) {
                            // A null list only means there is no control data; the sensor request
                            // is still made, just as it is in the error path below.
                            loadSensorDevice(farmModel);
                            getMvpView().setListControlDevices(response);
                        } else {
                            getMvpView().showNodataControl();
                            loadSensorDevice(farmModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hideLoading();
                        getMvpView().showNodataControl();
                        loadSensorDevice(farmModel);
                        e.printStackTrace();
                    }
                }));
    }

    private void loadSensorDevice(FarmModel farmModel) {
        // Called only from the control callbacks, so it never shows a loading indicator of its
        // own, but it hides the indicator on either outcome.
        getCompositeDisposable().add(getApiService().getAllSensorDevice(farmModel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<SensorDeviceModel>>() {

                    @Override
                    public void onSuccess(List<SensorDeviceModel> response) {
                        getMvpView().hideLoading();
                        if (response != null) {
                            getMvpView().displaySensorDevice(response);
                        } else {
                            getMvpView().showNodataSensor();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showNodataSensor();
                        getMvpView().hideLoading();
                        // Only a sensor failure shows an error message; a control failure just
                        // shows its no-data state.
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The string is parsed by JSONObject first, so text that is not a JSON object fails before
     * Gson runs. Any exception from either step ends in the default API error message, and no
     * request is sent.
     */
    public void registerDevice(String json) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            DeviceAddNewModel object = new GsonBuilder().create().fromJson(jsonObject.toString(), DeviceAddNewModel.class);
            callRegister(object);
        } catch (Exception e) {
            e.printStackTrace();
            getMvpView().showMessage(R.string.api_default_error);
        }
    }

    private void callRegister(@NonNull DeviceAddNewModel object) {
        // The current farm stored in preferences overrides the model's farm id. With no stored
        // farm, the id is left as the caller set it.
        FarmModel farmModel = PrefUtils.getCurrentFarmModel(mContext);
        if (farmModel != null) {
            object.setFarmId(farmModel.getId());
        }
        // The progress dialog is dismissed in both callbacks. Success is reported in a dialog and
        // failure as a message.
        getMvpView().showDialogLoading(R.string.txt_registering);
        getCompositeDisposable().add(getApiService().addNewDevice(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMsgDialog(mContext.getString(R.string.txt_register_device_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }

                }));
    }

    /**
     * Parses a code of the form device/node/node. For example, "D1/S1/S2" becomes device D1, used
     * as both its code and its name, with nodes S1 and S2, each named by its own code.
     */
    public void checkAndRegisterDevice(String md5) {
        if (TextUtils.isEmpty(md5)) {
            getMvpView().showMsgDialog(mContext.getString(R.string.txt_alert_input_device));
            return;
        }
        try {
            // String.split drops trailing empty parts, so "D1/S1/" still gives the single node S1.
            // A leading slash, as in "/S1", leaves an empty device code. A lone "/" gives an empty
            // array, and reading index 0 then throws, which is caught below as a format error.
            String[] objData = md5.split("/");
            String deviceCode = objData[0];
            if (TextUtils.isEmpty(deviceCode)) {
                getMvpView().setErrorDeviceCode();
                return;
            }
            DeviceAddNewModel mDeviceAddNewModel = new DeviceAddNewModel();
            List<SensorNode> listSensorNode = new ArrayList<SensorNode>();
            for (int i = 1; i < objData.length; i++) {
                String scannerCode = objData[i];
                if (!TextUtils.isEmpty(scannerCode)) {
                    SensorNode mSensorNode = new SensorNode();
                    mSensorNode.setSensorNodeName(scannerCode);
                    mSensorNode.setSensorNodeCode(scannerCode);
                    listSensorNode.add(mSensorNode);
                } else {
                    getMvpView().setErrorSensorNodeCode();
                    // An empty node part stops the registration. "D1/S1//S2" flags an error and
                    // registers nothing.
                    return;
                }
            }
            mDeviceAddNewModel.setDeviceCode(deviceCode);
            mDeviceAddNewModel.setDeviceName(deviceCode);
            // No node was found, as with "D1" alone.
            if (listSensorNode.size() == 0) {
                getMvpView().setErrorSensorNodeCode();
                return;
            }
            mDeviceAddNewModel.setSensorNodes(listSensorNode);
            callRegister(mDeviceAddNewModel);
        } catch (Exception e) {
            getMvpView().showMessage(R.string.error_device_format);
        }
    }
}
