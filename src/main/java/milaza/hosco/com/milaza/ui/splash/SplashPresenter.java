/*
 * Restores a saved session on the splash screen, then loads the MQTT configuration before choosing
 * where to go. doLogin sends the stored request. A response with a token saves the user, the
 * request and the token, then either stops at login or asks the view to loadConfig, which comes
 * back here as getConfig. getConfig fetches and stores the MQTT settings and, if a system message
 * came with the login, shows it in a dialog whose button decides between home and login. The
 * progress dialog opened in doLogin is dismissed on the paths that reach getConfig and on a failed
 * login.
 */
package milaza.hosco.com.milaza.ui.splash;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.network.source.remote.IAuthRemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;
import milaza.hosco.com.milaza.utils.SharedPrefsUtils;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Source of both the login call and the configuration call.
     */
    private IAuthRemoteDataSource authRepository;

    public SplashPresenter(Context mContext, IAuthRemoteDataSource authRepository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.authRepository = authRepository;
    }

    public void getConfig(SystemMessage body) {
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // view is touched.
        getCompositeDisposable().add(authRepository.getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<MqttModel>() {
                    @Override
                    public void onSuccess(MqttModel mqttModel) {
                        getMvpView().dismissProgressDialog();
                        PrefUtils.saveMqttConfig(mContext, mqttModel);

                        // When reached through doLogin, body is either null or a message with
                        // allowedClose 1, so the dialog's button leads home; any other value would
                        // lead to login.
                        if (body != null) {
                            MaterialDialog.SingleButtonCallback callback = (dialog, which) -> {
                                if (body.getAllowedClose() == 1) {
                                    getMvpView().navToHome();
                                } else {
                                    getMvpView().navToLogin();
                                }
                            };
                            CommonUtils.showDialogAlert(mContext, body.getBody(), callback);
                        } else {
                            getMvpView().navToHome();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed config fetch shows the error text and still goes home, and the
                        // login saved by doLogin stays in place.
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(e.getMessage());
                        e.printStackTrace();
                        getMvpView().navToHome();
                    }
                }));
    }

    public void doLogin(LoginRequest loginModel) {
        getMvpView().showDialogLoading(R.string.txt_getconfig);
        Disposable disposable = authRepository.login(loginModel).subscribeWith(new BaseSubscribe<LoginResponseV2>() {
            @Override
            public void onSuccess(LoginResponseV2 model) {
                // A null response or an empty token leaves all prefs unchanged and goes to login,
                // as the saved login was already cleared.
                if (model != null && !TextUtils.isEmpty(model.getToken())) {
                    PrefUtils.saveUser(mContext, model.getUser());
                    PrefUtils.saveLoginRequest(loginModel);
                    PrefUtils.storeApiKey(mContext, model.getToken());
                    if (model.getSystemMessage() != null) {
                        // Only allowedClose 1 lets the flow go on to the config. Any other value,
                        // for example 0, goes straight to login, although the user and token were
                        // already saved above.
                        if (model.getSystemMessage().getAllowedClose() == 1) {
                            getMvpView().loadConfig(model.getSystemMessage());
                        } else {
                            getMvpView().navToLogin();
                        }
                    } else {
                        // With no system message, the config is still fetched and getConfig then
                        // goes home without a dialog.
                        getMvpView().loadConfig(null);
                    }
                } else {
                    getMvpView().dismissProgressDialog();
                    getMvpView().navToLogin();
                }
            }

            @Override
            public void onError(BaseException e) {
                try {
                    // On a login failure the notification count is reset to 0 and
                    // request_count_noti is set to true, and the login screen opens.
                    SharedPrefsUtils.setIntegerPreference("key_noti_count", 0);
                    SharedPrefsUtils.setBooleanPreference("request_count_noti", true);
                    getMvpView().dismissProgressDialog();
                    getMvpView().showMessage(e.getMessage());
                    getMvpView().navToLogin();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onRetry() {
                // The loading indicator is hidden before doLogin shows the dialog again. Each
                // retry adds one more disposable to the same composite.
                getMvpView().hideLoading();
                doLogin(loginModel);
            }
        });
        getCompositeDisposable().add(disposable);
    }

}
