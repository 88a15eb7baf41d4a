/*
 * Fetches on-off history, the gateway list and paged gateway reports from the remote data source,
 * and turns each answer into calls on OnOffControlView. Each request is subscribed through
 * BaseSubscribe, whose onRetry handler here reruns the same method with the same arguments. Every
 * subscription goes into the shared CompositeDisposable so the fragment can cancel them all at
 * once. Report requests are also kept in reportRequest, so a new first-page request can cancel the
 * previous one.
 */
package milaza.hosco.com.milaza.ui.onoffcontrol;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;
import milaza.hosco.com.milaza.utils.AppLogger;

public class OnOffControlPresenter extends BasePresenter<OnOffControlView> {

    private static String TAG = "OnOffControlPresenter";
    private IServiceV2RemoteDataSource repository;
    /**
     * The report request in flight. A first-page request disposes it, so the answer for an earlier
     * gateway or range can't land in the table after the newer one.
     */
    private Disposable reportRequest;

    public OnOffControlPresenter(Context context, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable mCompositeDisposal) {
        super(dataManager, mCompositeDisposal);
        // mContext is a BasePresenter field, set here because the super constructor used takes
        // only the data manager and the disposables.
        this.mContext = context;
        this.repository = repository;
    }

    public void loadData(long farmId, String fromDate, String toDate) {
        Disposable disposable = repository.getHistoryOnOffDevice(farmId, fromDate, toDate).subscribeWith(new BaseSubscribe<List<HistoryOnOffDevice>>() {
            @Override
            public void onSuccess(List<HistoryOnOffDevice> data) {
                getMvpView().hideLoading();
                // A null result and an empty list both go to showNoData; only a non-empty list
                // reaches showData.
                if (data != null) {
                    if (data.size() > 0) {

                        getMvpView().showData(data);
                    } else {
                        getMvpView().showNoData();
                    }
                } else {
                    getMvpView().showNoData();
                }
            }

            @Override
            public void onError(BaseException error) {
                AppLogger.d(TAG + " V1 " + error.getMessage());
                getMvpView().hideLoading();
                getMvpView().showMessage(R.string.common_error);
            }

            @Override
            public void onRetry() {
                loadData(farmId, fromDate, toDate);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void getListGatewayDropdown() {
        Disposable disposable = repository.getListGateway().subscribeWith(new BaseSubscribe<List<GatewayResponse>>() {
            @Override
            public void onSuccess(List<GatewayResponse> listData) {
                // A null or empty gateway list goes to the dropdown's no-data state rather than an
                // empty spinner.
                if (listData != null && listData.size() > 0) {

                    getMvpView().showDropDown(listData);
                } else {
                    getMvpView().showNoDataDropdown();
                }
            }

            @Override
            public void onRetry() {
                getListGatewayDropdown();
            }

            @Override
            public void onError(BaseException error) {
                getMvpView().showMessage(R.string.common_error);
                getMvpView().showNoDataDropdown();
            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void getGatewayReports(String id, String start_time, String end_time, long pageIndex) {
        getMvpView().showLoading();
        // Only a first-page request cancels the stored one; a load-more page leaves it running, so
        // page 2 and page 3 can both be pending.
        if (pageIndex == 1 && reportRequest != null) {
            reportRequest.dispose();
        }
        Disposable disposable = repository.getListGatewayReport(id, start_time, end_time, 40, pageIndex)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<GateWayReportResponse>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<GateWayReportResponse>> response) {
                        getMvpView().hideLoading();

                        if (response != null) {
                            // Emptiness is judged by the total record count rather than the
                            // returned list, and a zero total goes to showNoDataReport on any
                            // page.
                            if (response.getRecordsTotal() > 0) {
                                // The first page replaces the table, later pages are appended
                                if (pageIndex == 1) {
                                    getMvpView().showDataReport(response.getData());
                                } else {
                                    getMvpView().updateDataReport(response.getData());
                                }
                            } else {
                                getMvpView().showNoDataReport();
                            }
                        } else {
                            getMvpView().showNoDataReport();
                        }
                    }

                    @Override
                    public void onError(BaseException error) {
                        // Errors stop both the inline loader and any progress dialog before the
                        // generic message, and the table keeps the rows it already had.
                        getMvpView().hideLoading();
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // Retry repeats the same page; for page 1 it also disposes the request
                        // stored in reportRequest before sending again.
                        getGatewayReports(id, start_time, end_time, pageIndex);
                    }
                });
        reportRequest = disposable;
        getCompositeDisposable().add(disposable);
    }
}
