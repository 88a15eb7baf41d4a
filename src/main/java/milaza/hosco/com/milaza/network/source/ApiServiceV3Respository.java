/*
 * Passes each timeline, comment, like, tag and notification request straight to a single
 * IServiceV3RemoteDataSource and returns its Observable untouched. The class implements that
 * interface itself, so it can stand wherever a V3 data source is expected. Nothing is cached or
 * scheduled here, and subscribers own threading and errors. getInstance ties it to
 * ServiceV3RemoteDataSource.getInstance() on first use.
 */
package milaza.hosco.com.milaza.network.source;

import io.reactivex.Observable;

import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.source.remote.IServiceV3RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.datasource.ServiceV3RemoteDataSource;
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

public class ApiServiceV3Respository implements IServiceV3RemoteDataSource {
    private static volatile ApiServiceV3Respository instance = null;
    /**
     * Set only by the constructor, and every method below delegates to it.
     */
    private IServiceV3RemoteDataSource remoteDataSource;

    /**
     * Lets a caller supply another data source; such an object is independent of the shared one.
     */
    public ApiServiceV3Respository(IServiceV3RemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public static ApiServiceV3Respository getInstance() {
        // The first call builds and stores the repository; later calls hand back the stored one.
        if (instance == null) {
            instance = new ApiServiceV3Respository(ServiceV3RemoteDataSource.getInstance());
        }
        return instance;
    }

    /**
     * Page index comes before page size here, the reverse of the V2 list calls.
     */
    @Override
    public Observable<ListDataResponse<List<Timeline>>> getTimeline(int pageindex, int pagesize) {
        return remoteDataSource.getTimeline(pageindex, pagesize);
    }

    @Override
    public Observable<CommentRespone> insertComment(CommentRequest commentRequest) {
        return remoteDataSource.insertComment(commentRequest);
    }

    /**
     * Takes the order id, seasonId, pageindex, pagesize, and all four are forwarded as given.
     */
    @Override
    public Observable<ListDataResponse<List<CommentResponse>>> getCommentbyID(long id, long seasonId, int pageindex, int pagesize) {
        return remoteDataSource.getCommentbyID(id, seasonId, pageindex, pagesize);
    }

    @Override
    public Observable<NewTimelineResponse> insertTimeline(NewTimelineRequest newTimelineRequest) {
        return remoteDataSource.insertTimeline(newTimelineRequest);
    }

    /**
     * Has the same signature as the V2 upload; the caller decides which repository receives the
     * part.
     */
    @Override
    public Observable<UploadImageModel> uploadImage(MultipartBody.Part file) {
        return remoteDataSource.uploadImage(file);
    }

    /**
     * Takes the season id first, then index and size.
     */
    @Override
    public Observable<ListDataResponse<List<Timeline>>> getTimelinebySeason(long id,int pageindex, int pagesize) {
        return remoteDataSource.getTimelinebySeason(id,pageindex,pagesize);
    }

    /**
     * setLike and setDisLike take the same LikeRequest type and differ only in which remote call
     * they reach.
     */
    @Override
    public Observable<LikeResponse> setLike(LikeRequest likeRequest) {
        return remoteDataSource.setLike(likeRequest);
    }

    @Override
    public Observable<LikeResponse> setDisLike(LikeRequest likeRequest) {
        return remoteDataSource.setDisLike(likeRequest);
    }

    @Override
    public Observable<CountLikeResponse> getCountLiked(long referId, long senderId) {
        return remoteDataSource.getCountLiked(referId,senderId);
    }

    /**
     * Returns a raw String rather than a model like getCountLiked, so callers must interpret the
     * text themselves.
     */
    @Override
    public Observable<String> getCountDisLike(long referId, long senderId) {
        return remoteDataSource.getCountDisLike(referId,senderId);
    }

    @Override
    public Observable<List<UserLikeResponse>> getCountUserLiked(long referId, long senderId) {
        return remoteDataSource.getCountUserLiked(referId,senderId);
    }

    @Override
    public Observable<List<UserLikeResponse>> getCountUserDisLiked(long referId, long senderId) {
        return remoteDataSource.getCountUserDisLiked(referId,senderId);
    }

    /**
     * This call and the four tag lookups after it take no arguments and each return a bare list of
     * TagResponse.
     */
    @Override
    public Observable<List<TagResponse>> getSickTags() {
        return remoteDataSource.getSickTags();
    }

    @Override
    public Observable<List<TagResponse>> getNutritionTags() {
        return remoteDataSource.getNutritionTags();
    }

    @Override
    public Observable<List<TagResponse>> getTransferTags() {
        return remoteDataSource.getTransferTags();
    }

    @Override
    public Observable<List<TagResponse>> getTreeTags() {
        return remoteDataSource.getTreeTags();
    }

    @Override
    public Observable<List<TagResponse>> getPackageTags() {
        return remoteDataSource.getPackageTags();
    }

    @Override
    public Observable<ListDataResponse<List<NotiModel>>> getNotification(int pageindex, int pagesize) {
        return remoteDataSource.getNotification(pageindex,pagesize);
    }

    /**
     * Replies come as a plain list of CommentRespone, without the paging wrapper that
     * getCommentbyID uses.
     */
    @Override
    public Observable<List<CommentRespone>> getListReplyComment(long idComment) {
        return remoteDataSource.getListReplyComment(idComment);
    }
}
