/*
 * Loads notifications page by page from the V3 repository and routes each result to
 * NotificationView. getData checks connectivity first, shows the refresh spinner only for page 1,
 * and adds each subscription to the CompositeDisposable passed in, which the activity clears in
 * onDestroy.
 */
package milaza.hosco.com.milaza.ui.notifications;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class NotificationPresenter extends BasePresenter<NotificationView> {
    private IServiceV3RemoteDataSource repository;

    public NotificationPresenter(Context context, DataManager mDataManager, CompositeDisposable compositeDisposable, IServiceV3RemoteDataSource repository) {
        super(context, mDataManager, compositeDisposable);
        this.repository = repository;
    }

    public void getData(final int page) {
        // With no connection nothing is requested, and only a message is shown.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (page == 1) {
            getMvpView().showLoading1();
        }

        // Pages of 10 notifications
        Disposable disposable = repository.getNotification(10, page).subscribeWith(new BaseSubscribe<ListDataResponse<List<NotiModel>>>() {
            @Override
            public void onSuccess(ListDataResponse<List<NotiModel>> response) {
                getMvpView().hideLoading();
                // A missing response or a recordsTotal of zero counts as empty: page 1 then gets
                // showNoData, and later pages get no call. For example, page 3 with records goes
                // to showMoreData, and page 1 with records goes to showData.
                if (response != null && response.getRecordsTotal() > 0) {
                    if (page == 1) {
                        getMvpView().showData(response.getData());
                    } else {
                        getMvpView().showMoreData(response.getData());
                    }
                } else if (page == 1) {
                    getMvpView().showNoData();
                }
            }

            @Override
            public void onError(BaseException error) {
                // An error dismisses the progress dialog, shows the common error message and then
                // the error layout with the exception.
                getMvpView().dismissProgressDialog();
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showErrorView(error);
            }

            @Override
            public void onRetry() {
                getData(page);
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
