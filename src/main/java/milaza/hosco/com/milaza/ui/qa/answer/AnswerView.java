/*
 * Screen operations for the answer list, which AnswerFragment implements and passes to
 * Answerpresenter through onAttach.
 */
package milaza.hosco.com.milaza.ui.qa.answer;

import java.util.List;

import milaza.hosco.com.milaza.ui.base.MvpView;
import milaza.hosco.com.milaza.ui.qa.model.AnswerResponse;

public interface AnswerView extends MvpView {
    /**
     * Mode 1 marks a reload after an answer was inserted, and the list then scrolls to its end.
     */
    void showAnswerData(List<AnswerResponse> answerResponses, int mode);
    void showNoDataAnswer();
    void insertAnswerSuccess();
    void showInsertError();
    void setcountLike(String countLike);
    void setLikesuccess();
    void setDisLikesuccess();
}
