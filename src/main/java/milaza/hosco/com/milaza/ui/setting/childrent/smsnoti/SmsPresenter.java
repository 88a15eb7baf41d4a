/*
 * Loads and registers the phone numbers for SMS notifications through the API service from the
 * base presenter. getListSms fetches the stored list and hands it to the view.
 * validateAndCallRegister checks the typed text and, only if every comma-separated part passes,
 * calls registerSms with all parts at once. Both requests join the shared CompositeDisposable, run
 * on the io scheduler and report back on the main thread.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.smsnoti;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.SmsListResponseModel;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.smsnoti.model.TelRegisterModel;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class SmsPresenter extends BasePresenter<SmsView>{

    public SmsPresenter(Context context, DataManager mDataManager, CompositeDisposable mCompositeDisposable) {
        super(context, mDataManager, mCompositeDisposable);
    }

    /**
     * Checks run in order. Empty input gives the field error even when offline, then a missing
     * network shows a message, then each part is checked. One bad part stops the whole call, so
     * "0901,abc" registers nothing.
     */
    public void validateAndCallRegister(String input){
        if(TextUtils.isEmpty(input)){
            getMvpView().setErrorInput();
            return;
        }

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }

        try{
            // split drops trailing empty strings, so "0901,0902," yields two parts. An empty part
            // in the middle, as in "0901,,0902", stays and is checked like the others.
            String array[] = input.split(",");
            for(int i = 0; i < array.length;i++){
                try {
                    // Each part is trimmed, so "0901, 0902" sends "0902" without its space. An
                    // exception from isNumber counts as invalid input.
                    array[i] = array[i].trim();
                    if(!CommonUtils.isNumber(array[i])){
                        getMvpView().setErrorInput();
                        return;
                    }
                }catch (Exception e){
                    getMvpView().setErrorInput();
                    return;
                }
            }
            TelRegisterModel telRegisterModel = new TelRegisterModel();
            // The list is a fixed-size view over the array of trimmed parts.
            telRegisterModel.setTel(Arrays.asList(array));
            registerSms(telRegisterModel);

        }catch (Exception ex){
            getMvpView().setErrorInput();
            return;
        }
    }

    public void getListSms(){
        // subscribeOn takes effect wherever it sits in the chain, so the request runs on io while
        // observeOn delivers the callbacks on the main thread. Adding the subscription to the
        // composite lets onDestroy dispose it.
        getCompositeDisposable().add(getApiService().getListSms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<SmsListResponseModel>() {
            @Override
            public void onSuccess(SmsListResponseModel smsListResponseModel) {
                // A null response is ignored. On error a common error message is shown, and the
                // field keeps its text.
                if(smsListResponseModel != null){
                    getMvpView().setListSms(smsListResponseModel.getTel());
                }
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().showMessage(R.string.common_error);
                e.printStackTrace();
            }
        }));
    }

    private void registerSms(TelRegisterModel telRegisterModel){
        if(telRegisterModel == null){
            return;
        }
        try{
            // The loading dialog opens before the request is subscribed. Each exit below, whether
            // success, error or an exception thrown here, dismisses it.
            getMvpView().showDialogLoading(R.string.txt_processing);
            getCompositeDisposable().add(getApiService().registerSms(telRegisterModel)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // On success the dialog closes before the success message, and the
                            // view is then asked to clear its input.
                            getMvpView().dismissProgressDialog();
                            getMvpView().showMsgDialog(mContext.getString(R.string.register_success));
                            getMvpView().clearInput();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().showMessage(R.string.common_error);
                            getMvpView().dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }));
        }catch (Exception ex){
            getMvpView().dismissProgressDialog();
        }
    }
}
