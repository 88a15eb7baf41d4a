/*
 * Presenter that loads question lists, question tags and top questions from a V4 remote source and
 * sends like or dislike requests through a V3 source, passing each result to a ListQuestionQAView.
 * Each request subscribes with a BaseSubscribe whose onSuccess, onError and onRetry callbacks
 * drive the view, and every resulting Disposable is added to the CompositeDisposable held by
 * BasePresenter. Paged loaders take a page number and request 10 items per page; page 1 replaces
 * the shown list and later pages are appended. Each onRetry calls the same public method again
 * with the same arguments, so a retry repeats any connectivity check and adds a new subscription.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.utils.NetworkUtils;

/**
 * The view is fetched through getMvpView() inside each callback, so results are delivered to
 * whatever view the presenter holds when the response arrives.
 */
public class ListQuestionQAPresenter extends BasePresenter<ListQuestionQAView> {
    /**
     * V4 source used for all list, tag and top-question queries.
     */
    private IServiceV4RemoteDataSource repository;
    /**
     * V3 source used only for like and dislike requests.
     */
    private IServiceV3RemoteDataSource repositoryV3;

    /**
     * mContext is assigned here rather than passed to super; setLike, setDisLike and
     * getListTopQuestion read it for NetworkUtils.isNetworkConnected.
     */
    public ListQuestionQAPresenter(Context mContext, IServiceV4RemoteDataSource serviceV4RemoteDataSource, IServiceV3RemoteDataSource repo, DataManager dataManager, CompositeDisposable mCompositeDisposable) {
        super(dataManager, mCompositeDisposable);
        this.mContext = mContext;
        repository = serviceV4RemoteDataSource;
        repositoryV3 = repo;
    }

    /**
     * Requests page currentPage with a fixed size of 10; for example, currentPage 2 sends its
     * results to onLoadmore rather than showData.
     */
    public void getListQuestion(final int currentPage) {
        Disposable disposable = repository.getListQuestion(10, currentPage).
                subscribeWith(new BaseSubscribe<ListDataResponse<List<QuestionQAResponse>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<QuestionQAResponse>> data) {
                        // Loading is hidden before any branch, so it is cleared for both filled
                        // and empty results.
                        getMvpView().hideLoading();
                        // first page replaces the list, later pages are appended
                        if (data != null && data.getRecordsTotal() > 0) {
                            // When data is null or recordsTotal is 0, only page 1 reports
                            // showNoData; an empty later page, such as page 3, makes no further
                            // view call.
                            if (currentPage == 1)
                                getMvpView().showData(data.getData());
                            else getMvpView().onLoadmore(data.getData());

                        } else if (currentPage == 1)
                            getMvpView().showNoData();
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same page, creating a new subscription that is also
                        // added to the composite.
                        getListQuestion(currentPage);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // Errors dismiss the progress dialog and show the generic message; the
                        // shown list is not touched.
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }

                });
        // Tracking the disposable lets the presenter's composite dispose this request together
        // with the others.
        getCompositeDisposable().add(disposable);
    }

    /**
     * pageLimit is passed unchanged to the tag query; nothing is checked here.
     */
    public void getListTagQuestion(final int pageLimit) {
        Disposable disposable = repository.getListTagQuestion(pageLimit).
                subscribeWith(new BaseSubscribe<ListDataResponse<List<QuestionTagResponse>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<QuestionTagResponse>> data) {
                        // Null or empty tag results produce no view call at all.
                        if (data != null && data.getRecordsTotal() > 0) {
                            getMvpView().showDataTagQuestion(data.getData());
                        }
                    }

                    @Override
                    public void onRetry() {
                        getListTagQuestion(pageLimit);
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }

                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Sends a like through the V3 source after a connectivity check; without a connection it shows
     * no_internet and sends nothing.
     */
    public void setLike(LikeRequest like) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // A null request is reported as common_error instead of being sent.
        if (like != null) {
            Disposable mDisposable = repositoryV3.setLike(like).
                    subscribeWith(new BaseSubscribe<LikeResponse>() {
                        @Override
                        public void onSuccess(LikeResponse response) {

                            // The LikeResponse body is not read; success only triggers
                            // setLikesuccess.
                            getMvpView().setLikesuccess();
                        }

                        @Override
                        public void onError(BaseException e) {
                            getMvpView().showMessage(R.string.common_error);
                            // Besides the message, the stack trace is printed for debugging.
                            e.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            // Retry goes back through setLike, so the connectivity and null checks
                            // run again.
                            setLike(like);
                        }
                    });
            getCompositeDisposable().add(mDisposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }

    /**
     * Mirrors setLike, but calls setDisLike on the V3 source and reports setDisLikesuccess.
     */
    public void setDisLike(LikeRequest like) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (like != null) {
            Disposable mDisposable = repositoryV3.setDisLike(like).
                    subscribeWith(new BaseSubscribe<LikeResponse>() {
                        @Override
                        public void onSuccess(LikeResponse response) {
                            getMvpView().setDisLikesuccess();
                        }

                        @Override
                        public void onError(BaseException e) {
                            getMvpView().showMessage(R.string.common_error);
                            e.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            setDisLike(like);
                        }
                    });
            getCompositeDisposable().add(mDisposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }

    /**
     * Same paging and view handling as getListQuestion, with fromdate and toDate passed unchanged
     * to the query; their format is not checked here.
     */
    public void getListQuestionbyDate(final int currentPage, final String fromdate, final String toDate) {
        Disposable disposable = repository.getListQuestionbyDate(10, currentPage, fromdate, toDate).
                subscribeWith(new BaseSubscribe<ListDataResponse<List<QuestionQAResponse>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<QuestionQAResponse>> data) {
                        getMvpView().hideLoading();
                        if (data != null && data.getRecordsTotal() > 0) {
                            if (currentPage == 1)
                                getMvpView().showData(data.getData());
                            else getMvpView().onLoadmore(data.getData());

                        } else if (currentPage == 1)
                            getMvpView().showNoData();
                    }

                    @Override
                    public void onRetry() {
                        // Retry reuses the same page and the same date range.
                        getListQuestionbyDate(currentPage, fromdate, toDate);
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Loads top questions as a plain list with no recordsTotal and no paging, checking
     * connectivity and showing loading before the request.
     */
    public void getListTopQuestion() {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        getMvpView().showLoading();
        Disposable disposable = repository.getListTopQuestion().
                subscribeWith(new BaseSubscribe<List<QuestionQAResponse>>() {
                    @Override
                    public void onError(BaseException e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                        // The exception text is logged under the presenter's tag.
                        Log.d("ListQuestionQAPresenter", "" + e.toString());
                    }

                    @Override
                    public void onSuccess(List<QuestionQAResponse> data) {

                        // Any non-null list, even an empty one, goes to showData; only a null
                        // result reaches showNoData.
                        if (data != null ) {
                                getMvpView().showData(data);
                            getMvpView().hideLoading();
                        }
                        else {
                            // On null data the progress dialog is dismissed instead of calling
                            // hideLoading.
                            getMvpView().showNoData();
                            getMvpView().dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onRetry() {
                        getListTopQuestion();
                    }
                });
        getCompositeDisposable().add(disposable);
    }
    /**
     * Same page size, paging and view handling as getListQuestion, but against the
     * getListQuestionnoData query, with errors also logged.
     */
    public void getListQuestionnoData(final int currentPage) {
        Disposable disposable = repository.getListQuestionnoData(10, currentPage).
                subscribeWith(new BaseSubscribe<ListDataResponse<List<QuestionQAResponse>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<QuestionQAResponse>> data) {
                        getMvpView().hideLoading();
                        if (data != null && data.getRecordsTotal() > 0) {
                            if (currentPage == 1)
                                getMvpView().showData(data.getData());
                            else getMvpView().onLoadmore(data.getData());

                        } else if (currentPage == 1)
                            getMvpView().showNoData();
                    }

                    @Override
                    public void onRetry() {
                        // Retry reuses the same page number.
                        getListQuestionnoData(currentPage);
                    }

                    @Override
                    public void onError(BaseException e) {
                        getMvpView().dismissProgressDialog();

                        getMvpView().showMessage(R.string.common_error);
                        Log.d("ListQuestionQAPresenter", ""+e.toString());
                    }

                });
        getCompositeDisposable().add(disposable);
    }
}
