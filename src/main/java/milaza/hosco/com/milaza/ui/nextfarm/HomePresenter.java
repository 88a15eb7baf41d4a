/*
 * Drives the home sensor dashboard: it fetches a farm's sensor devices, asks the API for each
 * sensor's latest reading, applies live JSON packets to matching sensors, and stores or applies
 * the user's chosen sensor subset per user and farm in Realm. Network calls run on the io
 * scheduler, deliver on the main thread and are added to the shared CompositeDisposable. Results
 * reach the screen only through HomeView callbacks. The sensor list passed in is the caller's own
 * list and is changed in place: loadSensorData appends an add placeholder and fills each sensor's
 * dashboard model from the API, and processUpdateDashboard later overwrites the value inside that
 * same model.
 */
package milaza.hosco.com.milaza.ui.nextfarm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.db.RealmController;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.IdsModel;
import milaza.hosco.com.milaza.model.SensorDashboardModel;
import milaza.hosco.com.milaza.model.SensorDeviceModel;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.model.db.FarmListObjDb;
import milaza.hosco.com.milaza.services.SensorType;
import milaza.hosco.com.milaza.services.TypePacket;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeView> {

    private static final String TAG = "HomePresenter: ";

    public HomePresenter(Context context, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(context, dataManager, compositeDisposable);
    }

    /**
     * Counts existing placeholders so that at most one is appended, and a list that already has
     * one is left as it is. With [sensor 3, sensor 7] the list grows to three items, and the
     * request built below carries ids [3, 7].
     */
    public void loadSensorData(final List<SensorDeviceModel> list) {
        // make sure the list ends with an "add sensor" placeholder
        int addCount = 0;
        for (int m = 0; m < list.size(); m++) {
            if (list.get(m).getType().equals("TYPE_ADD")) {
                addCount = addCount + 1;
            }
        }
        if (addCount == 0) {
            SensorDeviceModel mSensor = new SensorDeviceModel();
            mSensor.setType("TYPE_ADD");
            mSensor.setSelected(false);
            list.add(mSensor);
        }
        // Once the placeholder is ensured, a size of one means the list held no real sensors, so
        // no request is made.
        if (list.size() == 1) {
            return;
        }
        IdsModel idsModel = new IdsModel();
        List<Integer> ids = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            SensorDeviceModel model = list.get(k);
            // Null entries and placeholders are left out, so a placeholder id is never sent.
            if (model != null && !model.getType().equalsIgnoreCase("TYPE_ADD")) {
                ids.add(model.getId());
            }
        }
        idsModel.setIds(ids);
        getCompositeDisposable().add(
                getApiService().getLastDataSensorValueBySensorIds(idsModel)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableSingleObserver<List<SensorDashboardModel>>() {
                            @Override
                            public void onSuccess(List<SensorDashboardModel> model) {
                                // Runs on the main thread. Each real sensor takes the first
                                // response entry with the same id and is pushed to the view on its
                                // own; sensors with no matching entry are left unchanged and get
                                // no view update.
                                for (int k = 0; k < list.size(); k++) {
                                    SensorDeviceModel sensor = list.get(k);
                                    if (sensor != null && !sensor.getType().equalsIgnoreCase("TYPE_ADD")) {
                                        for (SensorDashboardModel sensorDashboardModel : model) {
                                            if (sensorDashboardModel.getId() == sensor.getId()) {
                                                AppLogger.d(TAG + " getLastDataSensorValueBySensorId onSuccess: " + sensorDashboardModel.getName());
                                                sensor.setSensorDashboardModel(sensorDashboardModel);
                                                getMvpView().updateSensorDasboard(sensor);
                                                break;
                                            }
                                        }
                                    }


                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.d(TAG + " getLastDataSensorValueBySensorId onError: " + e.getMessage());
                                getMvpView().showMessage(R.string.common_error);
                                e.printStackTrace();
                            }
                        })
        );
    }

    /**
     * Synchronized, so calls on the same presenter update the shared list one at a time. A null
     * list, or one with one item or none, is ignored. Every item whose gateway id and end-device
     * id both match the packet's DeviceIDGw and DeviceIDEp is handled, so one packet can update
     * several sensors of the same device, each with its own row reload.
     */
    public synchronized void processUpdateDashboard(final List<SensorDeviceModel> list, final JSONObject jsonObject, TypePacket packet) {
        if (list == null || list.size() <= 1) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SensorDeviceModel item = list.get(i);
            if (item != null) {
                // A JSONException, such as from a packet without DeviceIDGw, DeviceIDEp or Data,
                // is caught for each item, so the loop goes on to the next item.
                try {
                    if (!TextUtils.isEmpty(item.getGateWayID())
                            && !TextUtils.isEmpty(item.getEndDeviceID())
                            && item.getGateWayID().equals(jsonObject.getString("DeviceIDGw"))
                            && item.getEndDeviceID().equals(jsonObject.getString("DeviceIDEp"))) {
                        JSONObject valueObj = jsonObject.getJSONObject("Data");

                        if (valueObj != null) {
                            // Only the reading keyed by the item's own type is taken from Data: a
                            // PH-type item reads just the entry named by SensorType.PH's string
                            // and ignores the others. The value is written into the dashboard
                            // model that loadSensorData attached.
                            String type = item.getType();
                            int positionUpdate = -1;
                            if (SensorType.PH.toString().equals(type) && valueObj.has(SensorType.PH.toString())) {
                                String value = valueObj.optString(SensorType.PH.toString());
                                AppLogger.d(TAG + "processUpdateDashboard PH = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }

                            if (SensorType.EC.toString().equals(type) && valueObj.has(SensorType.EC.toString())) {
                                String value = valueObj.optString(SensorType.EC.toString());
                                AppLogger.d(TAG + "processUpdateDashboard EC = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }
                            if (SensorType.TempA.toString().equals(type) && valueObj.has(SensorType.TempA.toString())) {
                                String value = valueObj.optString(SensorType.TempA.toString());
                                AppLogger.d(TAG + "processUpdateDashboard TempA = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }
                            if (SensorType.TempG.toString().equals(type) && valueObj.has(SensorType.TempG.toString())) {
                                String value = valueObj.optString(SensorType.TempG.toString());
                                AppLogger.d(TAG + "processUpdateDashboard TempA = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }
                            if (SensorType.HumiA.toString().equals(type) && valueObj.has(SensorType.HumiA.toString())) {
                                String value = valueObj.optString(SensorType.HumiA.toString());
                                AppLogger.d(TAG + "processUpdateDashboard HumiA = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }
                            if (SensorType.HumiG.toString().equals(type) && valueObj.has(SensorType.HumiG.toString())) {
                                String value = valueObj.optString(SensorType.HumiG.toString());
                                AppLogger.d(TAG + "processUpdateDashboard HumiG = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }
                            if (SensorType.Light.toString().equals(type) && valueObj.has(SensorType.Light.toString())) {
                                String value = valueObj.optString(SensorType.Light.toString());
                                AppLogger.d(TAG + "processUpdateDashboard Light = " + value);
                                item.getSensorDashboardModel().setValue(value);
                                positionUpdate = i;
                            }

                            // positionUpdate stays -1 when Data has no key for the item's type, so
                            // no reload is asked for; otherwise the row at the item's index in the
                            // list is reloaded.
                            if (positionUpdate != -1) {
                                AppLogger.d(TAG + ", positionUpdate = " + positionUpdate);
                                getMvpView().reloadDashboard(positionUpdate);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Removes from the caller's list, in place through its iterator, every sensor whose id is
     * absent from the sensor list saved for this user and farm. Nothing is removed when no farm is
     * current or nothing is saved. Without a user, the lookup uses user id 0.
     */
    public void filterDataSensorDashboardChart(Activity context, List<SensorDeviceModel> list) {
        User user = PrefUtils.getCurrentUser(context);
        long userId = user != null ? user.getId() : 0;

        FarmModel farm = PrefUtils.getCurrentFarmModel(context);
        int farmId = farm != null ? farm.getId() : -1;

        if (farmId != -1) {
            FarmListObjDb farmListObjDb = RealmController.getInstance().getFarmListObjDb(String.valueOf(userId), farmId);
            if (farmListObjDb != null) {
                AppLogger.d(TAG + " famr db: " + farmListObjDb.toString());
                String[] committedArray = farmListObjDb.getListSensor().split(",");
                Iterator<SensorDeviceModel> itr = list.listIterator();
                while (itr.hasNext()) {
                    SensorDeviceModel sensor = itr.next();
                    // total counts the non-empty saved entries that differ from this sensor's id,
                    // so it reaches the array length only when no entry matches and none is empty.
                    // With saved "3,7", sensor 7 gives total 1 of 2 and stays, while sensor 5
                    // gives 2 of 2 and is removed. An empty entry is never counted, so a saved
                    // list that contains one keeps every sensor.
                    int total = 0;
                    for (int i = 0; i < committedArray.length; i++) {
                        String item = committedArray[i];
                        if (!TextUtils.isEmpty(item) && sensor.getId() != Integer.valueOf(item)) {
                            total = total + 1;
                        }
                    }
                    // drop sensors that are not in the saved list
                    if (total == committedArray.length) {
                        itr.remove();
                    }

                }
            }
        }
    }

    /**
     * Stores the ids of the selected real sensors as the saved sensor list for the current user
     * and farm, inside one Realm transaction. When no sensor is selected the id string is empty
     * and nothing is written, so the previously saved list stays. The lookup runs inside the
     * transaction: an existing record has its list replaced, while a missing one is built with
     * user id, farm id and list, and either way it is passed to copyToRealmOrUpdate.
     */
    public void saveDataBase(Context context, List<SensorDeviceModel> list) {
        User user = PrefUtils.getCurrentUser(context);
        long userId = user != null ? user.getId() : 0;

        FarmModel farm = PrefUtils.getCurrentFarmModel(context);
        int farmId = farm != null ? farm.getId() : -1;

        if (farmId != -1) {
            String sensorIds = genBuilderStringSensor(list);
            if (!TextUtils.isEmpty(sensorIds)) {
                Realm mRealm = RealmController.getInstance().getRealm();
                mRealm.beginTransaction();
                FarmListObjDb farmDb = RealmController.getInstance().getFarmListObjDb(String.valueOf(userId), farmId);
                if (farmDb != null) {
                    farmDb.setListSensor(sensorIds);
                } else {
                    farmDb = new FarmListObjDb();
                    farmDb.setFarmId(farmId);
                    farmDb.setUserId(String.valueOf(userId));
                    farmDb.setListSensor(sensorIds);
                }
                mRealm.copyToRealmOrUpdate(farmDb);
                mRealm.commitTransaction();

            }
        }
    }

    /**
     * Joins the ids of non-null, non-placeholder, selected sensors with commas in list order, with
     * no leading comma; k counts the ids written so far. Selected ids 3 and 7 with an unselected 5
     * between them give "3,7", the format filterDataSensorDashboardChart splits.
     */
    private String genBuilderStringSensor(List<SensorDeviceModel> list) {
        int k = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            SensorDeviceModel sensor = list.get(i);
            if (sensor != null && !sensor.getType().equals("TYPE_ADD") && sensor.isSelected()) {
                if (k == 0) {
                    builder.append(sensor.getId());
                } else {
                    builder.append("," + sensor.getId());
                }
                k = k + 1;
            }

        }
        return builder.toString();
    }

    /**
     * Shows loading before the request and hides it on both outcomes; an error also dismisses any
     * progress dialog. A null result list reaches no view method.
     */
    public void getAllSensorDevice(final int idFarm) {
        getMvpView().showLoading();
        getCompositeDisposable().add(
                getApiService().getAllSensorDevice(idFarm)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableSingleObserver<List<SensorDeviceModel>>() {
                            @Override
                            public void onSuccess(List<SensorDeviceModel> list) {
                                getMvpView().hideLoading();
                                if (list != null) {
                                    getMvpView().displaySensorDevice(list);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().dismissProgressDialog();
                                getMvpView().showMessage(R.string.common_error);
                                AppLogger.d(TAG + " V1 " + e.getMessage());
                                e.printStackTrace();
                            }
                        })
        );
    }

    /**
     * Loads the same device list for the popup without a loading indicator. With no current farm
     * no request is made, and an error is only printed, leaving the popup data as it was.
     */
    public void loadSensorPopup() {
        FarmModel currentFarm = PrefUtils.getCurrentFarmModel(mContext);
        if (currentFarm != null) {
            getCompositeDisposable().add(
                    getApiService().getAllSensorDevice(currentFarm.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableSingleObserver<List<SensorDeviceModel>>() {
                                @Override
                                public void onSuccess(List<SensorDeviceModel> list) {
                                    if (list != null) {
                                        getMvpView().setDataSensorPopup(list);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            })
            );
        }
    }


}
