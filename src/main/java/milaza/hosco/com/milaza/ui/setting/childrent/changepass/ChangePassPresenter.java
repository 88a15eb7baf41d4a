/*
 * Validates the password form and, if it passes, sends a change-password request for the stored
 * current user. validateAndChange runs its checks in a fixed order and stops at the first failure,
 * reporting it through the matching ChangePassView callback. Only a fully valid form with a
 * logged-in user reaches doChangePass. The request runs on an io thread, its result arrives on the
 * main thread, and its subscription joins the shared CompositeDisposable that the activity
 * disposes on destroy.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.changepass;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.ChangePassResponse;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.PassModel;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.PasswordModel;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class ChangePassPresenter extends BasePresenter<ChangePassView> {

    public ChangePassPresenter(Context context, DataManager manager, CompositeDisposable compositeDisposable){
        super(context, manager, compositeDisposable);
    }

    /**
     * Validate data and change password
     */
    public void validateAndChange(@NonNull PassModel model){
        // TextUtils.isEmpty treats null and zero length as empty, but a field of only spaces
        // passes.
        if (TextUtils.isEmpty(model.getCurrentPass())){
            getMvpView().setErrorCurrentPass();
            return;
        }
        if (TextUtils.isEmpty(model.getNewPass())){
            getMvpView().setErrorNewPass();
            return;
        }
        if (TextUtils.isEmpty(model.getRePass())){
            getMvpView().setErrorRePass();
            return;
        }
        // Checked only after all three fields are non-empty; for example new "abc" and repeat
        // "abd" stop here with setErrorNewRePass, and nothing is sent.
        if (!model.getNewPass().equals(model.getRePass())){
            getMvpView().setErrorNewRePass();
            return;
        }

        // cre passwordModel for api
        PasswordModel passwordModel = new PasswordModel();
        passwordModel.setPassword(model.getNewPass());
        passwordModel.setOldPassword(model.getCurrentPass());
        // get current user
        User user = PrefUtils.getCurrentUser(mContext);
        if (user != null){
            passwordModel.setUsername(user.getUsername());
            // validate OK => doChange pass
            doChangePass(passwordModel);
        }else{
            getMvpView().showMessage(R.string.common_error);
            return;
        }
    }

    /**
     * Do change password
     */
    public void doChangePass(@NonNull PasswordModel passwordModel){
        // show dialog loading
        getMvpView().showDialogLoading(R.string.txt_waiting);

        // Loading is dismissed on both success and error. On success a dialog appears only when
        // the response, its data and its message are all present; otherwise the screen simply
        // returns to idle.
        getCompositeDisposable().add(getApiService().changePassword(passwordModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<ChangePassResponse>() {
                    @Override
                    public void onSuccess(ChangePassResponse response) {
                        // dismiss progress dialog
                        getMvpView().dismissProgressDialog();

                        // ok => show dialog success
                        if (response != null){
                            ChangePassResponse.Data data = response.getData();
                            if (data != null && data.getMessage() != null){
                                // show dialog success
                                getMvpView().showMsgDialog(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // dismiss progress dialog
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }
                }));
    }
}
