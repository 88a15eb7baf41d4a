package milaza.hosco.com.milaza.network.source.remote;

import io.reactivex.Observable;

import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineRequest;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CountLikeResponse;

import okhttp3.MultipartBody;

/**
 * V3 timeline, comment, like and tag calls. Methods returning a raw Observable emit untyped items.
 */
public interface IServiceV3RemoteDataSource {

    Observable getTimeline(int page, int size);

    Observable<NewTimelineResponse> insertTimeline(NewTimelineRequest request);

    /**
     * Same signature as the V2 upload, exposed separately on this version.
     */
    Observable<UploadImageModel> uploadImage(MultipartBody.Part body);

    Observable getNotification(int page, int size);

    Observable getSickTags();

    Observable getPackageTags();

    Observable getTransferTags();

    Observable getTreeTags();

    Observable getNutritionTags();

    /**
     * Comments are selected by timeline id and tag id, then paged.
     */
    Observable getCommentbyID(long timelineId, long tagId, int page, int size);

    Observable<CommentRespone> insertComment(CommentRequest request);

    Observable<LikeResponse> setLike(LikeRequest request);

    Observable<LikeResponse> setDisLike(LikeRequest request);

    Observable<CountLikeResponse> getCountLiked(long timelineId, long commentId);

    /**
     * The dislike count comes back as a String, while the like count uses CountLikeResponse.
     */
    Observable<String> getCountDisLike(long timelineId, long commentId);

    Observable getCountUserLiked(long timelineId, long commentId);

    Observable getCountUserDisLiked(long timelineId, long commentId);

    Observable getTimelinebySeason(long seasonId, int page, int size);

    Observable getListReplyComment(long commentId);
}
