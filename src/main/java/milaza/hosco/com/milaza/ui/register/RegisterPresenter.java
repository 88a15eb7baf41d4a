/*
 * Handles the register screen's server work: it loads the province and industry lists and runs the
 * three-step sign-up check, reporting each result to the attached RegisterView. The list and check
 * requests go through the IServiceV4RemoteDataSource passed in and are subscribed with
 * BaseSubscribe, whose onRetry here re-issues the same request. Sign-up goes through
 * getApiService() with explicit io and main-thread schedulers. Each subscription is added to the
 * shared CompositeDisposable. The presenter does not chain the steps itself; the view's
 * checkCodeOk and checkEmailOk callbacks call checkEmail and signUp.
 */
package milaza.hosco.com.milaza.ui.register;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.CheckCodeModel;
import milaza.hosco.com.milaza.model.CheckEmailModel;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.model.Province;
import milaza.hosco.com.milaza.model.RegisterModel;
import milaza.hosco.com.milaza.model.RegisterResponse;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * Source for the lists and the code and email checks; signUp does not use it.
     */
    private IServiceV4RemoteDataSource repository;

    public RegisterPresenter(Context mContext, IServiceV4RemoteDataSource repository, DataManager dataManager,
                             CompositeDisposable compositeDisposable) {
        super(mContext, dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
    }

    public void getListProvince() {
        Disposable disposable = repository.getListProvince()
                .subscribeWith(new BaseSubscribe<List<Province>>() {
                    @Override
                    public void onSuccess(List<Province> provinces) {
                        // Inserts a placeholder with id -1 and a prompt label at index 0 of the
                        // received list itself, so the received list must allow insertion. This
                        // makes row 0 of the spinner the prompt and lets the view's -1 check
                        // detect that no province was chosen.
                        Province province = new Province();
                        province.setId(-1L);
                        province.setName(mContext.getString(R.string.txt_select_province));
                        provinces.add(0, province);
                        getMvpView().showListProvince(provinces);
                    }

                    @Override
                    public void onError(BaseException ex) {
                    }

                    @Override
                    public void onRetry() {
                        // Re-runs the whole request, adding a new subscription to the composite.
                        getListProvince();
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void getListIndustry() {
        Disposable disposable = repository.getListIndustry()
                .subscribeWith(new BaseSubscribe<List<Industry>>() {
                    @Override
                    public void onSuccess(List<Industry> industries) {
                        // Same placeholder scheme as provinces; the label is read through the
                        // application context instead of mContext.
                        Industry industry = new Industry();
                        industry.setId(-1L);
                        industry.setName(NextFarmApplication.getAppContext().getString(R.string.txt_select_industry));
                        industries.add(0, industry);
                        getMvpView().showListIndustry(industries);
                    }

                    @Override
                    public void onError(BaseException ex) {
                    }

                    @Override
                    public void onRetry() {
                        getListIndustry();
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * A null model is reported as a generic error, and no request is made.
     */
    public void checkCode(RegisterModel model) {
        if (model == null) {
            getMvpView().showMessage(R.string.common_error);
            return;
        }
        Disposable disposable = repository.checkTenantCode(model.getTenantCode())
                .subscribeWith(new BaseSubscribe<CheckCodeModel>() {
                    @Override
                    public void onSuccess(CheckCodeModel checkCodeModel) {
                        // A true result is treated as a rejection; only a non-null result of false
                        // lets the flow continue to checkCodeOk. Null results and request errors
                        // also end in showCheckCodeError.
                        if (checkCodeModel != null) {
                            if (checkCodeModel.isResult()) {
                                getMvpView().showCheckCodeError();
                            } else {
                                getMvpView().checkCodeOk();
                            }
                        } else {
                            getMvpView().showCheckCodeError();
                        }
                    }

                    @Override
                    public void onError(BaseException ex) {
                        getMvpView().showCheckCodeError();
                    }

                    @Override
                    public void onRetry() {
                        checkCode(model);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void checkEmail(RegisterModel model) {
        if (model == null) {
            getMvpView().showMessage(R.string.common_error);
            return;
        }
        Disposable disposable = repository.checkEmail(model.getEmail())
                .subscribeWith(new BaseSubscribe<CheckEmailModel>() {
                    @Override
                    public void onSuccess(CheckEmailModel checkEmailModel) {
                        // Same rule as the code check: only a non-null false result reaches
                        // checkEmailOk.
                        if (checkEmailModel != null) {
                            if (checkEmailModel.isResult()) {
                                getMvpView().checkEmailError();
                            } else {
                                getMvpView().checkEmailOk();
                            }
                        } else {
                            getMvpView().checkEmailError();
                        }
                    }

                    @Override
                    public void onError(BaseException ex) {
                        getMvpView().checkEmailError();
                    }

                    @Override
                    public void onRetry() {
                        checkEmail(model);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void signUp(RegisterModel model) {
        if (model == null) {
            getMvpView().showMessage(R.string.common_error);
            return;
        }
        // Work is subscribed on the io scheduler and results are delivered on the main thread,
        // since both callbacks touch the view.
        getCompositeDisposable().add(getApiService()
                .register(model)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<RegisterResponse>() {
                    @Override
                    public void onSuccess(RegisterResponse response) {
                        // Any exception while reading the message, such as from a null meta, is
                        // reported as the generic error string instead.
                        try {
                            getMvpView().signUpSuccess(response.getMeta().getMessage());
                        } catch (Exception ex) {
                            getMvpView().signUpError(mContext.getString(R.string.common_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage may return null, so the view can receive a null
                        // message here.
                        getMvpView().signUpError(e.getMessage());
                    }
                }));
    }

}
