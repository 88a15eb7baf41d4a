/*
 * Loads pest types and pages of pests from the remote data source and hands the results to
 * PestsView. Each request is a subscription added to the shared CompositeDisposable, which the
 * fragment disposes in onDestroy. Page 1 drives the loading indicator and the switch between the
 * list and the empty view, while later pages are only appended.
 */
package milaza.hosco.com.milaza.ui.pest;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.NextFarmApplication;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.NetworkUtils;
import milaza.hosco.com.milaza.utils.PrefUtils;

public class PestsPresenter extends BasePresenter<PestsView> {

    private IServiceV4RemoteDataSource repository;

    public PestsPresenter(Context context,
                          IServiceV4RemoteDataSource repository,
                          DataManager dataManager,
                          CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.repository = repository;
    }

    public void getPestType() {
        // When offline, the view gets the same error callback as a failed request, and nothing is
        // sent.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().getPestTypeError();
            return;
        }

        Disposable disposable = repository.getListPestType()
                .subscribeWith(new BaseSubscribe<List<PestTypeModel>>() {
                    @Override
                    public void onSuccess(List<PestTypeModel> data) {
                        // The list is saved before the All entry is added. Adding at index 0
                        // requires the returned list to be modifiable.
                        PrefUtils.saveListPestType(NextFarmApplication.getAppContext(), data);
                        // A synthetic All tag with id -1 is placed first and preselected; the
                        // fragment maps id -1 to no type filter.
                        PestTypeModel all = new PestTypeModel();
                        all.setId(-1L);
                        all.setSelect(true);
                        all.setName(mContext.getString(R.string.txt_all));
                        data.add(0, all);
                        getMvpView().updateListPestType(data);
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().getPestTypeError();
                    }

                    @Override
                    public void onRetry() {
                        // A retry repeats the whole method, including the offline check.
                        getPestType();
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    public void loadData(int currentPage, String mCurrentTypeId, String mCurrentPestName) {
        // Only page 1 shows the loading indicator; pages loaded by scrolling run without it.
        if (currentPage == 1) {
            getMvpView().showLoading();
        }
        // Page size is fixed at 10, and both filters are passed exactly as given, null included.
        Disposable subscription = repository.getPests(10, currentPage, mCurrentTypeId, mCurrentPestName)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<Pests>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<Pests>> data) {
                        getMvpView().hideLoading();
                        // The total, not the page contents, decides the branch. With recordsTotal
                        // 0, page 1 shows the empty view and a total of 0, and a later page
                        // changes nothing. With recordsTotal 25, page 1 shows its rows and the
                        // total 25, and later pages are appended.
                        if (data != null && data.getRecordsTotal() > 0) {
                            if (currentPage == 1) {
                                getMvpView().showData(data.getData());
                                getMvpView().showTotal(data.getRecordsTotal());
                            } else {
                                getMvpView().onLoadMore(data.getData());
                            }
                        } else if (currentPage == 1) {
                            getMvpView().showNoData();
                            getMvpView().showTotal(0);
                        }
                    }

                    @Override
                    public void onError(BaseException e) {
                        // This runs for every page, so hideLoading is called even when only page 1
                        // showed the indicator.
                        getMvpView().hideLoading();
                        getMvpView().showLoadError();
                        // Only a failed first page switches to the no-data view.
                        if (currentPage == 1) {
                            getMvpView().showNoData();
                        }
                        // The error message appears for the first page and for later pages alike.
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Retries the same page with the filters captured when this request
                        // started, not the fragment's current ones.
                        loadData(currentPage, mCurrentTypeId, mCurrentPestName);
                    }
                });
        getCompositeDisposable().add(subscription);
    }
}
