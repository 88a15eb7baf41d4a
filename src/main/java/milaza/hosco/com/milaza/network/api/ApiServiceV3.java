/*
 * Retrofit declarations for the diary timeline, image upload, tag pick lists, comments, likes and
 * notifications, each returning an RxJava Observable that sends its request on subscription. Paged
 * lists take pageLimit and page and arrive in a ListDataResponse; other results arrive in a
 * BaseResponse, except uploadImage, which returns a bare model. Comment and like calls name their
 * target by a type id plus a refer id.
 */
package milaza.hosco.com.milaza.network.api;

import io.reactivex.Observable;

import java.util.List;

import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.network.request.CommentRequest;
import milaza.hosco.com.milaza.network.request.LikeRequest;
import milaza.hosco.com.milaza.network.response.CommentRespone;
import milaza.hosco.com.milaza.network.response.LikeResponse;
import milaza.hosco.com.milaza.network.response.TagResponse;
import milaza.hosco.com.milaza.network.response.UserLikeResponse;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineRequest;
import milaza.hosco.com.milaza.ui.newtimeline.model.NewTimelineResponse;
import milaza.hosco.com.milaza.ui.notifications.model.NotiModel;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CommentResponse;
import milaza.hosco.com.milaza.ui.timeline.comments.model.CountLikeResponse;
import milaza.hosco.com.milaza.ui.timeline.model.Timeline;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServiceV3 {

    /**
     * The part carries its own name and file headers, so the caller builds it complete, for
     * example with MultipartBody.Part.createFormData, and the annotation names no part.
     */
    @Multipart
    @POST("/api/upload/image-upload")
    Observable<UploadImageModel> uploadImage(@Part MultipartBody.Part file);

    /**
     * Posts to the same path that getTimeline reads with GET.
     */
    @POST("/api/diary/diary")
    Observable<BaseResponse<NewTimelineResponse>> insertTimeline(@Body NewTimelineRequest request);


    // get list tag loại cây
    @GET("/api/tag/product-combobox")
    Observable<BaseResponse<List<TagResponse>>> getTreeTags();

    // get list tag loại phân bón
    @GET("/api/tag/fertilizer-combobox")
    Observable<BaseResponse<List<TagResponse>>> getNutritionTags();

    // get list tag loại đóng gói
    @GET("/api/tag/packaged-combobox")
    Observable<BaseResponse<List<TagResponse>>> getPackageTags();

    // get list tag vận chuyển
    @GET("/api/tag/transporter-combobox")
    Observable<BaseResponse<List<TagResponse>>> getTransferTags();

    // get list tag sâu bệnh
    @GET("/api/tag/pest-combobox")
    Observable<BaseResponse<List<TagResponse>>> getSickTags();


    @GET("/api/diary/diary")
    Observable<ListDataResponse<List<Timeline>>> getTimeline(@Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Top-level comments of the item given by type_id and refer_id, one page at a time; replies
     * are fetched separately by getListReplyComment.
     */
    @GET("/api/comment/getList/{type_id}/{refer_id}")
    Observable<ListDataResponse<List<CommentResponse>>> getCommentbyID(@Path("type_id") long type_id
            , @Path("refer_id") long refer_id, @Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Replies under one comment, unpaged, looked up by the parent comment's id.
     */
    @GET("/api/comment/getListByParent/{parent_id}")
    Observable<BaseResponse<List<CommentRespone>>> getListReplyComment(@Path("parent_id") long parent_id);

    // api like

    @POST("/api/like/liked")
    Observable<BaseResponse<LikeResponse>> setLike(@Body LikeRequest request);

    /**
     * Sends the same LikeRequest shape as setLike, to the unlike path, and gets the same
     * LikeResponse type back.
     */
    @POST("/api/like/unLiked")
    Observable<BaseResponse<LikeResponse>> setDisLike(@Body LikeRequest request);

    /**
     * Only the like total comes back typed; the unlike total in getCountDisLike arrives as a
     * String.
     */
    @GET("/api/like/countLiked/{typeId}/{referId}")
    Observable<BaseResponse<CountLikeResponse>> getCountLiked(@Path("typeId") long typeId, @Path("referId") long referId);

    @GET("/api/like/countUnLiked/{typeId}/{referId}")
    Observable<BaseResponse<String>> getCountDisLike(@Path("typeId") long typeId, @Path("referId") long referId);


    /**
     * Returns the list of users who liked the item given by typeId and referId, not a number.
     */
    @GET("/api/like/listLiked/{typeId}/{referId}")
    Observable<BaseResponse<List<UserLikeResponse>>> getCountUserLiked(@Path("typeId") long typeId, @Path("referId") long referId);

    @GET("/api/like/listUnLiked/{typeId}/{referId}")
    Observable<BaseResponse<List<UserLikeResponse>>> getCountUserDisLiked(@Path("typeId") long typeId, @Path("referId") long referId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed paths start at the host root.
     */
    @POST("api/comment/comment")
    Observable<BaseResponse<CommentRespone>> insertComment(@Body CommentRequest request);

    /**
     * Same relative path form as insertComment; returns timeline pages limited to one season.
     */
    @GET("api/diary/get_by_season/{seasonId}")
    Observable<ListDataResponse<List<Timeline>>> getTimelinebySeason(@Path("seasonId") long seasonId, @Query("pageLimit") int limit, @Query("page") int page);

    @GET("/api/notification/notification")
    Observable<ListDataResponse<List<NotiModel>>> getNotification(@Query("pageLimit") int limit, @Query("page") int page);
}
