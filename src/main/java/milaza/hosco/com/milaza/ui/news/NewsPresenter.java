/*
 * Fetches news for a NewsView and turns each reply into one view call. loadData asks for pages of
 * ten, sends page 1 to showData or showNoData, and sends later pages to onLoadMore.
 * getNewsNextfarm fetches the feed for insertData. Each subscription is added to the
 * CompositeDisposable passed in, which the fragment disposes when its view is destroyed. The
 * fragment attaches itself before either call, because both use getMvpView at once.
 */
package milaza.hosco.com.milaza.ui.news;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.model.NewsNextfarm;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class NewsPresenter extends BasePresenter<NewsView> {

    private IServiceV2RemoteDataSource repository;

    public NewsPresenter(Context mContext, IServiceV2RemoteDataSource repository, DataManager dataManager, CompositeDisposable mCompositeDisposable) {
        super(dataManager,mCompositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
    }

    public void loadData(final int currentPage){
        // Only the first page shows the blocking dialog; later pages load quietly while scrolling.
        if(currentPage == 1) {
            getMvpView().showDialogLoading(R.string.txt_waiting);
        }
        Disposable disposable = this.repository.getNews(10,currentPage).subscribeWith(new BaseSubscribe<ListDataResponse<List<News>>>() {
            @Override
            public void onSuccess(ListDataResponse<List<News>> response) {
                getMvpView().dismissProgressDialog();
                // The check uses recordsTotal, not this page's size, so an empty later page still
                // reaches onLoadMore.
                if(response != null && response.getRecordsTotal() > 0)
                {
                    if(currentPage == 1){
                        getMvpView().showData(response.getData());
                    }else{
                        getMvpView().onLoadMore(response.getData());
                    }
                }else{
                    // A later page with no records sends nothing, leaving the list unchanged.
                    if(currentPage == 1) {
                        getMvpView().showNoData();
                    }
                }
            }

            @Override
            public void onRetry() {
                // Retry repeats the same page with a new subscription, which is also added to the
                // disposable.
                loadData(currentPage);
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().dismissProgressDialog();
                // Lets the fragment stop the refresh spinner and mark the scroll listener's load
                // as failed.
                getMvpView().showLoadError();
                getMvpView().showMessage(R.string.common_error);
            }
        });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Fetches the feed items that the fragment merges ahead of the paged news. A retry asks
     * again.
     */
    public void getNewsNextfarm(){
        // setUp and refeshData start this together with loadData(1), so both requests show the
        // waiting dialog and each reply dismisses it.
        getMvpView().showDialogLoading(R.string.txt_waiting);
        Disposable disposable = this.repository.getNewsNextfarm().subscribeWith(new BaseSubscribe<List<NewsNextfarm>>() {
            @Override
            public void onSuccess(List<NewsNextfarm> response) {
                getMvpView().dismissProgressDialog();
                if(response != null && response.size() > 0)
                {
                    getMvpView().insertData(response);
                }else{
                    getMvpView().showNoDataInsert();
                }
            }

            @Override
            public void onRetry() {
                getNewsNextfarm();
            }

            @Override
            public void onError(BaseException e) {
                // A failed feed reports only its own part; the page list is left to loadData.
                getMvpView().showNoDataInsert();
                getMvpView().dismissProgressDialog();
                getMvpView().showMessage(R.string.common_error);
            }
        });

        getCompositeDisposable().add(disposable);
    }


}
