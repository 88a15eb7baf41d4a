/*
 * Drives the pest detail screen: it loads a pest by id, creates or updates it, deletes it, uploads
 * images and fills the pest type and tree type lists. Results go to the PestDetailView returned by
 * getMvpView(). Each network method checks connectivity first and then subscribes to a remote call
 * with a BaseSubscribe, whose onSuccess, onError and onRetry callbacks update the view. Each
 * Disposable is added to the CompositeDisposable that was handed to the constructor. Pest types
 * are read from preferences first and are fetched only when nothing is cached.
 */
package milaza.hosco.com.milaza.ui.pest.pestdetail;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.ModelDelete;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.model.PestsAddModel;
import milaza.hosco.com.milaza.model.TypeModel;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.setting.childrent.farminfo.model.ImageCollection;
import milaza.hosco.com.milaza.utils.NetworkUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PestsDetailPresenter extends BasePresenter<PestDetailView> {
  /**
   * The V4 source serves all pest create, read, update and delete calls and both type lists.
   */
  private IServiceV4RemoteDataSource repository;
  /**
   * The V2 source is used only for image uploads.
   */
  private IServiceV2RemoteDataSource repositoryV2;

  public PestsDetailPresenter(Context context, IServiceV4RemoteDataSource repository,
      IServiceV2RemoteDataSource repositoryV2, DataManager dataManager, CompositeDisposable compositeDisposable) {
    super(context, dataManager, compositeDisposable);
    this.repository = repository;
    this.repositoryV2 = repositoryV2;
  }

  /**
   * Copies name, description, active substances, crop id, type id and images into a PestsAddModel.
   * The pest's own id is not copied, so the create request carries none.
   */
  public void addPests(Pests pests) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().hideLoading();
      getMvpView().showMessage(R.string.no_internet);
      return;
    }
    if (pests != null) {
      PestsAddModel addModel = new PestsAddModel();
      addModel.setName(pests.getName());
      addModel.setDescription(pests.getDescription());
      addModel.setActiveSubstances(pests.getActiveSubstances());
      addModel.setCropId(pests.getCropId());
      addModel.setTypeId(pests.getTypeId());
      addModel.setImages(pests.getImages());
      Disposable disposable = repository.addPests(addModel).subscribeWith(new BaseSubscribe<Pests>() {
        @Override public void onSuccess(Pests farm) {
          getMvpView().hideLoading();
          getMvpView().showAddFarmSuccess();
        }

        @Override public void onError(BaseException e) {
          getMvpView().showAddFarmError();
          getMvpView().showMessage(R.string.common_error);
          e.printStackTrace();
        }

        @Override public void onRetry() {
          // A retry runs addPests again from the top, so it repeats the connectivity check and
          // builds a new model.
          addPests(pests);
        }
      });
      getCompositeDisposable().add(disposable);
    } else {
      // A null pest sends no request. It only locks the screen and shows a generic error.
      getMvpView().lockScreen(true);
      getMvpView().showMessage(R.string.common_error);
    }
  }

  public void uploadImage(ImageCollection imageCollection) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().showMessage(R.string.no_internet);
      getMvpView().hideLoading();
      return;
    }
    try {
      File file = new File(imageCollection.getUrl());
      RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
      MultipartBody.Part partBody = MultipartBody.Part.createFormData("image_upload", file.getName(), requestFile);
      Disposable disposable = repositoryV2.uploadImage(partBody).subscribeWith(new BaseSubscribe<UploadImageModel>() {
        @Override public void onSuccess(UploadImageModel uploadImageModel) {
          // On success the local path is replaced by the server link, the server flag is set and
          // the status becomes 1. On error the status becomes 0 and the path is left as it was.
          imageCollection.setUrl(uploadImageModel.getLink());
          imageCollection.setServer(true);
          imageCollection.setStatus(1);
          getMvpView().setUploadSucces(imageCollection);
        }

        @Override public void onError(BaseException e) {
          imageCollection.setStatus(0);
          getMvpView().setUploadError(imageCollection);
        }

        @Override public void onRetry() {
          uploadImage(imageCollection);
        }
      });
      getCompositeDisposable().add(disposable);
    } catch (Exception e) {
      getMvpView().hideLoading();
      e.printStackTrace();
    }
  }

  /**
   * Builds the same field mapping as addPests, but sends it to updatePests under the pest's
   * existing id.
   */
  public void updateInformation(Pests pests) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().hideLoading();
      getMvpView().showMessage(R.string.no_internet);
      return;
    }
    if (pests != null) {
      PestsAddModel addModel = new PestsAddModel();
      addModel.setName(pests.getName());
      addModel.setDescription(pests.getDescription());
      addModel.setActiveSubstances(pests.getActiveSubstances());
      addModel.setCropId(pests.getCropId());
      addModel.setTypeId(pests.getTypeId());
      addModel.setImages(pests.getImages());
      Disposable disposable =
          repository.updatePests(pests.getId(), addModel).subscribeWith(new BaseSubscribe<Pests>() {
            @Override public void onSuccess(Pests farm) {
              getMvpView().hideLoading();
              getMvpView().showUpdateFarmSuccess();
            }

            @Override public void onError(BaseException e) {
              Log.d("PestsDetailPresenter", "" + e.toString());
              getMvpView().hideLoading();
              getMvpView().showMessage(R.string.common_error);
              e.printStackTrace();
            }

            @Override public void onRetry() {
              // The loading indicator is hidden before the method is entered again;
              // updateInformation does not show it again itself.
              getMvpView().hideLoading();
              updateInformation(pests);
            }
          });
      getCompositeDisposable().add(disposable);
    } else {
      getMvpView().hideLoading();
      getMvpView().lockScreen(true);
      getMvpView().showMessage(R.string.common_error);
    }
  }

  public void deletePests(final long farmId) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().showMessage(R.string.no_internet);
      return;
    }
    // The deleting dialog is shown only after the connectivity check, so an offline delete shows
    // only the no-internet message.
    getMvpView().showDialogLoading(R.string.txt_deleting);
    Disposable disposable =
        repository.deletePests(farmId).subscribeWith(new BaseSubscribe<ModelDelete>() {
          @Override public void onSuccess(ModelDelete modelDelete) {
            getMvpView().showDeleteFarmSuccess();
          }

          @Override public void onError(BaseException e) {
            getMvpView().hideLoading();
            getMvpView().showMessage(R.string.common_error);
          }

          @Override public void onRetry() {
            deletePests(farmId);
          }
        });
    getCompositeDisposable().add(disposable);
  }

  public void getPestType() {
    // A non-empty cached list is returned with no network call. A null or empty list falls through
    // to the fetch, and the fetched list is not stored back here.
    List<PestTypeModel> pestTypeModelList = PrefUtils.getCurrentListPestType(NextFarmApplication.getAppContext());
    if (pestTypeModelList != null && pestTypeModelList.size() > 0) {
      getMvpView().updateListPestType(pestTypeModelList);
      return;
    }
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().getPestTypeError();
      return;
    }
    Disposable disposable =
        repository.getListPestType().subscribeWith(new BaseSubscribe<List<PestTypeModel>>() {
          @Override public void onSuccess(List<PestTypeModel> pestTypeModels) {
            getMvpView().updateListPestType(pestTypeModels);
          }

          @Override public void onError(BaseException e) {
            getMvpView().getPestTypeError();
          }

          @Override public void onRetry() {
            getPestType();
          }
        });
    getCompositeDisposable().add(disposable);
  }

  /**
   * Unlike getPestType, the tree type list is always fetched and never read from a cache.
   */
  public void getListTypeTree() {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().getListTypeError();
      return;
    }
    Disposable disposable =
        repository.getListTypeTree().subscribeWith(new BaseSubscribe<List<TypeModel>>() {
          @Override public void onSuccess(List<TypeModel> typeModels) {
            getMvpView().updateListTypeTree(typeModels);
          }

          @Override public void onError(BaseException e) {
            getMvpView().getListTypeError();
          }

          @Override public void onRetry() {
            getListTypeTree();
          }
        });
    getCompositeDisposable().add(disposable);
  }

  /**
   * When offline, the pest passed in is shown as it is, with no server refresh and no null check.
   * When online, the detail is fetched again by id. Both a null response and an error fall back to
   * the pest that was passed in.
   */
  public void loadData(final Pests farm) {
    if (!NetworkUtils.isNetworkConnected(mContext)) {
      getMvpView().showMessage(R.string.no_internet);
      getMvpView().setupView(farm);
      return;
    }
    // The screen is unlocked before the null check. The null branch then locks it again, so a null
    // pest ends in the locked state.
    getMvpView().lockScreen(false);
    if (farm != null) {
      getMvpView().showLoading();
      Disposable disposable = repository.getPestsDetail(farm.getId()).subscribeWith(new BaseSubscribe<Pests>() {
        @Override public void onSuccess(Pests farmCache) {
          getMvpView().hideLoading();
          if (farmCache != null) {
            getMvpView().setupView(farmCache);
          } else {
            getMvpView().setupView(farm);
          }
        }

        @Override public void onError(BaseException e) {
          getMvpView().hideLoading();
          getMvpView().setupView(farm);
        }

        @Override public void onRetry() {
          // Retry hides loading and asks for the pest again.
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
