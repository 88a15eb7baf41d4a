/*
 * Retrofit declarations for pests, pick lists of industries, provinces, crops and pest types,
 * questions and answers, and email and tenant code checks, each returning an RxJava Observable.
 * The pest resource uses one path for all four verbs: GET lists and POST creates, while the {id}
 * form reads, updates with PUT or deletes. Lists in a ListDataResponse take a pageLimit, and all
 * but getListTagQuestion also a page; other results arrive in a BaseResponse.
 */
package milaza.hosco.com.milaza.network.api;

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
import milaza.hosco.com.milaza.network.base.remote.response.BaseResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServiceV4 {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for typeId or
     * textSearch drops that filter from the request.
     */
    @GET("/api/pest/pest")
    Observable<ListDataResponse<List<Pests>>> getPests(@Query("pageLimit") int limit, @Query("page") int page, @Query("search[type_id]") String typeId, @Query("search[pest.name]") String textSearch);

    @GET("/api/pest/pest/{id}")
    Observable<BaseResponse<Pests>> getPestsDetail(@Path("id") long petId);

    @GET("/api/common/industry-combobox")
    Observable<BaseResponse<List<Industry>>> getListIndustry();

    @GET("/api/common/city-combobox")
    Observable<BaseResponse<List<Province>>> getListProvince();

    @GET("/api/crop/forcombobox")
    Observable<BaseResponse<List<TypeModel>>> getListTypeTree();

    @DELETE("/api/pest/pest/{id}")
    Observable<BaseResponse<ModelDelete>> deletePests(@Path("id") long petId);

    @GET("/api/pest/pesttype-combobox")
    Observable<BaseResponse<List<PestTypeModel>>> getListPestType();

    @POST("/api/pest/pest")
    Observable<BaseResponse<Pests>> addPests(@Body PestsAddModel model);

    /**
     * Takes the same PestsAddModel body as addPests; the id in the path picks the pest to change.
     */
    @PUT("/api/pest/pest/{id}")
    Observable<BaseResponse<Pests>> updatePests(@Path("id") long petId,@Body PestsAddModel model);


    /**
     * The same path serves getListQuestionbyDate, which adds fromdate and todate filters, and
     * insertQA posts to it.
     */
    @GET("/api/qa/question")
    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestion(@Query("pageLimit") int limit, @Query("page") int page);

    @GET("/api/qa/question-no-answer")
    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionnoData(@Query("pageLimit") int limit, @Query("page") int page);

    @GET("/api/qa/question")
    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionbyDate(@Query("pageLimit") int limit, @Query("page") int page, @Query("fromdate") String fromDate, @Query("todate") String toDate);

    @GET("/api/qa/question-cate")
    Observable<ListDataResponse<List<QuestionTagResponse>>> getListTagQuestion(@Query("pageLimit") int limit);

    /**
     * All answers of one question, unpaged.
     */
    @GET("/api/qa/answer-get-by-question/{question_id}")
    Observable<BaseResponse<List<AnswerResponse>>> getAnswerbyQID(@Path("question_id") long question_id);

    @GET("/api/qa/top-question")
    Observable<BaseResponse<List<QuestionQAResponse>>> getListTopQuestion();

    /**
     * The email goes in the path, not the body, so Retrofit URL-encodes it as a path segment even
     * though the method is POST.
     */
    @POST("/api/auth/checkemail/{email}")
    Observable<BaseResponse<CheckEmailModel>> checkEmail(@Path("email") String email);

    /**
     * Same POST-with-path-value form as checkEmail, for a tenant code.
     */
    @POST("/api/auth/checkcode/{tenant_code}")
    Observable<BaseResponse<CheckCodeModel>> checkTenantCode(@Path("tenant_code") String tenantCode);

    @POST("/api/qa/question")
    Observable<BaseResponse<QuestionQAResponse>> insertQA(@Body NewQARequest request);

    /**
     * Posts a QuestionRequest to the answer path and returns an AnswerResponse.
     */
    @POST("/api/qa/answer")
    Observable<BaseResponse<AnswerResponse>> insertQuestion(@Body QuestionRequest request);

}
