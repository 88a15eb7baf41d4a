/*
 * Loads farms page by page from the remote data source, 10 per request, and tells the attached
 * FarmsView what to show. Page 1 counts as a fresh load: it shows a loading dialog, replaces the
 * list and shows the total. Every other page is appended. Each subscription goes into the shared
 * CompositeDisposable, which the fragment disposes in onDestroy.
 */
package milaza.hosco.com.milaza.ui.farms;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class FarmsPresenter extends BasePresenter<FarmsView> {
    private IServiceV2RemoteDataSource repository;

    public FarmsPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        // mContext is inherited from BasePresenter.
        mContext = context;
        this.repository = repository;
    }

    public void loadData(final int current_page) {
        if (current_page == 1) {
            // Only the first page shows the blocking dialog; later pages load while the user
            // scrolls.
            getMvpView().showDialogLoading(R.string.txt_waiting);
        }
        // 10 is the page size that goes with current_page in each request.
        Disposable disposable = repository.getListFarm(10, current_page)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<FarmModel>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<FarmModel>> response) {
                        getMvpView().dismissProgressDialog();
                        // Emptiness is judged by recordsTotal, not by the data list. A total of 0
                        // on page 1 shows the no-data view and a total of 0; on a later page it
                        // changes nothing on screen.
                        if (response != null && response.getRecordsTotal() > 0) {
                            if (current_page == 1) {
                                getMvpView().displayListSeason(response.getData());
                                getMvpView().showTotal(response.getRecordsTotal());
                            } else {
                                getMvpView().onLoadMore(response.getData());
                            }
                        } else {
                            if (current_page == 1) {
                                getMvpView().showNoData();
                                getMvpView().showTotal(0);
                            }
                        }
                    }

                    @Override
                    public void onError(BaseException throwable) {
                        getMvpView().dismissProgressDialog();
                        // showLoadError runs for every page, so both the refresh spinner and the
                        // scroll listener are told the load failed.
                        getMvpView().showLoadError();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Retries the same page by running loadData again, which makes a new
                        // subscription and, for page 1, shows the dialog again.
                        loadData(current_page);
                    }
                });
        // Adding the subscription to the shared container lets dispose() in the fragment's
        // onDestroy cancel it.
        getCompositeDisposable().add(disposable);
    }
}
