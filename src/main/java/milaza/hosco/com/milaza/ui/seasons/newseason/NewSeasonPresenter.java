/*
 * Loads the choice lists for a new-season form, uploads picked images, submits a new season and
 * fetches an existing season's details, reporting each result to a NewSeasonView. Each request
 * method first checks connectivity and, when offline, shows a message and returns. Otherwise it
 * subscribes to a repository call with a BaseSubscribe whose success, error and retry callbacks
 * drive the view, and adds that subscription to the shared CompositeDisposable. A retry calls the
 * same method again with the same argument, so the connectivity check repeats and a new
 * subscription is made. uploadImage changes the ImageCollection it receives before passing that
 * same object back to the view.
 */
package milaza.hosco.com.milaza.ui.seasons.newseason;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.DetailSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonRequest;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.StatusSeasonResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewSeasonPresenter extends BasePresenter<NewSeasonView> {
    /**
     * Source for the choice lists, season creation and season details.
     */
    private IServiceV2RemoteDataSource repository;
    /**
     * Used only for the image upload.
     */
    private IServiceV3RemoteDataSource repositoryV3;
    /**
     * mContext is not declared in this class. It is assigned here because every request method
     * needs it for the connectivity check.
     */
    public NewSeasonPresenter(Context mContext, IServiceV2RemoteDataSource repository, IServiceV3RemoteDataSource repositoryV3, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
        this.repositoryV3 = repositoryV3;
    }

    /**
     * Loads the template list. A non-empty result goes to showDataTemplates. A null or empty
     * result, or a failure (after the generic error message), goes to showNoDataTemplate.
     */
    public void getDataTemplates() {
        // When offline, only a message is shown and no no-data callback runs, so the view keeps
        // whatever it already displays.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable compositeDisposable = repository.getListSeasonTemplate().subscribeWith(new BaseSubscribe<List<FocomboboxResponse>>() {
            @Override
            public void onSuccess(List<FocomboboxResponse> data) {
                // Null is tested before size, so a missing body counts as an empty list and cannot
                // throw.
                if (data != null && data.size() > 0) {
                    getMvpView().showDataTemplates(data);
                } else {
                    getMvpView().showNoDataTemplate();
                }
            }

            @Override
            public void onError(BaseException exception) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataTemplate();
            }

            @Override
            public void onRetry() {
                getDataTemplates();
            }
        });
        // Registering the subscription lets it be disposed with the others when the container is
        // cleared, which stops its callbacks from reaching the view.
        getCompositeDisposable().add(compositeDisposable);
    }

    /**
     * Same flow as getDataTemplates for producers, ending in showDataProducers or
     * showNoDataProducer.
     */
    public void getDataProducer() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable compositeDisposable = repository.getListSeasonProducer().subscribeWith(new BaseSubscribe<List<FocomboboxResponse>>() {
            @Override
            public void onSuccess(List<FocomboboxResponse> data) {
                if (data != null && data.size() > 0) {
                    getMvpView().showDataProducers(data);
                } else {
                    getMvpView().showNoDataProducer();
                }
            }

            @Override
            public void onError(BaseException exception) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataProducer();
            }

            @Override
            public void onRetry() {
                getDataProducer();
            }
        });
        getCompositeDisposable().add(compositeDisposable);
    }

    /**
     * Same flow for plants, ending in showDataPlants or showNoDataPlant.
     */
    public void getDataPlants() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable compositeDisposable = repository.getListSeasonPlant().subscribeWith(new BaseSubscribe<List<FocomboboxResponse>>() {
            @Override
            public void onSuccess(List<FocomboboxResponse> data) {
                if (data != null && data.size() > 0) {
                    getMvpView().showDataPlants(data);
                } else {
                    getMvpView().showNoDataPlant();
                }
            }

            @Override
            public void onError(BaseException exception) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataPlant();
            }

            @Override
            public void onRetry() {
                getDataPlants();
            }
        });
        getCompositeDisposable().add(compositeDisposable);
    }
    /**
     * Same flow for suppliers, ending in showDataSuppliers or showNoDataSupplier.
     */
    public void getDataSupplier() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable compositeDisposable = repository.getListSeasonSupplier().subscribeWith(new BaseSubscribe<List<FocomboboxResponse>>() {
            @Override
            public void onSuccess(List<FocomboboxResponse> data) {
                if (data != null && data.size() > 0) {
                    getMvpView().showDataSuppliers(data);
                } else {
                    getMvpView().showNoDataSupplier();
                }
            }

            @Override
            public void onError(BaseException exception) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataSupplier();
            }

            @Override
            public void onRetry() {
                getDataSupplier();
            }
        });
        getCompositeDisposable().add(compositeDisposable);
    }
    /**
     * Same flow for season statuses, whose items are StatusSeasonResponse rather than
     * FocomboboxResponse.
     */
    public void getDataStatus() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable compositeDisposable = repository.getListSeasonStatus().subscribeWith(new BaseSubscribe<List<StatusSeasonResponse>>() {
            @Override
            public void onSuccess(List<StatusSeasonResponse> data) {
                if (data != null && data.size() > 0) {
                    getMvpView().showDataStatus(data);
                } else {
                    getMvpView().showNoDataStatus();
                }
            }

            @Override
            public void onError(BaseException exception) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataStatus();
            }

            @Override
            public void onRetry() {
                getDataStatus();
            }
        });
        getCompositeDisposable().add(compositeDisposable);
    }

    /**
     * Uploads one local image as a multipart part and records the result on the same
     * ImageCollection object, so whoever holds that object sees the new URL and status.
     */
    public void uploadImage(ImageCollection path) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        try {
            // At this point the collection's URL is read as a local file path; only a successful
            // upload replaces it with the server link.
            File file = new File(path.getUrl());
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            file
                    );
            // Sent under the form field "image_upload", with the file's own name as the filename;
            // for example, a path ending in photo.jpg is sent as photo.jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image_upload", file.getName(), requestFile);
            Disposable compositeDisposable = repositoryV3.uploadImage(body)
                    .subscribeWith(new BaseSubscribe<UploadImageModel>() {
                        @Override
                        public void onSuccess(UploadImageModel data) {
                            // Success stores the returned link, sets the server flag and sets
                            // status 1. Failure sets status 0 and leaves the local path in place.
                            path.setUrl(data.getLink());
                            path.setServer(true);
                            path.setStatus(1);
                            getMvpView().setUploadSucces(path);
                        }
                        @Override
                        public void onError(BaseException exception) {
                            path.setStatus(0);
                            getMvpView().setUploadError(path);
                        }
                        @Override
                        public void onRetry() {
                            // A retry reuses the same object, and its URL is still the local path
                            // because only success replaces it.
                            uploadImage(path);
                        }
                    });
            getCompositeDisposable().add(compositeDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a new season, and a null request returns with no view callback at all. This method
     * never shows a loading indicator, but it hides one on both success and failure.
     */
    public void addNewSeason(NewSeasonRequest request) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if(request != null) {
            Disposable compositeDisposable = repository.addNewSeason(request)
                    .subscribeWith(new BaseSubscribe<NewSeasonResponse>() {
                        @Override
                        public void onSuccess(NewSeasonResponse data) {
                            getMvpView().hideLoading();
                            // A successful call with a null body is reported as the generic error
                            // rather than as success.
                            if (data != null) {
                                getMvpView().showAddSeasonSuccess(data);
                            } else getMvpView().showMessage(R.string.common_error);
                        }

                        @Override
                        public void onError(BaseException exception) {
                            getMvpView().hideLoading();
                            // Failure both notifies the view through showAddError and shows the
                            // generic message.
                            getMvpView().showAddError();
                            getMvpView().showMessage(R.string.common_error);
                            exception.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            addNewSeason(request);
                        }
                    });
            getCompositeDisposable().add(compositeDisposable);
        }
    }
    public void loading(){
        // Only shows the waiting dialog; no request starts here.
        getMvpView().showDialogLoading(R.string.txt_waiting);
    }
    /**
     * Fetches one season's details by id and shows the loading indicator before the request. Null
     * data leads to showNoInfoSeason, while a failure hides the indicator and shows only the
     * generic message.
     */
    public void getInfoSeason(String idSeason){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        getMvpView().showLoading();
        Disposable compositeDisposable = repository.getDetailSeasonByID(idSeason)
                .subscribeWith(new BaseSubscribe<DetailSeasonResponse>() {
                    @Override
                    public void onSuccess(DetailSeasonResponse data) {
                        getMvpView().hideLoading();
                        if (data != null) {
                            getMvpView().showInfoSeason(data);
                        }else getMvpView().showNoInfoSeason();
                    }

                    @Override
                    public void onError(BaseException exception) {
                        getMvpView().hideLoading();
                        getMvpView().showMessage(R.string.common_error);
                        exception.printStackTrace();
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same id, which shows the loading indicator again.
                        getInfoSeason(idSeason);
                    }
                });
        getCompositeDisposable().add(compositeDisposable);
    }
}
