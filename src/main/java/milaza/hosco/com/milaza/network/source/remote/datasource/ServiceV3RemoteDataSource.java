/*
 * Exposes the version three remote endpoints as RxJava Observables behind
 * IServiceV3RemoteDataSource, served from one lazily created instance. Each method asks create for
 * an ApiServiceV3 object, except image upload, which uses ApiServiceV2. It calls the matching
 * endpoint with its arguments unchanged and passes the emission through a SchedulerUtils flatMap
 * function. It then composes SchedulerUtils.applyAsyncSchedulers over the whole chain. The chosen
 * converter decides the element type callers see: convertDataFlatMapList for ListDataResponse
 * pages, convertDataFlatMap for the rest. Besides the singleton field no state is kept, and no
 * call depends on another having run first.
 */
package milaza.hosco.com.milaza.network.source.remote.datasource;

import io.reactivex.Observable;

import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.api.ApiServiceV2;
import milaza.hosco.com.milaza.network.api.ApiServiceV3;
import milaza.hosco.com.milaza.network.base.remote.BaseRemote;
import milaza.hosco.com.milaza.network.base.rx.SchedulerUtils;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineRequest;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CountLikeResponse;

import okhttp3.MultipartBody;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import java.util.List;

public class ServiceV3RemoteDataSource extends BaseRemote implements IServiceV3RemoteDataSource {
    /**
     * Holds the one shared data source and stays null until getInstance first runs; volatile makes
     * a write from one thread visible to reads from others.
     */
    private static volatile IServiceV3RemoteDataSource instance;

    /**
     * Private, so getInstance is the only way outside code can obtain an instance.
     */
    private ServiceV3RemoteDataSource() {
    }

    /**
     * Returns the interface type, so callers depend only on IServiceV3RemoteDataSource; the first
     * call finds the field null and builds the object, and later calls return that same object.
     */
    public static IServiceV3RemoteDataSource getInstance() {
        if (instance == null) instance = new ServiceV3RemoteDataSource();
        return instance;
    }

    /**
     * The paged calls here, which take page and limit, unwrap with the List variant of the converter.
     */
    @Override
    public Observable<ListDataResponse<List<Timeline>>> getTimeline(int page, int limit) {
        // Example: getTimeline(2, 20) forwards page 2 and limit 20 untouched. The caller then
        // receives a ListDataResponse<List<Timeline>>, and because applyAsyncSchedulers is
        // composed after flatMap, the transformer covers the conversion step as well as the
        // endpoint call.
        return create(ApiServiceV3.class).getTimeline(page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<CommentRespone> insertComment(CommentRequest cmt) {
        // Calls that return a single object use convertDataFlatMap; here its output is the
        // CommentRespone itself rather than a page wrapper.
        return create(ApiServiceV3.class).insertComment(cmt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<CommentResponse>>> getCommentbyID(long timelineID, long timelineTypeID, int page, int limit) {
        // The timeline id and its type id identify the entry together; page and limit get no
        // bounds check here, so zero or negative values reach the endpoint as given.
        return create(ApiServiceV3.class).getCommentbyID(timelineID, timelineTypeID, page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<NewTimelineResponse> insertTimeline(NewTimelineRequest nt) {
        return create(ApiServiceV3.class).insertTimeline(nt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<UploadImageModel> uploadImage(MultipartBody.Part image) {
        // Uses ApiServiceV2 and has no flatMap step, so the UploadImageModel the endpoint emits
        // reaches the caller as it is, with only the schedulers transformer added.
        return create(ApiServiceV2.class).uploadImage(image).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<Timeline>>> getTimelinebySeason(long SeasonID, int page, int limit) {
        // Same paging chain as getTimeline, with the season id passed ahead of page and limit.
        return create(ApiServiceV3.class).getTimelinebySeason(SeasonID, page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<LikeResponse> setLike(LikeRequest lt) {
        // setLike and setDisLike send the same LikeRequest type to different endpoints, and both
        // emit a LikeResponse after conversion.
        return create(ApiServiceV3.class).setLike(lt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<LikeResponse> setDisLike(LikeRequest lt) {
        return create(ApiServiceV3.class).setDisLike(lt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<CountLikeResponse> getCountLiked(long TimelineID, long TimelineTypeID) {
        // Emits a CountLikeResponse, while getCountDisLike below emits a plain String, so callers
        // of the two handle different types.
        return create(ApiServiceV3.class).getCountLiked(TimelineID, TimelineTypeID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<String> getCountDisLike(long TimelineID, long TimelineTypeID) {
        return create(ApiServiceV3.class).getCountDisLike(TimelineID, TimelineTypeID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<UserLikeResponse>> getCountUserLiked(long TimelineID, long TimelineTypeID) {
        // Despite the Count prefix, this emits a List<UserLikeResponse> rather than a number;
        // getCountUserDisLiked below has the same shape.
        return create(ApiServiceV3.class).getCountUserLiked(TimelineID, TimelineTypeID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<UserLikeResponse>> getCountUserDisLiked(long TimelineID, long TimelineTypeID) {
        return create(ApiServiceV3.class).getCountUserDisLiked(TimelineID, TimelineTypeID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TagResponse>> getSickTags() {
        // The five tag getters take no arguments and differ only in the endpoint they call; each
        // emits a List<TagResponse> through the same converter.
        return create(ApiServiceV3.class).getSickTags().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TagResponse>> getNutritionTags() {
        return create(ApiServiceV3.class).getNutritionTags().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TagResponse>> getTransferTags() {
        return create(ApiServiceV3.class).getTransferTags().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TagResponse>> getTreeTags() {
        return create(ApiServiceV3.class).getTreeTags().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TagResponse>> getPackageTags() {
        return create(ApiServiceV3.class).getPackageTags().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<NotiModel>>> getNotification(int page, int limit) {
        // Notifications go through the paged chain, so the emission is a ListDataResponse page
        // rather than a bare list.
        return create(ApiServiceV3.class).getNotification(page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<CommentRespone>> getListReplyComment(long commentID) {
        // Replies to one comment come back unpaged as a List<CommentRespone>, the same element
        // type insertComment emits.
        return create(ApiServiceV3.class).getListReplyComment(commentID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

}
