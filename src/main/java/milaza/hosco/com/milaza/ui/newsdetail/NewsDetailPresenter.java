/*
 * Fetches one news item by id from the remote source and turns it into a small HTML snippet for
 * the detail view. It drives the view's loading indicator and generic error message around the
 * request.
 */
package milaza.hosco.com.milaza.ui.newsdetail;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {

    private IServiceV2RemoteDataSource repository;

    public NewsDetailPresenter(Context mContext, IServiceV2RemoteDataSource repository, DataManager dataManager,  CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
    }


    public void loadDetailNews(long newsId) {
        getMvpView().showLoading();
        // Loading is shown before subscribing and hidden on both success and error, so each
        // outcome leaves the indicator off.
        Disposable newsDisposable = repository.getNewsById(newsId).subscribeWith(new BaseSubscribe<News>() {
            @Override
            public void onSuccess(News news) {
                getMvpView().hideLoading();
                // A null item counts as a failure. Otherwise the HTML is the bold title, a newline
                // and the raw content, so title A with content <p>x</p> gives <b>A</b>\n<p>x</p>.
                if (news != null) {
                    // build html response
                    String contentHtml = "<b>"+news.getTitle()+"</b>\n"+news.getContent();
                    getMvpView().showData(contentHtml);
                } else {
                    getMvpView().showMessage(R.string.common_error);
                }


            }

            @Override
            public void onError(BaseException e) {
                getMvpView().hideLoading();
                getMvpView().showMessage(R.string.common_error);
            }

            @Override
            public void onRetry() {
                // A retry runs the whole method again with the same id, so loading is shown anew
                // and another disposable joins the container.
                loadDetailNews(newsId);
            }
        });

        // Kept in the shared CompositeDisposable, so disposing that container cancels a request
        // still in flight.
        getCompositeDisposable().add(newsDisposable);
    }
}
