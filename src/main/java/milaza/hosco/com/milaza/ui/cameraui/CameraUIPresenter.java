/*
 * Drives the camera task screen: it uploads a picked image, marks a task completed with a comment,
 * an image path and tag ids, and loads five separate tag lists. Each network method first checks
 * connectivity and returns after an offline message. Image upload and task update go through the
 * v2 source, and the tag lists go through the v3 source. Every request is subscribed with
 * BaseSubscribe, and its disposable joins the shared CompositeDisposable so all of them can be
 * disposed together. Results reach the screen only through CameraUIView callbacks obtained from
 * getMvpView.
 */
package milaza.hosco.com.milaza.ui.cameraui;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.model.type.TaskType;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.CompressImageUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CameraUIPresenter extends BasePresenter<CameraUIView> {
    /**
     * Remote source for the image upload and the task update.
     */
    private IServiceV2RemoteDataSource repository;
    /**
     * Remote source used only by the five tag loaders.
     */
    private IServiceV3RemoteDataSource repositoryV3;

    public CameraUIPresenter(Context context, IServiceV2RemoteDataSource repository, IServiceV3RemoteDataSource repositoryV3, DataManager dataManager,
                             CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        // mContext is not declared here, so it comes from BasePresenter; this class uses it for
        // connectivity checks and for image compression.
        mContext = context;
        this.repository = repository;
        this.repositoryV3 = repositoryV3;
    }

    /**
     * Compresses the file at the collection's url and uploads the result as a multipart part. On
     * success the same ImageCollection is rewritten in place with the server link, the server flag
     * and status 1. On upload failure its status becomes 0; either way the view receives that same
     * object.
     */
    public void uploadImage(ImageCollection imageCollection) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            // The offline path also hides loading, so an indicator shown before this call does not
            // stay on screen.
            getMvpView().hideLoading();
            return;
        }

        try {
            // getUrl is read as a local file path here; after a successful upload the same field
            // holds the server link instead.
            File file = new File(imageCollection.getUrl());
            // The upload is started only from the compression callback's onSuccess, and it sends
            // the file that callback passes rather than the original file.
            CompressImageUtils.getInstance().CompressImage(mContext, file, new CompressImageUtils.ListennerCompress() {
                @Override
                public void onSuccess(File file) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("image_upload", file.getName(), requestFile);

                    Disposable disposable = repository.uploadImage(body)
                            .subscribeWith(new BaseSubscribe<UploadImageModel>() {
                                @Override
                                public void onSuccess(UploadImageModel model) {
                                    // The link replaces the local path before setUploadSucces
                                    // runs, so the view receives the server url in getUrl.
                                    imageCollection.setUrl(model.getLink());
                                    imageCollection.setServer(true);
                                    imageCollection.setStatus(1);
                                    getMvpView().setUploadSucces(imageCollection);
                                }

                                @Override
                                public void onError(BaseException error) {
                                    // Status 0 marks the failed upload; the url still holds the
                                    // local path, so calling uploadImage again with this object
                                    // retries from the same file.
                                    imageCollection.setStatus(0);
                                    getMvpView().setUploadError(imageCollection);
                                }

                                @Override
                                public void onRetry() {
                                    // Retry re-runs the whole method, including the connectivity
                                    // check and a fresh compression of the same path.
                                    uploadImage(imageCollection);
                                }
                            });

                    // Adding the request to the shared container lets the presenter dispose it
                    // along with its other pending requests.
                    getCompositeDisposable().add(disposable);

                }

                @Override
                public void onError(String error) {
                    // A compression failure is reported through setUpdateError and leaves the
                    // image status unchanged. A null message reaches neither branch, so loading is
                    // not hidden and the view gets no callback.
                    if (error != null) {
                        hideLoading();
                        getMvpView().setUpdateError(error);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting compression is logged, and the view gets the
            // upload error.
            e.printStackTrace();
            getMvpView().hideLoading();
            imageCollection.setStatus(0);
            getMvpView().setUploadError(imageCollection);
        }
    }

    /**
     * Sends the task update with status COMPLETED, the comment, the image path and five tag-id
     * arrays. Null arrays are replaced by empty ones, so all five setters receive a non-null
     * array; for example, a null pestTags is sent as an array of length 0.
     */
    public void updateStatusTask(Task task, String comment, String mPathImageUpdate, int[] pestTags, int[] productTags, int[] fertilizerTags, int[] transporterTags, int[] packagedTag) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().hideLoading();
            return;
        }

        try {
            TaskUpdateModel data = new TaskUpdateModel();
            // This method only ever sets COMPLETED; the caller cannot choose another status.
            data.setStatus(TaskType.COMPLETED.getValue());
            data.setComment(comment);
            data.setImage(mPathImageUpdate);
            pestTags = pestTags != null ? pestTags : new int[0];
            productTags = productTags != null ? productTags : new int[0];
            fertilizerTags = fertilizerTags != null ? fertilizerTags : new int[0];
            transporterTags = transporterTags != null ? transporterTags : new int[0];
            packagedTag = packagedTag != null ? packagedTag : new int[0];

            // The setter order differs from the parameter order, but each array goes to the setter
            // of its own kind.
            data.setPestTags(pestTags);
            data.setFertilizerTags(fertilizerTags);
            data.setProductTags(productTags);
            data.setPackagedTags(packagedTag);
            data.setTransporterTags(transporterTags);

            // task must be non-null: a NullPointerException from getId lands in the catch below,
            // which only hides loading.
            Disposable disposable = repository.updateTask(task.getId(), data)
                    .subscribeWith(new BaseSubscribe<TaskUpdateModel>() {
                        @Override
                        public void onSuccess(TaskUpdateModel response) {
                            getMvpView().hideLoading();
                            getMvpView().setUpdateSuccess(response);
                        }

                        @Override
                        public void onError(BaseException error) {
                            getMvpView().hideLoading();
                            // A null error still hides loading but sends no error message to the
                            // view.
                            if (error != null) {
                                getMvpView().setUpdateError(error.getMessage());
                            }
                        }

                        @Override
                        public void onRetry() {
                            // Retry ends loading and sends the same update again.
                            getMvpView().hideLoading();
                            // Retry reads the tag arrays back from data and passes them in the
                            // parameter order pest, product, fertilizer, transporter, packaged, so
                            // each value returns to its own parameter.
                            updateStatusTask(task, comment, mPathImageUpdate, data.getPestTags(), data.getProductTags(),
                                    data.getFertilizerTags(), data.getTransporterTags(), data.getPackagedTags());
                        }
                    });

            getCompositeDisposable().add(disposable);
        } catch (Exception e) {
            // Any exception thrown while building or subscribing only hides loading and is logged;
            // the view gets no error callback.
            getMvpView().hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * All five tag loaders share one shape. Offline shows a message, a null list shows the no-tags
     * state, errors show a common message and the no-tags state, and retry calls the loader again.
     */
    public void getSickTags(){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().showNoSickTags();
            return;
        }

        Disposable disposable = repositoryV3.getSickTags()
                .subscribeWith(new BaseSubscribe<List<TagResponse>>() {
                    @Override
                    public void onSuccess(List<TagResponse> response) {

                        if (response != null) {
                            // A non-null list is shown as it is, even when empty; only null
                            // selects the no-tags state.
                            getMvpView().showSickTags(response);
                        } else {
                            getMvpView().showNoSickTags();
                            // Only the sick-tag loader also dismisses the progress dialog when the
                            // list is null.
                            getMvpView().dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        getMvpView().showMessage(R.string.common_error);
                        getMvpView().showNoSickTags();
                    }

                    @Override
                    public void onRetry() {
                        // Retry re-enters through the connectivity check, so a retry made while
                        // offline ends with the offline message.
                        getSickTags();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Loads the nutrition tags from the v3 source in the same way as getSickTags, but without the
     * dialog dismissal.
     */
    public void getNutritionTags(){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().showNoNutritionTags();
            return;
        }

        Disposable disposable = repositoryV3.getNutritionTags()
                .subscribeWith(new BaseSubscribe<List<TagResponse>>() {
                    @Override
                    public void onSuccess(List<TagResponse> response) {

                        if (response != null) {
                            getMvpView().showNutritionTags(response);
                        } else {
                            getMvpView().showNoNutritionTags();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        getMvpView().showMessage(R.string.common_error);
                        getMvpView().showNoNutritionTags();
                    }

                    @Override
                    public void onRetry() {
                        getNutritionTags();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Loads the tree tags from the v3 source; null handling and error handling match the nutrition
     * loader.
     */
    public void getTreeTags(){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().showNoTreeTags();
            return;
        }

        Disposable disposable = repositoryV3.getTreeTags()
                .subscribeWith(new BaseSubscribe<List<TagResponse>>() {
                    @Override
                    public void onSuccess(List<TagResponse> response) {

                        if (response != null) {
                            getMvpView().showTreeTags(response);
                        } else {
                            getMvpView().showNoTreeTags();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        getMvpView().showMessage(R.string.common_error);
                        getMvpView().showNoTreeTags();
                    }

                    @Override
                    public void onRetry() {
                        getTreeTags();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Loads the package tags from the v3 source; null handling and error handling match the
     * nutrition loader.
     */
    public void getPackageTags(){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().showNoPackageTags();
            return;
        }

        Disposable disposable = repositoryV3.getPackageTags()
                .subscribeWith(new BaseSubscribe<List<TagResponse>>() {
                    @Override
                    public void onSuccess(List<TagResponse> response) {

                        if (response != null) {
                            getMvpView().showPackageTags(response);
                        } else {
                            getMvpView().showNoPackageTags();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        getMvpView().showMessage(R.string.common_error);
                        getMvpView().showNoPackageTags();
                    }

                    @Override
                    public void onRetry() {
                        getPackageTags();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Loads the transfer tags from the v3 source; null handling and error handling match the
     * nutrition loader.
     */
    public void getTransferTags(){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            getMvpView().showNoTransferTags();
            return;
        }

        Disposable disposable = repositoryV3.getTransferTags()
                .subscribeWith(new BaseSubscribe<List<TagResponse>>() {
                    @Override
                    public void onSuccess(List<TagResponse> response) {

                        if (response != null) {
                            getMvpView().showTransferTags(response);
                        } else {
                            getMvpView().showNoTransferTags();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        getMvpView().showMessage(R.string.common_error);
                        getMvpView().showNoTransferTags();
                    }

                    @Override
                    public void onRetry() {
                        getTransferTags();
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Only shows the loading indicator; it starts no request of its own.
     */
    public void showLoadingTag(){
        getMvpView().showLoading();
    }

    /**
     * The compression error callback in uploadImage also calls this, because inside that callback
     * the enclosing presenter method is the one in scope.
     */
    public void hideLoading(){
        getMvpView().hideLoading();
    }

}
