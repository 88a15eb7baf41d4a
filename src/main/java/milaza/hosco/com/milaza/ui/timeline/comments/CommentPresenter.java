/*
 * Presenter for a comments screen: it sends comment, like, dislike, like-count and comment-list
 * requests through the V3 remote source and passes each outcome to the view from getMvpView().
 * Every request subscribes with a BaseSubscribe whose onRetry calls the same presenter method
 * again with the same arguments. Each resulting Disposable goes into the base class's shared
 * CompositeDisposable, so all pending requests can be disposed together. Most methods first check
 * connectivity and show a no-internet message instead of sending; getCommentbyID has no such
 * check.
 */
package milaza.hosco.com.milaza.ui.timeline.comments;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CountLikeResponse;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class CommentPresenter extends BasePresenter<CommentView> {
    private IServiceV2RemoteDataSource repositoryV2;
    private IServiceV3RemoteDataSource repository;

    public CommentPresenter(Context mContext,IServiceV2RemoteDataSource repositoryV2, IServiceV3RemoteDataSource repository, DataManager mDataManager, CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mCompositeDisposable);
        // mContext is not declared in this class; the connectivity checks below read it, so it
        // must be set here before any request method runs.
        this.mContext = mContext;
        this.repository = repository;
        this.repositoryV2 = repositoryV2;

    }

    /**
     * Order of checks: connectivity first, then a null request, which shows the generic error and
     * never reaches the repository.
     */
    public void insertComment(CommentRequest commentRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (commentRequest != null) {
            Disposable disposable = repository.insertComment(commentRequest).subscribeWith(new BaseSubscribe<CommentRespone>() {
                @Override
                public void onSuccess(CommentRespone respone) {

                    getMvpView().insertCommentSuccess();
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }

                @Override
                public void onRetry() {
                    // Retrying goes back through insertComment, so connectivity is checked again
                    // and a fresh Disposable is added to the composite.
                    insertComment(commentRequest);

                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }
    /**
     * Fetches the like count for the item given by typeId and referId and gives it to the view as
     * text; a failure only shows the generic error.
     */
    public void getCountLiked(final long typeId , final long referId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }

        Disposable disposable = repository.getCountLiked(typeId,referId)
                .subscribeWith(new BaseSubscribe<CountLikeResponse>() {
                    @Override
                    public void onError(BaseException e) {

                        getMvpView().showMessage(R.string.common_error);
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(CountLikeResponse response) {
                        // The view receives a String, so a count of 12 arrives as "12".
                        getMvpView().setcountLike(String.valueOf(response.getCountLiked()));

                    }

                    @Override
                    public void onRetry() {
                        // The retry reuses the final parameters captured by this callback, so the
                        // same item is queried again.
                        getCountLiked(typeId,referId);

                    }

                });
        getCompositeDisposable().add(disposable);

    }
    /**
     * Loads one page of comments: page 1 replaces the list through showCommentData, which also
     * receives type, and any other page appends through onLoadmoreComment. This call sends even
     * when offline and leaves errors to the subscriber.
     */
    public void getCommentbyID(final long typeId, final long referId, final int currentPage, final int type) {
        Disposable disposable = repository.getCommentbyID(typeId,referId,100,currentPage)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<CommentResponse>>>() {
                    @Override
                    public void onError(BaseException e) {

                        // Unlike the other handlers, this one does not print the stack trace.
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onSuccess(ListDataResponse<List<CommentResponse>> response) {
                        // The branch depends on getRecordsTotal(), not on the size of the returned
                        // page. With recordsTotal 250, a later page that comes back empty still
                        // goes to onLoadmoreComment with that empty list.
                        if (response != null && response.getRecordsTotal() > 0) {
                            List<CommentResponse> timelineFeedResponses = response.getData();
                            if (currentPage == 1) {
                                getMvpView().showCommentData(response.getData(),type);

                            }
                            else {

                                getMvpView().onLoadmoreComment(timelineFeedResponses);


                            }

                        } else {
                            // With no records, only the first page shows the empty state; later
                            // pages get no view call at all, so any load-more indicator is left as
                            // the view set it.
                            if (currentPage == 1) {
                                getMvpView().showNoDataComment();
                            }

                        }
                    }

                    @Override
                    public void onRetry() {
                        getCommentbyID(typeId,referId,currentPage,type);

                    }

                });
        getCompositeDisposable().add(disposable);


    }
    /**
     * Sends a like request. It follows the same connectivity, null and retry rules as
     * insertComment, and on success calls only setLikesuccess without reading the response body.
     */
    public void setLike(final LikeRequest likeRequest){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (likeRequest != null) {
            Disposable disposable = repository.setLike(likeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
                @Override
                public void onSuccess(LikeResponse response) {

                    getMvpView().setLikesuccess();
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }

                @Override
                public void onRetry() {
                    setLike(likeRequest);

                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }

    }
    /**
     * Mirror of setLike for the dislike endpoint. The two methods differ only in the repository
     * call and in which success callback the view receives.
     */
    public void setDisLike(final LikeRequest likeRequest){
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (likeRequest != null) {
            Disposable disposable = repository.setDisLike(likeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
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
                    setDisLike(likeRequest);

                }
            });
            // Registering the subscription lets the base presenter dispose of a dislike still in
            // flight, for example when the view detaches.
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }

    }


}
