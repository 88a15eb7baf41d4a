/*
 * Declares the HTTP endpoints as a Retrofit interface, so each method describes one request: verb
 * and path from its annotation, @Query arguments added to the query string, @Path arguments put
 * into the URL, and @Body objects serialized as the request body. Every method returns an RxJava
 * Observable that carries the parsed answer. Paged lists arrive in ListDataResponse and most other
 * answers in BaseResponse, while getPermissions and uploadImage read a bare body. The methods
 * share no state and need no order of calls between them.
 */
package milaza.hosco.com.milaza.network.api;

import io.reactivex.Observable;

import java.util.List;

import milaza.hosco.com.milaza.model.FarmDelete;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.model.NewsNextfarm;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.model.Season;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskDetailModel;
import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.DetailSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonRequest;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.StatusSeasonResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * News, farms, seasons, tasks and gateway reports. Paged lists take the page size first and the
 * page number (from 1) second, as the callers pass them.
 */
public interface ApiServiceV2 {

    /**
     * Paged; for example getNews(10, 2) asks for /api/news/news?pageLimit=10&page=2, the second
     * page of ten items.
     */
    @GET("/api/news/news")
    Observable<ListDataResponse<List<News>>> getNews(@Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Takes no arguments and is not paged, so the whole list comes back in the data of one
     * BaseResponse.
     */
    @GET("/api/news/news-nextfarm")
    Observable<BaseResponse<List<NewsNextfarm>>> getNewsNextfarm();

    /**
     * The id becomes part of the path, so getNewsById(7) asks for /api/news/news/7.
     */
    @GET("/api/news/news/{id}")
    Observable<BaseResponse<News>> getNewsById(@Path("id") long id);

    /**
     * Paged like getNews, with the page size first and the page number second.
     */
    @GET("/api/season/season")
    Observable<ListDataResponse<List<Season>>> getSeasonList(@Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Paged the same way as getSeasonList; only the path and the item type differ.
     */
    @GET("/api/product/product")
    Observable<ListDataResponse<List<Product>>> getProductList(@Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Tasks of one season between two dates, optionally of one status. A null parameter is left
     * out of the query.
     */
    @GET("/api/task/task")
    Observable<BaseResponse<List<Task>>> getTaskList(@Query("season_id") String seasonId,
                                                     @Query("fromdate") String fromDate,
                                                     @Query("todate") String toDate,
                                                     @Query("status") String status);

    /**
     * Seasons with their farm, for the season dropdowns.
     */
    @GET("/api/season/season-farm-combobox")
    Observable<BaseResponse<List<SeasonFarm>>> getSeasonFarmDropdown();

    /**
     * On/off history between two dates; the id is what OnOffControlPresenter.loadData passes.
     */
    @GET("/api/iot/history-onoff/{id}")
    Observable<BaseResponse<List<HistoryOnOffDevice>>> getHistoryOnOffDevice(@Path("id") long id,
                                                                             @Query("fromdate") String fromDate,
                                                                             @Query("todate") String toDate);

    /**
     * Uses the same path as getFarmInfo and updateFarm; the DELETE verb is what makes this call
     * remove the farm.
     */
    @DELETE("/api/farm/farm/{id}")
    Observable<BaseResponse<FarmDelete>> deleteFarm(@Path("id") long id);

    /**
     * The user's permissions as a bare JSON array, not wrapped in BaseResponse.
     */
    @GET("/api/auth/permission")
    Observable<List<Permission>> getPermissions();

    /**
     * One farm by id, returned in data; GET on the path used for delete and update.
     */
    @GET("/api/farm/farm/{id}")
    Observable<BaseResponse<FarmModel>> getFarmInfo(@Path("id") long id);

    /**
     * Paged farm list, unlike ApiService.getAll, which returns every farm in one bare list.
     */
    @GET("/api/farm/farm")
    Observable<ListDataResponse<List<FarmModel>>> getListFarm(@Query("pageLimit") int limit, @Query("page") int page);

    /**
     * Same endpoint as ApiServiceV3.uploadImage; the answer is a bare UploadImageModel.
     */
    @Multipart
    @POST("/api/upload/image-upload")
    Observable<UploadImageModel> uploadImage(@Part MultipartBody.Part file);

    /**
     * POST to the collection path that getListFarm reads with GET; the server's copy of the farm
     * comes back in data.
     */
    @POST("/api/farm/farm")
    Observable<BaseResponse<FarmModel>> addFarm(@Body FarmModel farmModel);

    /**
     * The path id picks the farm and the body carries its new fields; the changed farm comes back
     * in data.
     */
    @PUT("/api/farm/farm/{id}")
    Observable<BaseResponse<FarmModel>> updateFarm(@Path("id") long id, @Body FarmModel farmModel);

    /**
     * Same path as getDetailTask, but the PUT answer is read as TaskUpdateModel rather than
     * TaskDetailModel.
     */
    @PUT("/api/task/task/{id}")
    Observable<BaseResponse<TaskUpdateModel>> updateTask(@Path("id") long id, @Body TaskUpdateModel model);

    /**
     * Tasks linked to the text read from a QR code.
     */
    @GET("/api/task/task-by-qrcode")
    Observable<BaseResponse<List<Task>>> getTaskFromQrCode(@Query("qrcode") String qrCode);

    /**
     * Full detail of one task, looked up by the id in the path.
     */
    @GET("/api/task/task/{id}")
    Observable<BaseResponse<TaskDetailModel>> getDetailTask(@Path("id") long id);

    /**
     * Takes no arguments; the whole gateway list comes back in data.
     */
    @GET("/api/iot/gateway-combobox")
    Observable<BaseResponse<List<GatewayResponse>>> getListGateway();

    /**
     * One page of a gateway's report between two times.
     */
    @GET("/api/iot/gateway-report/{id}")
    Observable<ListDataResponse<List<GateWayReportResponse>>> getListGatewayReport(@Path("id") String id,
                                                                                  @Query("start_time") String startTime,
                                                                                  @Query("end_time") String endTime,
                                                                                  @Query("pageLimit") long limit,
                                                                                  @Query("page") long page);

    /**
     * This call and the three crop, supplier and producer lists after it all read
     * FocomboboxResponse items, so one model serves each of those dropdowns.
     */
    @GET("/api/season/template-combobox")
    Observable<BaseResponse<List<FocomboboxResponse>>> getListSeasonTemplate();

    /**
     * Same endpoint as ApiServiceV4.getListTypeTree, read here as FocomboboxResponse.
     */
    @GET("/api/crop/forcombobox")
    Observable<BaseResponse<List<FocomboboxResponse>>> getListSeasonPlant();

    @GET("/api/season/supplier-combobox")
    Observable<BaseResponse<List<FocomboboxResponse>>> getListSeasonSupplier();

    @GET("/api/season/producer-combobox")
    Observable<BaseResponse<List<FocomboboxResponse>>> getListSeasonProducer();

    /**
     * Statuses are read as StatusSeasonResponse, unlike the other season dropdowns, which use
     * FocomboboxResponse.
     */
    @GET("/api/season/status-combobox")
    Observable<BaseResponse<List<StatusSeasonResponse>>> getListSeasonStatus();

    /**
     * The form is sent as the NewSeasonRequest body; the created season comes back in data.
     */
    @POST("/api/season/season")
    Observable<BaseResponse<NewSeasonResponse>> addNewSeason(@Body NewSeasonRequest request);

    /**
     * The id here is a String, not a long, so getDetailSeasonByID("12") asks for
     * /api/season/season/12.
     */
    @GET("/api/season/season/{id}")
    Observable<BaseResponse<DetailSeasonResponse>> getDetailSeasonByID(@Path("id") String id);
}
