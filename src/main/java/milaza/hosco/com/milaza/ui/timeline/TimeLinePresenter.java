/*
 * Loads the timeline in pages of ten, either all posts or those of one season, and handles liking,
 * disliking and like counts for a TimeLineView. Each method subscribes to a remote source and adds
 * the subscription to the shared CompositeDisposable. The V3 source serves timelines and likes,
 * and the V2 source serves the season/farm dropdown. Page 1 of a timeline replaces the shown list
 * through showData or showNoData, while later pages are appended through onLoadmore. Every onRetry
 * calls its own method again with the same arguments.
 */
package milaza.hosco.com.milaza.ui.timeline;

import android.content.Context;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.data.DataManager;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.network.base.remote.response.BaseException;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.base.rx.BaseSubscribe;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.base.BasePresenter;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.utils.AppLogger;
import milaza.hosco.com.milaza.utils.NetworkUtils;

public class TimeLinePresenter extends BasePresenter<TimeLineView> {

    /**
     * Used both as the Log tag and as a prefix in AppLogger messages.
     */
    private static final String TAG = "TimeLinePresenter: ";
    private IServiceV3RemoteDataSource repository;
    private IServiceV2RemoteDataSource repositoryV2;

    public TimeLinePresenter(Context context, IServiceV2RemoteDataSource serviceV2RemoteDataSource, IServiceV3RemoteDataSource serviceV3Repository, DataManager dataManager, CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
        this.mContext = context;
        this.repository = serviceV3Repository;
        this.repositoryV2 = serviceV2RemoteDataSource;
    }

    /**
     * currentPage counts from 1: page 1 decides between a full list and the empty state, while any
     * later page only appends.
     */
    public void getTimeline(final int currentPage) {
        if (currentPage == 1) {
            // Loading appears only for the first page, but hideLoading on success runs for every
            // page.
            getMvpView().showLoading();
        }
        Disposable disposable = repository.getTimeline(10, currentPage)
                .subscribeWith(new BaseSubscribe<ListDataResponse<List<Timeline>>>() {
                    @Override
                    public void onSuccess(ListDataResponse<List<Timeline>> listListDataResponse) {
                        getMvpView().hideLoading();
                        // The branch depends on recordsTotal, not on the size of this page. With
                        // recordsTotal 25, pages 2 and 3 both call onLoadmore with whatever data
                        // the response holds. With recordsTotal 0, page 1 shows the empty state
                        // and page 2 changes nothing after hideLoading.
                        if (listListDataResponse != null && listListDataResponse.getRecordsTotal() > 0) {
                            if (currentPage == 1) {
                                getMvpView().showData(listListDataResponse.getData());
                            } else {
                                getMvpView().onLoadmore(listListDataResponse.getData());
                            }
                        } else if (currentPage == 1) {
                            getMvpView().showNoData();
                        }
                    }

                    @Override
                    public void onError(BaseException e) {
                        // On failure the progress dialog is closed instead of calling hideLoading,
                        // then a generic error message is shown.
                        getMvpView().dismissProgressDialog();
                        getMvpView().showMessage(R.string.common_error);
                    }

                    @Override
                    public void onRetry() {
                        getTimeline(currentPage);
                    }
                });

        getCompositeDisposable().add(disposable);
    }


    /**
     * Only a non-null list reaches showDropDownList, and an error makes no view call.
     */
    public void getDropdownList() {
        Disposable disposable = repositoryV2.getSeasonFarmDropdown().subscribeWith(new BaseSubscribe<List<SeasonFarm>>() {
            @Override
            public void onSuccess(List<SeasonFarm> seasonFarms) {
                if (seasonFarms != null) {
                    getMvpView().showDropDownList(seasonFarms);
                }

            }

            @Override
            public void onError(BaseException e) {

            }

            @Override
            public void onRetry() {
                getDropdownList();
            }
        });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Follows the same paging rules as getTimeline, filtered by seasonId, but it never calls
     * showLoading itself. Its success and error paths both call hideLoading.
     */
    public void getTimelinebySeasonId(final long seasonId, final int currentPage) {
        Disposable timelineByIdSeason = repository.getTimelinebySeason(seasonId, 10, currentPage).subscribeWith(new BaseSubscribe<ListDataResponse<List<Timeline>>>() {
            @Override
            public void onSuccess(ListDataResponse<List<Timeline>> listListDataResponse) {
                getMvpView().hideLoading();
                if (listListDataResponse != null && listListDataResponse.getRecordsTotal() > 0) {
                    if (currentPage == 1) {
                        getMvpView().showData(listListDataResponse.getData());
                    } else {
                        getMvpView().onLoadmore(listListDataResponse.getData());
                    }
                } else if (currentPage == 1) {
                    getMvpView().showNoData();
                }
            }

            @Override
            public void onError(BaseException e) {
                // The cause is logged with the TAG prefix while the user sees only the generic
                // error.
                AppLogger.e(TAG + "Error: " + e.getMessage());
                getMvpView().hideLoading();
                getMvpView().showMessage(R.string.common_error);
            }

            @Override
            public void onRetry() {
                getTimelinebySeasonId(seasonId, currentPage);
            }
        });
        getCompositeDisposable().add(timelineByIdSeason);
    }

    /**
     * Connectivity is checked first, then a null request shows the generic error without any
     * network call. On success only setLikesuccess is called, and the response itself is not used.
     */
    public void setLike(final LikeRequest likeRequest) {
        final LikeRequest newLikeRequest = likeRequest;
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else if (newLikeRequest != null) {
            Disposable disposable = repository.setLike(newLikeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
                @Override
                public void onSuccess(LikeResponse likeResponse) {
                    getMvpView().setLikesuccess();
                }

                @Override
                public void onError(BaseException e) {
                    // Failure shows the generic message and prints the stack trace; setLikesuccess
                    // is not called.
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }

                @Override
                public void onRetry() {
                    // Retry resubmits the same request object, which passes through the
                    // connectivity and null checks again.
                    setLike(newLikeRequest);
                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }

    /**
     * Mirrors setLike against the dislike endpoint and reports success through setDisLikesuccess.
     */
    public void setDisLike(final LikeRequest likeRequest) {
        final LikeRequest newLikeRequest = likeRequest;
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else if (newLikeRequest != null) {
            Disposable disposable = repository.setDisLike(newLikeRequest).subscribeWith(new BaseSubscribe<LikeResponse>() {
                @Override
                public void onSuccess(LikeResponse likeResponse) {
                    getMvpView().setDisLikesuccess();
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }

                @Override
                public void onRetry() {
                    setDisLike(newLikeRequest);
                }
            });
            getCompositeDisposable().add(disposable);
        } else {
            getMvpView().showMessage(R.string.common_error);
        }
    }

    /**
     * The count comes back as a String and is only written to the debug log; an error shows the
     * generic message.
     */
    public void getCountDisLike(final long typeId, final long referId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else {
            Disposable disposable = repository.getCountDisLike(typeId, referId).subscribeWith(new BaseSubscribe<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "" + s.toString());
                }

                @Override
                public void onError(BaseException e) {
                    getMvpView().showMessage(R.string.common_error);
                    e.printStackTrace();
                }

                @Override
                public void onRetry() {
                    getCountDisLike(typeId, referId);
                }
            });
            getCompositeDisposable().add(disposable);
        }
    }

    /**
     * Subscribes for the list of users who liked the item, but neither the result nor an error is
     * passed to the view. Only onRetry repeats the request, and the disposable is still added so
     * it is cleared with the others.
     */
    public void getCountUserLike(long typeId, long referId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            getMvpView().showMessage(R.string.no_internet);
        } else {
            Disposable disposable = repository.getCountUserLiked(typeId, referId)
                    .subscribeWith(new BaseSubscribe<List<UserLikeResponse>>() {
                        @Override
                        public void onSuccess(List<UserLikeResponse> userLikeResponses) {

                        }

                        @Override
                        public void onError(BaseException e) {

                        }

                        @Override
                        public void onRetry() {
                            getCountUserLike(typeId, referId);
                        }
                    });
            getCompositeDisposable().add(disposable);
        }
    }


}
