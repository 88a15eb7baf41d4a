/*
 * Contract for the V3 social features: the timeline, notifications, tag lists, comments with
 * replies, and likes and dislikes with their counts and users. Paged calls take the page before
 * the size, the reverse of the V2 contract's (size, page), and return ListDataResponse wrappers.
 * New timeline entries go through insertTimeline with a NewTimelineRequest.
 */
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
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import java.util.List;

/**
 * V3 timeline, comment, like and tag calls.
 */
public interface IServiceV3RemoteDataSource {

    Observable<ListDataResponse<List<Timeline>>> getTimeline(int page, int size);

    Observable<NewTimelineResponse> insertTimeline(NewTimelineRequest request);

    Observable<UploadImageModel> uploadImage(MultipartBody.Part body);

    Observable<ListDataResponse<List<NotiModel>>> getNotification(int page, int size);

    Observable<List<TagResponse>> getSickTags();

    Observable<List<TagResponse>> getPackageTags();

    Observable<List<TagResponse>> getTransferTags();

    Observable<List<TagResponse>> getTreeTags();

    Observable<List<TagResponse>> getNutritionTags();

    /**
     * Filters comments by both timeline id and tag id before paging.
     */
    Observable<ListDataResponse<List<CommentResponse>>> getCommentbyID(long timelineId, long tagId, int page, int size);

    /**
     * insertComment and getListReplyComment use CommentRespone from the response package, a
     * different type from the CommentResponse that getCommentbyID pages.
     */
    Observable<CommentRespone> insertComment(CommentRequest request);

    Observable<LikeResponse> setLike(LikeRequest request);

    Observable<LikeResponse> setDisLike(LikeRequest request);

    Observable<CountLikeResponse> getCountLiked(long timelineId, long commentId);

    /**
     * Unlike getCountLiked, which yields a CountLikeResponse, the dislike count arrives as a raw
     * String, so any parsing falls to the caller.
     */
    Observable<String> getCountDisLike(long timelineId, long commentId);

    /**
     * Both user lists are keyed by timeline id and comment id, like the count calls.
     */
    Observable<List<UserLikeResponse>> getCountUserLiked(long timelineId, long commentId);

    Observable<List<UserLikeResponse>> getCountUserDisLiked(long timelineId, long commentId);

    Observable<ListDataResponse<List<Timeline>>> getTimelinebySeason(long seasonId, int page, int size);

    Observable<List<CommentRespone>> getListReplyComment(long commentId);
}
