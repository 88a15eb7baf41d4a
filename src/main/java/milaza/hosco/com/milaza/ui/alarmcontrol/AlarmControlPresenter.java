/*
 * Loads and saves a device's alarm timers through the API service on an I/O thread and delivers
 * results on the main thread. Each request is added to the composite disposable, which the
 * activity disposes when it is destroyed, cancelling results still in flight. Failures show the
 * common error message on the view.
 */
package milaza.hosco.com.milaza.ui.alarmcontrol;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.ui.alarmcontrol.model.AlarmClockModel;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.control.ControDevicePresenter;

public class AlarmControlPresenter extends BasePresenter<AlarmControlView> {

    public AlarmControlPresenter(Context context, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(context, dataManager, compositeDisposable);
    }

    /**
     * subscribeOn affects the request wherever it sits in the chain, so the call runs on io even
     * though observeOn comes first. A null result is skipped.
     */
    public void loadSettingTimer (int deviceId) {

        getCompositeDisposable().add(getApiService()
                .getTimerSetting(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<AlarmClockModel>() {
                    @Override
                    public void onSuccess(AlarmClockModel alarmClockModel) {
                        if (alarmClockModel != null) {
                            getMvpView().setListAlarmTimer(alarmClockModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sends the whole model with all its timers in one request. The Completable carries no body,
     * so success only reports completion. On error the message is shown before callback.onError,
     * and a null callback is skipped.
     */
    public void setTimer(AlarmClockModel model, 
                         final ControDevicePresenter.ICallback callback) {
        
        getCompositeDisposable().add(getApiService()
                .setTimer(model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();

                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }));
    }
}
