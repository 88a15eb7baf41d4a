/*
 * Drives the new-question screen: it uploads attached images, submits the question and loads the
 * tag list, then reports each outcome to the NewQAView. Image uploads use the V3 remote source,
 * while question insertion and tag loading use the V4 source. Each public method first checks
 * connectivity and returns early with a no-internet message when offline. Every subscription is
 * added to the CompositeDisposable passed to the base presenter, and each BaseSubscribe's onRetry
 * re-runs the same method with the same argument.
 */
package milaza.hosco.com.milaza.ui.qa.newqa;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.CompressImageUtils;
import milaza.hosco.com.milaza.utils.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewQAPresenter extends BasePresenter<NewQAView> {

  private IServiceV4RemoteDataSource repository;
  private IServiceV3RemoteDataSource repositoryV3;

  public NewQAPresenter(Context mContext, IServiceV4RemoteDataSource repository, IServiceV3RemoteDataSource repositoryV3, DataManager dataManager, CompositeDisposable compositeDisposable) {
    super(dataManager, compositeDisposable);
    // This context is what every connectivity check and the image compression use.
    this.mContext = mContext;
    this.repository = repository;
    this.repositoryV3 = repositoryV3;
  }

  /**
   * Compresses the image at the collection's url, uploads it, and on success replaces that url
   * with the server link. Status ends as 1 after a successful upload, 0 after a failed one (no
   * connection, compression or upload error), which is reported through setUploadError.
   */
  public void uploadImage(final ImageCollection imageCollection) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().showMessage(R.string.no_internet);
      imageCollection.setStatus(0);
      getMvpView().setUploadError(imageCollection);
      return;
    }
    File file;
    try {
      file = new File(imageCollection.getUrl());
      // Compression reports back through the listener, and the upload starts only inside its
      // onSuccess, sending the compressed file rather than the original.
      CompressImageUtils.getInstance().CompressImage(mContext, file, new CompressImageUtils.ListennerCompress() {
        @Override
        public void onSuccess(File compressedFile) {
          RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressedFile);
          // The server receives the image under the form field image_upload, with the compressed
          // file's own name as the filename.
          MultipartBody.Part body = MultipartBody.Part.createFormData("image_upload", compressedFile.getName(), requestFile);
          Disposable disposable = repositoryV3.uploadImage(body)
              .subscribeWith(new BaseSubscribe<UploadImageModel>() {
                @Override
                public void onSuccess(UploadImageModel uploadImageModel) {
                  // The local path is overwritten with the returned link and the server flag is
                  // set, so the same ImageCollection now describes the uploaded copy.
                  imageCollection.setUrl(uploadImageModel.getLink());
                  imageCollection.setServer(true);
                  imageCollection.setStatus(1);
                  getMvpView().setUploadSucces(imageCollection);
                }

                @Override
                public void onError(BaseException ex) {
                  imageCollection.setStatus(0);
                  getMvpView().setUploadError(imageCollection);
                }

                @Override
                public void onRetry() {
                  // Because the url was not replaced on failure, a retry starts again from the
                  // connectivity check and recompresses the original local file.
                  uploadImage(imageCollection);
                }
              });
          getCompositeDisposable().add(disposable);
        }

        @Override
        public void onError(String error) {
          imageCollection.setStatus(0);
          getMvpView().setUploadError(imageCollection);
        }
      });

    } catch (Exception e) {
      // Exceptions thrown while building the File or starting compression, such as a null url
      // making new File throw NullPointerException, take the same failure path as a failed upload.
      e.printStackTrace();
      imageCollection.setStatus(0);
      getMvpView().setUploadError(imageCollection);
    }

  }

  /**
   * Submits the question through the V4 source. Only the offline and null-request branches dismiss
   * the progress dialog here; the success and error callbacks call showInsertSuccess or
   * showInsertError instead.
   */
  public void insertQA(final NewQARequest newQARequest) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().dismissProgressDialog();
      getMvpView().showMessage(R.string.no_internet);
      return;
    }
    if (newQARequest != null) {
      Disposable disposable = repository.insertQA(newQARequest).subscribeWith(new BaseSubscribe<QuestionQAResponse>() {
        @Override
        public void onSuccess(QuestionQAResponse questionQAResponse) {
          getMvpView().showInsertSuccess(questionQAResponse);
        }

        @Override
        public void onRetry() {
          insertQA(newQARequest);
        }

        @Override
        public void onError(BaseException ex) {
          getMvpView().showInsertError();
          getMvpView().showMessage(R.string.common_error);
          ex.printStackTrace();
        }
      });
      getCompositeDisposable().add(disposable);
    } else {
      // A null request sends nothing; it dismisses the dialog, asks the view to lock the screen
      // and shows a generic error.
      getMvpView().dismissProgressDialog();
      getMvpView().lockScreen(true);
      getMvpView().showMessage(R.string.common_error);
    }
  }

  public void getListTagQA() {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().showMessage(R.string.no_internet);
      return;
    }

    getMvpView().showLoading();
    // The tag request is made with the fixed argument 100, and the loading indicator shown above
    // is hidden on success.
    Disposable disposable = repository.getListTagQuestion(100).subscribeWith(new BaseSubscribe<ListDataResponse<List<QuestionTagResponse>>>() {
      @Override
      public void onSuccess(ListDataResponse<List<QuestionTagResponse>> listListDataResponse) {
        getMvpView().hideLoading();
        // The choice rests on recordsTotal, not on the size of getData(): a null response or a
        // total of 0 or less shows the empty state, while a total of 3 passes the data list to
        // showTags.
        if (listListDataResponse != null && listListDataResponse.getRecordsTotal() > 0) {
          getMvpView().showTags(listListDataResponse.getData());
        } else {
          getMvpView().showNoTag();
        }
      }

      @Override
      public void onRetry() {
        getListTagQA();
      }

      @Override
      public void onError(BaseException ex) {
        getMvpView().dismissProgressDialog();
        getMvpView().showMessage(R.string.common_error);
      }
    });

    getCompositeDisposable().add(disposable);
  }
}
