/*
 * Carries out the V2 contract by handing every call to an ApiServiceV2 obtained from the inherited
 * BaseRemote.create, then shaping the stream in one of three ways. Single items and plain lists
 * pass through SchedulerUtils.convertDataFlatMap. Paged results go through convertDataFlatMapList,
 * so the ListDataResponse wrapper reaches the caller. getPermissions and uploadImage skip
 * conversion altogether. Each chain ends with applyAsyncSchedulers, and one instance is shared
 * through getInstance.
 */
package milaza.hosco.com.milaza.network.source.remote.datasource;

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
import milaza.hosco.com.milaza.network.api.ApiServiceV2;
import milaza.hosco.com.milaza.network.base.remote.BaseRemote;
import milaza.hosco.com.milaza.network.base.rx.SchedulerUtils;
import milaza.hosco.com.milaza.network.source.remote.IServiceV2RemoteDataSource;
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

public class ServiceV2RemoteDataSource extends BaseRemote implements IServiceV2RemoteDataSource {

    /**
     * Typed as the interface so callers depend only on IServiceV2RemoteDataSource.
     */
    private static volatile IServiceV2RemoteDataSource instance;

    private ServiceV2RemoteDataSource() {
    }

    /**
     * Builds the instance on the first call, while the field is null, and returns that same object
     * afterwards.
     */
    public static IServiceV2RemoteDataSource getInstance() {
        if (null == instance) {
            instance = new ServiceV2RemoteDataSource();
        }
        return instance;
    }

    /**
     * Arguments keep the interface order, size then page, so getNews(10, 1) asks ApiServiceV2 for
     * the first page of ten items.
     */
    @Override
    public Observable<ListDataResponse<List<News>>> getNews(int size, int page) {
        // Paged results go through convertDataFlatMapList instead of convertDataFlatMap.
        return create(ApiServiceV2.class).getNews(size, page)
                .flatMap(SchedulerUtils.convertDataFlatMapList())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * convertDataFlatMap maps what ApiServiceV2 emits to the declared List<NewsNextfarm>. compose
     * comes after it, so the scheduler transform wraps both the request and the conversion.
     */
    @Override
    public Observable<List<NewsNextfarm>> getNewsNextfarm() {
        return create(ApiServiceV2.class).getNewsNextfarm()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<News> getNewsById(long id) {
        return create(ApiServiceV2.class).getNewsById(id)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * Paged like getNews, with size before page forwarded in place.
     */
    @Override
    public Observable<ListDataResponse<List<Season>>> getSeasonList(int size, int page) {
        return create(ApiServiceV2.class).getSeasonList(size, page)
                .flatMap(SchedulerUtils.convertDataFlatMapList())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * getProductList(20, 2) forwards size 20 and page 2 unchanged to ApiServiceV2.
     */
    @Override
    public Observable<ListDataResponse<List<Product>>> getProductList(int size, int page) {
        return create(ApiServiceV2.class).getProductList(size, page)
                .flatMap(SchedulerUtils.convertDataFlatMapList())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<Task>> getTaskList(String query, String status, String startDate, String endDate) {
        // The Strings are forwarded unchanged, so any date or status formatting must happen before
        // this call. TasksPresenter passes (seasonId, fromDate, toDate, status) in these four
        // places, whose names are older; ApiServiceV2.getTaskList takes them in that order.
        return create(ApiServiceV2.class).getTaskList(query, status, startDate, endDate)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<SeasonFarm>> getSeasonFarmDropdown() {
        return create(ApiServiceV2.class).getSeasonFarmDropdown()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * deviceId picks the device and the two date Strings bound the history. They are forwarded
     * unchanged, so any formatting happens before this call.
     */
    @Override
    public Observable<List<HistoryOnOffDevice>> getHistoryOnOffDevice(long deviceId, String startDate, String endDate) {
        return create(ApiServiceV2.class).getHistoryOnOffDevice(deviceId, startDate, endDate)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The delete result still goes through convertDataFlatMap, giving the caller a FarmDelete
     * rather than the raw service emission.
     */
    @Override
    public Observable<FarmDelete> deleteFarm(long id) {
        return create(ApiServiceV2.class).deleteFarm(id)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * There is no convertDataFlatMap step here: what ApiServiceV2.getPermissions emits reaches the
     * caller with only the scheduler transform applied.
     */
    @Override
    public Observable<List<Permission>> getPermissions() {
        return create(ApiServiceV2.class).getPermissions()
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<FarmModel> getFarmInfo(long id) {
        return create(ApiServiceV2.class).getFarmInfo(id)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * This is a paged list of farms, and convertDataFlatMapList keeps the ListDataResponse wrapper
     * around it.
     */
    @Override
    public Observable<ListDataResponse<List<FarmModel>>> getListFarm(int size, int page) {
        return create(ApiServiceV2.class).getListFarm(size, page)
                .flatMap(SchedulerUtils.convertDataFlatMapList())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * Like getPermissions, the upload result skips convertDataFlatMap and gets only
     * applyAsyncSchedulers.
     */
    @Override
    public Observable<UploadImageModel> uploadImage(MultipartBody.Part body) {
        return create(ApiServiceV2.class).uploadImage(body)
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * addFarm and updateFarm both send a FarmModel and get one back after convertDataFlatMap;
     * updateFarm also forwards the id first.
     */
    @Override
    public Observable<FarmModel> addFarm(FarmModel farmModel) {
        return create(ApiServiceV2.class).addFarm(farmModel)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<FarmModel> updateFarm(long id, FarmModel farmModel) {
        return create(ApiServiceV2.class).updateFarm(id, farmModel)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The id and the TaskUpdateModel go to ApiServiceV2.updateTask in the same order they arrive.
     */
    @Override
    public Observable<TaskUpdateModel> updateTask(long id, TaskUpdateModel model) {
        return create(ApiServiceV2.class).updateTask(id, model)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The qrCode String is forwarded as is, and the result is a list, so one code may match
     * several tasks.
     */
    @Override
    public Observable<List<Task>> getTaskFromQrCode(String qrCode) {
        return create(ApiServiceV2.class).getTaskFromQrCode(qrCode)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<TaskDetailModel> getDetailTask(long id) {
        return create(ApiServiceV2.class).getDetailTask(id)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * Gateways come as a plain list, not paged, so this uses convertDataFlatMap rather than
     * convertDataFlatMapList.
     */
    @Override
    public Observable<List<GatewayResponse>> getListGateway() {
        return create(ApiServiceV2.class).getListGateway()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The five arguments are forwarded by position. Callers using IServiceV2RemoteDataSource fill
     * these positions under the names type, startDate, endDate, page and size, while this override
     * calls them startDate, endDate, type, farm and page. ApiServiceV2 receives them in exactly
     * the order given. The result is paged, so convertDataFlatMapList keeps the ListDataResponse
     * wrapper.
     */
    @Override
    public Observable<ListDataResponse<List<GateWayReportResponse>>> getListGatewayReport(String startDate, String endDate, String type, long farm, long page) {
        return create(ApiServiceV2.class).getListGatewayReport(startDate, endDate, type, farm, page)
                .flatMap(SchedulerUtils.convertDataFlatMapList())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The four season lookups from here on share this shape and emit List<FocomboboxResponse>.
     */
    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonTemplate() {
        return create(ApiServiceV2.class).getListSeasonTemplate()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonPlant() {
        return create(ApiServiceV2.class).getListSeasonPlant()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonSupplier() {
        return create(ApiServiceV2.class).getListSeasonSupplier()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<FocomboboxResponse>> getListSeasonProducer() {
        return create(ApiServiceV2.class).getListSeasonProducer()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * Statuses use their own StatusSeasonResponse type instead of FocomboboxResponse.
     */
    @Override
    public Observable<List<StatusSeasonResponse>> getListSeasonStatus() {
        return create(ApiServiceV2.class).getListSeasonStatus()
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The NewSeasonRequest is sent as given, and convertDataFlatMap turns the emission into the
     * NewSeasonResponse.
     */
    @Override
    public Observable<NewSeasonResponse> addNewSeason(NewSeasonRequest request) {
        return create(ApiServiceV2.class).addNewSeason(request)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

    /**
     * The id is a String here, unlike the long ids of getFarmInfo or getDetailTask, and it is
     * forwarded unchanged.
     */
    @Override
    public Observable<DetailSeasonResponse> getDetailSeasonByID(String id) {
        return create(ApiServiceV2.class).getDetailSeasonByID(id)
                .flatMap(SchedulerUtils.convertDataFlatMap())
                .compose(SchedulerUtils.applyAsyncSchedulers());
    }

}
