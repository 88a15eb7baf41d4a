/*
 * Wraps the version four remote endpoints, covering questions and answers, pests, and lookup lists
 * such as tree types, pest types, provinces and industries. They are exposed as RxJava Observables
 * behind IServiceV4RemoteDataSource and served from one lazily created instance. Every method
 * builds an ApiServiceV4 through create, forwards its arguments unchanged, converts the emission
 * with a SchedulerUtils flatMap function and composes applyAsyncSchedulers last. Methods returning
 * ListDataResponse use convertDataFlatMapList; all others use convertDataFlatMap. The calls share
 * no state and may be made in any order.
 */
package milaza.hosco.com.milaza.network.source.remote.datasource;

import io.reactivex.Observable;

import java.util.List;

import milaza.hosco.com.milaza.model.CheckCodeModel;
import milaza.hosco.com.milaza.model.CheckEmailModel;
import milaza.hosco.com.milaza.model.Industry;
import milaza.hosco.com.milaza.model.ModelDelete;
import milaza.hosco.com.milaza.model.PestTypeModel;
import milaza.hosco.com.milaza.model.Pests;
import milaza.hosco.com.milaza.model.PestsAddModel;
import milaza.hosco.com.milaza.model.Province;
import milaza.hosco.com.milaza.model.TypeModel;
import milaza.hosco.com.milaza.network.api.ApiServiceV4;
import milaza.hosco.com.milaza.network.base.remote.BaseRemote;
import milaza.hosco.com.milaza.network.base.rx.SchedulerUtils;
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;

public class ServiceV4RemoteDataSource extends BaseRemote implements IServiceV4RemoteDataSource {
    /**
     * Stays null until the first getInstance call; volatile makes the assigned instance visible
     * across threads.
     */
    private static volatile IServiceV4RemoteDataSource instance;

    private ServiceV4RemoteDataSource() {
    }

    /**
     * The first call with a null field builds the instance, and every later call returns that same
     * object typed as the interface.
     */
    public static IServiceV4RemoteDataSource getInstance() {
        if (instance == null) instance = new ServiceV4RemoteDataSource();
        return instance;
    }

    @Override
    public Observable<ListDataResponse<List<QuestionTagResponse>>> getListTagQuestion(int agrriculturalType) {
        // Takes no page or limit, yet its result is still a ListDataResponse page, so the List
        // converter applies here.
        return create(ApiServiceV4.class).getListTagQuestion(agrriculturalType).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestion(int page, int limit) {
        return create(ApiServiceV4.class).getListQuestion(page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionnoData(int page, int limit) {
        // Same signature and chain as getListQuestion; only the endpoint called differs.
        return create(ApiServiceV4.class).getListQuestionnoData(page, limit).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionbyDate(int page, int limit, String dateFrom, String dateTo) {
        // dateFrom and dateTo are passed through as raw strings with no parsing or validation
        // here, so any format check happens outside this method.
        return create(ApiServiceV4.class).getListQuestionbyDate(page, limit, dateFrom, dateTo).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<QuestionQAResponse>> getListTopQuestion() {
        // Unpaged: the top questions arrive as a plain List rather than a ListDataResponse.
        return create(ApiServiceV4.class).getListTopQuestion().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<QuestionQAResponse> insertQA(NewQARequest nt) {
        // Sends a NewQARequest and emits the created entry as a QuestionQAResponse.
        return create(ApiServiceV4.class).insertQA(nt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<AnswerResponse> insertQuestion(QuestionRequest nt) {
        // Sends a QuestionRequest but emits an AnswerResponse, the same type getAnswerbyQID
        // returns in a list.
        return create(ApiServiceV4.class).insertQuestion(nt).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<AnswerResponse>> getAnswerbyQID(long questionID) {
        return create(ApiServiceV4.class).getAnswerbyQID(questionID).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ListDataResponse<List<Pests>>> getPests(int industryId, int gardenId, String keyword, String orderBy) {
        // The only pest call paged through ListDataResponse; keyword and orderBy are forwarded
        // untouched, whatever their value.
        return create(ApiServiceV4.class).getPests(industryId, gardenId, keyword, orderBy ).flatMap(SchedulerUtils.convertDataFlatMapList()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<Pests> getPestsDetail(long id) {
        return create(ApiServiceV4.class).getPestsDetail(id).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<ModelDelete> deletePests(long id) {
        // Detail, add and update all emit a Pests object, while delete emits a ModelDelete.
        return create(ApiServiceV4.class).deletePests(id).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<TypeModel>> getListTypeTree() {
        // The lookup lists below (tree types, pest types, provinces, industries) are unpaged and
        // take no arguments.
        return create(ApiServiceV4.class).getListTypeTree().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<PestTypeModel>> getListPestType() {
        return create(ApiServiceV4.class).getListPestType().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<Pests> addPests(PestsAddModel pm) {
        return create(ApiServiceV4.class).addPests(pm).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<Pests> updatePests(long id, PestsAddModel pm) {
        // The id travels apart from the PestsAddModel body, so the same model type serves both
        // addPests and updatePests.
        return create(ApiServiceV4.class).updatePests(id, pm).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<Province>> getListProvince() {
        return create(ApiServiceV4.class).getListProvince().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<CheckCodeModel> checkTenantCode(String text) {
        // checkTenantCode and checkEmail forward the text as given and emit a CheckCodeModel and a
        // CheckEmailModel respectively.
        return create(ApiServiceV4.class).checkTenantCode(text).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<CheckEmailModel> checkEmail(String text) {
        return create(ApiServiceV4.class).checkEmail(text).flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

    @Override
    public Observable<List<Industry>> getListIndustry() {
        return create(ApiServiceV4.class).getListIndustry().flatMap(SchedulerUtils.convertDataFlatMap()).compose(SchedulerUtils.applyAsyncSchedulers());
    }

}
