/*
 * Contract for the V4 calls: pest records and their types, email and tenant-code checks, reference
 * lists of industries, tree types and provinces, and the question-and-answer board. Pests support
 * list, add, detail, update and delete, with add and update both taking a PestsAddModel and
 * returning a Pests. Paged calls take the page before the size and return ListDataResponse
 * wrappers.
 */
package milaza.hosco.com.milaza.network.source.remote;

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
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;
import milaza.hosco.com.milaza.ui.qa.model.NewQARequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionRequest;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;
import milaza.hosco.com.milaza.network.base.remote.response.ListDataResponse;

public interface IServiceV4RemoteDataSource {

    Observable<List<PestTypeModel>> getListPestType();

    /**
     * Paged with page before size, then a free-text keyword and a type filter, both passed as
     * Strings.
     */
    Observable<ListDataResponse<List<Pests>>> getPests(int page, int size, String keyword, String type);

    Observable<Pests> addPests(PestsAddModel pestsAddModel);

    Observable<ModelDelete> deletePests(long id);

    Observable<Pests> getPestsDetail(long id);

    Observable<Pests> updatePests(long id, PestsAddModel pestsAddModel);

    Observable<CheckEmailModel> checkEmail(String email);

    Observable<CheckCodeModel> checkTenantCode(String email);

    Observable<List<Industry>> getListIndustry();

    Observable<List<TypeModel>> getListTypeTree();

    Observable<List<Province>> getListProvince();

    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestion(int page, int size);

    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionnoData(int page, int size);

    Observable<List<AnswerResponse>> getAnswerbyQID(long id);

    Observable<List<QuestionQAResponse>> getListTopQuestion();

    /**
     * Takes a single int and still returns a paged ListDataResponse, with no page or size
     * argument.
     */
    Observable<ListDataResponse<List<QuestionTagResponse>>> getListTagQuestion(int tags);

    /**
     * The date range is two Strings, so their format must match what the server expects.
     */
    Observable<ListDataResponse<List<QuestionQAResponse>>> getListQuestionbyDate(int page, int size, String start_date, String end_date);

    /**
     * insertQuestion sends a QuestionRequest and gets an AnswerResponse back, while insertQA sends
     * a NewQARequest and gets a QuestionQAResponse.
     */
    Observable<AnswerResponse> insertQuestion(QuestionRequest questionRequest);

    Observable<QuestionQAResponse> insertQA(NewQARequest request);
}
