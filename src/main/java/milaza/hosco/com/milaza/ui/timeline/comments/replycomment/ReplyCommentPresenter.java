/*
 * Sends the reply screen's network requests and turns each result into calls on the attached
 * ReplyCommentView. Every request goes through the V3 remote source and is subscribed with a
 * BaseSubscribe whose success, error and retry callbacks drive the view. Each resulting Disposable
 * goes into the shared CompositeDisposable, so the owner can cancel every pending request at once.
 * The write calls check connectivity first and show a no-internet message instead of sending. The
 * fragment attaches itself with onAttach before any call, and every callback reports through
 * getMvpView().
 */
package milaza.hosco.com.milaza.ui.timeline.comments.replycomment;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class ReplyCommentPresenter extends BasePresenter<ReplyCommentView> {
    private IServiceV2RemoteDataSource repositoryV2;
    /**
     * Remote source for every request this presenter sends: inserting replies, listing them, and
     * liking or unliking them.
     */
    private IServiceV3RemoteDataSource repository;

    /**
     * Passes the data manager and disposable container to BasePresenter. The context is kept in
     * the inherited mContext field and is used only for the connectivity checks.
     */
    public ReplyCommentPresenter(Context mContext, IServiceV2RemoteDataSource repositoryV2, IServiceV3RemoteDataSource repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = mContext;
        this.repository = repository;
        this.repositoryV2 = repositoryV2;
    }

    /**
     * Posts a new reply. With no network it shows no_internet and sends nothing, and a null
     * request shows common_error. On success the view is told, and it then reloads the list.
     */
    public void insertComment(CommentRequest commentRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (commentRequest != null) {
            Disposable disposable = repository.insertComment(commentRequest)
                    .subscribeWith(new BaseSubscribe<CommentRespone>() {

                        @Override
                        public void onSuccess(CommentRespone data) {
                            getMvpView().insertCommentSuccess();
                        }

                        @Override
                        public void onError(BaseException ex) {
                            getMvpView().showMessage(R.string.common_error);
                            ex.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            // Re-enters insertComment with the same request, so the connectivity
                            // check runs again before the request is resent.
                            insertComment(commentRequest);
                        }
                    });
            // Registered so that disposing the composite in the fragment's onDestroy cancels a
            // request still in flight.
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }

    }


    /**
     * Loads the replies under the given parent comment id. isReload is passed untouched to
     * showCommentData, where 1 scrolls to the last item and 0 does not.
     */
    public void getReplyCommentbyID(final long conversationID, final int isReload) {
        Disposable disposable = repository.getListReplyComment(conversationID)
                .subscribeWith(new BaseSubscribe<List<CommentRespone>>() {
                    @Override
                    public void onError(BaseException ex) {
                        getMvpView().hideLoading();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onSuccess(List<CommentRespone> data) {
                        // A null list goes to showNoDataComment. An empty list still counts as
                        // data and replaces the adapter contents. Loading is hidden on both paths
                        // and on error.
                        if (data != null) {
                            getMvpView().showCommentData(data, isReload);
                            getMvpView().hideLoading();
                        } else {
                            getMvpView().showNoDataComment();
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same id and reload flag, so a retried reload still
                        // scrolls the same way.
                        getReplyCommentbyID(conversationID, isReload);
                    }
                });
        getCompositeDisposable().add(disposable);
    }



    /**
     * Sends a like for the comment named in the request. The fragment has already flipped the like
     * flag and count before calling, so success only notifies the view.
     */
    public void setLike(LikeRequest request) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (request != null) {
            Disposable disposable = repository.setLike(request)
                    .subscribeWith(new BaseSubscribe<LikeResponse>() {

                        @Override
                        public void onSuccess(LikeResponse data) {
                            getMvpView().setLikesuccess();
                        }

                        @Override
                        public void onError(BaseException ex) {
                            getMvpView().showMessage(R.string.common_error);
                            ex.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            setLike(request);
                        }
                    });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }
    /**
     * Counterpart of setLike that sends the unlike through setDisLike. It keeps the same
     * connectivity check, null check and retry behaviour.
     */
    public void setDisLike(LikeRequest request) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        if (request != null) {
            Disposable disposable = repository.setDisLike(request)
                    .subscribeWith(new BaseSubscribe<LikeResponse>() {

                        @Override
                        public void onSuccess(LikeResponse data) {
                            getMvpView().setDisLikesuccess();
                        }

                        @Override
                        public void onError(BaseException ex) {
                            getMvpView().showMessage(R.string.common_error);
                            ex.printStackTrace();
                        }

                        @Override
                        public void onRetry() {
                            setDisLike(request);
                        }
                    });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }
}
