/*
 * Runs the control-device screen's network calls and reports the results to its attached
 * ControlDeviceView. Each request goes through the API service on an io thread, is observed on the
 * main thread and is added to the shared CompositeDisposable, so onDestroy can cancel all pending
 * requests at once. loadControlDevice and resetDeviceByID show the loading indicator themselves;
 * turnOnturnOffDevice leaves that to its caller and reports back through ICallback.
 */
package milaza.hosco.com.milaza.ui.control;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.ControlDeviceModel;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.control.model.ControlUpdateStatusModel;
import milaza.hosco.com.milaza.ui.control.model.DeviceResetRequest;
import milaza.hosco.com.milaza.utils.AppLogger;

public class ControDevicePresenter extends BasePresenter<ControlDeviceView> {
    private static String TAG = "ControDevicePresenter";
    public ControDevicePresenter(Context context, DataManager mDataManager, CompositeDisposable compositeDisposable) {
        super(context, mDataManager, compositeDisposable);
    }

    /**
     * Fetches all control devices for the farm's id; a null result shows the no-data state, while
     * a list of any size, an empty one included, goes to setListControlDevices.
     */
    public void loadControlDevice(FarmModel farmModel){
        getMvpView().showLoading();
        getCompositeDisposable().add(getApiService().getAllControlDevice(farmModel.getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<ControlDeviceModel>>() {
                    @Override
                    public void onSuccess(List<ControlDeviceModel> controlDeviceModels) {
                        getMvpView().hideLoading();
                        if(controlDeviceModels != null){
                            getMvpView().setListControlDevices(controlDeviceModels);
                        }else {
                            getMvpView().showNodataControl();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message is logged, the indicator hidden and the generic
                        // error string shown.
                        AppLogger.d(TAG + " V1 " + e.getMessage());
                        getMvpView().hideLoading();
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sends the device id and the requested on/off flag; the completable carries no body, so
     * success means only that the request finished without error.
     */
    public void turnOnturnOffDevice(ControlDeviceModel controlDeviceModel, boolean isON, ICallback callback){
        ControlUpdateStatusModel controlUpdateStatusModel = new ControlUpdateStatusModel();
        controlUpdateStatusModel.setDeviceId(controlDeviceModel.getId());
        controlUpdateStatusModel.setIsOn(isON);
        getCompositeDisposable().add(getApiService().turnOnTurnOff(controlUpdateStatusModel).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The indicator is hidden here on success; the error branch below leaves
                        // hiding it to the callback.
                        getMvpView().hideLoading();
                        if (callback != null){
                            callback.onSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d(TAG + " V1 " + e.getMessage());
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                        if (callback != null){
                            callback.onError();
                        }

                    }
                }));
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later right away, so no new
     * request of this presenter can run after this call.
     */
    public void onDestroy() {
        CompositeDisposable compositeDisposable = this.getCompositeDisposable();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Lets the caller react to the end of an on/off request, success or failure, without a view
     * method for it.
     */
    public interface ICallback{
        public void onSuccess();
        public void onError();
    }

    /**
     * Asks the server to reset one device and shows the status string taken from the response
     * meta.
     */
    public void resetDeviceByID(DeviceResetRequest deviceResetRequest){
        getMvpView().showLoading();
        getCompositeDisposable().add(getApiService().resetDeviceByID(deviceResetRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {
                        getMvpView().hideLoading();
                        // A response without meta counts as an error, since there is no status to
                        // show.
                        if (objectBaseResponse.getMeta() == null) {
                            getMvpView().showMessage(R.string.common_error);
                            return;
                        }
                        String status = objectBaseResponse.getMeta().getStatus();
                        getMvpView().showResetDeviceSuccess(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.d(TAG + " V1 " + e.getMessage());
                        getMvpView().hideLoading();
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();


                    }
                }));
    }
}
