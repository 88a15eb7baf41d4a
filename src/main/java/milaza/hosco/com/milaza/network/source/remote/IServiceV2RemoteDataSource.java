/*
 * Contract that ServiceV2RemoteDataSource fulfils for the V2 calls: news, seasons, products,
 * tasks, farms, gateways, permissions, image upload and the lookups used when creating a season.
 * Every method returns an RxJava Observable. Paged lists arrive wrapped in ListDataResponse, while
 * lookups and dropdowns come back as plain lists. The implementation forwards each argument by
 * position, so parameter names here bind nothing and only the order matters.
 */
package milaza.hosco.com.milaza.network.source.remote;

import io.reactivex.Observable;

import java.util.List;

import milaza.hosco.com.milaza.model.FarmDelete;
import milaza.hosco.com.milaza.model.FarmModel;
import milaza.hosco.com.milaza.model.HistoryOnOffDevice;
import milaza.hosco.com.milaza.model.News;
import milaza.hosco.com.milaza.model.NewsNextfarm;
import milaza.hosco.com.milaza.model.Permission;
import milaza.hosco.com.milaza.model.SeasonFarm;
import milaza.hosco.com.milaza.model.Task;
import milaza.hosco.com.milaza.model.TaskDetailModel;
import milaza.hosco.com.milaza.model.TaskUpdateModel;
import milaza.hosco.com.milaza.model.UploadImageModel;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GatewayResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.DetailSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.FocomboboxResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonRequest;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.NewSeasonResponse;
import milaza.hosco.com.milaza.ui.seasons.newseason.model.StatusSeasonResponse;

import okhttp3.MultipartBody;
import milaza.hosco.com.milaza.ui.onoffcontrol.model.GateWayReportResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.model.Product;
import milaza.hosco.com.milaza.model.Season;

/**
 * Remote V2 operations. The paged methods take the page size first and the page number (from 1)
 * second, as the callers pass them.
 */
public interface IServiceV2RemoteDataSource {

    Observable<ListDataResponse<List<News>>> getNews(int size, int page);

    Observable<List<NewsNextfarm>> getNewsNextfarm();

    Observable<News> getNewsById(long id);

    Observable<ListDataResponse<List<Season>>> getSeasonList(int size, int page);

    Observable<ListDataResponse<List<Product>>> getProductList(int size, int page);

    /**
     * Query, status and dates are plain Strings. Their format is up to the caller and the server.
     * Callers pass (seasonId, fromDate, toDate, status) in this order, whatever the names say.
     */
    Observable<List<Task>> getTaskList(String query, String status, String startDate, String endDate);

    Observable<List<SeasonFarm>> getSeasonFarmDropdown();

    Observable<List<HistoryOnOffDevice>> getHistoryOnOffDevice(long deviceId, String startDate, String endDate);

    Observable<FarmDelete> deleteFarm(long id);

    Observable<List<Permission>> getPermissions();

    Observable<FarmModel> getFarmInfo(long id);

    Observable<ListDataResponse<List<FarmModel>>> getListFarm(int size, int page);

    /**
     * Takes an already built multipart part, so building it, including its form name and content
     * type, is the caller's job.
     */
    Observable<UploadImageModel> uploadImage(MultipartBody.Part body);

    Observable<FarmModel> addFarm(FarmModel farmModel);

    /**
     * The id comes first and the FarmModel with the new values second, and both are forwarded in
     * that order.
     */
    Observable<FarmModel> updateFarm(long id, FarmModel farmModel);

    Observable<TaskUpdateModel> updateTask(long id, TaskUpdateModel model);

    Observable<List<Task>> getTaskFromQrCode(String qrCode);

    Observable<TaskDetailModel> getDetailTask(long id);

    Observable<List<GatewayResponse>> getListGateway();

    /**
     * Unlike the other paged calls, page and size are long and come after the filters.
     * ServiceV2RemoteDataSource names the five positions startDate, endDate, type, farm and page
     * and forwards them in that order, so check that mapping before changing either side.
     */
    Observable<ListDataResponse<List<GateWayReportResponse>>> getListGatewayReport(String type, String startDate, String endDate, long page, long size);

    /**
     * These four lookups take no arguments and share FocomboboxResponse as their item type.
     */
    Observable<List<FocomboboxResponse>> getListSeasonTemplate();

    Observable<List<FocomboboxResponse>> getListSeasonPlant();

    Observable<List<FocomboboxResponse>> getListSeasonSupplier();

    Observable<List<FocomboboxResponse>> getListSeasonProducer();

    Observable<List<StatusSeasonResponse>> getListSeasonStatus();

    Observable<NewSeasonResponse> addNewSeason(NewSeasonRequest request);

    /**
     * The id is a String here, while the other lookups by id take a long.
     */
    Observable<DetailSeasonResponse> getDetailSeasonByID(String id);

}
