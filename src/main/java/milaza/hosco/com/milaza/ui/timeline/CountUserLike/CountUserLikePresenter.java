/*
 * Fetches, for one type id and refer id, the list of users who liked or disliked it, and drives a
 * CountUserLikeView with the result. Each request checks connectivity, shows a loading indicator
 * and subscribes to the repository. It then adds the subscription to the shared
 * CompositeDisposable, which the activity clears on destroy. A non-null list goes to showData,
 * null goes to showNoData, and an error shows a generic message; onRetry repeats the same call
 * with the same ids.
 */
package milaza.hosco.com.milaza.ui.timeline.CountUserLike;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class CountUserLikePresenter extends BasePresenter<CountUserLikeView> {

    private IServiceV3RemoteDataSource repository;
    /**
     * mContext is set here because the connectivity check in each request needs it; the data
     * manager and the disposable container go to the base class.
     */
    public CountUserLikePresenter(Context context,IServiceV3RemoteDataSource serviceV3Repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.repository = serviceV3Repository;
    }

    public void getCountUserLike(long typeId, long referId){
        // When offline, only a message is shown: no loading indicator starts and no request is
        // made.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else {
            getMvpView().showLoading();
            Disposable disposable = repository.getCountUserLiked(typeId, referId).subscribeWith(new BaseSubscribe<List<UserLikeResponse>>() {
                @Override
                public void onSuccess(List<UserLikeResponse> userLikeResponses) {
                    // An empty list is not null, so it still goes to showData and hides the
                    // no-data text. The null branch closes the indicator with
                    // dismissProgressDialog instead of hideLoading.
                    if(userLikeResponses!=null){
                        getMvpView().showData(userLikeResponses);
                        getMvpView().hideLoading();
                    }
                    else{
                        getMvpView().showNoData();
                        getMvpView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().dismissProgressDialog();
                    getMvpView().showMessage(R.string.common_error);
                }

                @Override
                public void onRetry() {
                    // The recursive call makes a fresh request, checks connectivity again and adds
                    // a new disposable to the container.
                    getCountUserLike(typeId,referId);
                }
            });
            getCompositeDisposable().add(disposable);
        }
    }

    public void getCountUserDisLike(long typeId, long referId){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else {
            // Unlike the like list, this variant shows a dialog with a processing text. Both
            // success branches and the error branch close it with dismissProgressDialog.
            getMvpView().showDialogLoading(R.string.txt_processing);
            Disposable disposable = repository.getCountUserDisLiked(typeId,referId).subscribeWith(new BaseSubscribe<List<UserLikeResponse>>() {
                @Override
                public void onSuccess(List<UserLikeResponse> userLikeResponses) {
                    // Only a null list shows the empty state. A non-null list goes to showData
                    // unchanged, whatever its size.
                    if(userLikeResponses!=null){
                        getMvpView().showData(userLikeResponses);
                        getMvpView().dismissProgressDialog();
                    }
                    else{
                        getMvpView().showNoData();
                        getMvpView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().dismissProgressDialog();
                    getMvpView().showMessage(R.string.common_error);
                }

                @Override
                public void onRetry() {
                    getCountUserDisLike(typeId,referId);
                }
            });
            getCompositeDisposable().add(disposable);
        }
    }
}
