/*
 * Loads the answers for a question, posts a new answer, and reads and changes like state, then
 * reports each outcome to the attached AnswerView. Every public method follows the same path:
 * check connectivity through mContext, call one of the two remote sources, subscribe with a
 * BaseSubscribe whose callbacks drive the view, and add the resulting Disposable to the shared
 * CompositeDisposable so that clearing it cancels calls still in flight. Answer fetching and
 * inserting go through the V4 source, and like counts, likes and dislikes go through the V3
 * source. Each onRetry calls the same public method again with the captured arguments.
 */
package milaza.hosco.com.milaza.ui.qa.answer;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CountLikeResponse;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class Answerpresenter extends BasePresenter<AnswerView> {
    /**
     * Used only for fetching answers and inserting an answer.
     */
    private IServiceV4RemoteDataSource repository;
    /**
     * Used only for the like count and for the like and dislike calls.
     */
    private IServiceV3RemoteDataSource repositoryV3;

    public Answerpresenter(Context mContext, IServiceV4RemoteDataSource repository, IServiceV3RemoteDataSource repositoryV3, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        // mContext is inherited from BasePresenter and is read here only by the connectivity
        // checks.
        this.mContext = mContext;
        this.repository = repository;
        this.repositoryV3 = repositoryV3;
    }

    public void getAnswerbyQID(final long questionId, final int type) {
        // The offline check returns before showLoading, so going offline shows a message and no
        // loading state.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        getMvpView().showLoading();
        // subscribeWith returns the same BaseSubscribe instance as a Disposable, which is what
        // gets registered with the composite below.
        Disposable disposable = repository.getAnswerbyQID(questionId).subscribeWith(new BaseSubscribe<List<AnswerResponse>>() {
            @Override
            public void onSuccess(List<AnswerResponse> answerResponses) {
                // Only a null result counts as no data; an empty but non-null list still goes to
                // showAnswerData with the caller's type passed through unchanged.
                if (answerResponses != null) {
                    getMvpView().showAnswerData(answerResponses, type);
                    getMvpView().hideLoading();
                } else {
                    getMvpView().showNoDataAnswer();
                    getMvpView().dismissProgressDialog();
                }

            }


            @Override
            public void onRetry() {
                // Retrying re-enters the whole method, so the connectivity check and showLoading
                // run again with the same questionId and type.
                getAnswerbyQID(questionId, type);

            }

            @Override
            public void onError(BaseException e) {
                getMvpView().dismissProgressDialog();
                getMvpView().showMessage(R.string.common_error);

            }
        });
        // Registering the call lets the presenter cancel it later by clearing the shared
        // composite.
        getCompositeDisposable().add(disposable);
    }

    public void insertAnswer(final QuestionRequest questionRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // A null request makes no network call and only dismisses the progress dialog and shows
        // the generic error.
        if (questionRequest != null) {
            Disposable disposable = repository.insertQuestion(questionRequest).subscribeWith(new BaseSubscribe<AnswerResponse>() {
                @Override
                public void onSuccess(AnswerResponse answerResponse) {
                    getMvpView().insertAnswerSuccess();
                }

                @Override
                public void onRetry() {
                    insertAnswer(questionRequest);
                }

                @Override
                public void onError(BaseException e) {
                    // The view gets both an insert-specific callback and the generic error
                    // message.
                    getMvpView().showInsertError();
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }


            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().dismissProgressDialog();
            getMvpView().showMessage(R.string.common_error);
        }
    }

    public void getCountLiked(final long typeId, final long referId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        Disposable disposable = repositoryV3.getCountLiked(typeId, referId).subscribeWith(new BaseSubscribe<CountLikeResponse>() {
            @Override
            public void onSuccess(CountLikeResponse countlikedResponse) {
                // The numeric count is turned into display text, so a count of 5 is shown as "5".
                getMvpView().setcountLike(String.valueOf(countlikedResponse.getCountLiked()));
            }


            @Override
            public void onRetry() {
                getCountLiked(typeId, referId);
            }

            @Override
            public void onError(BaseException e) {
                getMvpView().showMessage(R.string.common_error);
                e.printStackTrace();

            }
        });
        getCompositeDisposable().add(disposable);
    }

    public void setLike(final LikeRequest likeRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // A null request is rejected with the generic error and no call is made.
        if (likeRequest != null) {
            Disposable disposable = repositoryV3.setLike(likeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
                @Override
                public void onSuccess(LikeResponse likeResponse) {
                    getMvpView().setLikesuccess();
                }

                @Override
                public void onRetry() {
                    setLike(likeRequest);
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);

        }
    }

    public void setDisLike(final LikeRequest likeRequest) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
            return;
        }
        // Same flow as setLike, but it calls the dislike endpoint and reports success through
        // setDisLikesuccess.
        if (likeRequest != null) {
            Disposable disposable = repositoryV3.setDisLike(likeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
                @Override
                public void onSuccess(LikeResponse likeResponse) {
                    getMvpView().setDisLikesuccess();

                }


                @Override
                public void onRetry() {
                    setDisLike(likeRequest);

                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();

                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }

    }
}
