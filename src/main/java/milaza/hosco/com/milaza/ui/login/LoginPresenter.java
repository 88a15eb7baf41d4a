/*
 * Runs the login screen's logic against the LoginView it is attached to. validateAndLogin tags the
 * request with the current language and checks tenant code, user name and password in that order,
 * then logs in through the auth data source. A response with a token is stored in preferences, and
 * its system message is handed to the view's loadConfig, which calls back into getConfig.
 * getConfig fetches and saves the config, then shows the system message or goes straight home.
 * Password reset and config use an ApiService built in the constructor, login uses the repository,
 * and every subscription is added to the shared CompositeDisposable.
 */
package milaza.hosco.com.milaza.ui.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Language;
import milaza.hosco.com.milaza.model.MqttModel;
import milaza.hosco.com.milaza.network.ApiClient;
import milaza.hosco.com.milaza.network.ApiService;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.LoginRequest;
import milaza.hosco.com.milaza.network.response.LoginResponseV2;
import milaza.hosco.com.milaza.network.response.SystemMessage;
import milaza.hosco.com.milaza.network.source.remote.IAuthRemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.changepass.model.ResetPasswordModel;
import milaza.hosco.com.milaza.utils.CommonUtils;
import milaza.hosco.com.milaza.utils.LocaleHelper;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class LoginPresenter extends BasePresenter<LoginView> {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * The Context passed in by the activity; used for preferences, strings, locale and building
     * the API client.
     */
    Context mContext;
    private IAuthRemoteDataSource authRepository;
    private ApiService apiService;

    public LoginPresenter(Context context, IAuthRemoteDataSource authRepository, DataManager dataManager,
                          CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.authRepository = authRepository;
        // Built once per presenter from the client for this context; it serves the reset and
        // config calls, while login goes through authRepository.
        apiService = ApiClient.getClient(mContext).create(ApiService.class);
    }

    /**
     * User name is checked before tenant code here, the reverse of validateAndLogin. For example,
     * user "" with tenant "ABC" reports the user name error.
     */
    public void gotoMissPass(ResetPasswordModel resetPasswordModel) {
        if (TextUtils.isEmpty(resetPasswordModel.getUserName())) {
            getMvpView().setUsernameError();
            return;
        }
        if (TextUtils.isEmpty(resetPasswordModel.getTenantCode())) {
            getMvpView().setErrorCodeUser();
            return;
        }
        getMvpView().showDialogLoading(R.string.txt_waiting);
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain.
        // observeOn delivers the result on the main thread, where the view may be touched.
        getCompositeDisposable().add(apiService
              .resetPassword(resetPasswordModel).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getMvpView().dismissProgressDialog();
                        // Completion carries no body, so any completion counts as success; the
                        // dialog text comes from resources, not the server.
                        getMvpView().showMsgDialog(mContext.getString(R.string.txt_reset_pass));
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(e.getMessage());
                        e.printStackTrace();
                    }
                }));
    }

    public void validateAndLogin(@NonNull LoginRequest loginRequest) {
        // Every request that is sent carries the locale in effect when login was tapped.
        loginRequest.setLanguage(LocaleHelper.getLanguage(mContext));
        // The first empty field wins and stops the checks. With tenant "ABC", user "" and password
        // "", only the user name error is shown.
        if (TextUtils.isEmpty(loginRequest.getTenantCode())) {
            getMvpView().setErrorCodeUser();
            return;
        }
        if (TextUtils.isEmpty(loginRequest.getUserName())) {
            getMvpView().setUsernameError();
            return;
        }
        if (TextUtils.isEmpty(loginRequest.getPassword())) {
            getMvpView().setPasswordError();
            return;
        }
        doLogin(loginRequest);
    }

    public void getConfig(final SystemMessage systemMessage) {

        getCompositeDisposable().add(apiService.getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<MqttModel>() {
                    @Override
                    public void onSuccess(MqttModel mqttModel) {
                        // The loading dialog opened by doLogin stays up until this result or
                        // onError closes it.
                        getMvpView().dismissProgressDialog();
                        // A null config counts as failure: nothing is saved and no navigation
                        // happens.
                        if (mqttModel != null) {
                            PrefUtils.saveMqttConfig(mContext, mqttModel);
                            if (systemMessage != null) {
                                MaterialDialog.SingleButtonCallback singleButtonCallback = (dialog, which) -> {
                                    // Exactly 1 continues to home. Any other value, for example 0,
                                    // calls navigateToLogin, which clears stored preferences.
                                    if (systemMessage.getAllowedClose() == 1) {
                                        getMvpView().navigateToHome();
                                    } else {
                                        getMvpView().navigateToLogin();
                                    }
                                };
                                // Navigation waits until the dialog's button is pressed; the
                                // callback captures systemMessage and reads allowedClose at that
                                // moment.
                                CommonUtils.showDialogAlert(mContext, systemMessage.getBody(), singleButtonCallback);
                            } else {
                                getMvpView().navigateToHome();
                            }
                        } else {
                            getMvpView().showMessage(R.string.common_error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }
                }));
    }


    public void doLogin(final LoginRequest loginModel) {
        // Loading stays open across the later getConfig call; only the failure paths here close
        // it.
        getMvpView().showDialogLoading(R.string.waiting);
        // No schedulers are set on this chain, so its threading is whatever the repository's login
        // call provides.
        Disposable disposable = authRepository.login(loginModel).subscribeWith(new BaseSubscribe<LoginResponseV2>() {
            @Override
            public void onSuccess(LoginResponseV2 loginResponseV2) {
                // A response counts as a login only with a non-empty token; a null response or an
                // empty token shows a generic error.
                if (loginResponseV2 != null && !TextUtils.isEmpty(loginResponseV2.getToken())) {
                    // User, request and token are all stored before the config call, so they
                    // remain stored even if getConfig then fails.
                    PrefUtils.saveUser(mContext, loginResponseV2.getUser());
                    PrefUtils.saveLoginRequest(loginModel);
                    PrefUtils.storeApiKey(mContext, loginResponseV2.getToken());
                    // A system message is shown after the config loads; its button then goes
                    // home (allowedClose == 1) or clears the session. With no message, config
                    // loads and then goes straight to home.
                    getMvpView().loadConfig(loginResponseV2.getSystemMessage());
                } else {
                    getMvpView().dismissProgressDialog();
                    getMvpView().showMessage(R.string.common_error);
                }
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().dismissProgressDialog();
                getMvpView().showMessage(e.getMessage());
            }

            @Override
            public void onRetry() {
                // Closes loading through hideLoading rather than the dismissProgressDialog used by
                // the other branches.
                getMvpView().hideLoading();
            }
        });

        // Added like the other calls, so the composite holds every subscription this presenter
        // starts.
        getCompositeDisposable().add(disposable);
    }

    public void swapLanguage() {
        // True when the current language is anything but Vietnamese: English switches to
        // Vietnamese, and Vietnamese switches to English.
        boolean vn = !LocaleHelper.getLanguage(mContext).equals(Language.VIETNAMESE.toString());
        swapViEn(vn);
    }

    private void swapViEn(boolean language) {
        if (language) {
            LocaleHelper.setLocale(mContext, Language.VIETNAMESE.toString());
            getMvpView().setLanguage(genVn());
        } else {
            LocaleHelper.setLocale(mContext, Language.ENGLISH.toString());
            getMvpView().setLanguage(genEn());
        }
    }

    /**
     * Builds "VN/EN" and colours "VN" black over [0, 2); genEn colours "EN" from indexOf 3, giving
     * [3, 5). SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncoloured.
     */
    private Spannable genVn() {
        String txtLanguage = "VN" + "/" + "EN";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(txtLanguage);
        int indexVn = txtLanguage.indexOf("VN");
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                indexVn, indexVn + "VN".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private Spannable genEn() {
        String txtLanguage = "VN" + "/" + "EN";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(txtLanguage);
        int indexEn = txtLanguage.indexOf("EN");
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                indexEn, indexEn + "EN".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public void genData() {
        String version = CommonUtils.getVersionCode(mContext);
        getMvpView().setVersionCode(version);
        // The hotline is a fixed string here, not read from the config.
        getMvpView().setHotline("090 000 0000");
        // Highlights VN when the stored language is Vietnamese and EN for any other value.
        boolean language = LocaleHelper.getLanguage(mContext).equals(Language.VIETNAMESE.toString());
        Spannable spannableString = language ? genVn() : genEn();
        getMvpView().setTextLanguage(spannableString);
    }

    public void gotoHotline() {

    }
}
