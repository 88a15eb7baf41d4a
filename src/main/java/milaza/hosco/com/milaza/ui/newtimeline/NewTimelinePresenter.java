/*
 * Backs the new-timeline screen: it uploads picked images one at a time, posts the finished
 * timeline request, and fetches the five tag lists (sick, nutrition, tree, transfer and package).
 * Every public request method first checks connectivity and, when offline, only shows the
 * no-internet message and returns. Results go back through getMvpView, and each subscription is
 * added to the shared CompositeDisposable. Retries re-enter the same public method, so they repeat
 * the connectivity check and, for uploads, the compression step.
 */
package milaza.hosco.com.milaza.ui.newtimeline;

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
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.newtimeline.model.ImageCollectionNewTimeline;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineRequest;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.utils.CompressImageUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewTimelinePresenter extends BasePresenter<NewTimelineView> {

    /**
     * Remote source for uploads, timeline insertion and tag lists, set once in the constructor.
     */
    private IServiceV3RemoteDataSource repository;

    public NewTimelinePresenter(Context mContext, IServiceV3RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
    }

    /**
     * Plain pass-throughs to the view's loading state, with hideLoading below as the counterpart.
     */
    public void showLoadingTag() {
        getMvpView().showLoading();
    }

    public void hideLoading() {
        getMvpView().hideLoading();
    }

    /**
     * Compresses the local file at imageCollection's url, uploads it, and reports the outcome by
     * changing and handing back that same object. Status 1 means uploaded and 0 means failed. On
     * success, url is replaced by the server link and the server flag is set, so the object no
     * longer points at a local file.
     */
    public void uploadImage(final ImageCollectionNewTimeline imageCollection) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // Any exception thrown while starting compression, such as a null url making new File
        // throw, is only printed. The view then gets neither the success nor the error callback
        // for that image.
        try {
            File f = new File(imageCollection.getUrl());
            CompressImageUtils.getInstance().CompressImage(mContext, f, new CompressImageUtils.ListennerCompress() {
                @Override
                public void onSuccess(File file) {
                    // create RequestBody instance from file
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("image/*"), file);

                    // MultipartBody.Part is used to send also the actual file name
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("image_upload", file.getName(), requestFile);

                    // execute the request
                    Disposable disposable = repository.uploadImage(body).subscribeWith(new BaseSubscribe<UploadImageModel>() {
                        @Override
                        public void onSuccess(UploadImageModel uploadImageModel) {
                            // Overwrites the local path with the link returned by the server.
                            imageCollection.setUrl(uploadImageModel.getLink());
                            imageCollection.setServer(true);
                            // The view can tell uploaded items from failed ones by this status and
                            // the server flag.
                            imageCollection.setStatus(1);// set success
                            getMvpView().setUploadSucces(imageCollection);
                        }

                        @Override
                        public void onError(BaseException e) {
                            imageCollection.setStatus(0);// set error
                            getMvpView().setUploadError(imageCollection);
                        }

                        // Re-enters uploadImage, which reads getUrl again. Because url changes
                        // only on success, it is still the local path, so the image is compressed
                        // and sent anew.
                        @Override
                        public void onRetry() {
                            uploadImage(imageCollection);
                        }
                    });
                    getCompositeDisposable().add(disposable);
                }

                // A compression failure is reported like an upload failure, with status 0, and its
                // message is dropped.
                @Override
                public void onError(String messge) {
                    imageCollection.setStatus(0);// set error
                    getMvpView().setUploadError(imageCollection);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the assembled timeline. It never shows loading itself but hides it on both result
     * paths. The offline branch returns without hiding it, so any indicator the caller showed
     * stays up in that case.
     */
    public void insertTimeline1(NewTimelineRequest newTimelineRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // A null request skips the network call. Instead, the progress dialog is dismissed, the
        // screen is locked and a generic error is shown.
        if (newTimelineRequest != null) {

            Disposable newTimelineDisposable = repository.insertTimeline(newTimelineRequest).subscribeWith(new BaseSubscribe<NewTimelineResponse>() {
                @Override
                public void onSuccess(NewTimelineResponse newTimelineResponse) {
                    getMvpView().hideLoading();
                    getMvpView().showInsertSuccess(newTimelineResponse);
                }

                @Override
                public void onRetry() {
                    // Resubmits the same request object unchanged.
                    insertTimeline1(newTimelineRequest);
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().hideLoading();
                    // After loading is hidden, the view gets showInsertError and then the generic
                    // message.
                    getMvpView().showInsertError();
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }
            });

            getCompositeDisposable().add(newTimelineDisposable);
        } else {
            getMvpView().dismissProgressDialog();
            getMvpView().lockScreen(true);
            getMvpView().showMessage(R.string.common_error);
        }
    }

    /**
     * Each tag getter follows one pattern. A non-null list, empty or not, goes to the show method,
     * and null goes to the matching showNo method. An error shows only the generic message,
     * without the showNo call.
     */
    public void getSickTags() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repository.getSickTags().subscribeWith(new BaseSubscribe<List<TagResponse>>() {
            @Override
            public void onSuccess(List<TagResponse> listSick) {
                if (listSick != null) {
                    getMvpView().showSickTags(listSick);
                } else {
                    // Only the sick-tag getter also dismisses the progress dialog when the list is
                    // null; the other four getters do not.
                    getMvpView().showNoSickTags();
                    getMvpView().dismissProgressDialog();
                }
            }

            @Override
            public void onRetry() {
                getSickTags();
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);
            }
        });
        // Each call adds its own disposable, so calling a getter twice runs two requests whose
        // results both reach the view.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Same pattern as getSickTags, for nutrition tags.
     */
    public void getNutritionTags() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repository.getNutritionTags().subscribeWith(new BaseSubscribe<List<TagResponse>>() {
            @Override
            public void onSuccess(List<TagResponse> listNutrition) {
                if (listNutrition != null) {
                    getMvpView().showNutritionTags(listNutrition);
                } else {
                    getMvpView().showNoNutritionTags();
                }
            }

            @Override
            public void onRetry() {
                getNutritionTags();
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Same pattern as getSickTags, for tree tags.
     */
    public void getTreeTags() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repository.getTreeTags().subscribeWith(new BaseSubscribe<List<TagResponse>>() {
            @Override
            public void onSuccess(List<TagResponse> listTree) {
                if (listTree != null) {
                    getMvpView().showTreeTags(listTree);
                } else {
                    getMvpView().showNoTreeTags();
                }
            }

            @Override
            public void onRetry() {
                getTreeTags();
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Same pattern as getSickTags, for package tags.
     */
    public void getPackageTags() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repository.getPackageTags().subscribeWith(new BaseSubscribe<List<TagResponse>>() {
            @Override
            public void onSuccess(List<TagResponse> listPackage) {
                if (listPackage != null) {
                    getMvpView().showPackageTags(listPackage);
                } else {
                    getMvpView().showNoPackageTags();

                }
            }

            @Override
            public void onRetry() {
                getPackageTags();


            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);

            }
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Same pattern as getSickTags, for transfer tags.
     */
    public void getTransferTags() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repository.getTransferTags().subscribeWith(new BaseSubscribe<List<TagResponse>>() {
            @Override
            public void onSuccess(List<TagResponse> listTranfer) {
                if (listTranfer != null) {
                    getMvpView().showTransferTags(listTranfer);

                } else {
                    getMvpView().showNoTransferTags();
                }
            }

            @Override
            public void onRetry() {
                getTransferTags();
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);


            }
        });
        getCompositeDisposable().add(disposable);
    }


}
