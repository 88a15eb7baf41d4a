/*
 * Forwards each news, season, product, farm, task, gateway and season-form request to a single
 * IServiceV2RemoteDataSource. Arguments pass through unchanged, and the delegate's Observable is
 * returned as is. The class implements that same interface, so callers can hold either this
 * repository or a raw data source. No caching, retry, error mapping or scheduler is added here, so
 * threading and error handling stay with whoever subscribes. The shared object comes from
 * getInstance, which wires in ServiceV2RemoteDataSource.getInstance().
 */
package milaza.hosco.com.milaza.network.source;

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
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.datasource.ServiceV2RemoteDataSource;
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

public class ApiServiceV2Respository implements IServiceV2RemoteDataSource {
    /**
     * Holds the lazily built shared repository and is null until getInstance first runs.
     */
    private static volatile ApiServiceV2Respository instance = null;
    /**
     * Target of every forwarded call; it is assigned only in the constructor.
     */
    private IServiceV2RemoteDataSource remoteDataSource;

    /**
     * Public so a caller can inject any IServiceV2RemoteDataSource. An object built this way is
     * separate from the one getInstance returns.
     */
    public ApiServiceV2Respository(IServiceV2RemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public static ApiServiceV2Respository getInstance() {
        // Creates the repository on the first call; later calls return the stored object.
        if (instance == null) {
            instance = new ApiServiceV2Respository(ServiceV2RemoteDataSource.getInstance());
        }
        return instance;
    }

    /**
     * Takes page size first, then page index, and passes them in that order. The V3 timeline calls
     * take the index first, so check the order when copying a call.
     */
    @Override
    public Observable<ListDataResponse<List<News>>> getNews(int pagesize, int pageindex) {
        return remoteDataSource.getNews(pagesize, pageindex);
    }
    @Override
    public Observable<List<NewsNextfarm>> getNewsNextfarm() {
        return remoteDataSource.getNewsNextfarm();
    }

    @Override
    public Observable<News> getNewsById(long id) {
        return remoteDataSource.getNewsById(id);
    }

    /**
     * Uses the same size-then-index order as getNews, and the page of seasons arrives wrapped in
     * ListDataResponse.
     */
    @Override
    public Observable<ListDataResponse<List<Season>>> getSeasonList(int pagesize, int pageindex) {
        return remoteDataSource.getSeasonList(pagesize, pageindex);
    }

    @Override
    public Observable<ListDataResponse<List<Product>>> getProductList(int pagesize, int pageindex) {
        return remoteDataSource.getProductList(pagesize, pageindex);
    }

    /**
     * The date strings are not parsed here, so their format is whatever the remote source expects.
     */
    @Override
    public Observable<List<Task>> getTaskList(String farmId, String seasonId, String fromDate, String toDate) {
        return remoteDataSource.getTaskList(farmId,seasonId,fromDate,toDate);
    }

    @Override
    public Observable<List<SeasonFarm>> getSeasonFarmDropdown() {
        return remoteDataSource.getSeasonFarmDropdown();
    }

    /**
     * The long id and the two date strings go through untouched.
     */
    @Override
    public Observable<List<HistoryOnOffDevice>> getHistoryOnOffDevice(long id, String fromDate, String toDate) {
        return remoteDataSource.getHistoryOnOffDevice(id,fromDate,toDate);
    }

    @Override
    public Observable<FarmDelete> deleteFarm(long id) {
        return remoteDataSource.deleteFarm(id);
    }

    @Override
    public Observable<List<Permission>> getPermissions() {
        return remoteDataSource.getPermissions();
    }

    @Override
    public Observable<FarmModel> getFarmInfo(long id) {
        return remoteDataSource.getFarmInfo(id);
    }

    @Override
    public Observable<ListDataResponse<List<FarmModel>>> getListFarm(int pagesize, int pageindex) {
        return remoteDataSource.getListFarm(pagesize, pageindex);
    }

    /**
     * The caller must build the multipart part; it is handed on as given.
     */
    @Override
    public Observable<UploadImageModel> uploadImage(MultipartBody.Part file) {
        return remoteDataSource.uploadImage(file);
    }

    @Override
    public Observable<FarmModel> addFarm(FarmModel farmModel) {
        return remoteDataSource.addFarm(farmModel);
    }

    /**
     * The id and the model travel as separate arguments, and nothing here checks that they refer
     * to the same farm.
     */
    @Override
    public Observable<FarmModel> updateFarm(long id, FarmModel farmModel) {
        return remoteDataSource.updateFarm(id,farmModel);
    }

    @Override
    public Observable<TaskUpdateModel> updateTask(long id, TaskUpdateModel taskUpdateModel) {
        return remoteDataSource.updateTask(id,taskUpdateModel);
    }

    @Override
    public Observable<List<Task>> getTaskFromQrCode(String qrcode) {
        return remoteDataSource.getTaskFromQrCode(qrcode);
    }

    @Override
    public Observable<TaskDetailModel> getDetailTask(long id) {
        return remoteDataSource.getDetailTask(id);
    }

    @Override
    public Observable<List<GatewayResponse>> getListGateway() {
        return remoteDataSource.getListGateway();
    }

    /**
     * Takes five arguments in the order from, to, type, id, gatewayId. Swapping the two long ids
     * would still compile, so keep this order.
     */
    @Override
    public Observable<ListDataResponse<List<GateWayReportResponse>>> getListGatewayReport(String from, String to, String type, long id ,long gatewayId) {
        return remoteDataSource.getListGatewayReport(from,to,type,id,gatewayId);
    }

    /**
     * This call and the next three return bare lists of FocomboboxResponse with no paging wrapper.
     */
    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonTemplate() {
        return remoteDataSource.getListSeasonTemplate();
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonPlant() {
        return remoteDataSource.getListSeasonPlant();
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonSupplier() {
        return remoteDataSource.getListSeasonSupplier();
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonProducer() {
        return remoteDataSource.getListSeasonProducer();
    }

    @Override
    public Observable<List<StatusSeasonResponse>> getListSeasonStatus() {
        return remoteDataSource.getListSeasonStatus();
    }

    @Override
    public Observable<NewSeasonResponse> addNewSeason(NewSeasonRequest newSeasonRequest) {
        return remoteDataSource.addNewSeason(newSeasonRequest);
    }

    /**
     * Unlike getNewsById, getFarmInfo and getDetailTask, this lookup takes its id as a String.
     */
    @Override
    public Observable<DetailSeasonResponse> getDetailSeasonByID(String id) {
        return remoteDataSource.getDetailSeasonByID(id);
    }

}
