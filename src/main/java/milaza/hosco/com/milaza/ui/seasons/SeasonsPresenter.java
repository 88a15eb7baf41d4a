/*
 * Loads seasons ten at a time from the remote source and routes each result to the attached
 * SeasonView. Page 1 fills or empties the list and sets the total. Later pages are only appended.
 * Every request is added to the shared CompositeDisposable so the fragment can cancel them all at
 * once.
 */
package milaza.hosco.com.milaza.ui.seasons;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.Season;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class SeasonsPresenter extends BasePresenter<SeasonView> {

    private IServiceV2RemoteDataSource repository;

    public SeasonsPresenter(Context mContext, IServiceV2RemoteDataSource repository, DataManager mDataManager, CompositeDisposable compositeDisposable) {
        super(mDataManager, compositeDisposable);
        // mContext is a field inherited from BasePresenter, not one declared here.
        this.mContext = mContext;
        this.repository = repository;
    }
    /**
     * Pages start at 1. Each call asks for 10 records of the given page.
     */
    public void loadData(final int currentPage){
        if(currentPage == 1){
            // Only the first page shows the blocking dialog, so scrolling for more stays silent.
            getMvpView().showDialogLoading(R.string.txt_waiting);
        }
        Disposable subscription = repository.getSeasonList(10, currentPage)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<Season>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<Season>> response) {
                        getMvpView().dismissProgressDialog();
                        // Emptiness is judged by recordsTotal, not by the page's size. With a
                        // total of 25, page 3 still goes to onLoadMore even if it holds only 5
                        // rows.
                        if (response != null && response.getRecordsTotal() > 0) {
                            if (currentPage == 1) {
                                getMvpView().showData(response.getData());
                                getMvpView().showTotal(response.getRecordsTotal());
                            }else{
                                getMvpView().onLoadMore(response.getData());
                            }
                        } else {
                            // An empty answer for a later page does nothing, so the list stays as
                            // it was.
                            if (currentPage == 1) {
                                getMvpView().showTotal(0);
                                getMvpView().showNoData();
                            }

                        }
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().dismissProgressDialog();
                        // Any failure ends loading and refresh on the view before the generic
                        // error message is shown.
                        getMvpView().showLoadError();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        // A retry asks for the same page again, with its dialog if it is page 1.
                        loadData(currentPage);
                    }
                });
        // Adding the request here ties it to the fragment's dispose call in onDestroyView.
        getCompositeDisposable().add(subscription);
    }
}
