/*
 * Drives the farm information screen: each public method first checks network connectivity, then
 * calls the remote data source and reports the outcome to the attached view. Every subscription
 * goes into the CompositeDisposable from the base presenter, so clearing it cancels requests still
 * in flight. Each onRetry calls the same public method again with the original argument, so the
 * connectivity check and the request both run again. Outcomes are shown through loading, message,
 * lock and per-action success or error calls on FarmInformationView.
 */
package milaza.hosco.com.milaza.ui.setting.childrent.farminfo;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.FarmDelete;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no per-request state of its own; each method carries what its callbacks need through its
 * own parameters.
 */
public class FarmInformationPresenter extends BasePresenter<FarmInformationView> {
    /**
     * Set once in the constructor and used for every network call here.
     */
    private IServiceV2RemoteDataSource repository;

    public FarmInformationPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager mDataManager, CompositeDisposable compositeDisposable) {
        super(context, mDataManager, compositeDisposable);
        this.repository = repository;
    }

    public void addFarm(FarmModel farmModel) {
        // addFarm never shows loading itself but hides it on the offline, success and null paths,
        // so the caller is expected to show it before calling.
        if (!NetworkUtils.isNetworkConnected(mContext)){
            getMvpView().hideLoading();
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (farmModel != null) {
            Disposable disposable = repository.addFarm(farmModel)
                    .subscribeWith(new BaseSubscribe<FarmModel>() {
                        @Override
                        public void onSuccess(FarmModel farmModel) {
                            getMvpView().hideLoading();
                            getMvpView().showAddFarmSuccess();
                        }

                        @Override
                        public void onError(BaseException e) {
                            getMvpView().showAddFarmError();
                            getMvpView().showMessage(R.string.common_error);
                            e.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            // farmModel here is the method parameter, not the onSuccess argument
                            // that shadows it inside onSuccess, so the retry resends the original
                            // model.
                            addFarm(farmModel);
                        }
                    });
            // Registering the disposable lets the presenter's composite cancel this request along
            // with the others.
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().hideLoading();
            getMvpView().lockScreen(true);
            getMvpView().showMessage(R.string.common_error);
        }
    }

    public void uploadImage(ImageCollection mOriginImageCollection) {
        if (!NetworkUtils.isNetworkConnected(mContext)){
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().hideLoading();
            return;
        }
        // A null URL makes new File throw NullPointerException. That lands in the catch below,
        // which hides loading and reports the image as failed.
        try {
            File file = new File(mOriginImageCollection.getUrl());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image_upload", file.getName(), requestFile);
            Disposable disposable = repository.uploadImage(body).subscribeWith(new BaseSubscribe<UploadImageModel>() {
                @Override
                public void onSuccess(UploadImageModel uploadImageModel) {
                    // The same ImageCollection passed in is changed in place, so the caller's
                    // reference now holds the server link instead of the local path.
                    mOriginImageCollection.setUrl(uploadImageModel.getLink());
                    mOriginImageCollection.setServer(true);
                    // 1 = uploaded
                    mOriginImageCollection.setStatus(1);
                    getMvpView().setUploadSucces(mOriginImageCollection);
                }

                @Override
                public void onError(BaseException e) {
                    // 0 = upload failed
                    mOriginImageCollection.setStatus(0);
                    getMvpView().setUploadError(mOriginImageCollection);
                }

                @Override
                public void onRetry() {
                    // Only onSuccess replaces the URL, so a retry reads the same local path again
                    // and re-uploads the same file.
                    uploadImage(mOriginImageCollection);
                }
            });
            getCompositeDisposable().add(disposable);
        } catch (Exception e) {
            getMvpView().hideLoading();
            e.printStackTrace();
            // 0 = upload failed
            mOriginImageCollection.setStatus(0);
            getMvpView().setUploadError(mOriginImageCollection);
        }
    }

    public void updateInformation(FarmModel farmModel) {
        if (!NetworkUtils.isNetworkConnected(mContext)){
            getMvpView().hideLoading();
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (farmModel != null) {
            // The server record is chosen by farmModel.getId(), and the whole model is sent as the
            // new content.
            Disposable disposable = repository.updateFarm(farmModel.getId(), farmModel)
                    .subscribeWith(new BaseSubscribe<FarmModel>() {
                        @Override
                        public void onSuccess(FarmModel farmModel) {
                            getMvpView().hideLoading();
                            getMvpView().showUpdateFarmSuccess();
                        }

                        @Override
                        public void onError(BaseException e) {
                            getMvpView().hideLoading();
                            getMvpView().showMessage(R.string.common_error);
                            e.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            // Like addFarm and deleteFarm, retry re-runs the whole method and
                            // sends the update again.
                            updateInformation(farmModel);
                        }
                    });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().hideLoading();
            getMvpView().lockScreen(true);
            getMvpView().showMessage(R.string.common_error);
        }
    }

    public void deleteFarm(long id) {
        // The offline check returns before the deleting dialog is shown, so there is no loading to
        // hide on that path.
        if (!NetworkUtils.isNetworkConnected(mContext)){
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        getMvpView().showDialogLoading(R.string.txt_deleting);
        Disposable disposable = repository.deleteFarm(id)
                .subscribeWith(new BaseSubscribe<FarmDelete>() {
                    @Override
                    public void onSuccess(FarmDelete farmDelete) {
                        getMvpView().showDeleteFarmSuccess();
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().hideLoading();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        deleteFarm(id);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void loadData(FarmModel farm) {
        // Offline, the screen is still filled from the farm passed in, so the local copy stays
        // visible.
        if (!NetworkUtils.isNetworkConnected(mContext)){
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().setupView(farm);
            return;
        }
        // The screen is unlocked before loading; only the null-farm branch below locks it again.
        getMvpView().lockScreen(false);
        if (farm != null) {
            getMvpView().showLoading();
            Disposable disposable = repository.getFarmInfo(farm.getId())
                    .subscribeWith(new BaseSubscribe<FarmModel>() {
                        @Override
                        public void onSuccess(FarmModel farmModel) {
                            getMvpView().hideLoading();
                            // A null response falls back to the farm passed in, just as onError
                            // does, so setupView gets a model whenever the request finishes.
                            if (farmModel != null) {
                                getMvpView().setupView(farmModel);
                            } else {
                                getMvpView().setupView(farm);
                            }
                        }

                        @Override
                        public void onError(BaseException e) {
                            getMvpView().hideLoading();
                            getMvpView().setupView(farm);
                        }

                        @Override
                        public void onRetry() {
                            // Loading is hidden before loadData runs again and shows it once more,
                            // so the two calls stay paired.
                            getMvpView().hideLoading();
                            loadData(farm);
                        }
                    });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().hideLoading();
            getMvpView().lockScreen(true);
            getMvpView().showMessage(R.string.common_error);
        }
    }
}
