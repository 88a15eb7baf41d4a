/*
 * Forwards question-and-answer, pest, tree-type, province, industry, tenant-code and email
 * requests to a single IServiceV4RemoteDataSource, leaving arguments and results untouched.
 * Because it implements the same interface, it can replace a data source directly. No state beyond
 * that delegate is kept, and no scheduling or error handling is added. Each returned Observable
 * therefore behaves exactly as the remote source's does. getInstance binds it to
 * ServiceV4RemoteDataSource.getInstance().
 */
package milaza.hosco.com.milaza.network.source;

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
import milaza.hosco.com.milaza.network.source.remote.IServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.network.source.remote.datasource.ServiceV4RemoteDataSource;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;

public class ApiServiceV4Respository implements IServiceV4RemoteDataSource {
    private static volatile ApiServiceV4Respository instance = null;
    /**
     * The only delegate; it is assigned in the constructor and not changed afterward.
     */
    private IServiceV4RemoteDataSource remoteDataSource;

    /**
     * Accepts any implementation; objects made here are not the one getInstance shares.
     */
    public ApiServiceV4Respository(IServiceV4RemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public static ApiServiceV4Respository getInstance() {
        // Built on the first request and then reused.
        if (instance == null) {
            instance = new ApiServiceV4Respository(ServiceV4RemoteDataSource.getInstance());
        }
        return instance;
    }

    /**
     * Takes only a type code with no paging values, yet still returns the paged wrapper.
     */
    @Override
    public Observable<ListDataResponse<List<QuestionTagResponse>>> getListTagQuestion(int type) {
        return remoteDataSource.getListTagQuestion(type);
    }

    /**
     * Index comes before size, as in the V3 repository; getListQuestionnoData and
     * getListQuestionbyDate use the same order.
     */
    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestion(int pageindex, int pagesize) {
        return remoteDataSource.getListQuestion(pageindex,pagesize);
    }
    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionnoData(int pageindex, int pagesize) {
        return remoteDataSource.getListQuestionnoData(pageindex,pagesize);
    }

    /**
     * The date strings follow the paging values and are not parsed or checked here.
     */
    @Override
    public Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionbyDate(int pageindex, int pagesize, String fromDate, String toDate) {
        return remoteDataSource.getListQuestionbyDate(pageindex,pagesize,fromDate,toDate);
    }

    @Override
    public Observable<List<QuestionQAResponse>> getListTopQuestion() {
        return remoteDataSource.getListTopQuestion();
    }

    /**
     * insertQA answers with a QuestionQAResponse, while insertQuestion below answers with an
     * AnswerResponse, so their results are not interchangeable.
     */
    @Override
    public Observable<QuestionQAResponse> insertQA(NewQARequest qaRequest) {
       return remoteDataSource.insertQA(qaRequest);
    }

    @Override
    public Observable<AnswerResponse> insertQuestion(QuestionRequest qRequest) {
        return remoteDataSource.insertQuestion(qRequest);
    }

    @Override
    public Observable<List<AnswerResponse>> getAnswerbyQID(long id) {
        return remoteDataSource.getAnswerbyQID(id);
    }

    /**
     * Takes the order state, pageindex, textsearch, seasonid. There is no page size argument, and
     * the season id is a String.
     */
    @Override
    public Observable<ListDataResponse<List<Pests>>> getPests(int state, int pageindex, String textsearch, String seasonid) {
        return remoteDataSource.getPests(state, pageindex, textsearch, seasonid);
    }

    @Override
    public Observable<Pests> getPestsDetail(long id) {
        return remoteDataSource.getPestsDetail(id);
    }

    @Override
    public Observable<ModelDelete> deletePests(long id) {
        return remoteDataSource.deletePests(id);
    }

    @Override
    public Observable<List<TypeModel>> getListTypeTree() {
        return remoteDataSource.getListTypeTree();
    }


    @Override
    public Observable<List<PestTypeModel>> getListPestType() {
        return remoteDataSource.getListPestType();
    }

    @Override
    public Observable<Pests> addPests(PestsAddModel pestsAddModel) {
        return remoteDataSource.addPests(pestsAddModel);
    }

    /**
     * The id and the body are separate arguments and are not checked against each other.
     */
    @Override
    public Observable<Pests> updatePests(long id, PestsAddModel pestsAddModel) {
        return remoteDataSource.updatePests(id,pestsAddModel);
    }

    @Override
    public Observable<List<Province>> getListProvince() {
        return remoteDataSource.getListProvince();
    }

    /**
     * checkTenantCode and checkEmail each send one string and return their own check model.
     */
    @Override
    public Observable<CheckCodeModel> checkTenantCode(String tenantCode) {
        return remoteDataSource.checkTenantCode(tenantCode);
    }

    @Override
    public Observable<CheckEmailModel> checkEmail(String email) {
        return remoteDataSource.checkEmail(email);
    }

    @Override
    public Observable<List<Industry>> getListIndustry() {
        return remoteDataSource.getListIndustry();
    }

}
