package milaza.hosco.com.milaza.ui.main;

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
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.User;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.PrefUtils;
import milaza.hosco.com.milaza.utils.SharedPrefsUtils;

/**
 * Loads seasons, the unread notification count and permissions for MainActivity. Every
 * subscription goes into the shared CompositeDisposable.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainMvpPresenter {
  private IServiceV2RemoteDataSource repository;

  public MainPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
    super(context, dataManager, compositeDisposable);
    this.repository = repository;
  }

  @Override
  public void getAllSeason() {
    // The loading dialog is dismissed on both success and error. A null list dismisses it without
    // calling displayListSeason.
    getMvpView().showDialogLoading(R.string.txt_getconfig);
    getCompositeDisposable().add(getApiService().getAll()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(new DisposableSingleObserver<List<FarmModel>>() {
              @Override
              public void onSuccess(List<FarmModel> list) {
                getMvpView().dismissProgressDialog();
                if (list != null) {
                  getMvpView().displayListSeason(list);
                }
              }

              @Override
              public void onError(final Throwable e) {
                getMvpView().dismissProgressDialog();
                getMvpView().showMessage(R.string.common_error);
                e.printStackTrace();
              }
            }));
  }

  @Override
  public void getTotalNumberNotificationNotRead() {
    try {
      getCompositeDisposable().add(getApiService().getTotalNotificationUnRead1()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribeWith(new DisposableSingleObserver<BaseResponse<Integer>>() {
                                @Override
                                public void onSuccess(BaseResponse<Integer> value) {
                                  try {
                                    // The data is turned to text and parsed as an int. For
                                    // example, data 5 stores 5 under "key_noti_count" and clears
                                    // "request_count_noti". Non-numeric data is caught, and
                                    // nothing is stored or shown.
                                    SharedPrefsUtils.setIntegerPreference("key_noti_count", Integer.parseInt(value.getData().toString()));
                                    SharedPrefsUtils.setBooleanPreference("request_count_noti", false);
                                    getMvpView().setTotalNumberNotificationUnread(Integer.parseInt(value.getData().toString()));
                                  } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                  }
                                }

                                @Override
                                public void onError(Throwable e) {
                                  e.printStackTrace();
                                  // On failure the view shows 0, but the stored count is left as
                                  // it was.
                                  getMvpView().setTotalNumberNotificationUnread(0);
                                }
                              }
              ));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void getPermissions() {
    // On success the list replaces the stored user's permissions and is saved before the view is
    // told. With null data or no stored user, nothing happens. Errors are ignored, so the menu
    // keeps the permissions already stored; a retry asks again.
    Disposable disposable = repository.getPermissions()
            .subscribeWith(new BaseSubscribe<List<Permission>>() {
              @Override
              public void onSuccess(List<Permission> data) {
                if (data != null) {
                  User user = PrefUtils.getCurrentUser(NextFarmApplication.getAppContext());
                  if (user != null) {
                    user.setPermissions(data);
                    PrefUtils.saveUser(NextFarmApplication.getAppContext(), user);
                    getMvpView().getPermissionSuccess();
                  }
                }
              }

              @Override
              public void onError(BaseException error) {

              }

              @Override
              public void onRetry() {
                getPermissions();
              }
            });
    getCompositeDisposable().add(disposable);
  }
}
