/*
 * Callbacks ListQuestionQAPresenter uses to push question lists, tags, an empty state and like or
 * dislike results to the screen.
 */
package milaza.hosco.com.milaza.ui.qa.listquestion;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.qa.model.QuestionQAResponse;
import milaza.hosco.com.milaza.ui.qa.model.QuestionTagResponse;

public interface ListQuestionQAView extends MvpView {
    void showData(List<QuestionQAResponse> data);

    /**
     * Receives results for pages after the first; page 1 results go to showData.
     */
    void onLoadmore(List<QuestionQAResponse> data);

    void showDataTagQuestion(List<QuestionTagResponse> data);

    void showNoData();

    void setLikesuccess();

    void setDisLikesuccess();
}
